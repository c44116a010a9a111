/*
 * Fetches a configuration object from the server with one request and hands the parsed result to a
 * RequestCallback. A lazily created singleton holds the application context that NetRequester
 * needs. fetchConfig builds the URL from NetHost's base URL plus a fixed path and reports success
 * or failure through RequestNotifier.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.installReminder.data.ConfigData;
import com.obraren.sceneadsdk.base.net.NetHost;
import com.obraren.sceneadsdk.base.net.NetRequester;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.base.net.RequestNotifier;

import org.json.JSONObject;

// 通过接口获取配置
public class ConfigFetcher {

    private final Context appContext;

    private static final String configPath = CipherUtils.decrypt("");

    private static volatile ConfigFetcher instance;

    private ConfigFetcher(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not hold on to an Activity.
        appContext = context.getApplicationContext();
    }

    public static ConfigFetcher getInstance(Context context) {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and later calls ignore their context argument.
        if (instance == null) {
            synchronized (ConfigFetcher.class) {
                if (instance == null) {
                    instance = new ConfigFetcher(context);
                }
            }
        }
        return instance;
    }

    public void fetchConfig(final RequestCallback<ConfigData> callback) {

        String url = NetHost.getBaseUrl() + configPath;
        NetRequester.requestBuilder(appContext)
                .url(url)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // fastjson maps the response JSON onto ConfigData fields by name.
                        ConfigData configData = JSON.parseObject(response.toString(), ConfigData.class);
                        RequestNotifier.notifySuccess(callback, configData);
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the error's message is passed on, and it may be null.
                        RequestNotifier.notifyFail(callback, error.getMessage());
                    }
                })
                .method(0)
                .build().request();
    }

}
