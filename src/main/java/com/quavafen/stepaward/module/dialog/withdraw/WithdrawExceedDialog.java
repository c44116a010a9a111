/*
 * Builds an alert dialog that shows the withdrawals already used against the limit as a horizontal
 * progress bar under the message. Its single button forwards clicks to the caller's listener.
 */
package com.quavafen.stepaward.module.dialog.withdraw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * 提现次数已满: 显示已用次数和上限
 */
public class WithdrawExceedDialog {

    private final AlertDialog dialog;

    public WithdrawExceedDialog(Context context, String title, String message, int used, int limit,
                                String buttonText, DialogInterface.OnClickListener listener) {
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The max is set before the progress so the value is clamped against the real limit: with
        // used 3 and limit 5, the bar is three fifths full.
        progress.setMax(limit);
        progress.setProgress(used);
        // The dialog is built once in the constructor, so show() can be called again on the same
        // instance.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(progress)
                .setPositiveButton(buttonText, listener)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
