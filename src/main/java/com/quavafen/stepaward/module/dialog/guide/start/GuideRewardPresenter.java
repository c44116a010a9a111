/*
 * Fetches the current user's info from the server when start() is called and hands it to the
 * reward dialog view as its coin data. It skips the update if the activity is already finishing.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;

import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.UserSession;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/**
 * 新手奖励弹窗: 加载用户当前的金币
 */
public class GuideRewardPresenter {

    private static final String USER_INFO_PATH = "currency-service-api/api/user/getUserInfo";

    private final Activity activity;
    private final RewardDialogView view;

    public GuideRewardPresenter(Activity activity, RewardDialogView view) {
        this.activity = activity;
        this.view = view;
    }

    public void start() {
        // Nothing is cached, so every call to start() sends a fresh request.
        RequestFactory.newRequest(UserSession.buildUrl(USER_INFO_PATH)).execute(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The response can arrive after the screen has started closing, and this check
                // stops the view from being updated in that case.
                if (!activity.isFinishing()) {
                    view.getCoin(userInfo);
                }
            }

            // Failures are ignored, so the view gets no callback and keeps whatever coin display
            // it already had.
            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
