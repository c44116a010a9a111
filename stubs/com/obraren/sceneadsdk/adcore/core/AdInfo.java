package com.obraren.sceneadsdk.adcore.core;

/**
 * Stand-in for the ad SDK's information on a loaded ad: the placeholder ad earns nothing.
 */
public class AdInfo {

    public double getEcpm() {
        return 0;
    }
}
