/*
 * Static wrappers over the default EventBus instance: objects register and unregister themselves
 * as subscribers, and setEvent posts a new MessageEvent carrying only an integer type.
 */
package com.obraren.sceneadsdk.base.common;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义的事件工具类
 */
public class EventBusUtil {

    /**
     * 注册该类到EventBus
     */
    public static void register(Object object) {
        EventBus.getDefault().register(object);
    }

    /**
     * 从EventBus中注销该类
     */
    public static void unregister(Object object) {
        EventBus.getDefault().unregister(object);
    }

    /**
     * 发送事件
     */
    public static void setEvent(int type) {
        EventBus.getDefault().post(new MessageEvent(type));
    }

}
