/*
 * Defines how a pull-to-refresh layout drives its scrollable content. It moves the content by the
 * spinner offset, asks whether the content can still scroll up or load more, passes touch events
 * on, and exposes the content view and a fixed header.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshContent {
    void moveSpinner(int offset, int spinnerStyle, int interpolatorVal);

    void setEnableLoadMoreWhenContentNotFull(boolean enable);

    void initKernel(RefreshKernel kernel, View fixedHeaderView, View fixedFooterView);

    boolean canScrollUp();

    boolean canLoadMore();

    void setScrollBoundaryDecider(ScrollBoundaryDecider boundary);

    void handleTouch(MotionEvent ev);

    @NonNull
    View getView();

    @NonNull
    View getFixedHeader();

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int interpolatorVal);
}
