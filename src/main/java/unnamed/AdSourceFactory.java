package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdSourceFactory {
    @NonNull
    SdkCallback create(@NonNull Context context, @NonNull WidgetConfig config);
}
