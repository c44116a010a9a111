/*
 * Receives playback callbacks from the SDK for one shown ad. It logs each event under the worker's
 * tag and posts a matching runnable through MainThreadDispatcher, which then calls the worker's ad
 * listener. The rewardComplete flag is the only state kept here, and CloseRunnable reads it later
 * to decide whether the reward callbacks fire.
 */
package unnamed;

import com.mcto.sspsdk.IQyRewardVideoAd;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class RewardVideoInteractionListener implements IQyRewardVideoAd.IAdInteractionListener {
    private boolean rewardComplete;
    public final RewardVideoAdWorker worker;

    public RewardVideoInteractionListener(RewardVideoAdWorker rewardVideoAdWorker) {
        this.worker = rewardVideoAdWorker;
    }

    /**
     * Static accessor so the close runnable can read the private flag.
     */
    public static boolean getRewardComplete(RewardVideoInteractionListener listener) {
        return listener.rewardComplete;
    }

    @Override
    public void onAdClose() {
        LogUtils.logd(RewardVideoAdWorker.getAdLogTag(this.worker), CipherUtils.decrypt(""));
        MainThreadDispatcher.post(new CloseRunnable(this));
    }

    @Override
    public void onAdShow() {
        LogUtils.logd(RewardVideoAdWorker.getAdLogTag(this.worker), CipherUtils.decrypt(""));
        MainThreadDispatcher.post(new ShowedRunnable(this));
    }

    @Override
    public void onAdClick() {
        LogUtils.logd(RewardVideoAdWorker.getAdLogTag(this.worker), CipherUtils.decrypt(""));
        MainThreadDispatcher.post(new ClickRunnable(this));
    }

    @Override
    public void onVideoError(int i) {
        LogUtils.logd(RewardVideoAdWorker.getAdLogTag(this.worker), CipherUtils.decrypt(""));
        MainThreadDispatcher.post(new ShowFailRunnable(this, i));
    }

    @Override
    public void onVideoComplete() {
        // Set before posting, so a close that arrives after completion sees the reward as earned.
        this.rewardComplete = true;
        LogUtils.logd(RewardVideoAdWorker.getAdLogTag(this.worker), CipherUtils.decrypt(""));
        MainThreadDispatcher.post(new VideoFinishRunnable(this));
    }
}
