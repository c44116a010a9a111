/*
 * Holds the process-wide BucketConfig and Application and starts the shared libraries in one fixed
 * order: key-value storage, routing, web, activity tracking, network, then a debug-only crash
 * reporter and an activity listener. Until initialize runs, getConfig and getApplication return
 * null.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.xmbranch.app.CipherUtils;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.statistics.CrashReportSetup;
import com.obraren.tool.utils.DelayedExecutor;
import com.obraren.tool.utils.FlavorUtils;
import com.obraren.tool.web.WebManager;

import unnamed.ActivityStateListener;
import unnamed.ActivityTracker;

public class BucketManager {

    private static BucketConfig config;
    private static Application application;

    public static void initialize(final Application context, BucketConfig config) {
        // Stored first so getConfig and getApplication already return these values while the steps
        // below run.
        BucketManager.config = config;
        BucketManager.application = context;
        // 初始化MMKV
        MMKV.initialize(context);

        // 初始化路由
        if (FlavorUtils.isDebug()) {
            // ARouter's log and debug switches only take effect when set before ARouter.init;
            // FlavorUtils gets its debug flag from BucketConfig.Builder.build.
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        ARouter.init(context);

        // 初始化H5
        WebManager.init(context);

        ActivityTracker.register(context);

        // 初始化网络
        NetworkManager.init(context);
        if (FlavorUtils.isDebug()) {
            // Crash reporting starts after a 1000 ms delay, and only in debug builds.
            DelayedExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CrashReportSetup.start(context);
                }
            }, 1000L);
        }
        ActivityTracker.addListener(new ActivityStateListener());
    }

    public static BucketConfig getConfig() {
        return config;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getLibraryTag() {
        return CipherUtils.decrypt("");
    }

    public static int getVersionCode() {
        return BucketBuildConfig.versionCode;
    }
}
