package com.quavafen.stepaward.base.utils;

import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class o0000Oo0 {

    public static final o0000Oo0 oO0oo00O = new o0000Oo0();

    /**
     * 是否已联网
     */
    public boolean oO0oo00O(NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isConnected();
    }
}
