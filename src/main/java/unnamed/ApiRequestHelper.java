/*
 * Sends signed, encoded JSON requests over OkHttp and hands the outcome back as Volley-style
 * listener calls. postRequest builds a header JSON from CommonParams, adds a timestamp and
 * signature, and sends the whole header as one HTTP header. When a body is given, it wraps and
 * encodes it as a POST body. The response is decoded and parsed, then split on its error code into
 * a success payload, a QuavafenServerError or a ParseError. Each outcome is logged and delivered
 * through MainThreadDispatcher, and the OkHttpClient from getHttpClient is shared across all
 * calls.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.net.CommonParams;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求帮助类,封装着成功和失败的打印
 *
 */
public class ApiRequestHelper {

    /**
     * Shared client, created lazily by getHttpClient and reused by every postRequest call.
     */
    private static OkHttpClient httpClient;
    protected static final String logTag = CipherUtils.decrypt("");

    /**
     * Logs only when logging is enabled: method and URL from the call's request, the plain body
     * before wrapping and encoding, the header JSON and the decoded result. The server-error
     * branch also uses this method, so the full result object is printed there too.
     */
    private static void logSuccess(@NonNull Call call, String header, JSONObject body, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(logTag, CipherUtils.decrypt(""));
            LogUtils.logv(logTag, CipherUtils.decrypt(""));
            Request request = call.request();
            LogUtils.logv(logTag, CipherUtils.decrypt("") + request.method());
            LogUtils.logv(logTag, CipherUtils.decrypt("") + request.url());
            LogUtils.logv(logTag, CipherUtils.decrypt("") + (body == null ? "" : body.toString()));
            LogUtils.logv(logTag, CipherUtils.decrypt("") + header);
            LogUtils.logv(logTag, CipherUtils.decrypt("") + response);
            LogUtils.logv(logTag, CipherUtils.decrypt(""));
        }
    }

    /**
     * Same layout as logSuccess, but the last line holds the exception message, which may be null.
     */
    private static void logFailure(@NonNull Call call, String header, JSONObject body, Exception error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(logTag, CipherUtils.decrypt(""));
            LogUtils.logv(logTag, CipherUtils.decrypt(""));
            Request request = call.request();
            LogUtils.logv(logTag, CipherUtils.decrypt("") + request.method());
            LogUtils.logv(logTag, CipherUtils.decrypt("") + request.url());
            LogUtils.logv(logTag, CipherUtils.decrypt("") + (body == null ? "" : body.toString()));
            LogUtils.logv(logTag, CipherUtils.decrypt("") + header);
            LogUtils.logv(logTag, CipherUtils.decrypt("") + error.getMessage());
            LogUtils.logv(logTag, CipherUtils.decrypt(""));
        }
    }

    /**
     * 异步请求（body 不为 null 时为 post 请求），如果失败或成功都会以该 listener 的方式通知调用者
     *
     * @param context         上下文
     * @param api             要请求的接口
     * @param body            要传递的 json 数据，可以为 null
     * @param successListener 成功响应的回调
     * @param errorListener   动作请求失败的回调
     */
    public static void postRequest(Context context, String api, JSONObject body,
                                   Response.Listener<JSONObject> successListener,
                                   Response.ErrorListener errorListener) {
        //---------------签名相关----------------------
        JSONObject header = CommonParams.getHeaderJson(context);

        //添加时间戳并生成签名
        try {
            // The timestamp goes in before signing so the signature covers it; the signature
            // itself is added afterwards and is not part of its own input.
            header.put(CipherUtils.decrypt(""), System.currentTimeMillis());
            String signature = EncodeUtils.generateSign(header);
            header.put(CipherUtils.decrypt(""), signature);
        } catch (JSONException e) {
        }

        //header
        String headerJson = header.toString();
        // If either put threw, the header is still sent with whatever fields it holds so far.
        Headers.Builder builder = new Headers.Builder();
        // The whole header JSON travels as a single HTTP header value; addUnsafeNonAscii lets
        // non-ASCII characters in the JSON through, where plain add would throw.
        builder.addUnsafeNonAscii(CipherUtils.decrypt(""), headerJson);

        //构建真正的请求
        Request.Builder requestBuilder = new Request.Builder().url(api).headers(builder.build());

        //添加请求体
        if (body != null) {
            // The caller's body is nested under one key of a wrapper object, and only the
            // wrapper's text is encoded; if the put fails, the empty wrapper is still sent.
            JSONObject temp = new JSONObject();
            try {
                temp.put(CipherUtils.decrypt(""), body);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestBuilder.post(RequestBody.create(MediaType.parse(CipherUtils.decrypt("")), EncodeUtils.encode(temp.toString())));
        }
        // With a null body no post() is set, so OkHttp builds this as a GET.
        Request request = requestBuilder.build();

        //发起异步请求，回调切换到 MainThreadDispatcher 中执行
        getHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (errorListener != null) {
                    // Logging and reporting both happen inside the posted task, so with a null
                    // errorListener a network failure is neither logged nor reported.
                    MainThreadDispatcher.post(() -> {
                        logFailure(call, headerJson, body, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // The whole body is read as a string, decoded and parsed; a read, decode
                        // or JSON failure jumps to the catch block below.
                        final JSONObject result = new JSONObject(EncodeUtils.decode(responseBody.string()));

                        // optInt returns 0 when the key is missing or not numeric, so a response
                        // without a code is treated as success.
                        int errCode = result.optInt(CipherUtils.decrypt(""));
                        if (errCode == 0) {
                            //请求成功
                            if (successListener != null) {
                                MainThreadDispatcher.post(() -> {
                                    logSuccess(call, headerJson, body, result);
                                    // Callers get only the nested object under one key;
                                    // optJSONObject yields null when it is missing or not an
                                    // object, so the listener may receive null.
                                    successListener.onResponse(result.optJSONObject(CipherUtils.decrypt("")));
                                });
                            }
                        } else {
                            //请求失败
                            String errorMessage = result.optString(CipherUtils.decrypt(""));
                            // A nonzero code, e.g. 1001, becomes a server error carrying that code
                            // and the message; optString gives an empty message when the key is
                            // missing.
                            QuavafenServerError error = new QuavafenServerError();
                            error.setErrorCode(errCode);
                            error.setMessage(errorMessage);
                            if (errorListener != null) {
                                MainThreadDispatcher.post(() -> {
                                    logSuccess(call, headerJson, body, result);
                                    errorListener.onErrorResponse(error);
                                });
                            }
                        }
                    } else {
                        // A missing body is reported as a ParseError wrapping a newly created
                        // NullPointerException.
                        NullPointerException e = new NullPointerException(CipherUtils.decrypt(""));
                        VolleyError error = new ParseError(e);
                        // Copies the cause's trace onto the wrapper so the reported error points
                        // at the same frames.
                        error.setStackTrace(e.getStackTrace());
                        if (errorListener != null) {
                            MainThreadDispatcher.post(() -> {
                                logFailure(call, headerJson, body, e);
                                errorListener.onErrorResponse(error);
                            });
                        }
                    }
                } catch (Exception e) {
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    // Any exception from reading, decoding or parsing is wrapped as a ParseError,
                    // keeping the original exception as its cause and stack trace.
                    VolleyError error = new ParseError(e);
                    error.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        MainThreadDispatcher.post(() -> {
                            logFailure(call, headerJson, body, e);
                            errorListener.onErrorResponse(error);
                        });
                    }
                }
            }
        });
    }

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // Built once on first use: 30-second connect timeout, OkHttp retry on connection
            // failure, and an event listener factory for per-call events.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(HttpEventListenerFactory.getInstance())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return httpClient;
    }
}
