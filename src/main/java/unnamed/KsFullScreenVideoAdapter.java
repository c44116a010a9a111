/*
 * Adapts the Ks SDK full-screen video ad to BaseAdWorker. loadAfterInit requests an ad, keeps the
 * first one returned, and either reports it loaded or passes to the next source. doShow later
 * plays that stored ad and turns SDK playback callbacks into IAdListener events, so it does
 * something only after a successful load has filled fullScreenAd. The price moves between the two
 * steps through curADSourceEcpmPrice: the ad's eCPM is divided by 100 on load and multiplied by
 * 100 as the bid on show.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends BaseAdWorker {
    public KsFullScreenVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String s) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, s);
    }

    /**
     * Assigned only by a successful load callback, so it stays null until then and doShow does
     * nothing.
     */
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener adInteractionListener;

    @Override
    protected void doShow(Activity activity) {
        // All three checks must pass, or nothing is shown and no listener event fires; a stored ad
        // whose isAdEnable reports false is also skipped.
        if (fullScreenAd != null && fullScreenAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // Converts the stored price back to SDK units before showing: a load-time eCPM of
            // 1500, stored as 15.0, is bid as 1500. A null or non-positive price sends no bid.
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                fullScreenAd.setBidEcpm((int)(curADSourceEcpmPrice*100));
            }
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                    if (adListener != null) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + code + CipherUtils.decrypt("") + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity, config);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a field from the ad object's runtime class by reflection. It throws if no ad has
        // been loaded or the field is absent, and the Throwable goes to the caller.
        Field field = fullScreenAd.getClass().getDeclaredField(CipherUtils.decrypt(""));
        field.setAccessible(true);

        return (AdInfo) field.get(fullScreenAd);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildKsScene(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt("") + code  + CipherUtils.decrypt("") + msg);
                // On failure, hands off to the next ad source first, then records the code and
                // message for statistics.
                loadNext();
                loadFailStat(code + CipherUtils.decrypt("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt(""));
                // Only the first ad of a non-empty list is kept. A null or empty list, or a null
                // first element, takes the same path as a load error.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenAd = list.get(0);
                    // A positive SDK eCPM is stored divided by 100, so 1500 becomes 15.0.
                    // Otherwise any earlier price is left as it was.
                    if (fullScreenAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(fullScreenAd.getECPM() / 100.0);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(CipherUtils.decrypt(""));
                }
            }

            @Override
            public void onRequestResult(int i) {

            }
        });
    }

    //返回广告源是否支持计算ecmp
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
