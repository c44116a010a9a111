/*
 * Groups the guided-withdraw experiment info with the list of withdraw tiers; either reference is
 * null when never assigned.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/**
 * 提现配置: 可提现的档位和引导提现
 */
public class WithdrawConfig {

    public JbbWithdrawAbInfo jbbWithdrawAb;
    public List<WithdrawListBean> withdrawList;

    public JbbWithdrawAbInfo getJbbWithdrawAb() {
        return jbbWithdrawAb;
    }

    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    /**
     * One tier: a show flag, the amount of money as a float and a coin count as an int.
     */
    public static class WithdrawListBean {

        public boolean show;
        public float money;
        public int coin;

        public boolean isShow() {
            return show;
        }

        public float getMoney() {
            return money;
        }

        public int getCoin() {
            return coin;
        }
    }
}
