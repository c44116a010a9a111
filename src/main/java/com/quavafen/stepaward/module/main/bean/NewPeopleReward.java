/*
 * Holds the red packet reward amount as text and the remaining number of ads that can be watched,
 * as returned by the server.
 */
package com.quavafen.stepaward.module.main.bean;

/**
 * 新人红包的奖励: 金额和剩余可看广告次数
 */
public class NewPeopleReward {

    public String rewardCoid;
    public int surplusAdNum;

    public String getRewardCoid() {
        return rewardCoid;
    }

    public int getSurplusAdNum() {
        return surplusAdNum;
    }
}
