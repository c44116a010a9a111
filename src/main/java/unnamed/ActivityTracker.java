/*
 * Counts started activities across the whole app to detect foreground and background transitions,
 * and tells every added listener. register() must be called with the application before any
 * counting happens. Listeners may be added at any time and are held in a static copy-on-write
 * list, so adding one during a notification does not disturb that loop.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 跟踪Activity的启动与停止, 应用进入前台或后台时通知监听者
 */
public class ActivityTracker {

    private static final List<ActivityStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The number of activities between onStart and onStop. It is shared static state, so
     * registering twice would count each activity twice.
     */
    private static int startedCount;

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old value, so only the step from 0 to 1
                // notifies, and the activity that started first is passed along.
                if (startedCount++ == 0) {
                    for (ActivityStateListener listener : listeners) {
                        listener.onForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Fires only when the last started activity stops. When one activity opens
                // another, the new one starts before the old one stops, so the count stays above 0
                // in between.
                if (--startedCount == 0) {
                    for (ActivityStateListener listener : listeners) {
                        listener.onBackground(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void addListener(ActivityStateListener listener) {
        listeners.add(listener);
    }
}
