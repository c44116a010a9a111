/*
 * Loads a native feed ad through the MBridge native advanced handler and shows it in the banner
 * container from the worker params. loadAd sizes and configures the handler, routes its callbacks
 * to adListener and to the base class's loadFailStat and loadNext, and starts loading; doShow
 * attaches the ready ad view; destroy detaches and releases it. The handler field links these
 * steps, so doShow works only after loadAd and before destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.xmbranch.app.CipherUtils;

import java.lang.ref.WeakReference;

public class MbNativeFeedAdWorker extends AdWorkerBase {

    private MBNativeAdvancedHandler nativeHandler;

    public MbNativeFeedAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String marseilleData) {
        super(context, source, positionConfigItem, adListener, params, marseilleData);
    }

    @Override
    protected AdSourceType   getAdSourceType() {
        return AdSourceType.FEED;
    }

    /**
     * Without an Activity the handler cannot be built, so the failure is recorded and loadNext is
     * called, just as onLoadFailed does.
     */
    @Override
    protected void loadAd() {
        if (activity == null) {
            String errorMessage = CipherUtils.decrypt("");
            LogUtils.loge(AD_LOG_TAG, errorMessage);
            loadFailStat(errorMessage);
            loadNext();
            return;
        }

        // Width comes from the banner container when it has been laid out; a missing container or
        // a width of 0, as View reports before layout, falls back to the full screen width.
        int adWidth = 0;

        if (params.getBannerContainer() != null) {
            adWidth = params.getBannerContainer().getWidth();
        }

        if (adWidth == 0) {
            adWidth = ScreenUtils.getScreenWidth();
        }

        // Height keeps a 1.28:1 ratio and is truncated: a 1080-pixel width gives 1080 / 1.28 =
        // 843.75, so 843 pixels.
        final float VIDEO_SCALE = 1.28f;
        int adHeight = (int) (adWidth / VIDEO_SCALE);

        nativeHandler = new MBNativeAdvancedHandler(activity, portionId, portionId2);
        nativeHandler.setNativeViewSize(adWidth, adHeight);
        nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
        nativeHandler.setPlayMuteState(1);
//        轮播控制
        nativeHandler.autoLoopPlay(3);
        nativeHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
            }

            // Clicks, closes, successful loads and impressions are forwarded to adListener when it
            // is set; closeFullScreen, onLeaveApp and showFullScreen only log.
            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onClose(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
            }

            // The SDK's message is recorded and loadNext is called; adListener itself is not told
            // about load failures.
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String errorMessage) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt("") + errorMessage);

                loadFailStat(errorMessage);
                loadNext();
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
            }
        });
        nativeHandler.load();
    }

    /**
     * Returns false, so this worker does not calculate eCPM itself.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }

    /**
     * Logs and records the failure, then notifies adListener: an IAdListener2 receives an
     * ErrorInfo with code -1 and the message, a plain IAdListener only the no-argument
     * onAdShowFailed.
     */
    private void reportShowFailure(String errorMsg) {
        String tipMsg = CipherUtils.decrypt("") + errorMsg;
        LogUtils.logi(null, CipherUtils.decrypt("") + tipMsg);
        loadFailStat(tipMsg);
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, tipMsg));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    /**
     * The ad view is removed from its parent before the handler is released, inside a try so a
     * failed removal still lets release run; nulling the field makes a repeat destroy do nothing.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (nativeHandler != null) {
            if (nativeHandler.getAdViewGroup() != null) {
                if (nativeHandler.getAdViewGroup().getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) nativeHandler.getAdViewGroup().getParent();
                    try {
                        viewGroup.removeView(nativeHandler.getAdViewGroup());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            nativeHandler.release();
            nativeHandler = null;
        }
    }

    /**
     * Attaches the ad only if the handler is ready, a banner container exists and the ad view has
     * no parent yet, since Android rejects adding a view that already has one; every other case
     * becomes a show failure, reported only while adListener is set.
     */
    @Override
    protected void doShow(Activity activity) {
        if (nativeHandler == null) {
            reportShowFailure(CipherUtils.decrypt(""));
        } else {
            boolean isShow = false;
            if (nativeHandler != null && nativeHandler.isReady()) {
                ViewGroup adViewGroup = nativeHandler.getAdViewGroup();
                if (params.getBannerContainer() != null && adViewGroup.getParent() == null) {
                    isShow = true;
                    WeakReference<Activity> weakActivity = new WeakReference<>(activity);
                    // The SDK is given the showing Activity, held weakly, before the view is added
                    // and onResume is called.
                    MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(weakActivity);
                    params.getBannerContainer().addView(adViewGroup);
                    nativeHandler.onResume();
                }
            }

            if (!isShow) {
                if (adListener != null) {
                    reportShowFailure(CipherUtils.decrypt(""));
                }
            }
        }
    }
}
