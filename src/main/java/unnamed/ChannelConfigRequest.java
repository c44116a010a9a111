/*
 * Fetches a channel-specific configuration from the server through a single shared network
 * controller. requestConfig builds a GET URL from decrypted path pieces, the product id, the
 * channel and an optional config type, then unwraps one named object from the JSON reply. The
 * caller gets that inner object on success, or an error through errorListener when the request
 * fails, the body is not valid JSON or the field is missing.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.GETNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 获取分渠道配置
 */
public class ChannelConfigRequest extends BaseNetController {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation happen once even across threads.
     */
    private static class Holder {
        private static final ChannelConfigRequest INSTANCE = new ChannelConfigRequest();
    }

    public static ChannelConfigRequest getInstance() {
        return Holder.INSTANCE;
    }

    protected ChannelConfigRequest() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    protected String getFunName() {
        return CipherUtils.decrypt("");
    }

    public void requestConfig(String configType, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // The activity channel wins when set; an empty or null one falls back to the current
        // channel.
        String actChannel = TextUtils.isEmpty(SceneAdSdk.getActivityChannel()) ? SceneAdSdk.getCurChannel() : SceneAdSdk.getActivityChannel();
        String url = CipherUtils.decrypt("")
                + SceneAdSdk.getParams().getPrdid() + CipherUtils.decrypt("") + actChannel;
        if (!TextUtils.isEmpty(configType)) {
            url += CipherUtils.decrypt("") + configType;
        }

        GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(getUrl(url))
                .Success(response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        jsonObject = jsonObject.optJSONObject(CipherUtils.decrypt(""));
                        if (jsonObject != null) {
                            successListener.onResponse(jsonObject);
                            return;
                        }

                    } catch (JSONException e) {
                        //ignore
                    }
                    // Reached both after a parse failure and when the named field is absent, so
                    // the caller sees the same error for either case.
                    errorListener.onErrorResponse(new VolleyError(CipherUtils.decrypt("")));
                })
                .Fail(error -> errorListener.onErrorResponse(error))
                .build()
                .request();
    }
}
