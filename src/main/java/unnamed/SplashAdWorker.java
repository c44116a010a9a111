/*
 * Loads and shows a splash ad through the Meishu SplashAdLoader. loadAfterInit only fetches the
 * ad. When onAdReady fires, the worker keeps the ad, attaches a click listener, converts and
 * stores the eCPM and tells the listener the ad has loaded. doShow later places the kept ad in the
 * banner container. Platform errors are stored first, and onAdError then uses them to record the
 * failure and start the next source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class SplashAdWorker extends MeishuBaseAdWorker {

    private SplashAdLoader splashAdLoader;
    private ISplashAd splashAd;

    public SplashAdWorker(Context context, AdSource task, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adSourceId) {
        super(context, task, positionConfigItem, adListener, params, adSourceId);
    }

    @Override
    public void destroy() {
        // The base worker is destroyed first, then the loader, if one was created.
        super.destroy();
        if (splashAdLoader != null) {
            splashAdLoader.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // splashAd is set only in onAdReady, so showing before the ad is ready reports a show
        // failure with code -1.
        if (splashAd != null) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            reportShowFailure(-1, "mISplashAd 出现空指针异常");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void loadAfterInit() {
        // If canLoadSplash refuses, the method returns without loading or reporting anything.
        if (!canLoadSplash()) {
            return;
        }

        SplashAdListener splashAdListener = new SplashAdListener() {
            @Override
            public void onAdPresent(ISplashAd splashAd) {

            }

            @Override
            public void onAdSkip(ISplashAd splashAd) {

            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdExposure() {
                // Exposure, not presentation, is what counts as the ad being shown.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only stores the code and message so that onAdError can include them in its
                // report.
                platformErrorCode = adPlatformError.getCode();
                platformErrorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String errorMessage, int code) {
                reportShowFailure(code, errorMessage);
            }

            @Override
            public void onAdError() {
                // Starts the next source before recording the failure with the stored platform
                // code and message.
                loadNext();
                loadFailStat(platformErrorCode, String.format("美数开屏广告回调错误, code = %d ， msg = %s", platformErrorCode, platformErrorMessage));
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdLoaded(ISplashAd splashAd) {

            }

            @Override
            public void onAdReady(ISplashAd splashAd) {
                SplashAdWorker.this.splashAd = splashAd;
                SplashAdWorker.this.splashAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });

                // A null or empty eCPM reads as 0.0 and leaves the price unset; a positive value
                // is divided by 100, e.g. "350" becomes 3.5; a non-numeric string makes
                // Double.valueOf throw NumberFormatException.
                double price = Double.valueOf(TextUtils.isEmpty(splashAdLoader.eCPM()) ? "0.0" : splashAdLoader.eCPM());
                if (price > 0) {
                    price = price / 100;
                    setCurADSourceEcpmPrice(price);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };

        splashAdLoader = new SplashAdLoader(activity, positionId, splashAdListener, 3000);
        // loadAdOnly fetches without displaying; display waits for doShow.
        splashAdLoader.loadAdOnly();
    }
}
