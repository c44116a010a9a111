/*
 * Holds one static debug flag that isDebug and isTestEnvironment both return, so the two always
 * agree, while isEnabled is fixed at false.
 */
package com.obraren.tool.utils;

/**
 * 当前构建是否为调试版本, 由BucketConfig.Builder.build()设置
 */
public class FlavorUtils {

    /**
     * Stays false until setDebug is called.
     */
    private static boolean debug;

    public static void setDebug(boolean debug) {
        FlavorUtils.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * 调试版本连接测试环境
     */
    public static boolean isTestEnvironment() {
        return debug;
    }

    /**
     * 设备id等是否另存到文件; 应用未开启
     */
    public static boolean isEnabled() {
        return false;
    }
}
