/*
 * Requests an ad-bid configuration from the SDK's host and hands the parsed BidResponse to a
 * caller's callback. A lazily created singleton, built with the SDK application context, exposes
 * fetchConfig. That method packs the app key and one composed item string into a ConfigRequest,
 * posts it as JSON, and parses one field of the reply. Success and failure reach the caller only
 * through the callback.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrlUtils;
import com.obraren.sceneadsdk.base.net.RequestCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AdConfigFetcher extends BaseNetController {

    /**
     * The holder class is loaded on the first call. JVM class initialisation then creates exactly
     * one instance, even when several threads call at once.
     */
    public static AdConfigFetcher getInstance() {
        return AdConfigFetcher.InstanceHolder.INSTANCE;
    }

    public final void fetchConfig(String appKey, String adSpaceId,
                                  String adType, RequestCallback<BidResponse> callback) {

        ConfigRequest adConfitReq = new ConfigRequest();
        adConfitReq.appKey = appKey;
        adConfitReq.items = new ArrayList<>();
        // The single item joins the product id, the ad space id and the ad type in that order,
        // each separated by a decoded string.
        adConfitReq.items.add(CipherUtils.decrypt("") + SceneAdSdk.getPrdid() + CipherUtils.decrypt("") + adSpaceId + CipherUtils.decrypt("") + adType);

        String url = NetUrlUtils.getUrl(NetUrlUtils.getHost(), CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        try {
            NetRequest.requestBuilder(mContext)
                    .url(url)
                    .json(new JSONObject(JSON.toJSONString(adConfitReq)))
                    .method(1)
                    .success(response -> {
                        // Only one named field of the reply object is parsed into BidResponse. The
                        // rest of the reply is ignored.
                        BidResponse rsp = JSON.parseObject(response.optString(CipherUtils.decrypt("")), BidResponse.class);
                        // When parsing yields null, the caller gets onFail with a decoded message
                        // instead of a null response.
                        if (rsp == null) {
                            callback.onFail(CipherUtils.decrypt(""));
                        } else {
                            callback.onSuccess(rsp);
                        }
                    })
                    .fail(error -> {
                        callback.onFail(error.getMessage());
                    })
                    .build()
                    .request();
        } catch (Exception e) {

        }
    }

    private AdConfigFetcher() {
        super(SceneAdSdk.getApplication());
    }

    private static class InstanceHolder {
        private static final AdConfigFetcher INSTANCE = new AdConfigFetcher();
    }

    @Override
    protected String getFunName() {
        return null;
    }
}
