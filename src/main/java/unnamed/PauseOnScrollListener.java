package unnamed;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * {@link AbsListView.OnScrollListener} which can Pause/resume loader ({@link
 * com.nostra13.universalimageloader.core.ImageLoader#pause() pause} / {@link
 * com.nostra13.universalimageloader.core.ImageLoader#resume() resume}) during
 * scrolling. Can wrap another {@link AbsListView.OnScrollListener} if need.
 * <br />
 * <br /> Use {@link #PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader, boolean, boolean)}
 * constructors to create it.
 *
 * */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private com.nostra13.universalimageloader.core.ImageLoader pauseController;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener scrollListener;

    /**
     * Constructor
     *
     * @param controller  Image loader to pause/resume
     * @param pauseOnScroll Whether {@linkplain com.nostra13.universalimageloader.core.ImageLoader#pause() pause loading}
     *                      during touch scrolling
     * @param pauseOnFling  Whether {@linkplain com.nostra13.universalimageloader.core.ImageLoader#pause() pause loading}
     *                      during fling
     */
    public PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader controller, boolean pauseOnScroll, boolean pauseOnFling) {
        this(controller, pauseOnScroll, pauseOnFling, null);
    }

    /**
     * Constructor
     *
     * @param controller  Image loader to pause/resume
     * @param pauseOnScroll Whether {@linkplain com.nostra13.universalimageloader.core.ImageLoader#pause() pause loading}
     *                      during touch scrolling
     * @param pauseOnFling  Whether {@linkplain com.nostra13.universalimageloader.core.ImageLoader#pause() pause loading}
     *                      during fling
     * @param customListener Your custom {@link AbsListView.OnScrollListener} for
     *                      {@link AbsListView} which also will be get scroll events
     */
    public PauseOnScrollListener(
            com.nostra13.universalimageloader.core.ImageLoader controller,
            boolean pauseOnScroll,
            boolean pauseOnFling,
            AbsListView.OnScrollListener customListener) {
        pauseController = controller;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        scrollListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                pauseController.resume();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    pauseController.pause();
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    pauseController.pause();
                }
                break;
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
