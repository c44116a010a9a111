package com.quavafen.stepaward.module.main.dialog;

/**
 * 领奖Dialog监听
 */
public interface AwardDialogListener {

    /*** 领奖 */
    void onRewarded();

    /*** Dialog关闭
     * @param canceled 是否点击了取消*/
    void onDismiss(boolean canceled);
}
