/*
 * Splash ad loader built on WindSplashAD. loadAfterInit needs an activity; without one it records
 * a failure and hands over to the next source, otherwise it builds a request and starts a
 * load-only fetch. The listener passes load, show, click and close events on to adListener and
 * routes load failures to the same fallback. doShow later displays the stored ad in the params'
 * banner container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Sigmob 开屏广告
 */
public class SigmobSplashAd extends AdWorker2 {

    /**
     * Set by each loadAfterInit call; stays null until a load has begun, which doShow checks.
     */
    private WindSplashAD splashAd;

    public SigmobSplashAd(Context context,
                         AdSource sceneAdRequest,
                         PositionConfigBean.PositionConfigItem positionConfigItem,
                         IAdListener adWorkerLoadListener,
                         AdWorkerParams adWorkerParams,
                         String requestId) {
        super(context, sceneAdRequest, positionConfigItem, adWorkerLoadListener, adWorkerParams, requestId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing if no load ran or the ad is not ready yet, so an early show call is
        // silently dropped.
        if (null != splashAd && splashAd.isReady()) {
            splashAd.showAd(params.getBannerContainer());
        }
    }

    @Override
    protected void loadAfterInit() {
        // Without an activity no WindSplashAD can be created, so the failure is logged, the next
        // source is tried and the reason is recorded.
        if (activity == null) {
            String failReason = CipherUtils.decrypt("");
            LogUtils.logi(AD_LOG_TAG, failReason);
            loadNext();
            loadFailStat(failReason);
            // The toast appears only in debug mode; release builds just log.
            if (SceneAdSdk.getParams().isDebug()){
                Toast.makeText(context, CipherUtils.decrypt("") + sceneAdId + " " + failReason, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        WindSplashAdRequest adRequest = new WindSplashAdRequest(portionId, null, null);
        adRequest.setDisableAutoHideAd(false);
        // bestWaiting is divided by 1000 and truncated to an int, so 3500 gives a fetch delay of
        // 3.
        adRequest.setFetchDelay((int) (bestWaiting / 1000));
        splashAd = new WindSplashAD(activity, adRequest, new WindSplashADListener() {

            @Override
            public void onSplashAdSuccessLoad() {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                // adListener may be null, so every callback checks it before forwarding.
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError error, String message) {
                String failReason = CipherUtils.decrypt("");
                // A null error keeps the default reason; otherwise the reason joins the error
                // code, a decoded string and the error's toString.
                if (null != error) {
                    failReason = error.getErrorCode() + CipherUtils.decrypt("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + failReason);
                // Same fallback as the missing-activity case: the next source is tried, then the
                // failure is recorded.
                loadNext();
                loadFailStat(failReason);
            }

            @Override
            public void onSplashAdSuccessPresent() {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (null != adListener) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSplashAdClicked() {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onSplashClosed() {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (null != adListener) {
                    // Closing the splash reports onRewardFinish before onAdClosed, so listeners
                    // see both, in that order.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }
        });
        // Only loads here; the ad is shown later through doShow and showAd.
        splashAd.loadAdOnly();
    }
}
