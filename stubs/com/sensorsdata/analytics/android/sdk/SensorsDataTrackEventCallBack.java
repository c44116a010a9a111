package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/**
 * Stand-in for the Sensors Analytics SDK's hook before an event is kept: false drops it.
 */
public interface SensorsDataTrackEventCallBack {

    boolean onTrackEvent(String eventName, JSONObject eventProperties);
}
