package com.obraren.sceneadsdk.base.common.ad;

/**
 * Stand-in for the ad SDK's request: the ad position a screen asks for. Part of the ad stand-in
 * (see AdWorker).
 */
public class SceneAdRequest {

    private final String adPosition;

    public SceneAdRequest(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdPosition() {
        return adPosition;
    }
}
