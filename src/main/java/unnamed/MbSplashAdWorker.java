/*
 * Loads and shows a splash ad through the MBridge SDK's MBSplashHandler inside the banner
 * container from params. loadAd needs hostActivity to build the handler. It sets a load timeout
 * and load and show listeners, then preloads with or without the bid token. Load and show events
 * are passed to adListener, and a failure moves on through loadNext. doShow displays into the
 * container with the same token choice. The pause, resume and destroy hooks forward to the handler
 * whenever it exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * MBridge 开屏广告
 */

public class MbSplashAdWorker extends AdWorkerBase {

    /**
     * Created only in loadAd, after the hostActivity check. doShow uses it directly, so a load
     * with a host activity must come before showing.
     */
    private MBSplashHandler splashHandler;

    public MbSplashAdWorker(Context context,
                            AdSource adConfig,
                            PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener,
                            AdWorkerParams params,
                            String positionId) {
        super(context, adConfig, positionConfigItem, adListener, params, positionId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (params == null || params.getBannerContainer() == null) {
            return;
        }
        // Gives the SDK a weak reference to the showing activity, so the SDK side does not keep
        // that activity from being collected.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
        // Uses the same rule as the preload at the end of loadAd: an empty bidToken shows plainly,
        // and any other value shows with that token.
        if (TextUtils.isEmpty(bidToken)) {
            splashHandler.show(params.getBannerContainer());
        } else {
            splashHandler.show(params.getBannerContainer(), bidToken);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    /** 支持缓存 */
    @Override
    public boolean isSupportCache() {
        // Caching is allowed only when a host activity exists, since loadAd cannot build a handler
        // without one.
        return hostActivity != null;
    }

    /** 支持预加载 */
    @Override
    public boolean isSupportPreLoad() {
        // Preloading follows the same host-activity rule as caching.
        return hostActivity != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashHandler != null) {
            splashHandler.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashHandler != null) {
            splashHandler.onResume();
        }
    }

    @Override
    protected void loadAd() {
        // Without an activity, the failure is logged, the next source is tried, and the failure is
        // recorded. In debug builds a toast also names sceneAdId and the message.
        if(hostActivity == null) {
            final String failMsg = CipherUtils.decrypt("");
            LogUtils.logi(AD_LOG_TAG, failMsg);

            loadNext();
            loadFailStat(failMsg);
            if (SceneAdSdk.isDebug()) {
                Toast.makeText(context, CipherUtils.decrypt("") + sceneAdId + " " + failMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        splashHandler = new MBSplashHandler(hostActivity, portionId, portionId2, false, 5);
        // 设置加载超时时间
        splashHandler.setLoadTimeOut(8L);
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                // Moves on to the next source, then records the SDK code joined to the message.
                loadNext();
                loadFailStat(i + CipherUtils.decrypt("") + s);
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                // Only loading is reported here; the ad appears when doShow runs.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

            }
        });
        splashHandler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Ad details are parsed only once the ad has actually been shown, after listeners
                // hear onAdShowed.
                parseAdInfo();
            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String s) {
                // This callback gives no numeric code, so −1 is reported together with the SDK's
                // message.
                notifyShowFailed(-1, s);
            }

            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int i) {
                // The int from the SDK is only logged; every dismissal is reported to listeners as
                // a close.
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + i);
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdTick(MBridgeIds mBridgeIds, long l) {
                // Countdown ticks are only logged and are not passed to adListener.
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + l);
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });

        if (TextUtils.isEmpty(bidToken)) {
            // Without a bid token the splash is preloaded normally; otherwise the load is tied to
            // that token, which doShow then reuses.
            splashHandler.preLoad();
        } else {
            splashHandler.preLoadByToken(bidToken);
        }
    }
}
