/*
 * Reports a video playback error to the worker's ad listener, passing the SDK error code on when
 * the listener supports it.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

public class ShowFailRunnable implements Runnable {
    public final int errorCode;
    public final RewardVideoInteractionListener listener;

    public ShowFailRunnable(RewardVideoInteractionListener rewardVideoInteractionListener, int i) {
        this.listener = rewardVideoInteractionListener;
        this.errorCode = i;
    }

    @Override
    public void run() {
        // An IAdListener2 gets the code together with the worker's message for it. A plain
        // IAdListener gets the no-argument callback, and a null listener matches neither check, so
        // nothing is called.
        if (RewardVideoAdWorker.getAdListener(this.listener.worker) instanceof IAdListener2) {
            ((IAdListener2) RewardVideoAdWorker.getAdListener(this.listener.worker)).onAdShowFailed(new ErrorInfo(this.errorCode, this.listener.worker.getErrorMessage(this.errorCode, null)));
        } else if (RewardVideoAdWorker.getAdListener(this.listener.worker) instanceof IAdListener) {
            RewardVideoAdWorker.getAdListener(this.listener.worker).onAdShowFailed();
        }
    }
}
