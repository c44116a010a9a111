/*
 * Loads and shows an interaction ad through TTAdNative on top of AbstractTtAdWorker.
 * loadInteractionAd2 requests an ad for createAdSlot(). On load it stores the ad, passes its media
 * extra info to fillExtraParams and attaches a download listener bound to this worker. It also
 * attaches an interaction listener that forwards dismiss, show and click to adListener, then
 * signals onAdLoaded. On error it calls loadNext and records a load failure with the code and
 * message. getAdRequestType returns a bidding token computed for a freshly created ad slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class ToutInteractionAd extends AbstractTtAdWorker {

    /**
     * Set only when a load succeeds; until then doShow does nothing.
     */
    private TTInteractionAd interactionAd;

    public ToutInteractionAd(Context context,
                             AdSource adSource,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener,
                             AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }


    @Override
    protected void doShow(Activity activity) {
        // A missing ad or activity makes this return silently, without reporting a show failure.
        if (interactionAd != null && activity != null) {
            interactionAd.showInteractionAd(activity);
        }
    }

    @Override
    protected void loadInteractionAd2() {
        createTtAdNative().loadInteractionAd(createAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt("") + sceneAdId + CipherUtils.decrypt("") + positionId + CipherUtils.decrypt("") + code + CipherUtils.decrypt("") + message);
                // loadNext runs before the failure stat is recorded, and the stat text joins the
                // code and message.
                loadNext();
                loadFailStat(code + CipherUtils.decrypt("") + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + sceneAdId + CipherUtils.decrypt("") + positionId);
                interactionAd = ad;
                // Extra info is taken from the stored ad before any listener is attached.
                fillExtraParams(interactionAd.getMediaExtraInfo());
                interactionAd.setDownloadListener(new AdDownloadListener(ToutInteractionAd.this));
                // The listeners are attached before adListener.onAdLoaded, so show, click and
                // dismiss events are wired by the time callers can display the ad.
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        //插屏广告展示
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + sceneAdId + CipherUtils.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        //插屏广告被点击
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                });

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected String getAdRequestType() {
        // Each call builds a new ad slot through createAdSlot() rather than reusing the one from
        // loading.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 2);
    }

}
