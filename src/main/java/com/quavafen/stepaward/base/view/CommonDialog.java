/*
 * Thin builder over AlertDialog.Builder that exposes only a title, a message and one negative
 * button. The button callback is adapted to a listener that receives only the dialog.
 */
package com.quavafen.stepaward.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通用弹窗: 标题, 内容和一个按钮
 */
public class CommonDialog {

    public interface OnButtonClickListener {
        void onClick(DialogInterface dialog);
    }

    /**
     * Each setter returns this so calls chain, and a second setNegativeButton replaces the first.
     */
    public static class Builder {

        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(String text, OnButtonClickListener listener) {
            // The listener is read only on click, so a null listener fails only at that moment;
            // AlertDialog dismisses itself after the callback.
            builder.setNegativeButton(text, (dialog, which) -> listener.onClick(dialog));
            return this;
        }

        public AlertDialog create() {
            // Builds the dialog without showing it, so the caller must call show().
            return builder.create();
        }
    }
}
