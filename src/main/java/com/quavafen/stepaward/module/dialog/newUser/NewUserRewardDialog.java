/*
 * Shows a non-cancelable new-user reward dialog whose bottom button pays out the reward only after
 * the popup ad has either loaded or failed to load. The constructor inflates the layout, fills in
 * the amount, builds the clickable agreement text and prepares the banner parameters. onCreate
 * then starts the banner and popup ad loads. The shared adLoaded flag and the popupAdWorker field
 * decide what a button press does: either show the ad and reward when it closes, or reward and
 * dismiss at once. The reward leaves the dialog as a NewUserRewardEvent on the default EventBus,
 * and onStop destroys both ad workers.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.NewUserRewardEvent;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.statistics.SensorsTracker;
import com.obraren.tool.network.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AgreementUrls;

/**
 * 新用户奖励弹窗
 */
public class NewUserRewardDialog extends Dialog {

    /**
     * Kept as a field so the popup ad's onAdClosed callback can post the delayed reward on it.
     */
    private View contentView;
    private Activity activity;
    /**
     * Shown as-is in the amount text view and copied unchanged into the reward event's extra JSON.
     */
    private String rewardAmount; // 奖励金额
    private TextView agreementText;
    private AdWorker bannerAdWorker;
    /**
     * Holds the banner container from the layout, so the banner ad renders inside this dialog.
     */
    private AdWorkerParams bannerParams; // 横幅广告参数
    /**
     * Null before onCreate, after a failed load and after onStop. When adLoaded is true, null
     * means the button grants the reward directly instead of showing an ad.
     */
    private AdWorker popupAdWorker; // 弹窗广告
    /**
     * Set true on both load success and load failure. It stays false only while the popup request
     * is pending, which blocks the button.
     */
    private boolean adLoaded; // 广告是否加载成功

    public NewUserRewardDialog(Activity activity, String rewardAmount) {
        super(activity, R.style.common_dialog_with_dim);
        // Window features must be requested before setContentView, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close the dialog, so the reward paths are the only
        // ways it dismisses itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        this.rewardAmount = rewardAmount;
        // Inflated without a parent; it is attached by setContentView at the end of the
        // constructor.
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.new_user_dialog_layout2,
                null, false);
        TextView rewardText = contentView.findViewById(R.id.rmb_num);
        rewardText.setText(rewardAmount);

        agreementText = contentView.findViewById(R.id.user_agreement);

        View bottomBtn = contentView.findViewById(R.id.bottom_btn);
        bottomBtn.setOnClickListener(v -> {
            onBottomButtonClick(v);
        });

