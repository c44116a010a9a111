package com.obraren.sceneadsdk.adcore.core;

import android.content.Context;

/**
 * Stand-in for the ad SDK's facade, which is not rebuilt: the settings the app reads.
 * No device id service runs here, so there are no advertising ids; the Android id is not disabled.
 */
public class SceneAdSdk {

    private static MdidInfo mdidInfo;

    public static boolean isDisableAndroidId() {
        return false;
    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    /**
     * Opens what the launch parameters name.
     */
    public static void launch(Context context, String launchParams) {
    }
}
