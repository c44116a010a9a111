package com.obraren.tool.network;

import com.obraren.tool.network.core.JsonRequestBuilder;

import unnamed.RequestBuilder2;

/**
 * 创建业务请求
 */
public class RequestFactory {

    public static RequestBuilder2 newRequest(String url) {
        return new JsonRequestBuilder(url);
    }
}
