/*
 * Sends statistics as POST requests with JSON bodies through the base class's requestBuilder.
 * postJson posts a JSON object supplied by the caller to a URL from getUrl. reportStat builds a
 * five-field object from its arguments and posts it to a URL on NetUrlUtils's host. Results go
 * only to the success and error listeners the caller passes in.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.NetUrlUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatReportRequest extends BaseNetRequest {

    /**
     * Used only to log a JSONException from reportStat.
     */
    private final String logTag = CipherUtils.decrypt("");

    protected StatReportRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return CipherUtils.decrypt("");
    }

    protected void postJson(@NonNull JSONObject json,
                            Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        String url = getUrl(
                CipherUtils.decrypt(""),
                CipherUtils.decrypt("")
        );

        // method(1) is Volley's Request.Method.POST value, so the request is sent as a POST.
        requestBuilder()
                .url(url)
                .json(json)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
    }

    protected void reportStat(int platform, String sceneAdId, String positionId, String type, String adCode,
                              Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        // This URL is built on NetUrlUtils's shared host rather than through getUrl as in
        // postJson.
        String url = NetUrlUtils.getUrl(NetUrlUtils.getHost(),
                CipherUtils.decrypt(""),
                CipherUtils.decrypt(""));

        // If building the JSON throws, the error is logged and no request is sent, so neither
        // listener is called.
        try {
            JSONObject json = new JSONObject();
            json.put(CipherUtils.decrypt(""), platform);
            json.put(CipherUtils.decrypt(""), sceneAdId);
            json.put(CipherUtils.decrypt(""), positionId);
            json.put(CipherUtils.decrypt(""), type);
            json.put(CipherUtils.decrypt(""), adCode);

            requestBuilder()
                    .url(url)
                    .json(json)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }
}
