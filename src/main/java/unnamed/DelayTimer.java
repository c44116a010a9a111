/*
 * One-shot timeout. start schedules a task on a fresh java.util.Timer; after the handler's delay
 * it sets fired and calls onTimeout, unless it was stopped in the meantime. Calling start again
 * replaces any pending timer, and stop cancels it.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

final class DelayTimer implements Countdown {
    private boolean cancelled = false;
    private boolean fired = false;

    /**
     * 超时处理
      */
    private final TimeoutHandler handler;
    /**
     *  超时器
     */
    private Timer timer;

    DelayTimer(@NonNull TimeoutHandler timeoutHandler) {
        this.handler = timeoutHandler;
    }

    @Override
    public boolean isTimeout() {
        return fired;
    }

    @Override
    public void start() {
        try {
            if (timer != null) {
                // cancelled is set before the cancel so that a task already running skips the
                // handler.
                cancelled = true;
                timer.cancel();
                timer.purge();
                timer = null;
            }

            timer = new Timer();
            fired = false;
            cancelled = false;
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    fired = true;
                    if (!cancelled) {
                        handler.onTimeout();
                    }
                }
            }, handler.getTimeoutMillis());
        } catch (Exception e) {
            // Timer.schedule throws on a negative delay. The exception is logged and swallowed, so
            // no timeout fires.
            LogUtils.loge(CipherUtils.decrypt(""), e);
        }
    }

    @Override
    public void stop() {
        // Clearing fired makes isTimeout read false after a stop, even if the timeout had already
        // fired.
        fired = false;
        if (timer != null) {
            cancelled = true;
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
