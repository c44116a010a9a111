/*
 * Immutable event carrying one step count, fixed at construction.
 */
package com.quavafen.stepaward.business.event;

/**
 * 今日步数变化的事件
 */
public class StepNumEvent {

    private final int stepNum;

    public StepNumEvent(int stepNum) {
        this.stepNum = stepNum;
    }

    public int getStepNum() {
        return stepNum;
    }
}
