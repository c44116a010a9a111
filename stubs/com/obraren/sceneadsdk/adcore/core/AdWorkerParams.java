package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's show parameters: the container a banner ad goes into.
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
