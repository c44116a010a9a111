/*
 * Reward dialog with a reward button, a cancel button and a banner ad loaded into fl_ad_container.
 * The constructor inflates the layout, binds both buttons and starts the ad load; onCreate then
 * styles the window. A reward click calls the listener's onRewarded before dismissing. dismiss
 * destroys the ad worker, calls onDismiss once with the cancelled flag, and records a tracking
 * event when neither button was used. trackEvent is static and sends a fixed second property, so
 * it does not depend on any dialog instance.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.statistics.SensorsTracker;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 金猪奖励弹窗
 */
public class GoldPigAwardDialog extends Dialog {

    private Context context;
    FrameLayout adContainer;
    /**
     * Receives onRewarded on a reward click and onDismiss on close; dismiss clears it, so
     * onDismiss fires at most once.
     */
    private AwardDialogListener dismissListener;
    private AdWorker adWorker;
    /**
     * Set by both button handlers before dismiss so that dismiss can tell a button close from any
     * other dismissal.
     */
    private boolean actionTaken = false;
    /**
     * True only after the cancel button; a reward click leaves it false.
     */
    private boolean cancelled;

    public GoldPigAwardDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);
    }
    @SensorsDataInstrumented
    private void onRewardClick(View v) {
        // onRewarded is called before dismiss, so the listener sees onRewarded followed by
        // onDismiss(false).
        if (dismissListener != null) {
            dismissListener.onRewarded();
        }
        trackEvent(CipherUtils.decrypt(""));
        // Set before dismiss so that dismiss skips the no-action event.
        actionTaken = true;
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
    private void bindClickListeners() {
        findViewById(R.id.tv_gold_pig_reward_btn).setOnClickListener(this::onRewardClick);

        findViewById(R.id.tv_gold_pig_cancel_btn).setOnClickListener(this::onCancelClick);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        trackEvent(CipherUtils.decrypt(""));
        actionTaken = true;
        // Setting cancelled before dismiss makes the listener receive onDismiss(true).
        cancelled = true;
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Static, so it can be called without a dialog; the second property is a fixed value rather
     * than anything taken from the dialog.
     */
    public static void trackEvent(String buttonName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(CipherUtils.decrypt(""), buttonName);
            properties.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        } catch (JSONException e) {
            // A JSON error is printed, and the event is still sent with whatever properties were
            // added.
            e.printStackTrace();
        }
        SensorsTracker.trackEvent(CipherUtils.decrypt(""), properties);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
    }

    /**
     * 窗口配置
     */
    private void configureWindow() {
        Window window = getWindow();
        // A transparent background and wrap-content size centred on screen leave only the layout's
        // content visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The banner is rendered into adContainer, which initView looks up before calling loadAd.
        adWorkerParams.setBannerContainer(adContainer);

        // context is cast to Activity, so the dialog must be built with an Activity context.
        adWorker = new AdWorker((Activity) context, new SceneAdRequest(CipherUtils.decrypt("")), adWorkerParams, new SimpleAdListener() {

            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it loads; the ad appears in adContainer as set in the
                // params above.
                adWorker.show((Activity) context);
            }
        });
        adWorker.load();
    }

    /**
     * 初始化控件
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_gold_pig_dialog, null);
        setContentView(view);
        // The container must be found before loadAd, because loadAd passes it into the worker
        // params.
        adContainer = findViewById(R.id.fl_ad_container);
        bindClickListeners();
        loadAd();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The worker is destroyed and nulled so that the ad's resources are released when the
        // dialog closes.
        if(adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }

        if(dismissListener != null) {
            dismissListener.onDismiss(cancelled);
            dismissListener = null;
        }

        // Reached when the dialog closes without either button, for example by a back press or an
        // outside touch.
        if (!actionTaken) {
            trackEvent(CipherUtils.decrypt(""));
        }
    }

    /**
     * 设置关闭监听
     */
    public void setDismissListener(AwardDialogListener listener) {
        this.dismissListener = listener;
    }
}
