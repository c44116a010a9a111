package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleKuaiShouShortVideoLIstener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * Stand-in for the ad SDK, which is not rebuilt: the ad networks and the ad loading behind it
 * do not run here. load() reports the ad failed when there is no network, else loaded, or, for
 * the short-video content listener, hands it a plain content page (a view saying what it stands
 * for). show() puts a plain placeholder into the banner container the params give and reports it
 * shown; with no banner container the ad is a full-screen (interstitial or reward video) ad,
 * reported shown, its video finished, its reward finished and closed. Each callback comes on the
 * main thread after the call that asked for it has returned, as an ad's does, and none comes after destroy().
 */
public class AdWorker {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private IAdListener listener;
    private TextView placeholder;
    private boolean destroyed;

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        this(activity, request, params, null);
    }

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    private void post(Runnable callback) {
        MAIN.post(() -> {
            if (!destroyed && listener != null) {
                callback.run();
            }
        });
    }

    public void load() {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            post(() -> listener.onAdFailed("no network"));
        } else if (listener instanceof SimpleKuaiShouShortVideoLIstener) {
            post(() -> {
                TextView page = new TextView(activity);
                page.setText("Short video content " + request.getAdPosition());
                page.setGravity(Gravity.CENTER);
                page.setTextColor(Color.WHITE);
                page.setBackgroundColor(Color.DKGRAY);
                ((SimpleKuaiShouShortVideoLIstener) listener).onContentLoaded(page);
            });
        } else {
            post(() -> listener.onAdLoaded());
        }
    }

    public void show(Activity activity) {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (container != null) {
            placeholder = new TextView(container.getContext());
            placeholder.setText("AD " + request.getAdPosition());
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.LTGRAY);
            int height = (int) (100 * container.getResources().getDisplayMetrics().density);
            container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            post(() -> listener.onAdShowed());
        } else {
            post(() -> listener.onAdShowed());
            post(() -> listener.onVideoFinish());
            post(() -> listener.onRewardFinish());
            post(() -> listener.onAdClosed());
        }
    }

    public AdInfo getAdInfo() {
        return new AdInfo();
    }

    public void destroy() {
        destroyed = true;
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
    }
}
