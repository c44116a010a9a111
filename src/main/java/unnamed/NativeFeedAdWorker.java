/*
 * Loads a native feed ad through the MBridge SDK and renders it into the configured banner
 * container. loadNativeAd builds the SDK property map and creates an MBNativeHandler when there is
 * no bidId, or an MBBidNativeHandler when there is one. Both handlers share one listener, which
 * wraps the first returned Campaign in nativeAdData. doShow later binds that data to the activity
 * and renders it, and destroy releases whichever handlers were created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.MBridgeNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class NativeFeedAdWorker extends AdWorkerBase {
    /**
     * Set on the non-bid path. onAdLoaded uses it when it is non-null and falls back to
     * bidNativeHandler otherwise.
     */
    private MBNativeHandler nativeHandler;
    private MBBidNativeHandler bidNativeHandler;

    public NativeFeedAdWorker(Context context, AdSource adSource,
                       PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener listener,
                       AdWorkerParams adWorkerParams,
                       String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        // The base destroy runs first. Each SDK handler that exists is then released through its
        // own release method.
        super.destroy();
        if (nativeHandler != null) {
            nativeHandler.release();
        }
        if (bidNativeHandler != null) {
            bidNativeHandler.bidRelease();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing is shown until onAdLoaded has produced nativeAdData.
        if (nativeAdData != null) {
            // The SDK gets the showing activity only as a weak reference, so it does not keep the
            // activity alive. The ad data is then bound to the activity and rendered.
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
            ((MBridgeNativeAdData) nativeAdData).setActivity(activity);
            renderNativeView();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadNativeAd() {
        // Starts from the SDK's default properties for the two unit ids, then adds three entries
        // under keys supplied by CipherUtils.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(portionId, portionId2);
        properties.put(CipherUtils.decrypt(""), 1);

        // The width comes from the banner container when params has one. A missing container, or a
        // width of 0 such as a view not yet laid out, falls back to the full screen width.
        int bannerWidth = 0;
        if (params != null && params.getBannerContainer() != null) {
            bannerWidth = params.getBannerContainer().getWidth();
        }
        if (bannerWidth == 0) {
            bannerWidth = ScreenUtils.getScreenWidth();
        }
        properties.put(CipherUtils.decrypt(""), bannerWidth);
        properties.put(CipherUtils.decrypt(""), true);


        NativeListener.NativeAdListener listener = new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                // Only the first campaign is used even if the SDK returns several. A null or empty
                // list counts as a load failure.
                if (list != null && list.size() > 0) {
                    Campaign campaign = list.get(0);
                    // The plain handler is preferred when set. Otherwise the bid handler goes into
                    // the ad data, so the data uses the handler that made the request.
                    if (nativeHandler != null) {
                        nativeAdData = new MBridgeNativeAdData(params.getBannerContainer(), campaign, nativeHandler, adListener);
                    } else {
                        nativeAdData = new MBridgeNativeAdData(params.getBannerContainer(), campaign, bidNativeHandler, adListener);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // The failure is recorded before the worker moves on to the next source.
                    loadFailStat(CipherUtils.decrypt(""));
                    loadNext();
                }
            }

            @Override
            public void onAdLoadError(String s) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + s);
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onAdClick(Campaign campaign) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));

            }

            @Override
            public void onLoggingImpression(int i) {
                // An SDK impression notifies onAdShowed and also reports the impression through
                // reportImpression.
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                reportImpression();
            }
        };

        // A null or empty bidId selects the normal load. Otherwise the bid handler loads with
        // bidId.
        if (TextUtils.isEmpty(bidId)) {
            nativeHandler = new MBNativeHandler(properties, context);
            // The listener is attached before the load starts, so no load callback is missed.
            nativeHandler.setAdListener(listener);
            nativeHandler.load();
        } else {
            bidNativeHandler = new MBBidNativeHandler(properties, context);
            bidNativeHandler.setAdListener(listener);
            bidNativeHandler.bidLoad(bidId);
        }
    }
}
