/*
 * Loads and shows a full-screen video ad for one position through the TT ad SDK. loadAd builds an
 * AdSlot from positionId, adding bidId when there is one, and requests the ad. On success the
 * returned TTFullScreenVideoAd is kept in fullScreenVideoAd, which doShow and
 * getAdvertisersInformation read later, and the ad's interaction callbacks are bridged to
 * adListener and the floating video tip. On error the worker moves on with loadNext and records
 * the failure, so doShow does nothing until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告
 */

public class FullScreenVideoAdWorker extends AbstractTtAdWorker {

    /**
     * 穿山甲全屏视频广告
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener,adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Needs both a loaded ad and an activity. A call made before onFullScreenVideoAdLoad, or
        // with a null activity, is ignored.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }


    @Override
    protected void loadAd() {

        // Every request uses the same 500x500 express size and vertical orientation, and allows
        // deep links.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                //支持deeplink
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);

        // A non-empty bidId puts the request on the bidding path through withBid. Without one, a
        // plain code-id request is made.
        if (!TextUtils.isEmpty(bidId)) {
            adSlotBuilder.withBid(bidId);
        }
        AdSlot adSlot = adSlotBuilder.build();
        //加载广告
        createTtAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The error code i and message s are logged, then loadNext runs, then loadFailStat
                // records i joined with s as the failure reason.
                LogUtils.loge(AD_LOG_TAG, toString() + CipherUtils.decrypt("") + sceneAdId + CipherUtils.decrypt("") + positionId + CipherUtils.decrypt("") + i + CipherUtils.decrypt("") + s);
                loadNext();
                loadFailStat(i + CipherUtils.decrypt("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + CipherUtils.decrypt("") + sceneAdId + CipherUtils.decrypt("") + positionId);
                // Stored first, so that doShow and getAdvertisersInformation can use the ad once
                // listeners hear it has loaded.
                fullScreenVideoAd = ad;
                // The ad's media extra info is handed to fillExtraParams before any listener is
                // told the ad has loaded.
                fillExtraParams(fullScreenVideoAd.getMediaExtraInfo());
                // Download events for this ad go through an AdDownloadListener bound to this
                // worker.
                ad.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker.this));
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + sceneAdId + CipherUtils.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Shows the tip text from params, or an empty string when params is null.
                        // onAdClose and onVideoComplete hide it again.
                        VideoAdFloatController.getIns(application)
                                .showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            // On close, the listener gets onRewardFinish first and then
                            // onAdClosed.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tip is hidden on both completion and close, so it goes away
                        // whichever of the two fires first.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                // onAdLoaded fires only after the download and interaction listeners are attached,
                // so a show started from it sees a fully wired ad.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // The no-argument cache callback only logs, and the one-argument overload below
                // does nothing.
                LogUtils.logi(AD_LOG_TAG, toString() + CipherUtils.decrypt(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                //广告素材,下载完毕回调(缓存)
            }
        });
    }

    /**
     * Reads advertiser data out of the loaded ad by reflection. It looks up a declared field,
     * named by a CipherUtils string, on the ad's runtime class and reads its value. It then calls
     * a no-argument declared method on that value and casts the result to JSONObject.
     * getDeclaredField does not search superclasses. A null ad, a missing field or method, or a
     * non-JSONObject result throws, and throws Throwable passes that to the caller.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        //反射获取内部字段
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(CipherUtils.decrypt(""));
        //设置访问权限
        declaredField.setAccessible(true);
        //获取字段对象
        Object fieldValue = declaredField.get(fullScreenVideoAd);
        //反射获取内部方法
        Method method = fieldValue.getClass().getDeclaredMethod(CipherUtils.decrypt(""));
        //执行方法
        return  (JSONObject) method.invoke(fieldValue);
    }

    @Override
    protected boolean isVideo() {
        // Tells the base class that this worker serves a video ad.
        return true;
    }

    @Override
    protected String getAdRequestType() {
        // Returns the SDK bidding token computed for a new slot from createAdSlot, passing true
        // and 8 as given.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
    }
}
