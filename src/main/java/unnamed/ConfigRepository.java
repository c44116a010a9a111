/*
 * Provides one shared instance that requests the app configuration, only logging the result, and
 * requests user properties, handing that response straight to the caller.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.UserSession;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.LogUtils;

/**
 * 向服务端拉取应用配置和用户属性
 */
public class ConfigRepository {

    /**
     * Created lazily under the class lock in getInstance; the context argument is not used.
     */
    private static ConfigRepository instance;

    private ConfigRepository() {
    }

    public static synchronized ConfigRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigRepository();
        }
        return instance;
    }

    /**
     * The configuration is only logged and never stored, so every call sends a fresh request.
     */
    public void requestConfig() {
        RequestFactory.newRequest(UserSession.buildUrl("currency-service-api/api/config/getConfig"))
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject config) {
                        LogUtils.log("config " + config);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        LogUtils.log("config failed " + code + " " + msg);
                    }
                });
    }

    /**
     * The caller's handler receives success and failure directly; nothing is logged here.
     */
    public void requestUserProperties(IResponse<JSONObject> response) {
        RequestFactory.newRequest(UserSession.buildUrl("currency-service-api/api/user/getUserProperties"))
                .execute(response);
    }
}
