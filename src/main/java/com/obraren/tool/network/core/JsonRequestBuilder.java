/*
 * Collects parameters and headers, posts them as a JSON body with a shared OkHttpClient, and
 * decodes the reply envelope before calling back on the main thread. executeRequest builds the
 * body at call time, enqueues it and returns a canceller wrapping the OkHttp call. A code of 0
 * leads to onSuccess with data parsed by fastjson into the type argument found on the callback's
 * class; anything else, including network or parse errors, goes to onFailure.
 */
package com.obraren.tool.network.core;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.MainThreadDispatcher;
import unnamed.IRequestBuilder;
import unnamed.RequestCanceller;

/**
 * 以JSON提交参数的POST请求; 返回 {code, msg, data}, code为0时把data解析为回调的泛型类型
 */
public class JsonRequestBuilder implements IRequestBuilder {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on first use and shared by every builder, so all requests reuse one connection pool.
     */
    private static OkHttpClient client;

    private final String url;
    private final JSONObject params = new JSONObject();
    private final Map<String, String> headers = new HashMap<>();

    public JsonRequestBuilder(String url) {
        this.url = url;
    }

    @Override
    public IRequestBuilder addParam(String key, Object value) {
        try {
            // A value org.json rejects, such as NaN, is logged and skipped while chaining
            // continues.
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public IRequestBuilder addHeader(String name, String value) {
        // A repeated header name replaces the earlier value.
        headers.put(name, value);
        return this;
    }

    @Override
    public <T> RequestCanceller execute(IResponse<T> response) {
        // Passes this builder's own params and headers; they are serialized when the request is
        // built.
        return executeRequest(new BaseRequest(url, params, headers), response);
    }

    @Override
    public <T> RequestCanceller executeRequest(BaseRequest baseRequest, IResponse<T> response) {
        // The JSON text is taken now, so params added after execute are not sent.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(baseRequest.url)
                .headers(Headers.of(baseRequest.headers))
                .post(RequestBody.create(baseRequest.params.toString(), JSON_TYPE))
                .build();
        Call call = getClient().newCall(request);
        // Runs asynchronously on OkHttp's threads; every callback is re-posted to the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures report a null code and the exception message.
                MainThreadDispatcher.post(() -> response.onFailure(null, e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response httpResponse) {
                try {
                    JSONObject result = new JSONObject(httpResponse.body().string());
                    // A missing code reads as 0 and is handled as success; any HTTP status whose
                    // body is valid JSON is decoded the same way.
                    int code = result.optInt("code");
                    if (code == 0) {
                        // An absent data field gives null, so onSuccess receives null.
                        String data = result.optString("data", null);
                        // Example: {"code":0,"data":{"id":1}} with an anonymous IResponse<User>
                        // gives a User whose id is 1.
                        T t = data == null ? null : JSON.parseObject(data, dataType(response));
                        MainThreadDispatcher.post(() -> response.onSuccess(t));
                    } else {
                        String msg = result.optString("msg");
                        // Business failures pass the code as a string: code 1001 with msg x calls
                        // onFailure with "1001" and "x".
                        MainThreadDispatcher.post(() -> response.onFailure(String.valueOf(code), msg));
                    }
                } catch (Exception e) {
                    // Non-JSON bodies and data that fastjson cannot map also end here with a null
                    // code.
                    MainThreadDispatcher.post(() -> response.onFailure(null, e.getMessage()));
                }
            }
        });
        // Cancelling an enqueued call makes OkHttp report it through onFailure, so the callback
        // can still run with a null code.
        return call::cancel;
    }

    /**
     * 回调声明的泛型类型, 未声明时为Object
     */
    private static Type dataType(IResponse<?> response) {
        // Only interfaces declared directly on the callback's class are checked; an anonymous
        // IResponse<List<Item>> gives List<Item>.
        for (Type type : response.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == IResponse.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        // Lambdas and classes that inherit IResponse through a superclass fall back to Object.
        return Object.class;
    }

    /**
     * Synchronized so concurrent first requests create only one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
