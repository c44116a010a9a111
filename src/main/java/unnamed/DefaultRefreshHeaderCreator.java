/*
 * Factory that builds a refresh header for a given context and refresh layout, and must not return
 * null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader create(@NonNull Context context, @NonNull RefreshLayout layout);
}
