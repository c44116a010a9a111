/*
 * Sends a signed, encoded JSON request through one shared OkHttp client and hands the decoded
 * reply to Volley-style listeners. request builds a header value from the common header JSON plus
 * a timestamp and sign, encodes any params into a POST body, and enqueues the call. OkHttp runs
 * the callback off the main thread, so each listener call and its log output is posted through
 * ThreadUtils.runInUIThread. A reply succeeds only when its code field reads 0, and every other
 * outcome reaches the error listener.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.oOooO00;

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
 * okhttp请求
 */
public class OkhttpNetRequest {

    protected final static String TAG = oOooO00.oO0oo00O("");

    /**
     * Built on first use by newOkHttpClient and then reused, so every request shares its
     * connection pool and event listener factory.
     */
    private static OkHttpClient sOkHttpClient;


    public static OkHttpClient newOkHttpClient() {
        // Lazy creation: the first caller builds the client with a 30 second connect timeout,
        // NetworkOkhttpListener.get() as the listener factory and retry on connection failure, and
        // later callers get that same instance.
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * Logs the method, URL, params (empty when null), header string and error message as separate
     * verbose lines, and only when logging is enabled.
     */
    private static void printError(@NonNull Call call, String headString, JSONObject params, Exception error) {
        if (LogUtils.isLogEnable()) {
            String tag = OkhttpNetRequest.TAG;
            String space = oOooO00.oO0oo00O("");
            LogUtils.logv(tag, space);
            LogUtils.logv(tag, oOooO00.oO0oo00O(""));
            Request originalRequest = call.request();
            LogUtils.logv(tag, oOooO00.oO0oo00O("") + originalRequest.method());
            LogUtils.logv(tag, oOooO00.oO0oo00O("") + originalRequest.url());
            LogUtils.logv(tag, oOooO00.oO0oo00O("") + (params == null ? "" : params.toString()));
            LogUtils.logv(tag, oOooO00.oO0oo00O("") + headString);
            LogUtils.logv(tag, oOooO00.oO0oo00O("") + error.getMessage());
            LogUtils.logv(tag, oOooO00.oO0oo00O(""));
        }
    }

    /**
     * Uses the same layout as printError but ends with the whole decoded reply, and is also used
     * for replies with a non-zero code.
     */
    private static void printSuccess(@NonNull Call call, String headString, JSONObject params, JSONObject data) {
        if (LogUtils.isLogEnable()) {
            String tag = OkhttpNetRequest.TAG;
            String space = oOooO00.oO0oo00O("");
            LogUtils.logv(tag, space);
            LogUtils.logv(tag, oOooO00.oO0oo00O(""));
            Request originalRequest = call.request();
            LogUtils.logv(tag, oOooO00.oO0oo00O("") + originalRequest.method());
            LogUtils.logv(tag, oOooO00.oO0oo00O("") + originalRequest.url());
            LogUtils.logv(tag, oOooO00.oO0oo00O("") + (params == null ? "" : params.toString()));
            LogUtils.logv(tag, oOooO00.oO0oo00O("") + headString);
            LogUtils.logv(tag, oOooO00.oO0oo00O("") + data);
            LogUtils.logv(tag, oOooO00.oO0oo00O(""));
        }
    }

    public static void request(Context context, String url, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject jsonObject = NetSeverUtils.getPheadJson(context);
        try {
            long timestamp = System.currentTimeMillis();
            // The timestamp is put before the sign is generated, so the sign is computed over an
            // object that already contains it.
            jsonObject.put(oOooO00.oO0oo00O(""), timestamp);
            // If either put throws, the request still goes out with whatever fields were added
            // before the failure.
            jsonObject.put(oOooO00.oO0oo00O(""), EncodeUtils.generateSign(jsonObject));
        } catch (JSONException ignored) {
        }
        String headString = jsonObject.toString();
        Headers.Builder headers = new Headers.Builder();
        // addUnsafeNonAscii lets the JSON text carry non-ASCII characters that Headers.Builder.add
        // would reject.
        headers.addUnsafeNonAscii(oOooO00.oO0oo00O(""), headString);

        Request.Builder builder = new Request.Builder()
                .url(url)
                .headers(headers.build());

        // With null params the builder keeps its default GET method with no body. Otherwise the
        // params are wrapped under a single key, encoded as a whole and sent as the POST body.
        if (params != null) {
            //添加被加密参数
            JSONObject secretParam = new JSONObject();
            try {
                // A failure here is only printed, so the body is then the encoding of an empty
                // object.
                secretParam.put(oOooO00.oO0oo00O(""), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] buffer = EncodeUtils.encode(secretParam.toString()).getBytes();
            RequestBody requestBody = RequestBody.create(MediaType.parse(oOooO00.oO0oo00O("")), buffer);
            builder.post(requestBody);
        }
        Request request = builder.build();
        newOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (errorListener != null) {
                    ThreadUtils.runInUIThread(() -> {
                        printError(call, headString, params, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // The whole body text is decoded by EncodeUtils before parsing, and a
                        // read, decode or JSON failure jumps to the catch block below.
                        JSONObject result = new JSONObject(EncodeUtils.decode(responseBody.string()));

                        // optInt yields 0 when the field is missing or not numeric, so such a
                        // reply also takes the success path.
                        int code = result.optInt(oOooO00.oO0oo00O(""));
                        if (code == 0) {
                            if (listener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, headString, params, result);
                                    // The listener gets only the nested object read from one field
                                    // of the reply, which is null when that field is absent or not
                                    // an object.
                                    listener.onResponse(result.optJSONObject(oOooO00.oO0oo00O("")));
                                });
                            }
                        } else {
                            String errorMsg = result.optString(oOooO00.oO0oo00O(""));
                            // A non-zero code becomes a QuavafenServerError carrying the server's
                            // code and message, which keeps it apart from transport and parse
                            // errors.
                            QuavafenServerError error = new QuavafenServerError();
                            error.setErrorCode(code);
                            error.setMessage(errorMsg);
                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(
                                        () -> {
                                            printSuccess(call, headString, params, result);
                                            errorListener.onErrorResponse(error);
                                        });
                            }
                        }
                    } else {
                        // A missing body is reported as a ParseError wrapping a
                        // NullPointerException, with that exception's stack trace copied onto it.
                        NullPointerException nullEx = new NullPointerException(oOooO00.oO0oo00O(""));
                        ParseError parseError = new ParseError(nullEx);
                        parseError.setStackTrace(nullEx.getStackTrace());
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                printError(call, headString, params, nullEx);
                                errorListener.onErrorResponse(parseError);
                            });
                        }
                    }
                } catch (Exception e) {
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    // Wraps any exception thrown while reading, decoding or parsing the body as a
                    // ParseError, keeping the original stack trace.
                    ParseError parseError = new ParseError(e);
                    parseError.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        ThreadUtils.runInUIThread(() -> {
                            printError(call, headString, params, e);
                            errorListener.onErrorResponse(parseError);
                        });
                    }
                }
            }
        });
    }
}
