package com.obraren.sceneadsdk.adcore.core;

/**
 * Stand-in for the ad SDK's ad listener: what happens to an ad, in the order an ad goes.
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onVideoFinish();

    void onRewardFinish();

    void onAdClosed();
}
