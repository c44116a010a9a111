/*
 * Pairs a lookup of the active network that tolerates null with a check that treats null as
 * offline. As a result, isConnected(getActiveNetworkInfo(context)) is false when either the
 * service or an active network is absent.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    public static final NetworkUtils INSTANCE = new NetworkUtils();

    /**
     * 是否已联网
     */
    public boolean isConnected(NetworkInfo networkInfo) {
        // A null NetworkInfo counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 当前的网络
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null both when the connectivity service is unavailable and when no network is
        // active.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
