/*
 * Keeps the new-user guide progress count and finished flag in static fields shared by the whole
 * process; only the count can be read back.
 */
package com.quavafen.stepaward.module.dialog.guide;

/**
 * 新手引导的进度
 */
public class GuideRewardUtils {

    private static int sProgressCount;
    private static boolean sIsFinishGuide;

    public static int getsProgressCount() {
        return sProgressCount;
    }

    public static void setIsFinishGuide(boolean isFinishGuide) {
        sIsFinishGuide = isFinishGuide;
    }
}
