/*
 * Account data model with public fields and plain getters. Unset numbers read as 0 and the flag as
 * false. Strings and the list read as null.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/**
 * 用户账户信息
 */
public class UserInfo {

    public int coin;
    public boolean showInvitedCodeButton;
    /**
     * Elements are typed Object, so each entry must be cast to its concrete type before use.
     */
    public List<Object> myViewConfigList;
    public String withdrawFailureContent;
    public String popUpTitle;
    public String popUpContent;
    /**
     * An int count that stays 0 until assigned.
     */
    public int signCount;

    public int getCoin() {
        return coin;
    }

    public boolean isShowInvitedCodeButton() {
        return showInvitedCodeButton;
    }

    public List<Object> getMyViewConfigList() {
        return myViewConfigList;
    }

    public String getWithdrawFailureContent() {
        return withdrawFailureContent;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public String getPopUpContent() {
        return popUpContent;
    }

    public int getSignCount() {
        return signCount;
    }
}
