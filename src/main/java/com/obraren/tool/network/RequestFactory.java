/*
 * Creates a fresh JsonRequestBuilder for each URL, so builders never share parameters.
 */
package com.obraren.tool.network;

import com.obraren.tool.network.core.JsonRequestBuilder;

import unnamed.IRequestBuilder;

/**
 * 创建业务请求
 */
public class RequestFactory {

    public static IRequestBuilder newRequest(String url) {
        return new JsonRequestBuilder(url);
    }
}
