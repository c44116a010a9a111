/*
 * Writes debug-level lines under the ToolLog tag only while the static flag is true; the flag
 * starts false, so nothing is logged before setDebug(true).
 */
package com.obraren.tool.utils;

import android.util.Log;

/**
 * 工具层的日志开关, 由BucketConfig.Builder.build()设置
 */
public class LogUtils {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.d("ToolLog", msg);
        }
    }
}
