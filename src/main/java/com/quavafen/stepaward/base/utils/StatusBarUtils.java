/*
 * Prepares edge-to-edge pages. setTransparent lets content draw under a transparent status bar,
 * and setStatusBarHeight sizes a placeholder view to the bar's height so the real content starts
 * below it.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏占位; 透明并让页面延伸到状态栏下
 */
public class StatusBarUtils {

    public static void setStatusBarHeight(Context context, View statusBar) {
        // getIdentifier returns 0 when the platform defines no such dimen, and the placeholder
        // then gets height 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view must already have layout params, as it does when inflated inside a parent.
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        statusBar.setLayoutParams(params);
    }

    /**
     * @param darkIcons 深色或浅色图标
     */
    public static void setTransparent(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        // LAYOUT_FULLSCREEN draws content beneath the status bar, and LAYOUT_STABLE keeps the
        // reported insets fixed while bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces every earlier system UI flag on the decor view instead of adding to them.
        decor.setSystemUiVisibility(flags);
        activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }
}
