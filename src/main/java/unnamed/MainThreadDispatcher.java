/*
 * Posts, delays and cancels Runnables on one shared Handler bound to the main Looper, so work sent
 * from any thread runs on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行
 */
public class MainThreadDispatcher {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Cancels only pending posts of this same Runnable instance; a Runnable that has already run
     * is not affected.
     */
    public static void remove(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
