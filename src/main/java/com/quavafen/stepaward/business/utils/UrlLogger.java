/*
 * log writes at debug level under a fixed tag, while logError writes at error level under the tag
 * the caller passes.
 */
package com.quavafen.stepaward.business.utils;

import android.util.Log;

/**
 * 网页跳转日志
 */
public class UrlLogger {

    private static final String TAG = "UrlLogger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
