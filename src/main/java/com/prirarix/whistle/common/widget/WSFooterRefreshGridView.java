/*
 * A grid with a footer holding a loading bar, which reacts when scrolling comes to rest with the
 * last position visible. If hasMore is set and a load listener exists, it shows the loading bar
 * and moves the state to loading under a lock. If hasMore is false and the style is SHOW_TOAST
 * with the grid scrolled away from its first position, it shows a "no more" toast, cancelling any
 * earlier one. Both constructors add the footer through setupFooter and register this view as its
 * own scroll listener.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.prirarix.whistle.R;

public class WSFooterRefreshGridView extends GridViewWithHeaderAndFooter implements AbsListView.OnScrollListener {

    public static enum FooterStyle {
        SHOW_FOOTER_VIEW,
        EMPTY,
        SHOW_TOAST,
    }

    /**
     * When false, reaching the end of the grid can show the "no more" toast instead of the loading
     * bar.
     */
    boolean hasMore;

    private enum LoadingState {
        LOADING_STATE_START,
        LOADING_STATE_FINISH,
    }

    private CustomToast toast;
    /**
     * Guards loadingState so the change to the loading state is made under one monitor.
     */
    private Object lock = new Object();
    View footerView;
    FooterStyle footerStyle;
    private AnanProgressBar loadingBar;
    private LoadingState loadingState = LoadingState.LOADING_STATE_FINISH;
    private OnFooterActionListener loadMoreListener;
    private Context context;

    public static interface OnFooterActionListener {

    }

    public WSFooterRefreshGridView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupFooter(context);
        setOnScrollListener(this);
    }

    public WSFooterRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupFooter(context);
        setOnScrollListener(this);
    }

    /**
     * The loading bar is prepared with its label and animation but hidden, so the footer takes no
     * visible space until a load is started; a layout listener on the view tree is also attached
     * here.
     */
    private View setupFooter(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.inflate_gift_shop_footer_loading, null);
        loadingBar = (AnanProgressBar) footerView.findViewById(R.id.bar_loading);
        loadingBar.setLabel(R.string.loading_wait);
        loadingBar.showLoading();
        loadingBar.setVisibility(View.GONE);
        addFooterView(footerView);
        getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener(this));
        return footerView;
    }

    @Deprecated
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Only acts when the grid rests at its very end; e.g. with 20 positions the last
            // visible position must be 19.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (hasMore) {
                    if (loadMoreListener != null) {
                        loadingBar.setVisibility(View.VISIBLE);
                        loadingBar.setLabel(R.string.loading_wait);
                        loadingBar.showLoading();
                        synchronized (lock) {
                            // The state is set to START only if it is not already START, so
                            // repeated scroll stops keep it there.
                            if (loadingState != LoadingState.LOADING_STATE_START) {
                                loadingState = LoadingState.LOADING_STATE_START;
                            }
                        }
                    }
                } else {
                    // Skips the toast while the first position is still visible, such as when
                    // every item fits on screen at once.
                    if (footerStyle == FooterStyle.SHOW_TOAST && getFirstVisiblePosition() > 0) {
                        // The previous toast is cancelled first so repeated scroll stops do not
                        // queue up several toasts.
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = CustomToast.createWithText(context.getString(R.string.no_more),
                                Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        }

    }

}
