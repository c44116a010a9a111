/*
 * Loads one Kuaishou feed ad for a position and shows its view inside the banner container given
 * in the worker params. loadAfterInit asks the Kuaishou load manager for feed ads. On an error or
 * an empty result it moves to the next source through loadNext and records a failure. On success
 * it keeps the first ad, relays click, show and dislike events to the listener, and stores its
 * eCPM as the source price. doShow depends on that earlier load, because it needs feedAd and
 * reuses the stored price.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KuaishouFeedAd extends BaseAdWorker {


    /**
     * Holds the first ad from the last successful load. It is null until then, which makes doShow
     * do nothing.
     */
    private KsFeedAd feedAd;

    public KuaishouFeedAd(Context context, AdSource sceneAdSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, sceneAdSource, positionConfig, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAfterInit() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadFeedAd(createScene(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt("") + i + CipherUtils.decrypt("") + s);
                loadNext();
                loadFailStat(i + CipherUtils.decrypt("") + s);

            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt(""));
                // A null list, an empty list and a null first entry all count as no fill and take
                // the fallback path.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(CipherUtils.decrypt(""));

                } else {
                    feedAd = list.get(0);
                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));

                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                            // A dislike is reported to the listener as a close.
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }
                    });
                    // The SDK eCPM is divided by 100 to give the stored price, so 1234 becomes
                    // 12.34. Zero or negative values leave any earlier price untouched.
                    if (feedAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(feedAd.getECPM() / 100D);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }
        });

    }

    @Override
    protected void doShow(Activity activity) {
        // Shows only when the ad, activity, params and container all exist and the feed view has
        // no parent yet. Because of that check, a repeated call does not attach the same view
        // twice.
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null && params != null && params.getBannerContainer() != null) {
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                // The stored price is multiplied back by 100 and truncated to int for the bid, so
                // 12.5 becomes 1250.
                feedAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }
            params.getBannerContainer().addView(feedAd.getFeedView(activity));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad by reflection, named by a decoded string, and
        // returns it as AdInfo. It needs feedAd to be set, and any lookup or cast error is thrown
        // to the caller.
        Field con = feedAd.getClass().getDeclaredField(CipherUtils.decrypt(""));
        con.setAccessible(true);
        AdInfo adInfo = (AdInfo) con.get(feedAd);
        return adInfo;
    }

}
