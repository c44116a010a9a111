/*
 * Log helpers that write verbose, debug and info messages only in debug builds, while errors are
 * always written.
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

import com.obraren.tool.utils.FlavorUtils;

/**
 * SDK日志, 调试版本才输出详细日志
 */
public class LogUtils {

    /**
     * Checked on every call, so the debug flag decides each message individually.
     */
    public static boolean isLogEnable() {
        return FlavorUtils.isDebug();
    }

    public static void logv(String tag, String msg) {
        if (isLogEnable()) {
            // String.valueOf turns a null message into the text null rather than passing null to
            // Log.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void logd(String tag, String msg) {
        if (isLogEnable()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logi(String tag, String msg) {
        if (isLogEnable()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        // Error logging is never gated, so it also appears in release builds.
        Log.e(tag, String.valueOf(msg));
    }

    public static void loge(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
