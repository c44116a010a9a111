/*
 * Lazily creates one shared Volley RequestQueue with a disk cache and an HttpURLConnection stack,
 * and hands the same queue to all callers.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * 全局唯一的Volley请求队列
 */
public class NetWorker {

    /**
     * Null until the first call; afterwards the context argument is ignored.
     */
    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The cache lives in a volley folder under the app cache directory.
            File cacheDir = new File(context.getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            // Started once here so callers can add requests immediately.
            requestQueue.start();
        }
        return requestQueue;
    }
}
