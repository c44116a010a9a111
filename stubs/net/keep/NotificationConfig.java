package net.keep;

/** Stand-in for the second keep-alive SDK's notification settings: the app only passes it along. */
public class NotificationConfig {
}
