package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏占位
 */
public class StatusBarUtils {

    public static void setStatusBarHeight(Context context, View statusBar) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        statusBar.setLayoutParams(params);
    }
}
