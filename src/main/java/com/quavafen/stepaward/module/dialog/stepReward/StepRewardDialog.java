/*
 * Shows a non-cancelable dialog that offers a coin reward for watching a rewarded video, or lets
 * the user give up. Each press of the watch button creates and loads a new AdWorker. The ad is
 * shown once it loads, and the reward is granted through RewardHelper when onRewardFinish fires.
 * The dialog closes when the ad closes, fails to load or fails to show. The optional
 * RewardListener is told about the finished video and about every dismiss, including the one from
 * the give-up button.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.statistics.SensorsTracker;


public class StepRewardDialog extends Dialog {

    private Activity activity;
    /**
     * rewardCoins, stepCount and rewardMessage are held only to be passed to RewardHelper.grant.
     */
    private int rewardCoins;
    private String rewardMessage;
    private int stepCount;
    /**
     * Replaced by a new worker on each press of the watch button.
     */
    private AdWorker adWorker;
    /**
     * Null until setListener is called; every call on it is guarded.
     */
    private RewardListener listener;
    private RewardHelper rewardHelper;

    public StepRewardDialog(Activity activity, int rewardCoins, int stepCount, String rewardMessage) {
        super(activity, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        this.rewardCoins = rewardCoins;
        this.rewardMessage = rewardMessage;
        this.stepCount = stepCount;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.step_reward_dialog_layout,
                null, false);
        View watchVideoBtn = contentView.findViewById(R.id.watch_video_btn);
        watchVideoBtn.setOnClickListener((v) -> {
            onWatchVideoClick(v);
        });

        View giveUpBtn = contentView.findViewById(R.id.give_up_btn);
        giveUpBtn.setOnClickListener(v -> {
            onGiveUpClick(v);
        });
        setContentView(contentView);

        rewardHelper = new RewardHelper(this.activity);
    }

    @SensorsDataInstrumented
    private void onWatchVideoClick(View view) {
        // Loading starts before the press is tracked; the result comes back through the ad
        // listener.
        loadVideoAd();
        SensorsTracker.trackWithExtras(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onGiveUpClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Skips silently if rewardHelper is null; it is created at the end of the constructor.
     */
    private void grantReward() {
        if (rewardHelper != null) {
            rewardHelper.grant(rewardCoins, stepCount, rewardMessage);
        }
    }

    // 加载视频广告，加载完成后展示
    private void loadVideoAd() {
        // The params are left empty because a full-screen video needs no container from this
        // layout.
        AdWorkerParams params = new AdWorkerParams();
        adWorker = new AdWorker(activity, new SceneAdRequest(CipherUtils.decrypt("")),
                params, new SimpleAdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                dismiss();
            }

            @Override
            public void onAdFailed(String msg) {
                dismiss();
            }

            @Override
            public void onAdLoaded() {
                // Shown immediately on load, with no user step in between.
                adWorker.show(activity);
            }

            @Override
            public void onAdShowFailed() {
                dismiss();
            }

            @Override
            public void onRewardFinish() {
                super.onRewardFinish();
                // 发放奖励
                grantReward();
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }
        });
        adWorker.load();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the dialog's owner: onDismiss fires on every dismiss, and onVideoFinish fires
     * after the reward is granted.
     */
    public interface RewardListener {

        // 弹窗消失
        void onDismiss();

        // 视频播放完毕
        void onVideoFinish();
    }
}
