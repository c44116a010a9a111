package com.noah.keeplivedemo;

/** Stand-in for the keep-alive SDK's notification settings: the app only passes it along. */
public class NotificationConfig {
}
