/*
 * Rebuilds its children from a list, adding one text view per entry that shows the entry's string
 * form.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 活动入口: 每个配置一项
 */
public class ActivityEntranceConfigView extends LinearLayout {

    public ActivityEntranceConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<Object> configs) {
        // Old entries are removed first, so repeated calls replace the list rather than append to
        // it; an empty list leaves the view empty.
        removeAllViews();
        for (Object config : configs) {
            TextView entrance = new TextView(getContext());
            // String.valueOf turns a null entry into the text "null" instead of throwing.
            entrance.setText(String.valueOf(config));
            addView(entrance);
        }
    }
}
