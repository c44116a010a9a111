/*
 * Starts the activity class named by AliveConfig.activityClassName inside this app's own package
 * as a new task, with a "from" extra taken from Alive3Api.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alive.v2.AliveConfig;
import com.alive.v3.Alive3Api;

public class AliveLauncher {

    private static final String TAG = "ALIVE3." + AliveLauncher.class.getSimpleName();

    @SuppressLint("WrongConstant")
    public static void startAliveActivity(Context context) {
        // Any exception thrown while building or starting the intent is caught and dropped, so the
        // method returns normally either way.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), AliveConfig.activityClassName));
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", Alive3Api.getFromValue());
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

}
