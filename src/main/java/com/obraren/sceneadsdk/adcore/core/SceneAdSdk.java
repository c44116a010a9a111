/*
 * Static entry point that reads the application, channel and product id from BucketManager and its
 * config, and routes launch parameters through a chain of launch handlers. The chain is built once
 * on the first launch call and kept in launchHandler, so later calls reuse the same handler
 * objects. Web-page notifications are forwarded to every open CommonWebViewActivity.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.Context;

import com.obraren.tool.bucket.BucketManager;

import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import unnamed.DefaultPermissionChecker;
import unnamed.LaunchHandler;
import unnamed.QzxSignInLaunchHandler;
import unnamed.SignFuliUrlHandler;
import unnamed.WebJumpHandler;

/**
 * SDK入口: 设备标识的设置, 以及按启动参数打开页面(依次交给各启动处理器)
 */
public class SceneAdSdk {

    /**
     * Returned as is by getMdidInfo, so callers must expect null until it is assigned.
     */
    private static MdidInfo mdidInfo;
    /**
     * Head of the launch chain; null until the first launch call builds it under the class lock of
     * the synchronized launch method.
     */
    private static LaunchHandler launchHandler;

    public static Application getApplication() {
        return BucketManager.getApplication();
    }

    /**
     * 活动渠道; 应用没有单独的活动渠道
     */
    public static String getActivityChannel() {
        return null;
    }

    public static String getCurChannel() {
        return BucketManager.getConfig().getChannel();
    }

    public static SceneAdParams getParams() {
        // A new SceneAdParams is built on every call, so it always carries the product id the
        // config holds at that moment.
        return new SceneAdParams(BucketManager.getConfig().getPrdId());
    }

    public static boolean isDisableAndroidId() {
        return false;
    }

    /**
     * 没有设备标识服务时为空
     */
    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    /**
     * @return 是否有处理器打开了启动参数所指的页面
     */
    public static synchronized boolean launch(Context context, String launchParams) {
        // Building the chain lazily inside this synchronized method means concurrent first calls
        // still produce a single chain.
        if (launchHandler == null) {
            LaunchHandler[] chain = {new WebJumpHandler(), new QzxSignInLaunchHandler(),
                    new SignFuliUrlHandler(), new DefaultPermissionChecker()};
            // Each handler gets the following one as its successor; the loop stops one short, so
            // DefaultPermissionChecker, the last, receives none.
            for (int i = 0; i < chain.length - 1; i++) {
                chain[i].setNextLaunchHandle(chain[i + 1]);
            }
            launchHandler = chain[0];
        }
        // The result is whatever the head handler, WebJumpHandler, returns for these parameters.
        return launchHandler.doLaunch(context, launchParams);
    }

    /**
     * 签到弹窗由签到模块提供, 应用中没有该模块
     */
    public static void showQzxSignInDialog(QzxSignInDialogBean bean, SceneAdPath path) {
    }

    /**
     * 上报用户行为(如广告的ecpm)给广告服务; 广告服务不在应用中
     */
    public static void triggerBehavior(int behavior, String value) {
    }

    /**
     * 通知打开着的网页: 调用网页中名为type的函数
     */
    public static void notifyWebPageMessage(String type, String message) {
        // Every page registered in CommonWebViewActivity's open-page set runs the function named
        // by type with message as its one string argument.
        CommonWebViewActivity.notifyWebPageMessage(type, message);
    }
}
