package unnamed;

import android.view.View;

/**
 * 控件的显示, 隐藏和点击
 */
public class yh {

    public static void o0o00oo(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void oO0oo00O(View view) {
        view.setVisibility(View.GONE);
    }

    public static void oo0OO00o(View view, Runnable onClick) {
        view.setOnClickListener(v -> onClick.run());
    }
}
