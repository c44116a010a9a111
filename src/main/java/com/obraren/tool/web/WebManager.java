/*
 * Keeps the Application passed to init in a static field for the lifetime of the process.
 */
package com.obraren.tool.web;

import android.app.Application;

/**
 * H5模块的初始化: 保存应用, 供网页使用
 */
public class WebManager {

    private static Application application;

    public static void init(Application context) {
        application = context;
    }
}
