/*
 * Wraps a Kuaishou splash ad as an ad worker. loadAfterInit requests the ad through the KsAdSDK
 * load manager; on an error or a null result it moves to the next source and records the failure,
 * and on success it keeps the ad, sets its price and tells the listener it loaded. doShow renders
 * the kept ad into the container from params, mapping SDK interaction callbacks onto adListener.
 * getAdvertisersInformation reads the ad's template by reflection and returns its first AdInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;

/**
 * 快手开屏广告
 */
public class KuaishouSplashAd extends BaseAdWorker {

    /**
     * Null until onSplashScreenAdLoad delivers an ad; doShow does nothing while it is null.
     */
    private KsSplashScreenAd splashScreenAd;

    public KuaishouSplashAd(Context context, AdSource adPlatformConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
            AdWorkerParams params, String sceneAdId) {
        super(context, adPlatformConfig, positionConfigItem, adListener, params, sceneAdId);
    }

    private void renderSplashView(Activity activity, ViewGroup container) {
        // The interaction listener created here turns Kuaishou SDK events into adListener calls.
        View splashView = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }


            @Override
            public void onAdShowEnd() {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    // Both a finished show and a skip report onAdClosed, so the listener treats
                    // either as the end of the splash.
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("")
                        + code + CipherUtils.decrypt("") + extra);
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSkippedAd() {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });
        // A null view leaves the container untouched.
        if (splashView != null) {
            container.addView(splashView);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (splashScreenAd != null) {
            // Without params or a banner container there is nowhere to render, so the ad is not
            // shown.
            if (params != null && params.getBannerContainer() != null) {
                renderSplashView(activity, params.getBannerContainer());
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // A missing field throws; the method declares Throwable, so the caller handles that
        // failure.
        Field adTemplateField = splashScreenAd.getClass().getDeclaredField(CipherUtils.decrypt(""));
        adTemplateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) adTemplateField.get(splashScreenAd);
        //获取adInfoList 列表
        AdInfo adInfo = null;
        // Only the first AdInfo is returned; an empty list gives null.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(getPages(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt("") + i + CipherUtils.decrypt("") + s);
                // loadNext runs before loadFailStat, so the fallback request starts before the
                // failure is recorded.
                loadNext();
                loadFailStat(i + CipherUtils.decrypt("") + s);
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + ksSplashScreenAd);

                //这里返回来的可能是个null
                if (ksSplashScreenAd == null) {
                    // The SDK can deliver a successful callback with no ad, which is handled the
                    // same way as a load error.
                    loadNext();
                    loadFailStat(CipherUtils.decrypt(""));
                } else {
                    splashScreenAd = ksSplashScreenAd;

                    // A price is set only for a positive ECPM, which is divided by 100: getECPM()
                    // of 1250 sets 12.5. Zero or negative values leave the source price unchanged.
                    if (splashScreenAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice((double) splashScreenAd.getECPM() / 100);
                    }

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
