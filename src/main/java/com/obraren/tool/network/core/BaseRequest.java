/*
 * Immutable holder of one request's URL, JSON parameters and headers, read directly by
 * JsonRequestBuilder in the same package.
 */
package com.obraren.tool.network.core;

import org.json.JSONObject;

import java.util.Map;

/**
 * 一次请求: 地址, 参数和请求头
 */
public class BaseRequest {

    /**
     * Package-private final fields; the objects passed in are stored as given.
     */
    final String url;
    final JSONObject params;
    final Map<String, String> headers;

    public BaseRequest(String url, JSONObject params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
    }
}
