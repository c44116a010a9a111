/*
 * Loads a full-screen video ad through the TTAdNative SDK and reports it as an interaction-type
 * source. loadAd requests the ad. On success it keeps the ad, passes its media extra info on,
 * attaches download and interaction listeners and only then tells the listener the ad is loaded.
 * On error it moves on to the next source and records the failure. doShow plays the kept ad, and
 * destroy drops it. Fields such as adListener, params, sceneAdId and positionId are inherited.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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
 * 头条的插屏广告加载器
 */
public class FullScreenInteractionAdWorker extends AbstractTtAdWorker {

    /**
     * Null until a load succeeds and again after destroy; doShow and getAdvertisersInformation
     * read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenInteractionAdWorker(Context context, AdSource sceneAdPlace,
                                   PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener adListener,
                                   AdWorkerParams params, String rewardPosId) {
        super(context, sceneAdPlace, positionConfigItem, adListener, params, rewardPosId);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the reference is dropped so the ad cannot be shown again.
        super.destroy();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Calling show before a load has finished, or after destroy, does nothing and reports
        // nothing to the listener.
        if (fullScreenVideoAd != null && activity != null) {
            // Passes the GAME_GIFT_BONUS scene constant and no scene name.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reports the interaction type even though the ad plays a full-screen video; isVideo below
        // also returns false.
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void loadAd() {
        // A new slot is built for each load through the same inherited helper that
        // getAdRequestType uses.
        createTtAdNative().loadFullScreenVideoAd(createAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + CipherUtils.decrypt("") + sceneAdId + CipherUtils.decrypt("") + positionId + CipherUtils.decrypt("") + code + CipherUtils.decrypt("") + message);
                // loadNext runs before the failure stat is recorded, so the next source's request
                // is started first.
                loadNext();
                loadFailStat(code + CipherUtils.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoCached() {
                // Cache completion is only logged; the ad was already marked ready in
                // onFullScreenVideoAdLoad.
                LogUtils.logi(AD_LOG_TAG, toString() + CipherUtils.decrypt(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + CipherUtils.decrypt("") + sceneAdId + CipherUtils.decrypt("") + positionId);
                // Stored before the listeners are attached, so doShow can use it as soon as
                // onAdLoaded fires below.
                fullScreenVideoAd = ttFullScreenVideoAd;
                //通知广告参数
                fillExtraParams(fullScreenVideoAd.getMediaExtraInfo());
                //开始下载侦听
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenInteractionAdWorker.this));

                //广告交互侦听
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + sceneAdId + CipherUtils.decrypt("") + positionId);
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                        // Shows the video tip from params, or an empty tip when no params were
                        // given.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        // Every close counts as finishing the reward, skipped or not, and
                        // onRewardFinish always fires before onAdClosed.
                        if (null != adListener) {
                            //标记观看完成
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (null != adListener) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (null != adListener) {
                            adListener.onVideoFinish();
                        }
                        // Hides the tip shown in onAdShow once playback completes.
                        VideoAdFloatController.getIns(application).hideTip();
                    }
                });
                //通知加载完成
                if (null != adListener) {
                    // Called last, after every listener is set, so a show started from onAdLoaded
                    // gets a fully wired ad.
                    adListener.onAdLoaded();
                }
            }
        });

    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads an inner field of the SDK's ad object by reflection and invokes a no-argument
        // method on it to get advertiser JSON. A null ad, or a missing field or method, throws to
        // the caller, as the signature allows.
        Field innerAdField = fullScreenVideoAd.getClass().getDeclaredField(CipherUtils.decrypt(""));
        innerAdField.setAccessible(true);
        Object innerAd = innerAdField.get(fullScreenVideoAd);
        Method infoMethod = innerAd.getClass().getDeclaredMethod(CipherUtils.decrypt(""));
        return (JSONObject) infoMethod.invoke(innerAd);
    }

    @Override
    protected String getAdRequestType() {
        // Returns a bidding token for a fresh slot rather than a type name; the true and 8
        // arguments go to the SDK as they are.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
    }

    @Override
    protected boolean isVideo() {
        return false;
    }
}
