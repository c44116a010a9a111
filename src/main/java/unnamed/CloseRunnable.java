/*
 * Reports the close of a reward video to the worker's ad listener. When the video played to the
 * end it also sends the success and reward-finish callbacks, and always before onAdClosed.
 */
package unnamed;

public class CloseRunnable implements Runnable {
    public final RewardVideoInteractionListener listener;

    public CloseRunnable(RewardVideoInteractionListener rewardVideoInteractionListener) {
        this.listener = rewardVideoInteractionListener;
    }

    @Override
    public void run() {
        if (RewardVideoAdWorker.getAdListener(this.listener.worker) != null) {
            // The flag is set only in onVideoComplete, so a video closed early produces onAdClosed
            // alone.
            if (RewardVideoInteractionListener.getRewardComplete(this.listener)) {
                RewardVideoAdWorker.getAdListener(this.listener.worker).onStimulateSuccess();
                RewardVideoAdWorker.getAdListener(this.listener.worker).onRewardFinish();
            }
            RewardVideoAdWorker.getAdListener(this.listener.worker).onAdClosed();
        }
    }
}
