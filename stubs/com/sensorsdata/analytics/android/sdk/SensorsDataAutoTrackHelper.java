package com.sensorsdata.analytics.android.sdk;

import android.webkit.WebView;

/**
 * Stand-in for the Sensors Analytics SDK's auto-track hooks, which no Maven registry here serves.
 * The hook the build inserted after a web page load records nothing.
 */
public class SensorsDataAutoTrackHelper {

    public static void loadUrl2(WebView webView, String url) {
    }
}
