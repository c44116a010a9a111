/*
 * Tells the worker's ad listener that the video played to the end, skipping the call when the
 * worker has no listener.
 */
package unnamed;

public class VideoFinishRunnable implements Runnable {
    public final RewardVideoInteractionListener listener;

    public VideoFinishRunnable(RewardVideoInteractionListener rewardVideoInteractionListener) {
        this.listener = rewardVideoInteractionListener;
    }

    @Override
    public void run() {
        if (RewardVideoAdWorker.getAdListener(this.listener.worker) != null) {
            RewardVideoAdWorker.getAdListener(this.listener.worker).onVideoFinish();
        }
    }
}
