/*
 * Base for requests that submit JSON to an endpoint chosen by subclasses via getApiPath. Events
 * passed to sendEvent and flush calls are forwarded to an EventDispatcher built around this
 * instance. Cached responses from the request builder go back to that dispatcher. onResult posts a
 * result to the endpoint and only logs the outcome.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.xmbranch.app.CipherUtils;

import org.json.JSONObject;

abstract class BaseJsonRequest extends BaseNetRequest implements JsonResultCallback, EventTracker {

    /**
     * Owned per request and constructed with this object, which serves as both its result callback
     * and its event tracker.
     */
    private final EventDispatcher dispatcher;

    protected BaseJsonRequest(Context context) {
        super(context);
        dispatcher = new EventDispatcher(this);
    }

    @Override
    protected final String getFunName() {
        return CipherUtils.decrypt("");
    }

    @Override
    public void flush() {
        dispatcher.flush();
    }

    @Override
    public final void sendEvent(String eventId, JSONObject body) {
        dispatcher.addEvent(eventId, body);
    }

    protected abstract String getApiPath();

    protected final ApiRequest.ApiRequestBuilder newRequestBuilder() {
        // Every builder from this method routes cached responses to the dispatcher, so subclasses
        // should use it rather than building ApiRequest directly.
        return new ApiRequest.ApiRequestBuilder(mContext).setCacheListener(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dispatcher.handleResponse(response);
            }
        });
    }

    /**
     * 把数据提交到 getApiPath() 对应的接口，结果只做日志打印
     */
    @Override
    public void onResult(JSONObject result) {
        // Method code 1 is Volley's value for POST. Both listeners only log, so callers learn
        // nothing of success or failure.
        newRequestBuilder().setUrl(getApiPath()).setBody(result).setMethod(1).setSuccessListener(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.logd(CipherUtils.decrypt(""), CipherUtils.decrypt("") + error.getMessage());
            }
        }).build().request();
    }

}
