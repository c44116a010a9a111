/*
 * Fans each AdLifecycle callback out to four workers, all built from the same AdDependencies. The
 * list is filled once in the constructor, and each lifecycle method walks it in insertion order.
 * So initialize, onResume, onPause and release each reach AppInitModule, PrivacyModule,
 * AnalyticsModule and LSEventSubscriber in that order.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AdModuleComposite implements AdLifecycle {
    /**
     * Never changes after construction. The order of the add calls below is the order every
     * callback runs in.
     */
    private final List<AdLifecycle> workers = new ArrayList<>(4);

    public AdModuleComposite(@NonNull AdDependencies dependencies) {
        workers.add(new AppInitModule(dependencies));
        workers.add(new PrivacyModule(dependencies));
        workers.add(new AnalyticsModule(dependencies));
        workers.add(new LSEventSubscriber(dependencies));
    }

    @Override
    public void initialize(Context context) {
        for (AdLifecycle worker : workers) {
            worker.initialize(context);
        }
    }

    @Override
    public void onResume() {
        for (AdLifecycle worker : workers) {
            worker.onResume();
        }
    }

    @Override
    public void onPause() {
        for (AdLifecycle worker : workers) {
            worker.onPause();
        }
    }

    @Override
    public void release() {
        for (AdLifecycle worker : workers) {
            worker.release();
        }
    }
}
