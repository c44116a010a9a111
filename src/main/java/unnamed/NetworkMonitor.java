/*
 * Registers one BroadcastReceiver for both connectivity changes and package installs and turns
 * each broadcast into a NetworkChangeCallback call. A package-added broadcast that carries a data
 * URI reports the installed package name, and every other broadcast asks for a full status
 * refresh. The caller gets the receiver back and has to unregister it itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 监听网络变化和应用安装
 */
public class NetworkMonitor {

    public interface NetworkChangeCallback {

        /**
         * 网络变化后刷新状态; taskKey为空表示全部
         */
        void updateStatus(String taskKey);

        void onItemInstalled(String taskKey);
    }

    public static BroadcastReceiver register(Context context, NetworkChangeCallback callback) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A package-added intent without data falls through to the refresh branch below.
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
                    callback.onItemInstalled(intent.getData().getSchemeSpecificPart());
                } else {
                    callback.updateStatus("");
                }
            }
        };
        IntentFilter network = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, network);
        IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        installs.addDataScheme("package");
        context.registerReceiver(receiver, installs);
        return receiver;
    }
}
