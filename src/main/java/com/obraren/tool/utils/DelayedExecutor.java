package com.obraren.tool.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程延时执行
 */
public class DelayedExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
