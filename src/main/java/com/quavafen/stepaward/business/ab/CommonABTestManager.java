/*
 * Ignores testId and returns an empty string for every experiment.
 */
package com.quavafen.stepaward.business.ab;

/**
 * 实验分组; 应用没有下发分组时为空
 */
public class CommonABTestManager {

    public static String getAbValue(int testId) {
        return "";
    }
}
