/*
 * A reward guide dialog activity. On start it loads a banner ad and a rewarded video ad, asks the
 * presenter for the user's coins, and shows the reward amount. Tapping the animation either
 * navigates away directly or goes to another route and then plays the video. The video's close
 * callback marks a reward as pending and finishes the activity. isVideoAdHasOnLoad and
 * isClickFirst carry the click state across taps, and onDestroy nulls both ad workers so that late
 * callbacks do nothing.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.databinding.ActivityGuideUserRewardDialogBBinding;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.Locale;

import unnamed.MainThreadDispatcher;
import unnamed.VideoTipManager;
import unnamed.GuideTracker;
import unnamed.RewardStore;

@Route(path = "/main/Dialog/GuideRewardStartDialogB")
public class GuideRewardStartDialogB extends AbstractActivity<ActivityGuideUserRewardDialogBBinding>
        implements RewardDialogView {

    private AdWorker mAdWorker, mVideoAdWorker;
    private GuideRewardPresenter mPresenter;
    private Activity mActivity;
    /**
     * Zero until the presenter delivers a non-null UserInfo through getCoin. It is passed along
     * only on the video path.
     */
    private int mCoin;
    /**
     * Set only by the video worker's onAdLoaded callback. It decides whether a tap uses the video
     * path.
     */
    private boolean isVideoAdHasOnLoad;
    /**
     * Records that one tap already happened while the video was not ready, so the next such tap
     * navigates instead of showing the toast again.
     */
    private boolean isClickFirst;
    @Autowired
    String reward;
    @Autowired
    boolean isKuaishouMedia;


    @Override
    protected ActivityGuideUserRewardDialogBBinding getBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityGuideUserRewardDialogBBinding.inflate(layoutInflater);
    }


    @Override
    protected void initView() {
        mActivity = this;
        binding.lottieAnim.setOnClickListener(view -> {
            GuideTracker.track(CipherUtils.decrypt(""));
            showGuideRewardTipAndShowVideoAd();
        });

        binding.closeBt.setOnClickListener(view -> {
            finish();
        });


        // The decrypted text set here is replaced two steps later by reward.
        binding.rmbNum.setText(CipherUtils.decrypt(""));
        // Posting the animation setup delays it until the view has been attached and laid out.
        binding.lottieAnim.post(() -> {
            binding.lottieAnim.setAnimation(CipherUtils.decrypt(""));
            binding.lottieAnim.playAnimation();
        });

        GuideRewardUtils.setIsFinishGuide(false);
        binding.rmbNum.setText(reward);
        loadVideoAd();
        loadAd();

        mPresenter = new GuideRewardPresenter(this, this);
        mPresenter.start();

        GuideTracker.track(CipherUtils.decrypt(""));
        // The close button appears only when isKuaishouMedia is true. Otherwise the dialog can be
        // left only through the tap flow or finishWatchAd, because onBackPressed does not close
        // it.
        binding.closeBt.setVisibility(isKuaishouMedia ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void initData() {

    }

    /**
     * Loads the banner ad into ad_content_layout and shows it as soon as it loads. The null check
     * skips the show if onDestroy has already run.
     */
    private void loadAd() {
        FrameLayout adContainer = findViewById(R.id.ad_content_layout);
        AdWorkerParams param = new AdWorkerParams();
        param.setBannerContainer(adContainer);
        mAdWorker = new AdWorker(this, new SceneAdRequest(CipherUtils.decrypt("")), param, new SimpleAdListener() {

            @Override
            public void onAdLoaded() {
                if (mAdWorker != null) {
                    mAdWorker.show(mActivity);
                }
            }
        });
        mAdWorker.load();
    }

    private void loadVideoAd() {
        mVideoAdWorker = new AdWorker(this, new SceneAdRequest(CipherUtils.decrypt("")), null, new SimpleAdListener() {

            @Override
            public void onAdClosed() {
                VideoTipManager.getInstance().hideTopTip();
                runOnUiThread(() -> {
                    ARouter.getInstance().build(CipherUtils.decrypt(""))
                            .withString(CipherUtils.decrypt(""), reward)
                            .navigation();
                    RewardStore.setRewardPending(true);
                    finish();
                });
            }

            @Override
            public void onAdLoaded() {
                if (mVideoAdWorker != null) {
                    isVideoAdHasOnLoad = true;
                    // Reports the loaded ad's eCPM as a string through behavior code 7.
                    SceneAdSdk.triggerBehavior(7, String.valueOf(mVideoAdWorker.getAdInfo().getEcpm()));
                }
            }


            @Override
            public void onAdShowed() {
                super.onAdShowed();
                // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists only from API
                // 24 (N). Older devices use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Spanned result = Html.fromHtml(String.format(Locale.CHINA, CipherUtils.decrypt(""), CipherUtils.decrypt(""), CipherUtils.decrypt("")), Html.FROM_HTML_MODE_COMPACT);
                    VideoTipManager.getInstance().showTopTip(result, R.drawable.icon_video_top_tip_img);
                } else {
                    Spanned result = Html.fromHtml(String.format(Locale.CHINA, CipherUtils.decrypt(""), CipherUtils.decrypt(""), CipherUtils.decrypt("")));
                    VideoTipManager.getInstance().showTopTip(result, R.drawable.icon_video_top_tip_img);
                }
            }
        });

        mVideoAdWorker.load();
    }

    /**
     * Used only for the video path. onArrival fires after the target route opens, and the callback
     * then hides the guide layout and schedules the video.
     */
    private class NavCallbackImpl extends NavCallback {
        @Override
        public void onArrival(Postcard postcard) {
            runOnUiThread(() -> {
                hideGuideAndDelayShowVideo();
            });
        }

        private void hideGuideAndDelayShowVideo() {
            if (binding.llGuideUserReward != null) {
                binding.llGuideUserReward.setVisibility(View.INVISIBLE);
            }
            // The video is shown 2000 ms later. If the activity has been destroyed by then,
            // mVideoAdWorker is null and showVideoAd does nothing.
            MainThreadDispatcher.postDelayed(() -> {
                showVideoAd();
            }, 2000L);
        }

        private void showVideoAd() {
            if (mVideoAdWorker != null) {
                mVideoAdWorker.show(mActivity);
            }
        }
    }

    /**
     * With the video not yet loaded, the first tap only shows a toast and the second navigates and
     * finishes. With the video loaded, each tap navigates with reward and mCoin, and
     * NavCallbackImpl then plays the video.
     */
    private void showGuideRewardTipAndShowVideoAd() {
        MainThreadDispatcher.post(() -> {
            if (!isVideoAdHasOnLoad) {
                if (isClickFirst) {
                    ARouter.getInstance().build(CipherUtils.decrypt(""))
                            .withString(CipherUtils.decrypt(""), reward)
                            .navigation();
                    finish();
                } else {
                    isClickFirst = true;
                    Toast.makeText(getApplicationContext(), CipherUtils.decrypt(""), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            ARouter.getInstance().build(CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), reward)
                    .withInt(CipherUtils.decrypt(""), mCoin)
                    .navigation(this, new NavCallbackImpl());
        });
    }

    /**
     * super is not called, so the back key only records a tracking event and the activity stays
     * open.
     */
    @Override
    public void onBackPressed() {
        GuideTracker.track(CipherUtils.decrypt(""));
    }

    @Override
    public void finishWatchAd() {
        finish();
    }


    /**
     * A null UserInfo is ignored, so mCoin keeps its previous value.
     */
    @Override
    public void getCoin(UserInfo userInfo) {
        if (userInfo == null) return;
        mCoin = userInfo.getCoin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling each worker after destroying it makes the null checks in the ad callbacks and
        // showVideoAd skip any work that arrives late.
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
            mVideoAdWorker = null;
        }
    }

}
