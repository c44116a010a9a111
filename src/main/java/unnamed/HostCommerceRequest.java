/*
 * Sends a POST request whose JSON body carries the product id to a decrypted endpoint, handing the
 * reply and any failure straight to the caller's Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class HostCommerceRequest extends BaseNetController {

    private final String tag = getClass().getSimpleName();

    HostCommerceRequest(Context context) {
        super(context);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    protected String getFunName() {
        return CipherUtils.decrypt("");
    }

    void requestHostCommerce(int prdId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String REQUEST_URL = CipherUtils.decrypt("");
        REQUEST_URL = getUrl(REQUEST_URL);
        try {

            JSONObject requestSerializableMap = new JSONObject();
            // JSONObject.put can throw JSONException, which is why building the body sits inside
            // the try.
            requestSerializableMap.put(CipherUtils.decrypt(""), prdId);
            requestBuilder()
                    .Url(REQUEST_URL)
                    .Json(requestSerializableMap)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // Only errors thrown while building the body or the request are caught and logged
            // here; network failures reach errorListener instead.
            LogUtils.loge(CipherUtils.decrypt(""),
                    CipherUtils.decrypt("") + e.getLocalizedMessage());
        }
    }

}
