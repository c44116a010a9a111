/*
 * Drives the account screen: it shows the coin balance and its cash value, builds a row of
 * withdrawal options, and runs a guided-withdrawal section with a countdown. MinePresenter
 * supplies the data, which requestData asks for on every onResume and on each visible
 * setUserVisibleHint, and the results come back through MineView callbacks such as updateUserInfo
 * and updateWithdrawConfig. The latest UserInfo and WithdrawConfig are kept in fields that later
 * click handlers read, so clicks made before the first response fall back to a toast or only
 * track. Guided-withdrawal state changes are posted on EventBus, and a Timer with runInUIThread
 * drives the countdown until it expires and data is requested again.
 */
package com.quavafen.stepaward.module.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.base.view.CommonDialog;
import com.quavafen.stepaward.business.ab.CommonABTestManager;
import com.quavafen.stepaward.business.event.WithdrawRefreshEvent;
import com.quavafen.stepaward.business.event.WithdrawStateEvent;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.net.bean.account.JbbWithdrawAbInfo;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.withdraw.WithdrawExceedDialog;
import com.quavafen.stepaward.module.mine.view.ActivityEntranceConfigView;
import com.quavafen.stepaward.module.mine.view.MarqueeTextView;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.obraren.tool.network.UserSession;
import com.obraren.tool.statistics.SensorsTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppSettings;
import unnamed.CoinAnimDialog;
import unnamed.DialogUtils;
import unnamed.MessageDialog;
import unnamed.MinePresenter;

public class MineFragment extends BaseSimpleFragment<MinePresenter> implements MineView {

    /**
     * Group label compared with the guided withdrawal's A/B group; a group that is non-empty and
     * different from this one makes the guide button show a toast before refreshing.
     */
    public static final String GROUP_A = CipherUtils.decrypt("");

    /**
     * Group label that, when it equals the guided withdrawal's group, reveals the group-specific
     * title and content views in initJbbWithdrawAb.
     */
    public static final String GROUP_B = CipherUtils.decrypt("");

    private TickerView tvCoin;

    private RelativeLayout rlNewUserWithdrawTips;

    private View mStatusBar;

    private TextView tvGoSign;

    private TextView tvTransferMoney;

    private TextView tvNewUserSignTips;

    private ImageView ivRedPackage;

    private FrameLayout flAdContainer;

    private ImageView ivGoldPigAward;

    private LinearLayout llWithdrawContent;

    private LinearLayout llRedPackageBox;

    private ActivityEntranceConfigView activityEntranceConfigView;

    private TextView tvEnterInviteCode;

    private RelativeLayout rlGuideWithdraw;

    private TextView tvGuideWithdrawContent;

    private TextView tvGuideWithdrawProgressContent;

    private ProgressBar progressBarGuideWithdraw;

    private LinearLayout llGuideWithdrawBtn;

    private TextView tvGuideWithdrawBtnContent;

    private TextView tvGuideWithdrawBtnCountDown;

    private TextView tvGuideWithdrawTitle;

    private JindouFloatView jindouFloatView;

    private TextView tvGuideWithdrawTitleGroup;

    private TextView tvGuideWithdrawContentGroup;

    private LinearLayout llProgressGuideWithdraw;

    private LinearLayout llWithdrawComplaint;

    /**
     * Latest withdrawal config, stored even when null so the guide button's click handler always
     * sees the most recent response.
     */
    private WithdrawConfig mWithdrawConfig;

    /**
     * Countdown timer; at most one is kept, because startWithdrawCountDown cancels the previous
     * one, and both onDestroy and the end of the countdown cancel and clear it.
     */
    private Timer mWithdrawTimer;

    /**
     * Last UserInfo received; the complaint dialog and the withdrawal option clicks read it and
     * treat null as not yet loaded.
     */
    private UserInfo userInfo;

    private MarqueeTextView tvMarquee;
    /**
     * Container passed to the interstitial ad requests in handleMyViewInterstitial.
     */
    private RelativeLayout mm_view;

