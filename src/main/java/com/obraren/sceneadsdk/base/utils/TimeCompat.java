/*
 * Returns the current wall-clock time in milliseconds for request header timestamps.
 */
package com.obraren.sceneadsdk.base.utils;

/**
 * 请求公参使用的时间戳
 */
public class TimeCompat {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
