/*
 * Builds the common request header object and wraps request bodies as JSON objects.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求公参与请求体
 */
public class NetSeverUtils {

    public static JSONObject getPheadJson(Context context) {
        JSONObject phead = new JSONObject();
        try {
            // Put first so the package name is present even if the version lookup fails.
            phead.put("pkgName", context.getPackageName());
            phead.put("versionName", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            phead.put("platform", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phead;
    }

    public static JSONObject getParamJsonObject(JSONObject json) {
        // Null becomes an empty object so callers always get a body.
        return json != null ? json : new JSONObject();
    }

    public static JSONObject getParamJsonArray(JSONArray array) {
        JSONObject json = new JSONObject();
        try {
            // The array is nested under data, so [1,2] becomes {"data":[1,2]}.
            json.put("data", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
