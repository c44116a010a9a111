/*
 * Holds the guided-withdraw experiment values as public fields with matching getters; unset fields
 * keep Java defaults of 0, false and null.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * 引导提现的实验分组信息
 */
public class JbbWithdrawAbInfo {

    /**
     * A long count of seconds; Timer.countDown takes an Int, so a caller passing it there must
     * convert it.
     */
    public long countDownSecs;
    public String group;
    public boolean canWithdraw;
    public float money;
    public String content;
    public String buttonText;

    public long getCountDownSecs() {
        return countDownSecs;
    }

    public String getGroup() {
        return group;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public float getMoney() {
        return money;
    }

    public String getContent() {
        return content;
    }

    public String getButtonText() {
        return buttonText;
    }
}
