package com.obraren.sceneadsdk.base.common.ad;

/**
 * Stand-in for the ad SDK's record of where an ad function was opened from.
 */
public class SceneAdPath {
}
