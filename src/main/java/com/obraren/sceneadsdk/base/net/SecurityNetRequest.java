/*
 * Builds Volley requests whose JSON body is encoded with EncodeUtils before sending and whose
 * response text is decoded before use. requestBuilder hands out a SecurityBuilder bound to the
 * queue from NetWorker, and build fills in an empty body and requires a URL. createRequest wraps
 * the caller's listeners with logging and produces a SecurityJsonObjectRequest. On the response
 * path, parseNetworkResponse decodes the raw bytes. deliverResponse then checks a status field
 * against the success code and forwards either a payload string, which the adapter re-parses into
 * a JSONObject, or a QuavafenServerError.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.oOooO00;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：安全网络请求类
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    /**
     * 构造器
     *
     * @param builder 构造器
     */
    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
    }

    /**
     * 类描述：init request builder
     *
     * @param context context
     * @return AbstractNetRequestBuilder
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        // Each call creates a new builder for the given context.
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(final String headerStr, JSONObject object) {
        // The caller's listener sees the response only after the request details are logged; if no
        // caller listener is set, the response is only logged.
        Response.Listener<JSONObject> objectSuccessListener = response -> {
            // 打印返回信息
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + mMethod);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + mRequestUrl);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + headerStr);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + (response != null ? response.toString() : ""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
            }

            if (mListener != null) {
                mListener.onResponse(response);
            }
        };

        // Only the error's message is logged, not the full error; the error object itself is
        // passed on unchanged.
        Response.ErrorListener errorListener = e -> {
            // 打印返回信息
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + mMethod);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + mRequestUrl);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + headerStr);
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + (e != null ? e.getMessage() : ""));
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
            }

            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(e);
            }
        };

        // The inner request is typed on String because Volley delivers the decoded text;
        // conversion to JSONObject happens in its listener adapter.
        Request<String> jsObjRequest = new SecurityJsonObjectRequest(mMethod, mRequestUrl,
                object, headerStr, objectSuccessListener, errorListener, mSuccessCode);

        if (mDefaultRetryPolicy != null) {
            jsObjRequest.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Without a configured policy, this uses a 30 s timeout with one retry and Volley's
            // default backoff multiplier of 1. For example, after the first 30000 ms attempt times
            // out, the retry gets 30000 + 30000 × 1 = 60000 ms.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        if (LogUtils.isLogEnable()) {
            LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
            LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
            LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + mMethod);
            LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + mRequestUrl);
            // The request itself is always built from object, whichever of these two payloads is
            // logged.
            if (mRequestArray != null) {
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + mRequestArray.toString());
            } else {
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + (mRequestData != null ? mRequestData.toString() : ""));
            }
            LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + headerStr);
            LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
        }
        return jsObjRequest;
    }

    /**
     * A JsonRequest carried as String, so that the encoded request and decoded response can travel
     * as text between the encoding and the JSON handling.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest<String> {

        public static final int STATUS_SUCCESS = 0;
        /**
         * This is only an initial value; the constructor always overwrites it with successCode.
         */
        private int mSuccessCode = STATUS_SUCCESS;
        private String mHeaderStr;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                         String headerStr, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener, int successCode) {
            // The body string handed to JsonRequest is the encoded JSON text. The adapter parses
            // the delivered payload string into a JSONObject and reports malformed JSON to
            // errorListener as a VolleyError.
            super(method, url, EncodeUtils.encode(jsonRequest.toString()),
                    response -> {
                        if (listener != null) {
                            try {
                                listener.onResponse(new JSONObject(response));
                            } catch (final JSONException je) {
                                errorListener.onErrorResponse(new VolleyError(je));
                            }
                        }
                    }, errorListener);
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + EncodeUtils.encode(jsonRequest.toString()));
            }
            this.mSuccessCode = successCode;
            this.mHeaderStr = headerStr;
            // If headerStr parses as a JSON object containing one particular key, that key is
            // dropped and the string is re-serialized. Text that is not JSON is kept unchanged.
            try {
                JSONObject headJson = new JSONObject(headerStr);
                if (headJson.has(oOooO00.oO0oo00O(""))) {
                    headJson.remove(oOooO00.oO0oo00O(""));
                    mHeaderStr = headJson.toString();
                }
            } catch (JSONException e) {
                // ignore
            }
        }

        @Override
        public String getBodyContentType() {
            return oOooO00.oO0oo00O("");
        }

        /**
         * @return mHeaderStr无内容时，直接使用父类的方法
         * @throws AuthFailureError
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty header string replaces all parent headers with a single entry holding
            // the whole string; null or empty falls back to the parent's headers.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(oOooO00.oO0oo00O(""), mHeaderStr);
                return headers;
            }
            return super.getHeaders();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // new String uses the platform default charset; any exception while decoding
                // becomes a ParseError, which Volley sends to the error listener.
                String jsonString = new String(response.data);
                return Response.success(EncodeUtils.decode(jsonString),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(String response) {

            LogUtils.logi(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("") + response);
            try {
                // The decoded text must be a JSON envelope with a status field, a payload field
                // used on success and a message field used on failure.
                JSONObject responseObject = new JSONObject(response);

                // optInt yields 0 when the field is missing or not numeric, so when successCode is
                // 0 a missing status counts as success.
                int status = responseObject.optInt(oOooO00.oO0oo00O(""));
                if (status == mSuccessCode) {
                    // optString gives an empty string for a missing payload; the adapter's
                    // JSONObject parse then fails and the caller gets a VolleyError instead.
                    super.deliverResponse(responseObject.optString(oOooO00.oO0oo00O("")));
                } else {
                    String message = responseObject.optString(oOooO00.oO0oo00O(""));
                    // A status that does not match goes to the error path as a QuavafenServerError
                    // carrying the server's status and message.
                    QuavafenServerError error = new QuavafenServerError();
                    error.setErrorCode(status);
                    error.setMessage(message);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // Any failure in reading the envelope, such as decoded text that is not JSON,
                // becomes a ParseError that keeps the original stack trace.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }
    }

    private static class SecurityBuilder extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {

        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // A missing body defaults to an empty JSON object, so the inner request always has an
            // object to serialize.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // A missing URL is rejected here, before any request object exists.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(oOooO00.oO0oo00O(""));
            }
            return new SecurityNetRequest(this);
        }
    }
}
