/*
 * Immutable event carrying one int type, fixed at construction.
 */
package com.quavafen.stepaward.business.event;

/**
 * 需要刷新提现信息
 */
public class WithdrawRefreshEvent {

    private final int type;

    public WithdrawRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
