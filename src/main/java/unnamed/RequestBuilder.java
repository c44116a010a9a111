/*
 * Fluent wrapper around NetRequester.Builder for building ContentRequest instances. Every setter
 * forwards its value to the wrapped builder and returns this, so calls chain in any order. Only
 * addParam stores values here, in extraParams. build passes the whole wrapper to ContentRequest,
 * which is why builder and extraParams are public.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.obraren.content.network.ContentRequest;
import com.obraren.sceneadsdk.base.net.NetRequester;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RequestBuilder {

    /**
     * Stays null until the first addParam call, so readers must handle null.
     */
    public Map<String, String> extraParams;

    public final NetRequester.Builder builder;

    /**
     * Private, so instances come only from create.
     */
    private RequestBuilder(Context context) {
        builder = NetRequester.requestBuilder(context);
    }

    public static RequestBuilder create(Context context) {
        return new RequestBuilder(context);
    }

    public RequestBuilder setSuccessListener(Response.Listener<JSONObject> listener) {
        builder.success(listener);
        return this;
    }

    public RequestBuilder setErrorListener(Response.ErrorListener listener) {
        builder.fail(listener);
        return this;
    }

    public RequestBuilder setMethod(int method) {
        builder.method(method);
        return this;
    }

    public RequestBuilder addParam(String key, String value) {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        // A repeated key overwrites its earlier value.
        extraParams.put(key, value);
        return this;
    }

    /**
     * The type parameter is inferred from the caller's target type; this method checks nothing.
     */
    public <T> ContentRequest<T> build() {
        return new ContentRequest<>(this);
    }

    public RequestBuilder setTimeout(int timeout) {
        builder.timeout(timeout);
        return this;
    }

    public RequestBuilder setArrayBody(JSONArray body) {
        builder.jsonArray(body);
        return this;
    }

    public RequestBuilder setUrl(String url) {
        builder.url(url);
        return this;
    }

    public RequestBuilder setJsonBody(JSONObject body) {
        builder.json(body);
        return this;
    }

    public RequestBuilder setRetryPolicy(DefaultRetryPolicy policy) {
        builder.retryPolicy(policy);
        return this;
    }
}
