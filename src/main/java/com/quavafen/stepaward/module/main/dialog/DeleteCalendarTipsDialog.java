/*
 * Confirmation dialog that deletes calendar events whose keys CalendarHelper has stored. The
 * constructor inflates the layout and binds the cancel and confirm buttons; onCreate then styles
 * the window. Confirm either reports that there is nothing to delete and closes, or passes the
 * stored keys to CalendarHelper.requestPermissionThenDelete, which reports back through
 * toastOnFailure and onDeleteResult. Each button click is also reported to Sensors auto-tracking.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.xmbranch.app.CipherUtils;

import java.util.HashSet;

import unnamed.CalendarHelper;

public class DeleteCalendarTipsDialog extends Dialog {
    private final Context context;

    public DeleteCalendarTipsDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        HashSet<String> eventKeys = CalendarHelper.getEventKeys();
        // A null set and an empty set are both treated as nothing to delete: a toast is shown and
        // the dialog closes without asking for any permission.
        if (eventKeys == null || eventKeys.size() == 0) {
            showToast(CipherUtils.decrypt(""));
            dismiss();
        } else {
            // The first callback shows a toast only when it is passed false. The second closes the
            // dialog with a toast on true, and on false shows a different toast and leaves the
            // dialog open so the user can try again.
            CalendarHelper.requestPermissionThenDelete(
                    eventKeys,
                    getContext(),
                    this::toastOnFailure,
                    this::onDeleteResult
            );
        }

        // The click is tracked after it is handled, on both branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private void bindClickListeners() {
        findViewById(R.id.dialog_delete_image_cancel).setOnClickListener(this::onCancelClick);

        findViewById(R.id.dialog_delete_image_comfirm).setOnClickListener(this::onConfirmClick);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_calendar_tips_layout, null);
        // Content is set in the constructor, before onCreate, so the click bindings right after it
        // can find the views.
        setContentView(view);
        bindClickListeners();
    }

    /**
     * On failure the dialog stays open; it is dismissed only on success.
     */
    private void onDeleteResult(boolean success) {
        if (success) {
            showToast(CipherUtils.decrypt(""));
            dismiss();
        } else {
            showToast(CipherUtils.decrypt(""));
        }
    }

    private void toastOnFailure(boolean isPermissionGranted) {
        if (!isPermissionGranted) {
            showToast(CipherUtils.decrypt(""));
        }
    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window attributes are applied once the dialog is created, after its content was set
        // in the constructor.
        configureWindow();
    }

    /**
     * 窗口配置
     */
    private void configureWindow() {
        Window window = getWindow();
        // A transparent window background means only the layout's own drawables are visible around
        // the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Wrap-content width and height with centre gravity make the window as large as its
        // content and place it in the middle of the screen.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
