package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏: 透明并让页面延伸到状态栏下, 深色或浅色图标
 */
public class oo0O0OOo {

    public static void o0000Oo0(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }
}
