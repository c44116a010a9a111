package com.obraren.sceneadsdk.base.wx;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.web.CompletionHandlerWrapper;
import com.obraren.step_obraren.oOooO00;

/**
 * 默认的实现类，会自动处理微信登录成功之后的微信信息绑定接口。同时实现微信登录成功以及失败的回调
 *
 */
public class DefaultWxLoginListener implements IWxLoginResultCallback {
    private final CompletionHandlerWrapper mCompletionHandler;

    /**
     * @param completionHandler H5API调用的JsSdk实现
     */
    public DefaultWxLoginListener(CompletionHandlerWrapper completionHandler) {
        mCompletionHandler = completionHandler;
    }

    @Override
    public void onLoginFail(String message) {
        LogUtils.loge(null, oOooO00.oO0oo00O("") + message);
        if (mCompletionHandler != null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(message);
            wxBindResult.setData(null);
            mCompletionHandler.complete(JSON.toJSONString(wxBindResult));
        }
    }

    @Override
    public void onLoginSuccess(WxUserInfo wxUserInfo) {

        IWxLoginResultCallback wxLoginCallback = ModuleService.getService(IModuleSceneAdService.class).getWxLoginCallback();
        // 宿主设置了wxLoginCallback时，由SDK完成微信信息绑定并回调给H5
        if (wxLoginCallback != null && wxUserInfo != null) {
            WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo,
                    wxBindResult -> {
                        if (mCompletionHandler != null) {
                            mCompletionHandler.complete(JSON.toJSONString(wxBindResult));
                        }
                    }
            );
        }
    }
}
