/*
 * Base class for Volley requests built through a self-typed builder. A subclass builder collects
 * the URL, body, listeners, queue, retry policy and method, and its build() passes itself to the
 * constructor, which copies all ten builder fields. request() then builds the header string, picks
 * the body, asks the subclass for a concrete Request and adds it to the queue. The header starts
 * as NetSeverUtils' common-parameter JSON. It is stamped with the current time, signed or
 * encrypted, and then given key fields by SecureVerifier before it is serialized.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.oOooO00;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象网络请求类，请在该类基础上继续封装
 *
 * @param <T> 子类类型
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>, U> {

    protected static final String TAG = oOooO00.oO0oo00O("");

    /**
     * 各种请求方式如果要执行必须要上下文，没有很可能是使用错误
     */
    protected Context mContext;

    /**
     * 请求的方法，默认为Post方式
     */
    protected int mMethod;

    /**
     * 请求URL
     */
    @NonNull
    protected String mRequestUrl;

    /**
     * 保存请求的数据，Object提交时用到
     */
    protected JSONObject mRequestData;

    /**
     * 保存请求的数据，Array提交时用到
     */
    protected JSONArray mRequestArray;

    /**
     * 请求成功监听
     */
    protected Response.Listener<U> mListener;

    /**
     * 网络请求过程中出现的异常监听
     */
    protected Response.ErrorListener mErrorListener;

    /**
     * 网络请求的队列
     */
    protected RequestQueue mRequestQueue;

    /**
     * Optional; it stays null unless retryPolicy() was called, and GETNetRequest only applies it
     * when it is non-null.
     */
    protected DefaultRetryPolicy mDefaultRetryPolicy;

    /**
     * 接口返回码为成功的状态码
     */
    protected int mSuccessCode;

    /**
     * Only references are copied, so the JSON objects and listeners are shared with the builder,
     * while later calls to the builder's setters do not change this request.
     */
    protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> builder) {
        this.mRequestData = builder.mRequestData;
        this.mRequestArray = builder.mRequestArray;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mContext = builder.mContext;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mRequestQueue = builder.mRequestQueue;
        this.mMethod = builder.mMethod;
        this.mSuccessCode = builder.mSuccessCode;
    }

    /**
     * 执行请求
     */
    public final void request() {
        // Final, so every subclass follows the same order: header first, then body, then
        // createRequest, then enqueue; the header is always built with isHttps false, so it is
        // signed rather than encrypted.
        try {
            //执行网络请求
            Request<?> request = createRequest(transformHeader(false), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建请求对象，该方法不可以提高访问级别，只能是protected，这个方法是其中子类实现对网络请求方式的封装
     *
     * @return 返回网络请求对象
     */
    protected abstract Request<?> createRequest(String head, JSONObject jsonObject);

    /**
     * 转换成json，这个函数不可以提高访问级别，只能是protected，需要子类根据自己需要转换需要的数据，然后返回。
     *
     * @return 返回请求体
     */
    protected JSONObject transformJson() {
        // A non-empty array takes priority over the object; an empty array falls back to
        // mRequestData, so JsonArray(new JSONArray()) together with Json(obj) sends obj.
        return mRequestArray != null && mRequestArray.length() > 0 ? NetSeverUtils.getParamJsonArray(mRequestArray) : NetSeverUtils.getParamJsonObject(mRequestData);
    }

    /**
     * 公参格式加密
     *
     * @param isHttps 选择公参的加密方式
     * @return 公参
     */
    protected String transformHeader(boolean isHttps) throws JSONException {
        JSONObject jsonObject = NetSeverUtils.getPheadJson(mContext);
        // The timestamp is put in before pData is computed, so it is already in the object passed
        // to encrypt or generateSign.
        jsonObject.put(oOooO00.oO0oo00O(""), TimeCompat.currentTimeMillis());
        String pData = isHttps ? EncodeUtils.encrypt(jsonObject) : EncodeUtils.generateSign(jsonObject);
        // The result goes back into the same object, whose fields SecureVerifier then reads to
        // build its HMAC input.
        jsonObject.put(oOooO00.oO0oo00O(""), pData);
        // Mutates jsonObject in place and adds two key fields only when both the encrypted ak and
        // the HMAC are non-empty.
        SecureVerifier.SecureVerifyAdHead(jsonObject);
        return jsonObject.toString();
    }

    /**
     * Each setter returns the base builder type, so chains end in build(), which each subclass
     * implements and where it validates. The method defaults to POST and the success code to 0.
     */
    public static abstract class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U> {

        /**
         * 请求的方法，默认为Post方式
         */
        protected int mMethod = Request.Method.POST;

        /**
         * 请求URL
         */
        protected String mRequestUrl;

        /**
         * 保存请求的数据，Object提交时用到
         */
        protected JSONObject mRequestData;

        /**
         * 保存请求的数据，Array提交时用到
         */
        protected JSONArray mRequestArray;

        /**
         * 请求成功监听
         */
        protected Response.Listener<U> mListener;

        /**
         * 网络请求过程中出现的异常监听
         */
        protected Response.ErrorListener mErrorListener;

        /**
         * 各种请求方式如果要执行必须要上下文，没有很可能是使用错误
         */
        protected Context mContext;

        /**
         * 网络请求的队列
         */
        protected RequestQueue mRequestQueue;

        protected DefaultRetryPolicy mDefaultRetryPolicy;

        /**
         * 接口返回码为成功的状态码
         */
        protected int mSuccessCode;

        /**
         * Context and queue are required up front; every other field stays null, or at its
         * default, until its setter is called.
         */
        protected AbstractNetRequestBuilder(Context context, RequestQueue queue) {
            this.mContext = context;
            this.mRequestQueue = queue;
        }

        public abstract T build();

        public AbstractNetRequestBuilder<T, U> Url(String url) {
            this.mRequestUrl = url;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Json(JSONObject json) {
            this.mRequestData = json;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray jsonArray) {
            this.mRequestArray = jsonArray;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> listener) {
            this.mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener listener) {
            this.mErrorListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Method(int method) {
            this.mMethod = method;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> SuccessCode(int successCode) {
            this.mSuccessCode = successCode;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> retryPolicy(DefaultRetryPolicy retryPolicy) {
            this.mDefaultRetryPolicy = retryPolicy;
            return this;
        }
    }
}
