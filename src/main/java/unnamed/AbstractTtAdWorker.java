/*
 * Base loader for TTAdSdk ad sources that can run a bidding step before the real ad request. When
 * bidding is enabled, loadAfterInit asks AdConfigFetcher for a bid. A usable bid stores its adm in
 * bidId and passes the price and loss URLs to reportBidResult. Any failure moves on to the next
 * source, records the failure and calls onNoBidFallback. Without bidding it calls startLoad
 * directly. Later, createAdSlot folds bidId and renderControlEnabled into the request, and
 * reportLossNotices sends a request to each URL held in lossUrlsJson.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.BaseAdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class AbstractTtAdWorker extends BaseAdLoader {

    /**
     * When true, createAdSlot calls supportRenderControl on the builder; nothing in this class
     * sets it, so subclasses decide.
     */
    protected boolean renderControlEnabled;
    /**
     * Holds the adm of the latest bid response; createAdSlot attaches it with withBid only when it
     * is non-empty, so a null or empty value means an ordinary request without a bid.
     */
    protected String bidId;

    protected AbstractTtAdWorker(Context context,
                                 AdSource task, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams params, String adSourceId) {
        super(context, task, positionConfigItem, adListener, params, adSourceId);
    }

    /**
     * 获取广告请求类型。该方法只会在 {@link AbstractTtAdWorker#isBidEnabled()} 返回 true 时才调用。
     */
    protected abstract String getAdRequestType();

    /**
     * Log callbacks for the loss-notice requests in reportLossNotices, tagged with sceneAdId.
     */
    private void logSuccess(String string) {
        LogUtils.logd(CipherUtils.decrypt("") + sceneAdId, CipherUtils.decrypt(""));
    }

    private void logError(VolleyError error) {
        LogUtils.logd(CipherUtils.decrypt("") + sceneAdId, CipherUtils.decrypt(""));
    }

    @Override
    protected void loadAfterInit() {
        if (isBidEnabled()) {
            // Both the success and failure paths are posted through MainThreadDispatcher, so the
            // bid result and the follow-up load calls run on the main thread.
            AdConfigFetcher.getInstance().fetchConfig(getAdRequestType(), sceneAdId, positionId, new RequestCallback<BidResponse>() {
                @Override
                public void onSuccess(final BidResponse bidResponse) {
                    MainThreadDispatcher.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            handleSuccess(bidResponse);
                        }
                    });
                }

                private void handleSuccess(BidResponse bidResponse) {
                    // A bid that arrives after isTimeOut is set is dropped, so nothing is reported
                    // once the timeout path has run.
                    if (isTimeOut) {
                        return;
                    }
                    // bidId is assigned even when adm is empty; createAdSlot then simply skips
                    // withBid.
                    bidId = bidResponse.adm;
                    // An empty adm, or a price that Double.parseDouble rejects (null throws
                    // NullPointerException, text such as "abc" throws NumberFormatException),
                    // falls through to handleFailure with the response's own error code and
                    // message.
                    try {
                        if (!TextUtils.isEmpty(bidId)) {
                            Double adxPrice = Double.parseDouble(bidResponse.price);
                            List<String> lossBiddingList = bidResponse.lossUrls;
                            // Example: price "12.5" with two loss URLs reports 12.5 and those URLs
                            // as one JSON array string; the return skips the failure path.
                            reportBidResult(bidId, adxPrice, JSON.toJSONString(lossBiddingList), null);
                            return;
                        }
                    } catch (Exception ignored) {
                    }

                    String errorCode = bidResponse.errorCode;
                    String errorMsg = bidResponse.errorMessage;
                    // An empty error message is replaced by a default message from CipherUtils.
                    handleFailure(errorCode, TextUtils.isEmpty(errorMsg) ? CipherUtils.decrypt("") : errorMsg);
                }

                @Override
                public void onFail(String failMessage) {
                    // A request failure carries no bid error code, so it is reported with code
                    // 504.
                    handleFailure(String.valueOf(504), failMessage);
                }

                private void handleFailure(String errorCode, String errorMsg) {
                    MainThreadDispatcher.runOnMainThread(() -> onFailureResult(errorCode, errorMsg));
                }

                private void onFailureResult(String errorCode, String errorMsg) {
                    // isTimeOut is checked again after the post, so a timeout reached while the
                    // task waited still suppresses the failure handling.
                    if (isTimeOut) {
                        return;
                    }
                    // Order: the next ad source starts first, then the failure is recorded with
                    // code and message joined into one string, then the no-bid hook runs.
                    loadNext();
                    loadFailStat(errorCode + CipherUtils.decrypt("") + errorMsg);
                    onNoBidFallback();
                }

            });
        } else {
            startLoad();
        }
    }

    /**
     * Hook run after a failed bid; empty by default so subclasses can add their own fallback.
     */
    @Override
    protected void onNoBidFallback() {

    }

    @Override
    protected void setAdvertisersEvent() {
        JSONObject json = null;
        // 读取广告主信息，失败时记录原生广告对象的类名
        try {
            // The cast throws ClassCastException if the result is not an org.json JSONObject, and
            // that lands in the catch like a parse error.
            JSONObject jsonObject = (JSONObject) getAdvertisersInformation();
            if (jsonObject != null && jsonObject.has(CipherUtils.decrypt(""))) {
                // If the nested text is not valid JSON, JSONException goes to the catch and json
                // stays null, so the finally block writes nothing.
                json = new JSONObject(jsonObject.optString(CipherUtils.decrypt(""), CipherUtils.decrypt("")));
                json.put(CipherUtils.decrypt(""), jsonObject.optString(CipherUtils.decrypt(""), null));
                json.put(CipherUtils.decrypt(""), jsonObject.optString(CipherUtils.decrypt(""), null));
            }
        } catch (Throwable th) {
            LogUtils.loge(null, CipherUtils.decrypt(""));
            // getRawAdObject returns null unless a subclass overrides it, and then no class name
            // is recorded.
            if (getRawAdObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getRawAdObject().getClass().getName());
            }
        } finally {
            // Runs on success and on failure alike; if a put fails after json was created, json is
            // still set, so the fields parsed so far are written.
            if (json != null) {
                mStatisticsAdBean.setAdAppName(json.optString(CipherUtils.decrypt(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(json.optString(CipherUtils.decrypt(""), null));
                mStatisticsAdBean.setAdAppPackageName(json.optString(CipherUtils.decrypt(""), null));
                mStatisticsAdBean.setAdDesc(json.optString(CipherUtils.decrypt(""), null));
                mStatisticsAdBean.setAdTitle(json.optString(CipherUtils.decrypt(""), null));
            }
        }
    }

    /**
     * 获取原生广告对象
     */
    protected Object getRawAdObject() {
        return null;
    }

    /**
     * Builds a request for one ad at positionId, sized to the app screen, carrying the
     * reward-callback user id and extra data and the orientation value 1.
     */
    protected AdSlot createAdSlot() {
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);

        if (renderControlEnabled) {
            builder.supportRenderControl();
        }

        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }

        // Splash ads prefer the banner container's measured size, e.g. a 1080x1920 container gives
        // setImageAcceptedSize(1080, 1920); a container not yet laid out (width or height 0) falls
        // back to the screen size, and a null container keeps the size set above.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            ViewGroup rootView = params.getBannerContainer();
            if (rootView != null) {
                int rootViewWidth = rootView.getWidth();
                int rootViewHeight = rootView.getHeight();
                if (rootViewWidth > 0 && rootViewHeight > 0) {
                    builder.setImageAcceptedSize(rootViewWidth, rootViewHeight);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
        }

        return builder.build();
    }

    protected void fillExtraParams(Map<String, Object> extraParams) {

    }

    @Override
    protected void reportLossNotices() {
        // Acts only when bidding is on and loss URLs were stored; each URL gets its own
        // independent request whose result is only logged, and a null parse result sends nothing.
        if (lossUrlsJson != null && isBidEnabled()) {
            List<String> lossBiddingList = JSON.parseArray(lossUrlsJson, String.class);
            if (lossBiddingList != null) {
                for (String url : lossBiddingList) {
                    NetRequest netRequest = (NetRequest) NetRequest.requestBuilder(SceneAdSdk.getApplication())
                        .url(url)
                        .success(string -> {
                            logSuccess(string);
                        })
                        .fail(error -> {
                            logError(error);
                        })
                        .build();
                    netRequest.request();
                }
            }
        }
    }

    /**
     * Creates a new TTAdNative for this loader's context on every call.
     */
    protected TTAdNative createTtAdNative() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        return adManager.createAdNative(context);
    }

    /**
     * Tells the base loader that the eCPM of this source can be calculated.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
