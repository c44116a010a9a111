/*
 * Tells the worker's ad listener that the reward video is showing, and does nothing when the
 * worker has no listener.
 */
package unnamed;

public class ShowedRunnable implements Runnable {
    public final RewardVideoInteractionListener listener;

    public ShowedRunnable(RewardVideoInteractionListener rewardVideoInteractionListener) {
        this.listener = rewardVideoInteractionListener;
    }

    @Override
    public void run() {
        if (RewardVideoAdWorker.getAdListener(this.listener.worker) != null) {
            RewardVideoAdWorker.getAdListener(this.listener.worker).onAdShowed();
        }
    }
}
