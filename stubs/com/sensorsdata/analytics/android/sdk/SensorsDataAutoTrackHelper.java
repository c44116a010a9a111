package com.sensorsdata.analytics.android.sdk;

import android.view.View;
import android.webkit.WebView;

/**
 * Stand-in for the Sensors Analytics SDK's auto-track hooks, which no Maven registry here serves.
 * The hooks the build inserted after a click and a web page load record nothing.
 */
public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void loadUrl2(WebView webView, String url) {
    }
}
