/*
 * Concrete GET request whose response body is delivered as a String. requestBuilder takes the
 * queue from NetWorker and returns a private builder whose build() rejects a null URL. request()
 * in the base class then calls createRequest, which wraps the caller's listeners in logging
 * lambdas and returns a Volley StringRequest. The header string passed in is only written to the
 * log and the JSON body is not used, so neither is attached to the outgoing request here.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.oOooO00;

import org.json.JSONObject;

/**
 * 解析出来的数据类型为String的GET网络请求
 */
public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    /**
     * 创建一个GETNetBuilder
     *
     * @param context 调用者的上下文
     * @return 返回一个builder，支持链式调用，最终build()方法获得对象
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        // NetWorker supplies the queue for this context; request() later adds the built request to
        // it.
        return new GETNetBuilder(context, NetWorker.getRequestQueue(context));
    }

    /**
     * 创建StringRequest
     */
    @Override
    protected Request<?> createRequest(final String head, JSONObject jsonObject) {
        // Runs when Volley delivers a success. With logging enabled it first logs the method, URL,
        // raw request data, header and response, then forwards the string to the caller's listener
        // if one was set.
        Response.Listener<String> responseListener = response -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(oOooO00.oO0oo00O(""),
                        oOooO00.oO0oo00O(""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + mMethod);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + mRequestUrl);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + head);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + (response != null ? response : ""));
                LogUtils.logv(oOooO00.oO0oo00O(""),
                        oOooO00.oO0oo00O(""));
            }

            if (mListener != null) {
                mListener.onResponse(response);
            }
        };

        // The same pattern applies for failures; error is null-checked before its message is read,
        // and the caller's error listener receives the original VolleyError.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(oOooO00.oO0oo00O(""),
                        oOooO00.oO0oo00O(""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + mMethod);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + mRequestUrl);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + head);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + (error != null ? error.getMessage() : ""));
                LogUtils.logv(oOooO00.oO0oo00O(""),
                        oOooO00.oO0oo00O(""));
            }

            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };

        // Always GET whatever mMethod holds; mMethod only appears in the log lines.
        StringRequest request = new StringRequest(Request.Method.GET,
                mRequestUrl,
                responseListener,
                errorListener);
        // Without a policy from the builder, the StringRequest keeps Volley's default retry
        // policy.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        }

        return request;
    }

    /**
     * Private, so callers can reach it only through requestBuilder().
     */
    private static class GETNetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String> {

        protected GETNetBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public GETNetRequest build() {
            //请求URL不允许为空
            if (mRequestUrl == null) {
                // Thrown at build time, before any request object exists or anything is queued.
                throw new IllegalArgumentException(oOooO00.oO0oo00O(""));
            }

            return new GETNetRequest(this);
        }

    }

}
