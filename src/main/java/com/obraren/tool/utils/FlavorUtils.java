package com.obraren.tool.utils;

/**
 * 当前构建是否为调试版本, 由BucketConfig.Builder.build()设置
 */
public class FlavorUtils {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        FlavorUtils.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
