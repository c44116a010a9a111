/*
 * A pull-to-refresh header view that inflates a layout holding a tip text and a GIF icon. The
 * refresh layout then drives it through the RefreshHeader callbacks. Only the state-change, style
 * and finish callbacks do anything; the size, move, release and animator callbacks are empty, so
 * the header has no drag-progress effect of its own.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obraren.stepaward.business.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.RefreshHeader;
import unnamed.RefreshKernel;
import unnamed.RefreshLayout;

public class XmailiHeader extends RelativeLayout implements RefreshHeader {
    private TextView tipText;

    private GifImageView gifIcon;
    /**
     * Read only once, by initViews, to show or hide the top spacer view. Only the two-argument
     * constructor can set it, so every other constructor leaves the spacer GONE.
     */
    private boolean topEmptyVisible;

    public XmailiHeader(Context context) {
        super(context);
        initViews(context);
    }

    public XmailiHeader(Context context, boolean topEmptyVisible) {
        super(context);
        // The flag must be assigned before initViews runs, because initViews reads it.
        this.topEmptyVisible = topEmptyVisible;
        initViews(context);
    }

    public XmailiHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public XmailiHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates header_leaf straight into this RelativeLayout and caches the tip text and GIF view
     * that onStateChanged updates later.
     */
    private void initViews(Context context) {
        View view = View.inflate(context,R.layout.header_leaf,this);
        View viewEmpty = view.findViewById(R.id.top_empty_view);
        viewEmpty.setVisibility(topEmptyVisible ? VISIBLE :GONE);
        tipText = view.findViewById(R.id.tv_refresh_content);
        gifIcon = view.findViewById(R.id.iv_refresh_icon);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * Translate makes the header move with the pulled content instead of staying fixed behind it.
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    /**
     * Both handled states cast the icon's drawable to GifDrawable, so the layout's icon must hold
     * a GIF drawable. Any other new state leaves the text and GIF as they were.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState){
            // Shows the "refreshing" text and calls reset(), which restarts the GIF from its first
            // frame.
            case Refreshing:
                tipText.setText("正在刷新");
                ((GifDrawable)gifIcon.getDrawable()).reset();
                break;
            // Shows the "release to refresh" text and stops the GIF, so it sits still until the
            // refresh starts.
            case ReleaseToRefresh:
                tipText.setText("松开立即刷新");
                ((GifDrawable)gifIcon.getDrawable()).stop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onSizeChanged(RefreshKernel refreshLayout, int width, int height) {

    }

    @Override
    public void onHeaderMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }

    /**
     * Gives the refresh layout a constant 500 when refreshing ends, whether or not the refresh
     * succeeded.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
