/*
 * Loads a banner through the SDK's BannerAdLoader and passes its callbacks on to the shared
 * adListener. loadAfterInit builds the callback object, creates the loader for positionId and
 * starts loading. onAdReady keeps the returned IBannerAd, sets the source price and signals
 * onAdLoaded. After that, doShow sizes the ad to the banner container from params and adds its
 * view. Load errors call loadNext and record a load failure, while render and show problems go to
 * reportShowFail.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class BannerAdSource extends AdWorker {

    /**
     * Kept after loading so onAdReady can read its eCPM and destroy can release it.
     */
    private BannerAdLoader bannerLoader;
    /**
     * Set only in onAdReady; doShow treats null as not loaded and reports a show failure.
     */
    private IBannerAd bannerAd;

    public BannerAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
    }

    @Override
    public void loadAfterInit() {
        // When the worker is not loadable, it returns before any loader or listener is created.
        if (!isLoadable()) {
            return;
        }
        BannerAdListener bannerAdListener = new BannerAdListener() {
            @Override
            public void onAdLoaded(IBannerAd ad) {
            }

            @Override
            public void onAdError() {
                // Reports the errorCode and errorMessage last stored by onAdPlatformError when
                // that callback fired first; otherwise the inherited fields keep whatever values
                // they already held.
                loadNext();
                loadFailStat(errorCode, String.format("美数Banner广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                reportShowFail(i, s);
            }

            @Override
            public void onAdReady(IBannerAd ad) {
                bannerAd = ad;
                // Clicks arrive through a separate InteractionListener set on the ad, not through
                // BannerAdListener.
                bannerAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
                //去获取下价格
                String price = TextUtils.isEmpty(bannerLoader.eCPM()) ? "0.0" : bannerLoader.eCPM();
                // An empty eCPM string becomes "0.0", which skips the price update below. For
                // example, eCPM "250" parses to 250.0 and is stored as 2.5 after the division by
                // 100.
                Double aDouble = Double.valueOf(price);

                if (aDouble > 0) {
                    setCurADSourceEcpmPrice(aDouble / 100);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };
        // The loader is assigned before loadAd is called, so onAdReady always finds it set when
        // reading eCPM.
        bannerLoader = new BannerAdLoader(context, positionId, bannerAdListener);
        bannerLoader.loadAd();
    }

    @Override
    public void doShow(Activity activity) {
        if (bannerAd == null || params == null || params.getBannerContainer() == null) {
            reportShowFail(-1, "美数Banner展示失败");
            return;
        }
        ViewGroup bannerContainer = params.getBannerContainer();
        // Measured sizes are 0 if the container has not been laid out yet, and they are passed to
        // the ad unchanged.
        int width = bannerContainer.getMeasuredWidth(); // 广告view的宽度
        int height = bannerContainer.getMeasuredHeight(); // 广告view的高度
        bannerAd.setCloseButtonVisible(true);
        bannerAd.setWidthAndHeight(width, height);
        View displayView = bannerAd.getAdView(); // 添加到页面中的view
        // Each successful call adds another view, because the container is not cleared first.
        bannerContainer.addView(displayView);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

}
