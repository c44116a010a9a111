/*
 * Adapts the QySdk reward video API to the ad framework's BaseAdWorker2. loadAfterInit requests an
 * ad with this object as the load callback. onRewardVideoAdLoad keeps the ad and reports it
 * loaded, and onError routes failures to handleError. doShow does nothing until an ad has been
 * stored. When one has, doShow attaches a fresh RewardVideoInteractionListener that relays
 * playback events back through the static accessors. destroy releases the SDK ad before the base
 * cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public final class RewardVideoAdWorker extends BaseAdWorker2 implements IQYNative.RewardVideoAdListener {
    private IQyRewardVideoAd rewardVideoAd;

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    // Lets the interaction listener and its runnables reach the inherited protected members
    public static IAdListener getAdListener(RewardVideoAdWorker worker) {
        return worker.adListener;
    }

    public static String getAdLogTag(RewardVideoAdWorker worker) {
        return worker.AD_LOG_TAG;
    }

    @Override
    public void destroy() {
        // The ad is released and the field cleared first, so a later doShow returns early instead
        // of using a destroyed ad.
        IQyRewardVideoAd iQyRewardVideoAd = this.rewardVideoAd;
        if (iQyRewardVideoAd != null) {
            iQyRewardVideoAd.destroy();
            this.rewardVideoAd = null;
        }
        super.destroy();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        // Builds a reward slot for this position id with sound on.
        QyAdSlot build = QyAdSlot.newQyAwardAdSlot().codeId(this.positionId).rewardVideoAdOrientation(1).isMute(false).build();
        // Without an ad client no request is sent and no load or error callback follows.
        if (QySdk.getAdClient() != null) {
            QySdk.getAdClient().createAdNative(this.context).loadRewardVideoAd(build, this);
        }
    }

    @Override
    public void onError(int i) {
        LogUtils.logd(this.AD_LOG_TAG, CipherUtils.decrypt("") + i);
        // Passes the SDK's integer code with no message, leaving the text to handleError.
        handleError(i, null);
    }

    @Override
    public void onRewardVideoAdLoad(IQyRewardVideoAd iQyRewardVideoAd) {
        // A null ad is treated as a load failure with code -1, so the ad listener hears onError
        // handling rather than onAdLoaded.
        if (iQyRewardVideoAd == null) {
            onError(-1);
            return;
        }
        LogUtils.logd(this.AD_LOG_TAG, CipherUtils.decrypt(""));
        this.rewardVideoAd = iQyRewardVideoAd;
        IAdListener iAdListener = this.adListener;
        if (iAdListener != null) {
            iAdListener.onAdLoaded();
        }
    }

    @Override
    public void doShow(Activity activity) {
        if (this.rewardVideoAd == null) {
            return;
        }
        // The listener is attached before the activity check, so each call replaces the previous
        // interaction listener even when the show then fails.
        this.rewardVideoAd.setRewardVideoAdInteractionListener(new RewardVideoInteractionListener(this));
        // Without an activity the failure is reported in the richer IAdListener2 form when
        // possible, else through the plain callback, and nothing is shown.
        if (activity == null) {
            IAdListener iAdListener = this.adListener;
            if (iAdListener instanceof IAdListener2) {
                ((IAdListener2) iAdListener).onAdShowFailed(new ErrorInfo(-1, CipherUtils.decrypt("")));
                return;
            } else if (iAdListener != null) {
                iAdListener.onAdShowFailed();
                return;
            } else {
                return;
            }
        }
        this.rewardVideoAd.showRewardVideoAd(activity);
    }
}
