/*
 * Logs the simple class name of the activity involved when the app moves to the foreground or
 * background. ActivityTracker calls these methods.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * 记录应用进入前台和后台
 */
public class ActivityStateListener {

    private static final String TAG = "ActivityState";

    public void onForeground(Activity activity) {
        Log.i(TAG, "foreground: " + activity.getClass().getSimpleName());
    }

    public void onBackground(Activity activity) {
        Log.i(TAG, "background: " + activity.getClass().getSimpleName());
    }
}
