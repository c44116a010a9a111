/*
 * Holds the Application passed to init for later network code.
 */
package com.obraren.tool.network;

import android.app.Application;

/**
 * 网络模块的初始化: 保存应用, 供请求使用
 */
public class NetworkManager {

    /**
     * Null until init runs; UserSession.buildUrl reads it.
     */
    private static Application application;

    public static void init(Application context) {
        application = context;
    }

    public static Application getApplication() {
        return application;
    }
}
