/*
 * Immutable event pairing a state code with an optional WithdrawConfig.
 */
package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/**
 * 引导提现的状态: 1 可提现或倒计时中, 2 不可提现
 */
public class WithdrawStateEvent {

    private final int state;
    private final WithdrawConfig withdrawConfig;

    public WithdrawStateEvent(int state) {
        // Leaves withdrawConfig null, so getWithdrawConfig returns null for events built this way.
        this(state, null);
    }

    public WithdrawStateEvent(int state, WithdrawConfig withdrawConfig) {
        this.state = state;
        this.withdrawConfig = withdrawConfig;
    }

    public int getState() {
        return state;
    }

    public WithdrawConfig getWithdrawConfig() {
        return withdrawConfig;
    }
}
