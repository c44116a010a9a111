/*
 * Shows a dialog with no title that displays the added coins with a plus sign, closes itself after
 * one second and then runs the caller's finish action.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 金币增加的提示: 显示增加的金币, 片刻后关闭并更新金币
 */
public class CoinAnimDialog extends Dialog {

    private static final long SHOW_MILLIS = 1000;

    public CoinAnimDialog(Context context, String addedCoins, View target, Runnable onFinish) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(context);
        text.setText("+" + addedCoins);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(28);
        // The padding values are pixels, while the text size above is in scaled units.
        text.setPadding(48, 24, 48, 24);
        setContentView(text);
        // onFinish runs on any dismissal, including a back press before the timer; a later timed
        // dismiss of a closed dialog does not run it again.
        setOnDismissListener(dialog -> onFinish.run());
        // The one-second countdown starts when the dialog is built, not when the caller shows it,
        // and it runs on the target view's message queue.
        target.postDelayed(this::dismiss, SHOW_MILLIS);
    }
}
