/*
 * Typed get and put helpers over one private preferences file, tool_sp, taken from the application
 * that BucketManager holds, so BucketManager must be initialized before any call.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.tool.bucket.BucketManager;

/**
 * 工具层的本地存储
 */
public class SpUtils {

    /**
     * Looks the file up on every call; Android caches SharedPreferences by name, so repeated calls
     * reach the same instance.
     */
    private static SharedPreferences preferences() {
        return BucketManager.getApplication().getSharedPreferences("tool_sp", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk asynchronously but updates the in-memory map at once, so a
        // getBoolean right after sees the new value.
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
