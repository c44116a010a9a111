/*
 * Shows a single banner with a message and an icon at the top of the foreground activity's window,
 * and removes it on request. The one shared instance keeps the current banner binding, so showing
 * a new tip first removes the previous one. hideTopTip does nothing when no banner is attached.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.tool.base.databinding.HuyiWindowVideoTipBinding;

/**
 * 看视频时页面顶部的提示
 */
public class VideoTipManager {

    private static final VideoTipManager INSTANCE = new VideoTipManager();

    private HuyiWindowVideoTipBinding tip;

    public static VideoTipManager getInstance() {
        return INSTANCE;
    }

    public void showTopTip(CharSequence message, int iconRes) {
        hideTopTip();
        Activity activity = ActivityUtils.getTopActivity();
        // With no foreground activity, nothing is shown, and tip stays null after the hide above.
        if (activity == null) {
            return;
        }
        tip = HuyiWindowVideoTipBinding.inflate(activity.getLayoutInflater());
        tip.tvMessage.setText(message);
        tip.ivIcon.setImageResource(iconRes);
        // Full width, natural height and pinned to the top; the decor view is a FrameLayout, so it
        // applies these params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tip.getRoot(), params);
    }

    public void hideTopTip() {
        if (tip != null && tip.getRoot().getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getRoot().getParent()).removeView(tip.getRoot());
        }
        tip = null;
    }
}
