/*
 * Callbacks that the new-user reward dialog implements for its presenter to call.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/**
 * 新手奖励弹窗
 */
public interface RewardDialogView {

    void finishWatchAd();

    void getCoin(UserInfo userInfo);
}
