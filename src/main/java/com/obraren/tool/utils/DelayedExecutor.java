/*
 * Passes the runnable and the delay in milliseconds unchanged to MainThreadDispatcher.postDelayed.
 */
package com.obraren.tool.utils;

import unnamed.MainThreadDispatcher;

/**
 * 在主线程延时执行
 */
public class DelayedExecutor {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThreadDispatcher.postDelayed(runnable, delayMillis);
    }
}
