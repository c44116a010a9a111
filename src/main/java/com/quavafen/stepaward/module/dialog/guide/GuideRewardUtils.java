package com.quavafen.stepaward.module.dialog.guide;

/**
 * 新手引导的进度
 */
public class GuideRewardUtils {

    private static int sProgressCount;

    public static int getsProgressCount() {
        return sProgressCount;
    }
}
