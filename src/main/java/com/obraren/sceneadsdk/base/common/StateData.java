/*
 * Immutable pairing of an integer page state with optional data; the one-argument constructor
 * leaves data null.
 */
package com.obraren.sceneadsdk.base.common;

/**
 * 页面状态及附带的数据
 */
public class StateData<T> {

    private final int state;
    private final T data;

    public StateData(int state) {
        this(state, null);
    }

    public StateData(int state, T data) {
        this.state = state;
        this.data = data;
    }
}
