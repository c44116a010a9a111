/*
 * Forwards an ad click to the worker's ad listener as a task posted by the interaction listener,
 * and does nothing when the worker has no listener.
 */
package unnamed;

public class ClickRunnable implements Runnable {
    public final RewardVideoInteractionListener listener;

    public ClickRunnable(RewardVideoInteractionListener rewardVideoInteractionListener) {
        this.listener = rewardVideoInteractionListener;
    }

    @Override
    public void run() {
        if (RewardVideoAdWorker.getAdListener(this.listener.worker) != null) {
            RewardVideoAdWorker.getAdListener(this.listener.worker).onAdClicked();
        }
    }
}
