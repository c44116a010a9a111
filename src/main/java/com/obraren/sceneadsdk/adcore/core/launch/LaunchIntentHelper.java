/*
 * Stores launch parameters in an Intent as one JSON string under KEY_LAUNCH_PARAMS; putParams
 * replaces the whole string, while putExtra reads it back, adds one key and writes it again.
 */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把启动参数带进打开页面的Intent
 */
public class LaunchIntentHelper {

    public static final String KEY_LAUNCH_PARAMS = "launch_params";

    public static void putParams(Intent intent, JSONObject params) {
        // A null params object stores a null extra, which putExtra later treats as an empty
        // object.
        intent.putExtra(KEY_LAUNCH_PARAMS, params == null ? null : params.toString());
    }

    public static void putExtra(Intent intent, String key, String value) {
        try {
            String params = intent.getStringExtra(KEY_LAUNCH_PARAMS);
            // Example: stored {"a":"1"} plus putExtra with key b and value 2 gives
            // {"a":"1","b":"2"}; an existing key is overwritten, and unparsable stored text leaves
            // the Intent unchanged.
            JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
            json.put(key, value);
            intent.putExtra(KEY_LAUNCH_PARAMS, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
