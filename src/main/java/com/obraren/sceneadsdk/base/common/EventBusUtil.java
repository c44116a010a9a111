package com.obraren.sceneadsdk.base.common;

import org.greenrobot.eventbus.oooo0oO0;

/**
 * 自定义的事件工具类
 */
public class EventBusUtil {

    /**
     * 注册该类到EventBus
     */
    public static void register(Object object) {
        oooo0oO0.oooo0oO0().o0O0o00o(object);
    }

    /**
     * 从EventBus中注销该类
     */
    public static void unregister(Object object) {
        oooo0oO0.oooo0oO0().oo0O0OOo(object);
    }

    /**
     * 发送事件
     */
    public static void setEvent(int type) {
        oooo0oO0.oooo0oO0().o0O00OOO(new MessageEvent(type));
    }

}
