package com.sensorsdata.analytics.android.sdk;

/**
 * Stand-in for the Sensors Analytics SDK's start-up options (not served here). There is no analytics
 * server to send to and no heat map, so their settings are taken and not kept.
 */
public class SAConfigOptions {

    boolean log;
    boolean dataCollect = true;

    public SAConfigOptions(String serverUrl) {
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public SAConfigOptions disableDataCollect() {
        dataCollect = false;
        return this;
    }
}
