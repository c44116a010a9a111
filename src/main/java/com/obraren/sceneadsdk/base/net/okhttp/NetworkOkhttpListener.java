/*
 * Supplies an OkHttp event listener factory whose listener ignores every call event.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import okhttp3.EventListener;

/**
 * OkHttp请求事件监听; 不记录请求阶段
 */
public class NetworkOkhttpListener {

    public static EventListener.Factory get() {
        return call -> EventListener.NONE;
    }
}
