package com.quavafen.stepaward.base.utils;

import android.app.Activity;

/**
 * 页面上的错误提示
 */
public class O00Oo00O {

    public static void oooo0oO0(Activity activity, String error) {
        ToastUtils.show(activity, error);
    }
}
