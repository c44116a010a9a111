/*
 * Static helpers: show sets VISIBLE, hide sets GONE so the view takes no layout space, and onClick
 * wraps a Runnable as the click listener.
 */
package unnamed;

import android.view.View;

/**
 * 控件的显示, 隐藏和点击
 */
public class ViewUtils {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void onClick(View view, Runnable onClick) {
        view.setOnClickListener(v -> onClick.run());
    }
}
