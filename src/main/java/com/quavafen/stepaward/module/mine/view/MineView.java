/*
 * Callbacks the mine page implements so its logic can push user data, withdrawal configuration,
 * withdrawal outcomes and list refresh or loading state back to the screen.
 */
package com.quavafen.stepaward.module.mine.view;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/**
 * 我的页面
 */
public interface MineView {

    void updateUserInfo(UserInfo userInfo);

    void showError();

    /**
     * Called for the withdrawal-limit case with the amount, the remaining total and the limit.
     */
    void withdrawExceedLimit(float money, int remainTotal, int limit);

    void commonNetworkFail(String msg);

    void updateWithdrawConfig(WithdrawConfig withdrawConfig);

    void withdrawFail(String title, String message);

    void balanceNotEnough(String title, String message);

    void showFloatJinDouView();

    void finishRefresh();

    void finishLoadMore();

    void showEmpty();
}
