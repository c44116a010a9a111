/*
 * Writes crash-report messages to the Android log at info level under the caller's tag.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

/**
 * 崩溃上报的日志
 */
public class CrashReporter {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
