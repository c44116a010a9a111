package com.obraren.sceneadsdk.adcore.ad.listener;

/**
 * Stand-in for the ad SDK's listener of the short-video content SDK (not served): the ad stand-in
 * hands a plain content page to onContentLoaded instead of reporting an ad loaded.
 */
public class SimpleKuaiShouShortVideoLIstener extends SimpleAdListener {

    public void onContentLoaded(Object content) {
    }
}
