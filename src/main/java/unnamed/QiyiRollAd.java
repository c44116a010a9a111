/*
 * Loads a roll ad for the configured position through QySdk and shows its view in the banner
 * container from the worker params. loadAfterInit builds a slot with the position id and a
 * duration of 300. The SDK then calls back this object: onRollAdLoad stores the ad, forwards
 * clicks to the ad listener and reports the load, while onError and a null ad report a failure.
 * doShow needs rollView, so it has an effect only after a successful load, and destroy releases
 * the ad before the base class cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRoll;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

@Deprecated
public final class QiyiRollAd extends BaseAdWorker2 implements IQYNative.RollAdListener {

    /**
     * Set when a load succeeds; released and cleared in destroy.
     */
    private IQyRoll rollAd;

    /**
     * Taken from the loaded ad and attached to the banner container by doShow.
     */
    private View rollView;


    public QiyiRollAd(Context context, AdSource adPositionItem,
                      PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                      AdWorkerParams adWorkerParams, String appKey) {
        super(context, adPositionItem, positionConfigItem, adListener, adWorkerParams,
                appKey);
    }

    @Override
    public void destroy() {
        if (rollAd != null) {
            rollAd.destroy();
            rollAd = null;
        }

        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        // Adds the view only when it has no parent, so a repeated doShow does not add it again,
        // which ViewGroup.addView would reject with IllegalStateException.
        if (rollView != null && rollView.getParent() == null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(rollView);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAfterInit() {
        /** 构建广告请求 */
        QyAdSlot slot = QyAdSlot.newQyRollAdSlot()
                .adDuration(300)
                .codeId(portionId)
                .build();
        /** 获取广告管理类 */
        QySdk.getAdClient().createAdNative(context)
                /** 加载广告 */
                .loadRollAd(slot, this);
    }

    /** 广告加载失败回调 */
    @Override
    public void onError(int code) {

        LogUtils.logd(AD_LOG_TAG, CipherUtils.decrypt("") + code);

        // Passes the SDK code on to the base failure handling with no message.
        onLoadFailed(code, null);
    }


    /** 广告加载成功回调 */
    @Override
    public void onRollAdLoad(IQyRoll roller) {

        // A null ad is treated as a load failure with code -1, and nothing is stored.
        if (roller == null) {
            onError(-1);
            return;
        }

        LogUtils.logd(AD_LOG_TAG, CipherUtils.decrypt(""));

        rollAd = roller;
        // Only clicks are forwarded; start, completion, error and skip events are ignored.
        rollAd.setRollInteractionListener(new IQyRoll.IRollAdInteractionListener() {

            @Override
            public void onAdStart(int shownTime) {

            }

            @Override
            public void onAdComplete(int clickedTime) {

            }

            @Override
            public void onAllComplete() {
            }

            @Override
            public void onAdError(int shownTime) {

            }

            @Override
            public void onAdClick(int clickedTime, String openUrl) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdSkipped() {

            }
        });

        // The view is taken before onAdLoaded, so a show started from that listener already finds
        // it.
        rollView = rollAd.getRollView();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
