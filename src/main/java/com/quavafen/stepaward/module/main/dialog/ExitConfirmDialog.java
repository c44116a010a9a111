/*
 * Exit confirmation dialog that can present a retention offer from ExitDialogConfigHelper together
 * with a banner ad. The constructor inflates the layout, binds the receive, cancel and close
 * buttons, fills in retention content when the config enables it, and starts loading the ad. Each
 * button sends a tracking event, sets actionTaken and dismisses. dismiss then destroys the ad
 * worker, notifies the listener once with the cancelled flag and, when no button was used, sends
 * one more tracking event. jumpTitle and jumpUrl come from the config and are used for tracking
 * and by the receive action.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.ExitDialogConfigHelper;
import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;
import com.quavafen.stepaward.business.utils.UrlLogger;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.statistics.SensorsTracker;
import com.obraren.tool.utils.DelayedExecutor;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 退出确认弹窗，可展示挽留活动和广告
 */
public class ExitConfirmDialog extends Dialog {

    private Context context;
    TextView contentText;

    TextView titleText;

    ViewGroup adContainer;

    ImageView headIcon;

    ImageView closeButton;
    /**
     * Notified at most once, because dismiss clears it after calling onDismiss.
     */
    private AwardDialogListener dismissListener;

    /**
     * True only after the cancel button; the close button leaves it false, so the listener gets
     * false in that case.
     */
    private boolean cancelled;

    /**
     * Set only when the retention activity is enabled and its config applies without error;
     * onReceiveClick reads it under the same flag.
     */
    private String jumpUrl;
    private AdWorker adWorker;
    /**
     * Set by every button handler before dismiss so that dismiss can tell a button close from a
     * back press or another dismissal.
     */
    private boolean actionTaken = false;
    /**
     * Sent with every tracking event; loadRetainContent replaces it with the configured title.
     */
    private String jumpTitle = CipherUtils.decrypt("");

    public ExitConfirmDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);
    }

    private void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The ad is rendered into adContainer, which initView must have found before loadAd runs.
        adWorkerParams.setBannerContainer(adContainer);

        // context is cast to Activity here and again in onAdLoaded, so the dialog must be built
        // with an Activity context.
        adWorker = new AdWorker((Activity) context, new SceneAdRequest(CipherUtils.decrypt("")), adWorkerParams, new SimpleAdListener() {

            @Override
            public void onAdLoaded() {
                // dismiss destroys the worker and sets it to null, so an ad that finishes loading
                // after the dialog has closed is not shown.
                if (adWorker != null) {
                    // The container background is applied only once an ad has arrived, so an empty
                    // container keeps the layout's look.
                    adContainer.setBackgroundResource(R.drawable.bg_exit_app_dialog_ad);
                    adWorker.show((Activity) context);
                }
            }
        });
        adWorker.load();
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
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @SensorsDataInstrumented
    private void onReceiveClick(View view) {
        // Checks the same config flag used at construction. When it is enabled, jumpUrl is
        // launched through SceneAdSdk; otherwise a fixed ARouter path is opened with an int extra
        // of 0.
        if (ExitDialogConfigHelper.getInstance().isRetainActivityEnabled()) {
            SceneAdSdk.launch(getContext(), jumpUrl);
        } else {
            ARouter.getInstance().build(CipherUtils.decrypt("")).withInt(CipherUtils.decrypt(""), 0).navigation();
        }
        trackEvent(CipherUtils.decrypt(""));
        // Set before dismiss so that dismiss does not also record the no-action event.
        actionTaken = true;
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        trackEvent(CipherUtils.decrypt(""));
        actionTaken = true;
        // Only the cancel button sets cancelled, which is what onDismiss receives.
        cancelled = true;
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        trackEvent(CipherUtils.decrypt(""));
        actionTaken = true;
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * 初始化控件
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_exit_confirm, null);
        setContentView(view);
        adContainer = findViewById(R.id.ad_container);
        headIcon = findViewById(R.id.iv_head_icon);
        closeButton = findViewById(R.id.btn_close);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        // Listeners are bound first, then retention content is applied and the ad load starts;
        // both of those use views found just above.
        bindClickListeners();
        loadRetainContent();
        loadAd();
    }

    private void bindClickListeners() {
        findViewById(R.id.btn_receive).setOnClickListener(this::onReceiveClick);

        findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);

        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
    }

    /**
     * 拉取挽留内容
     */
    private void loadRetainContent() {
        // When this is disabled, the layout's default icon, title and content stay in place and
        // jumpUrl stays null.
        if (ExitDialogConfigHelper.getInstance().isRetainActivityEnabled()) {
            ExitDialogConfigBean.RetainActivitiesConfigBean retainActivitiesConfigBean = ExitDialogConfigHelper.getInstance().getRetainActivitiesConfig();
            // Any exception while applying the config, including a null config bean, is logged
            // through UrlLogger; the dialog still opens with whatever fields were set before the
            // failure.
            try {
                Glide.with(getContext()).load(retainActivitiesConfigBean.getImgUrl()).into(headIcon);
                titleText.setText(retainActivitiesConfigBean.getJumpTitle());
                jumpTitle = retainActivitiesConfigBean.getJumpTitle();
                contentText.setText(retainActivitiesConfigBean.getJumpContent());
                jumpUrl = retainActivitiesConfigBean.getJumpUrl();
                // While the retention offer is shown, touching outside the dialog does not close
                // it.
                setCanceledOnTouchOutside(false);

                // The close button is shown 3000 ms (three seconds) later; the post is not
                // cancelled if the dialog is dismissed earlier.
                DelayedExecutor.postDelayed(() -> {
                    showCloseButton();
                }, 3000L);
            } catch (Exception e) {
                UrlLogger.logError(CipherUtils.decrypt(""), CipherUtils.decrypt("") + e.toString());
            }

        }
    }

    /**
     * 显示关闭按钮
     */
    private void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Dialog's default back handling cancels and so dismisses the dialog with actionTaken
        // still false, which triggers the no-action event.
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // After the window closes, the ad worker is destroyed and nulled first, which also stops a
        // late onAdLoaded from showing an ad.
        if(adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }

        if(dismissListener != null) {
            dismissListener.onDismiss(cancelled);
            dismissListener = null;
        }

        // Reached when the dialog closes without any of the three buttons, for example by a back
        // press.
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

    /**
     * Sends one event holding the button name and the current jumpTitle; a JSON error is printed
     * and the event is still sent with whatever properties were added.
     */
    public void trackEvent(String buttonName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(CipherUtils.decrypt(""), buttonName);
            properties.put(CipherUtils.decrypt(""), jumpTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackEvent(CipherUtils.decrypt(""), properties);
    }
}