    /**
     * Banner ad worker, created on the first loadAd and reloaded on every later call instead of
     * being rebuilt.
     */
    private AdWorker mAdWorker;
    private AdWorkerParams params;
    /**
     * Set when the layout id is requested and cleared in onDestroy; setUserVisibleHint loads data
     * and ads only while it is true.
     */
    boolean isViewCreated = false;

    /**
     * Holds milliseconds despite its name: the remaining countdown plus BASE_TIME, lowered by 1000
     * on each tick.
     */
    private long mCountDownSecs;

    /**
     * Offset added to the countdown so the Date formatted in tickCountDown starts from this base;
     * the countdown ends once the value falls back to it.
     */
    private static final long BASE_TIME = 57600000L;

    /**
     * Set by setUserVisibleHint; after the first response, updateUserInfo changes the coin text or
     * animates it only while this is true.
     */
    private boolean isVisibleToUser;

    LottieAnimationView guideFinger;

    /**
     * Coin value last shown; its difference from a new balance is the amount passed to the coin
     * animation.
     */
    private int oldCoin = 0;

    /**
     * True until the first updateUserInfo, which then seeds oldCoin and the coin text.
     */
    private boolean isFirstLoadData = true;

    private AppSettings mCacheModel;

    /**
     * Shows an interstitial when the stored setting is on: when the stored count is zero or less,
     * or when it is a positive multiple of the configured interval, and then raises the count.
     * With interval 3, counts 0, 3 and 6 show an ad, and 1, 2, 4 and 5 do not.
     */
    private void handleMyViewInterstitial() {
        // Created lazily on the first call and reused afterwards.
        if (mCacheModel == null)
            mCacheModel = new AppSettings(getContext());

        //开关

        boolean flag = mCacheModel.isInterstitialEnabled();
        Log.i(CipherUtils.decrypt(""), CipherUtils.decrypt("")+flag);
        if (flag) {

            //首次进入加载广告
            if (mCacheModel.getDailyCount() <= 0) {

                Log.i(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(mm_view);
                SceneAdRequest adRequest = new SceneAdRequest(CipherUtils.decrypt(""));

                AdWorker  worker = new AdWorker(getActivity(), adRequest, params);
                worker.load();
                worker.setAdListener(new SimpleAdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (worker!=null){
                            worker.show(getActivity());
                        }
                    }
                });

            }else{
                //显示插屏次数
                int dailyCount = mCacheModel.getDailyCount();
                // The interval has to be checked for zero before the modulo below; returning on
                // zero also skips the increment at the end.
                int needShowCount = mCacheModel.getCount();
                //如果值为0,不需要显示
                if (needShowCount==0)
                    return;
                Log.i(CipherUtils.decrypt(""),
                        CipherUtils.decrypt("")+dailyCount+CipherUtils.decrypt("")+needShowCount);
                // Example: dailyCount 6 and needShowCount 3 gives 6 % 3 == 0, so an ad loads,
                // while dailyCount 7 gives 1 and skips.
                if (dailyCount%needShowCount==0&&dailyCount>0){
                    AdWorkerParams params = new AdWorkerParams();
                    params.setBannerContainer(mm_view);
                    SceneAdRequest adRequest = new SceneAdRequest(CipherUtils.decrypt(""));

                    AdWorker  worker = new AdWorker(getActivity(), adRequest, params);
                    worker.load();
                    worker.setAdListener(new SimpleAdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (worker!=null){
                                worker.show(getActivity());
                            }
                        }
                    });
                }
            }

        }
        // Runs whether the setting is on or off, so the count advances on every call that does not
        // return on a zero interval.
        mCacheModel.incrementDailyCount();

    }


    @Override
    public void firstInit() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Also marks the view as created, which setUserVisibleHint checks before it loads data or ads.
     */
    @Override
    protected int getContentViewId() {
        isViewCreated = true;
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter getPresenter() {
        return new MinePresenter(getContext(), this);
    }

    /**
     * Cancels the countdown so no more ticks get posted to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        isViewCreated = false;
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Refreshes user info and withdrawal config on every resume, then resumes the marquee if it is
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestData();
        onResumeView();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners(view);
    }

    /**
     * When the page turns visible after the view exists, it reloads data, the banner ad and the
     * interstitial check; every other call, including turning visible before the view exists,
     * pauses the marquee.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isViewCreated) {
            requestData();
            loadAd();
            onResumeView();

            handleMyViewInterstitial();


        } else {
            onStopView();
        }
    }

    /**
     * Resumes the marquee only when it is shown, which means there is withdrawal-failure text.
     */
    private void onResumeView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.resumeScroll();
        }
    }

    private void onStopView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.pauseScroll();
        }
    }

    /**
     * Binds every view field from the layout, sizes the status bar spacer and sets up the coin
     * font and the coloured new-user tip; the handlers and the update callbacks depend on these
     * fields.
     */
    private void initView(View view) {
        guideFinger = view.findViewById(R.id.guide_finger);
        mm_view = view.findViewById(R.id.mm_view);
        llWithdrawContent = view.findViewById(R.id.ll_withdraw_content);
        tvCoin = view.findViewById(R.id.tv_coin);
        rlNewUserWithdrawTips = view.findViewById(R.id.rl_new_user_withdraw_tips);
        tvGoSign = view.findViewById(R.id.tv_go_sign);
        tvTransferMoney = view.findViewById(R.id.tv_transfer_money);
        tvNewUserSignTips = view.findViewById(R.id.tv_new_user_sign_tips);
        ivRedPackage = view.findViewById(R.id.iv_red_package);
        flAdContainer = view.findViewById(R.id.fl_ad_container);
        ivGoldPigAward = view.findViewById(R.id.iv_gold_pig_award);
        llRedPackageBox = view.findViewById(R.id.ll_red_package_box);
        activityEntranceConfigView = view.findViewById(R.id.activity_entrance_config);
        tvEnterInviteCode = view.findViewById(R.id.tv_enter_invite_code);

        rlGuideWithdraw = view.findViewById(R.id.rl_guide_withdraw);
        tvGuideWithdrawContent = view.findViewById(R.id.tv_guide_withdraw_content);
        tvGuideWithdrawProgressContent = view.findViewById(R.id.tv_guide_withdraw_progress_content);
        progressBarGuideWithdraw = view.findViewById(R.id.progress_guide_withdraw);
        llGuideWithdrawBtn = view.findViewById(R.id.ll_guide_withdraw_btn);
        tvGuideWithdrawBtnContent = view.findViewById(R.id.tv_guide_withdraw_btn_content);
        tvGuideWithdrawBtnCountDown = view.findViewById(R.id.tv_guide_withdraw_btn_count_down);
        tvGuideWithdrawTitle = view.findViewById(R.id.tv_guide_withdraw_title);
        jindouFloatView = view.findViewById(R.id.fl_jindou);
        tvGuideWithdrawTitleGroup = view.findViewById(R.id.tv_guide_withdraw_title_group);
        tvGuideWithdrawContentGroup = view.findViewById(R.id.tv_guide_withdraw_content_group);
        llProgressGuideWithdraw = view.findViewById(R.id.ll_progress_guide_withdraw);

        tvMarquee = view.findViewById(R.id.tv_marquee);
        llWithdrawComplaint = view.findViewById(R.id.ll_withdraw_complaint);
        mStatusBar = view.findViewById(R.id.bar_status_bar);
        StatusBarUtils.setStatusBarHeight(getContext(), mStatusBar);

        // A failure to load the font is caught and printed, so the coin keeps its default typeface
        // and setup continues.
        try {
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.din_alternate_bold);
            tvCoin.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Colours the characters at index 6 and 7 (the end index is exclusive), so the decrypted
        // tip must be at least 8 characters long or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(CipherUtils.decrypt(
                ""));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(CipherUtils.decrypt(
                ""))), 6, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNewUserSignTips.setText(builder);
    }

    // 加载广告
    private void loadAd() {
        // Params and worker are built only once, so later calls reuse the same container and
        // listener.
        if (params == null) {
            params = new AdWorkerParams();
            // 广告容器
            params.setBannerContainer(flAdContainer);
        }
        if (mAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(CipherUtils.decrypt(
                    ""));
            mAdWorker = new AdWorker(getActivity(), request, params, new SimpleAdListener() {
                @Override
                public void onAdFailed(String reason) {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // 广告关闭
                }

                // Clears the container before each show so views from an earlier ad do not pile up
                // with the new one.
                @Override
                public void onAdLoaded() {
                    // 先清空广告容器
                    if (flAdContainer != null) {
                        flAdContainer.removeAllViews();
                    }
                    mAdWorker.show(getActivity()); // 广告展示
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }
            });
        }
        // Runs on every call, so each visible switch asks for a fresh banner.
        mAdWorker.load(); // 触发广告加载
    }

    /**
     * Wires the click handlers; most of them route through ARouter and report the click to the
     * analytics trackers.
     */
    private void initListeners(View view) {

        // The button's current text picks the target: if it equals the new-user sign string, it
        // routes with an extra, otherwise it launches an SDK page; tracking runs in both cases.
        tvGoSign.setOnClickListener(v -> {
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(CipherUtils.decrypt(""))
                        .withString(CipherUtils.decrypt(""), CipherUtils.decrypt("")).navigation();
            } else {
                SceneAdSdk.launch(getContext(), CipherUtils.decrypt(""));
            }
            SensorsTracker.trackWithExtras(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Copies the tvGoSign handler and also tests tvGoSign's text, not the text of this view.
        view.findViewById(R.id.tv_new_user_sign).setOnClickListener(v -> {
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(CipherUtils.decrypt(""))
                        .withString(CipherUtils.decrypt(""), CipherUtils.decrypt("")).navigation();
            } else {
                SceneAdSdk.launch(getContext(), CipherUtils.decrypt(""));
            }
            SensorsTracker.trackWithExtras(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.iv_setting).setOnClickListener(v -> {
            ARouter.getInstance().build(CipherUtils.decrypt("")).navigation();
            SensorsTracker.trackWithExtras(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.tv_withdraw_detail).setOnClickListener(v -> {
            ARouter.getInstance().build(CipherUtils.decrypt("")).navigation();
            SensorsTracker.trackWithExtras(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Passes the current access token to the opened page as a route extra.
        view.findViewById(R.id.iv_withdraw_problem).setOnClickListener(v -> {
            ARouter.getInstance().build(CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), UserSession.getAccessToken())
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Before user info has loaded, the click only tracks, since the dialog text comes from
        // userInfo.
        view.findViewById(R.id.ll_withdraw_complaint).setOnClickListener(v -> {
            if (userInfo != null) {
                new MessageDialog.Builder(getContext())
                        .setTitle(userInfo.getPopUpTitle())
                        .setMessage(userInfo.getPopUpContent())
                        .create().show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Guide button: it reports the guide progress count first, then acts on the latest config;
        // with no config or no guided-withdrawal info it only tracks.
        llGuideWithdrawBtn.setOnClickListener(v -> {
            SensorsTracker.trackWithExtras(CipherUtils.decrypt(""), String.valueOf(GuideRewardUtils.getsProgressCount()));
            if (mWithdrawConfig != null && mWithdrawConfig.getJbbWithdrawAb() != null) {
                JbbWithdrawAbInfo jbbWithdrawAb = mWithdrawConfig.getJbbWithdrawAb();

                // While a countdown remains, it posts WithdrawRefreshEvent(0) instead of
                // withdrawing, after showing the group-change toast when the group is set and is
                // not GROUP_A.
                if (jbbWithdrawAb.getCountDownSecs() != 0) {
                    // 判断abTest是否换组了
                    if (!GROUP_A.equals(jbbWithdrawAb.getGroup()) && !TextUtils.isEmpty(jbbWithdrawAb.getGroup())) {
                        Toast.makeText(getContext(), CipherUtils.decrypt(
                                ""), Toast.LENGTH_SHORT).show();
                    }
                    EventBus.getDefault().post(new WithdrawRefreshEvent(0));
                } else {

                    // With no countdown, the confirm dialog opens only when the config allows
                    // withdrawal; otherwise the click only tracks.
                    if (jbbWithdrawAb.isCanWithdraw()) {
                        DialogUtils.showConfirm(getContext(), CipherUtils.decrypt(
                                "") + jbbWithdrawAb.getMoney(),
                                true, CipherUtils.decrypt(""));
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Both loads are skipped when there is no presenter; results come back through updateUserInfo
     * and updateWithdrawConfig.
     */
    private void requestData() {
        if (mPresenter != null) {
            mPresenter.loadUserInfo();
            mPresenter.loadWithdrawConfig();
        }
    }

    /**
     * Applies a user-info response: it updates the coin display, the cash value, the activity
     * entries and the withdrawal-failure marquee, and stores the object for later clicks. Returns
     * early while the views are unbound or the info is null.
     */
    @Override
    public void updateUserInfo(UserInfo userInfo) {
        if (tvCoin == null || userInfo == null) {
            return;
        }
        tvEnterInviteCode.setVisibility(userInfo.isShowInvitedCodeButton() ? View.VISIBLE : View.GONE);
        // 当显示这个页面的时候
        if (isVisibleToUser) {
            // userInfo.getCoin() > oldCoin，显示动画
            if (userInfo.getCoin() > oldCoin) {
                // The dialog shows the gain; for example, old 500 and new 800 gives "300", and
                // tvCoin gets the new total only in the callback passed to the dialog.
                new CoinAnimDialog(getContext(), userInfo.getCoin() - oldCoin + "",
                        tvCoin, () -> {
                    if (tvCoin != null) {
                        tvCoin.setText(userInfo.getCoin() + "");
                    }
                }).show();
                // oldCoin is updated right away, so a repeat response with the same balance goes
                // to the plain-text branch.
                oldCoin = userInfo.getCoin();
            } else {
                // 不需要动画就直接改变
                tvCoin.setText(userInfo.getCoin() + "");
                oldCoin = userInfo.getCoin();
            }
        }
        // 首次加载时先记录当前金币，避免显示动画
        if (isFirstLoadData) {
            // Runs after the visible branch, so the first response sets oldCoin and the coin text
            // whether or not the page is visible.
            oldCoin = userInfo.getCoin();
            isFirstLoadData = false;
            tvCoin.setText(userInfo.getCoin() + "");
        }
        this.userInfo = userInfo;

        // Coins convert at 10000 per unit; for example, 12345 coins gives 1.2345 before
        // formatting.
        float money = userInfo.getCoin() * 1f / 10000;
        tvTransferMoney.setText(CipherUtils.decrypt("") + String.format(CipherUtils.decrypt(
                ""), money) + CipherUtils.decrypt(
                ""));

        // Only a null list hides the box; an empty list still shows it and is passed to the
        // entrance view.
        if (userInfo.getMyViewConfigList() != null) {
            llRedPackageBox.setVisibility(View.VISIBLE);
            activityEntranceConfigView.setData(userInfo.getMyViewConfigList());
        } else {
            llRedPackageBox.setVisibility(View.GONE);
        }
        // Hidden first and shown again only when failure text exists, so a cleared failure hides
        // the complaint row.
        llWithdrawComplaint.setVisibility(View.GONE);

        String withdrawFailureContent = userInfo.getWithdrawFailureContent();
        if (!TextUtils.isEmpty(withdrawFailureContent)) {
            llWithdrawComplaint.setVisibility(View.VISIBLE);
            tvMarquee.setText(withdrawFailureContent);
            tvMarquee.resumeScroll();
        } else {
            tvMarquee.pauseScroll();
        }
    }

    @Override
    public void showError() {
        ToastUtils.show(getContext(), CipherUtils.decrypt(
                ""));
    }

    /**
     * Chooses the title and message by whether any withdrawals remain; the dialog gets the used
     * count and the limit, for example limit 5 and remainTotal 2 gives 3 of 5.
     */
    @Override
    public void withdrawExceedLimit(float money, int remainTotal, int limit) {
        String title;
        String message;
        if (remainTotal > 0) {
            title = CipherUtils.decrypt("") + money + CipherUtils.decrypt(
                    "");
            message = CipherUtils.decrypt("");
        } else {
            title = CipherUtils.decrypt("");
            message = CipherUtils.decrypt("");
        }
        WithdrawExceedDialog dialog = new WithdrawExceedDialog(getContext(), title, message,
                limit - remainTotal, limit, CipherUtils.decrypt(""), null);
        dialog.show();

    }

    @Override
    public void commonNetworkFail(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    /**
     * Stores the config on the UI thread before the null check, then builds the guide section
     * before the withdrawal options.
     */
    @Override
    public void updateWithdrawConfig(WithdrawConfig withdrawConfig) {
        runInUIThread(() -> {
            mWithdrawConfig = withdrawConfig;
            if (withdrawConfig == null || llWithdrawContent == null) {
                return;
            }

            initJbbWithdrawAb(withdrawConfig);

            initWithdrawLayout(withdrawConfig);
        });
    }

    @Override
    public void withdrawFail(String title, String message) {
        new MessageDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .create().show();
    }

    /**
     * The negative button closes the dialog, posts a refresh event and tracks the action;
     * withdrawal option clicks reuse this dialog for a low balance.
     */
    @Override
    public void balanceNotEnough(String title, String message) {
        new CommonDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(CipherUtils.decrypt(""), dialog -> {
                    dialog.dismiss();
                    EventBus.getDefault().post(new WithdrawRefreshEvent(0));
                    SensorsTracker.trackWithExtras(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                })
                .create().show();
    }

    @Override
    public void showFloatJinDouView() {
        if (jindouFloatView != null) {
            jindouFloatView.startListener(new SceneAdPath());
        }
    }

    /**
     * Rebuilds the withdrawal option row from the config; it returns with the row unchanged when
     * the list is null or empty or the views are unbound.
     */
    private void initWithdrawLayout(WithdrawConfig config) {
        List<WithdrawConfig.WithdrawListBean> withdrawList = config.getWithdrawList();
        if (withdrawList == null || withdrawList.size() == 0
                || llWithdrawContent == null
                || rlNewUserWithdrawTips == null) {
            return;
        }
        llWithdrawContent.removeAllViews();
        for (int i = 0; i < withdrawList.size(); i++) {
            WithdrawConfig.WithdrawListBean bean = withdrawList.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_money,
                    llWithdrawContent, false);
            // The first item has its margins set to zero so the row starts flush.
            if (i == 0) {
                // 第一个View去掉外边距
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, 0);
            }

            View ivSubscript = view.findViewById(R.id.iv_subscript);
            ivSubscript.setVisibility(bean.isShow() ? View.VISIBLE : View.INVISIBLE);

            // A loop index copied into an effectively final local so the lambda can use it.
            int index = i;
            view.setOnClickListener(v -> {
                // The new-user tip shows only for a flagged option, with user info loaded,
                // signCount below 2 and the item not yet selected; for example, isShow true and
                // signCount 1 shows the tip and opens no dialog.
                if (!bean.isShow() || userInfo == null || userInfo.getSignCount() >= 2) {
                    rlNewUserWithdrawTips.setVisibility(View.GONE);
                } else if (!v.isSelected()) {
                    rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
                }
                // Clears every item's selection before selecting the clicked one, so only one item
                // stays selected.
                for (int j = 0; j < llWithdrawContent.getChildCount(); j++) {
                    View childAt = llWithdrawContent.getChildAt(j);
                    childAt.setSelected(false);
                }
                v.setSelected(true);

                // A dialog opens only for an unflagged option or after two sign-ins: a confirm
                // when the coins cover the option's cost, otherwise the low-balance dialog.
                if (userInfo != null) {
                    if (!bean.isShow() || userInfo.getSignCount() >= 2) {
                        if (userInfo.getCoin() >= withdrawList.get(index).getCoin()) {
                            DialogUtils.showConfirm(getContext(), CipherUtils.decrypt(
                                    "") + bean.getMoney(),
                                    true, CipherUtils.decrypt(""));
                        } else {
                            balanceNotEnough(CipherUtils.decrypt(""),
                                    CipherUtils.decrypt(""));
                        }
                    }
                } else {
                    ToastUtils.show(getContext(), CipherUtils.decrypt(
                            ""));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            TextView tvWithdrawMoney = view.findViewById(R.id.tv_withdraw_money);
            tvWithdrawMoney.setText("" + bean.getMoney());

            TextView tvPaidCoin = view.findViewById(R.id.tv_paid_coin);
            tvPaidCoin.setText(bean.getCoin() + CipherUtils.decrypt(""));
            llWithdrawContent.addView(view);
        }
    }


    /**
     * Sets up the guided-withdrawal section for one of three states and posts the matching
     * WithdrawStateEvent; missing guided-withdrawal info hides the section and posts state 2.
     */
    private void initJbbWithdrawAb(WithdrawConfig withdrawConfig) {
        // Stops the finger animation first so it plays only when this call reaches the
        // can-withdraw state.
        stopAnim();
        if (rlGuideWithdraw == null) {
            return;
        }
        if (withdrawConfig == null || withdrawConfig.getJbbWithdrawAb() == null) {
            rlGuideWithdraw.setVisibility(View.GONE);
            EventBus.getDefault().post(new WithdrawStateEvent(2));
            return;
        }
        rlGuideWithdraw.setVisibility(View.VISIBLE);
        // 初始化abtest
        if (tvGuideWithdrawBtnCountDown == null || tvGuideWithdrawTitle == null
                || tvGuideWithdrawContent == null || tvGuideWithdrawProgressContent == null
                || llProgressGuideWithdraw == null
                || tvGuideWithdrawTitleGroup == null || tvGuideWithdrawContentGroup == null) {
            return;
        }
        // Resets every optional view to GONE so that only the views for the current group and
        // state show.
        tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
        tvGuideWithdrawTitle.setVisibility(View.GONE);
        tvGuideWithdrawContent.setVisibility(View.GONE);
        tvGuideWithdrawProgressContent.setVisibility(View.GONE);
        llProgressGuideWithdraw.setVisibility(View.GONE);
        tvGuideWithdrawTitleGroup.setVisibility(View.GONE);
        tvGuideWithdrawContentGroup.setVisibility(View.GONE);

        JbbWithdrawAbInfo jbbWithdrawAb = withdrawConfig.getJbbWithdrawAb();
        // A negative money value is clamped to 0 before the fallback text is formatted.
        final float money = jbbWithdrawAb.getMoney() > 0 ? jbbWithdrawAb.getMoney() : 0;
        String group = jbbWithdrawAb.getGroup();
        if (GROUP_B.equals(group)) {
            tvGuideWithdrawTitleGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setVisibility(View.VISIBLE);

            tvGuideWithdrawContentGroup.setText(TextUtils.isEmpty(jbbWithdrawAb.getContent())
                    ? String.format(CipherUtils.decrypt(
                    ""), money)
                    : jbbWithdrawAb.getContent());
        }

        tvGuideWithdrawBtnContent.setText(jbbWithdrawAb.getButtonText());

        // Zero countdown splits on isCanWithdraw into the disabled and ready states; a non-zero
        // countdown starts the timer and posts state 1.
        if (jbbWithdrawAb.getCountDownSecs() == 0) {
            tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
            if (!jbbWithdrawAb.isCanWithdraw()) {
                // Disabled state: full progress, the button at half opacity, and state 2 posted.
                progressBarGuideWithdraw.setProgress(100);
                llGuideWithdrawBtn.setAlpha(0.5f);
                tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
                EventBus.getDefault().post(new WithdrawStateEvent(2));
            } else {
                // 可以提现
                playAnim();
                EventBus.getDefault().post(new WithdrawStateEvent(1, withdrawConfig));
            }
        } else {
            // 不可以提现
            SensorsTracker.trackWithExtras(CipherUtils.decrypt(""), String.valueOf(GuideRewardUtils.getsProgressCount()));
            EventBus.getDefault().post(new WithdrawStateEvent(1, withdrawConfig));
            tvGuideWithdrawBtnCountDown.setVisibility(View.VISIBLE);
            startWithdrawCountDown(jbbWithdrawAb.getCountDownSecs());
        }

    }

    /**
     * Shows the finger view and sets and plays the animation through the view's message queue.
     */
    private void playAnim() {
        if (guideFinger != null) {
            guideFinger.setVisibility(View.VISIBLE);
            guideFinger.post(() -> {
                guideFinger.setAnimation(CipherUtils.decrypt(""));
                guideFinger.playAnimation();
            });
        }
    }

    /**
     * Cancels the animation and hides the finger view; it is called at the start of each guide
     * setup.
     */
    private void stopAnim() {
        if (guideFinger != null) {
            guideFinger.cancelAnimation();
            guideFinger.setVisibility(View.GONE);
        }
    }

    /**
     * 更新可提现开始倒计时
     */
    private void startWithdrawCountDown(long countDownSecs) {
        // Cancels any earlier timer so that a new config never leaves two countdowns ticking.
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }
        // For example, 90 seconds gives 90000 + BASE_TIME milliseconds.
        mCountDownSecs = countDownSecs * 1000 + BASE_TIME;
        final SimpleDateFormat format = new SimpleDateFormat(CipherUtils.decrypt(
                ""));
        final Date date = new Date(mCountDownSecs);
        mWithdrawTimer = new Timer();
        // The first run is immediate and the rest come every 1000 ms on the Timer thread; each
        // tick is handed to runInUIThread before it touches views.
        mWithdrawTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runInUIThread(() -> tickCountDown(date, format));
            }
        }, 0, 1000);
    }

    private void tickCountDown(Date date, SimpleDateFormat format) {
        // Drops ticks that were already queued when the timer was cancelled.
        if (mWithdrawTimer == null) {
            return;
        }
        date.setTime(mCountDownSecs);
        String countDownText = format.format(date);
        // With 3 seconds, the button shows the base plus 3000, 2000 and 1000 ms on three ticks; on
        // the fourth the difference is 0, so data is reloaded and the timer stops.
        if (mCountDownSecs - BASE_TIME <= 0) {
            requestData();
            if (mWithdrawTimer != null) {
                mWithdrawTimer.cancel();
                mWithdrawTimer = null;
            }
            // After expiry, it navigates only when an A/B test value equals a constant, compared
            // ignoring case.
            if (CommonABTestManager.getAbValue(75).equalsIgnoreCase(
                    CipherUtils.decrypt(""))) {
                ARouter.getInstance().build(CipherUtils.decrypt(
                        "")).navigation();
            }
            return;
        } else if (tvGuideWithdrawBtnCountDown != null) {
            tvGuideWithdrawBtnCountDown.setText(countDownText);
        }
        // Decremented after display, so the first text shown is the full remaining time.
        mCountDownSecs -= 1000;
    }

}
