/*
 * Immutable event that carries a single integer type set at construction.
 */
package com.obraren.sceneadsdk.base.common;

/**
 * EventBusUtil发送的事件
 */
public class MessageEvent {

    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }
}
