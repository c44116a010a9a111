package com.obraren.sceneadsdk.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.step_obraren.oOooO00;

import org.json.JSONObject;

public class WxBindNetController extends BaseNetController {

    //绑定微信
    private static final String API_BIND = oOooO00.oO0oo00O("");

    protected WxBindNetController(Context context) {
        super(context);
    }


    public void bindWx(String headUrl,
                    String nickName,
                    String openId,
                    String unionId,
                    Response.Listener<JSONObject> successListener,
                       Response.ErrorListener errorListener) {
        JSONObject json = new JSONObject();
        try {
            json.put(oOooO00.oO0oo00O(""), headUrl);
            json.put(oOooO00.oO0oo00O(""), nickName);
            json.put(oOooO00.oO0oo00O(""), openId);
            json.put(oOooO00.oO0oo00O(""), unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl(API_BIND))
                .Json(json)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    @Override
    protected String getFunName() {
        return oOooO00.oO0oo00O("");
    }

    @Override
    protected String getUrl(String api, String funName) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), api, funName);
    }
}
