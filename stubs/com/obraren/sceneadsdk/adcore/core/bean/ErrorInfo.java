package com.obraren.sceneadsdk.adcore.core.bean;

/**
 * Stand-in for the ad SDK's error of an ad that failed to show.
 */
public class ErrorInfo {
}
