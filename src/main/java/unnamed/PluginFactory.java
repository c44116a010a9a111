/*
 * Returns a PluginTask, typed as DownloadTask, built from the context, the local plugin list
 * config and a non-null plugin name.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;

public class PluginFactory {

    public static DownloadTask createPlugin(Context context, PluginListBean localConfig, @NonNull String pluginName) {
        return new PluginTask(context, localConfig, pluginName);
    }
}