        // Must run after agreementText is looked up above, because it writes the spanned text into
        // that view.
        setupAgreementText();
        FrameLayout bannerContainer = contentView.findViewById(R.id.ad_content_layout);
        bannerParams = new AdWorkerParams();
        bannerParams.setBannerContainer(bannerContainer);
        setContentView(contentView);
    }

    @SensorsDataInstrumented
    private void onBottomButtonClick(View view) {
        // The press is tracked before any state check, so blocked presses are counted too.
        SensorsTracker.trackWithExtras(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        // While the popup ad is still loading, show a toast and return with no reward. The click
        // is still reported to auto-tracking before returning.
        if (!adLoaded) {
            Toast.makeText(getContext(), CipherUtils.decrypt(""), Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // A non-null worker here means the ad loaded: show it, and the reward comes later from
        // onAdClosed. Null means the load failed, so the reward is posted now.
        if (popupAdWorker != null) {
            popupAdWorker.show(activity);
        } else {
            postRewardEvent();
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 加载弹窗广告
    private void loadPopupAd() {
        // No AdWorkerParams are passed, because the popup ad is not placed in a container of this
        // layout.
        popupAdWorker = new AdWorker(activity, new SceneAdRequest(CipherUtils.decrypt("")),
                null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // no ad to show: the button hands out the reward without it
                popupAdWorker.destroy();
                popupAdWorker = null;
                adLoaded = true;
            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                if (contentView != null) {
                    // The reward event and dismiss run 500 ms after the ad closes, queued on the
                    // content view.
                    contentView.postDelayed(() -> {
                        postRewardEvent();
                        dismiss();
                    }, 500);
                }
            }

            @Override
            public void onVideoFinish() {

            }
        });
        // Loading is asynchronous; the outcome arrives through the listener callbacks above.
        popupAdWorker.load();
    }

    /**
     * Builds the event with its type and an extra JSON carrying rewardAmount. If put throws
     * JSONException, the trace is printed and no event is posted.
     */
    private void postRewardEvent() {
        try {
            NewUserRewardEvent event = new NewUserRewardEvent();
            event.setType(CipherUtils.decrypt(""));
            JSONObject extra = new JSONObject();
            extra.put(CipherUtils.decrypt(""), rewardAmount);
            event.setExtra(extra);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // region 用户协议

    private void setupAgreementText() {
        String agreementStr = CipherUtils.decrypt("");
        String policyStr = CipherUtils.decrypt("");
        String privacyStr = CipherUtils.decrypt("");
        String title2Str = CipherUtils.decrypt("");
        // Each link phrase is located by its first occurrence in the full text, and its span runs
        // from that index to the index plus the phrase length, end exclusive. For example, a
        // 4-character phrase found at index 5 is spanned over 5 to 9.
        int policyIndex = agreementStr.indexOf(policyStr);
        int privacyIndex = agreementStr.indexOf(privacyStr);
        int title2Index = agreementStr.indexOf(title2Str);
        int end1 = policyIndex + policyStr.length();
        int end2 = privacyIndex + privacyStr.length();
        int end3 = title2Index + title2Str.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementStr);
        builder.setSpan(new ChildPolicySpan(), policyIndex, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyPolicySpan(), privacyIndex, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UserAgreementSpan(), title2Index, end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementText.setText(builder);
        // LinkMovementMethod is what makes ClickableSpan.onClick fire on taps. The transparent
        // highlight removes the pressed-link background.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Opens the child policy URL through an ARouter route with two string extras, and draws its
     * phrase in a fixed color without an underline.
     */
    private class ChildPolicySpan extends ClickableSpan {

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            String url = AgreementUrls.childPolicyUrl;
            ARouter.getInstance()
                    .build(CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // super sets the default link styling first; the underline and color are then
            // overridden here.
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(CipherUtils.decrypt("")));
        }
    }

    /**
     * Same pattern as ChildPolicySpan, but it opens the privacy policy URL.
     */
    private class PrivacyPolicySpan extends ClickableSpan {

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            String url = AgreementUrls.privacyPolicyUrl;
            ARouter.getInstance()
                    .build(CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(CipherUtils.decrypt("")));
        }
    }

    /**
     * Same pattern as the other spans, except the URL is read through UserSession.get using the
     * agreement key.
     */
    private class UserAgreementSpan extends ClickableSpan {

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            String url = UserSession.get(AgreementUrls.userAgreementUrl);
            ARouter.getInstance()
                    .build(CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                    .withString(CipherUtils.decrypt(""), url)
                    .navigation();

            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(CipherUtils.decrypt("")));
        }
    }

    // endregion

    /**
     * 加载横幅广告并显示
     */
    private void loadBannerAd() {
        // Receives bannerParams so the banner draws into ad_content_layout. It is shown as soon as
        // it loads, and load or show failures get no handling here.
        bannerAdWorker = new AdWorker(activity, new SceneAdRequest(CipherUtils.decrypt("")), bannerParams,
                new SimpleAdListener() {
                    @Override
                    public void onAdLoaded() {
                        bannerAdWorker.show(activity);
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailed(String msg) {

                    }

                    @Override
                    public void onAdShowFailed() {

                    }

                    @Override
                    public void onVideoFinish() {
                        super.onVideoFinish();
                    }
                });
        bannerAdWorker.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ads start loading once the dialog is created; the popup load is what eventually
        // unblocks the bottom button.
        loadBannerAd();
        loadPopupAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both workers are destroyed and nulled. A later button press with adLoaded true would
        // then take the direct-reward branch.
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
            bannerAdWorker = null;
        }
        if (popupAdWorker != null) {
            popupAdWorker.destroy();
            popupAdWorker = null;
        }
    }
}
