/*
 * Callbacks an ad component implements to be initialized, paused, resumed and released.
 */
package unnamed;

import android.content.Context;

public interface AdLifecycle {
    void initialize(Context context);
    void onPause();
    void onResume();
    void release();
}
