/*
 * Base for request controllers: subclasses name their service through getFunName, build requests
 * with SecurityNetRequest and address them with getUrl.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import org.json.JSONObject;

import unnamed.ServerEnvironment;

/**
 * 业务请求的基类: 地址为接口服务器 + 服务名 + 接口
 */
public abstract class BaseNetController {

    protected final Context mContext;

    protected BaseNetController(Context context) {
        mContext = context;
    }

    protected abstract String getFunName();

    protected AbstractNetRequest.AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder() {
        return SecurityNetRequest.requestBuilder(mContext);
    }

    protected String getUrl(String api) {
        // Plain concatenation adds no slash before the service name: server S, service svc and api
        // list give S followed by svc/list.
        return ServerEnvironment.getApiServer(mContext) + getFunName() + "/" + api;
    }
}
