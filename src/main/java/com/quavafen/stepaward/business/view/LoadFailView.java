/*
 * Centered text view that shows the retry string and forwards clicks to an OnRefreshListener. Only
 * the constructor with attributes exists, so the view is built through XML inflation.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.quavafen.stepaward.R;

/**
 * 加载失败提示, 点击重新加载
 */
public class LoadFailView extends AppCompatTextView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.load_fail_retry);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Replaces any earlier click listener; a null listener fails only when the view is
        // clicked.
        setOnClickListener(v -> listener.onRefresh());
    }

    public void hide() {
        // GONE also removes the view from layout, unlike INVISIBLE.
        setVisibility(GONE);
    }
}
