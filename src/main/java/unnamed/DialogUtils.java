/*
 * Shows a message dialog with one button that only closes it. cancelable decides whether back can
 * dismiss it as well.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认弹窗
 */
public class DialogUtils {

    public static void showConfirm(Context context, String message, boolean cancelable, String buttonText) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, null)
                .show();
    }
}
