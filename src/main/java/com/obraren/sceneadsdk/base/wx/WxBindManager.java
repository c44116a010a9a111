package com.obraren.sceneadsdk.base.wx;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.oOooO00;

import org.json.JSONObject;

/**
 * 微信授权信息绑定账号实现类，用于在微信授权成功后将微信账号信息绑定当前的设备账号Id
 * <p>
 * 如果传过来的微信授权信息为空，则返回false。
 * 该类已经过简单实现，当前只是将微信授权信息绑定到服务器，并未使用任何存储
 * 所以，当该类实例销毁会丢失部分业务功能
 * 若需要与本地存储或数据库结合使用，则可参照@see WxBindResult类自行实现
 *
 */
public class WxBindManager {
    private static WxBindManager sInstance;
    private final WxBindNetController mNetController;
    /**
     * 是否已绑定，该值如果为true，则绑定方法直接返回false，不会重复调用接口
     */
    private boolean mIsWxBind;

    public WxBindManager(Context context) {
        mNetController = new WxBindNetController(context);
        mIsWxBind = false;
    }

    public static WxBindManager getInstance() {
        if (sInstance == null) {
            sInstance = new WxBindManager(BaseApplicationProxy.getContext());
        }
        return sInstance;
    }

    /**
     * 开始绑定微信授权信息
     * @param wxUserInfo 接入方从授权信息中获取
     * @param bindListener 绑定结果回调
     */
    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> bindListener) {
        if (wxUserInfo == null) {
            if (bindListener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(oOooO00.oO0oo00O(""));
                result.setSuccess(false);
                bindListener.onResponse(result);
            }
            return;
        }
        if (mIsWxBind){
            if (bindListener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(oOooO00.oO0oo00O(""));
                result.setSuccess(false);
                bindListener.onResponse(result);
            }
            return;
        }

        mNetController.bindWx(wxUserInfo.getIconUrl(), wxUserInfo.getNickName(), wxUserInfo.getOpenId(), wxUserInfo.getUnionId(),
                object -> {
                    LogUtils.logi(null, oOooO00.oO0oo00O("") + object);
                    //绑定成功后将绑定结果回调给接入方
                    WxBindResult result = JSON.parseObject(object.toString(), WxBindResult.class);
                    if (result != null && result.getCode() == 0){
                        result.setSuccess(true);
                        mIsWxBind = true;
                    }
                    if (bindListener != null) {
                        bindListener.onResponse(result);
                    }
                },
                error -> {
                    if (bindListener != null) {
                        WxBindResult result = new WxBindResult();
                        result.setSuccess(false);
                        if (error.networkResponse != null){
                            result.setCode(error.networkResponse.statusCode);
                        }
                        if (result.getCode() == 0){
                            result.setCode(-1);
                        }
                        result.setMsg(error.getMessage());
                        bindListener.onResponse(result);
                    }
                    LogUtils.loge(null, oOooO00.oO0oo00O("") + error.getMessage());
                });
    }

    public boolean isWxBind(){
        return mIsWxBind;
    }
}
