/*
 * Callback for request results; code is null for failures that carry no server code.
 */
package com.obraren.tool.network.response;

/**
 * 请求结果回调, 在主线程回调
 */
public interface IResponse<T> {

    void onSuccess(T t);

    void onFailure(String code, String msg);
}
