/*
 * Logs the step counter's init outcome at info level under the StepStatus tag, noting whether it
 * came from a worker.
 */
package unnamed;

import android.util.Log;

/**
 * 上报计步器的初始化结果
 */
public class StepStatusReporter {

    private static final String TAG = "StepStatus";

    public static void reportInit(boolean fromWorker, boolean isSuccess) {
        Log.i(TAG, "step counter init, worker: " + fromWorker + ", success: " + isSuccess);
    }
}
