/*
 * GridView that acts as its own scroll listener, so it can relay scroll callbacks to a caller's
 * listener and react to the scroll state. On a fling it pauses image loading through
 * ImageLoaderUtils, and it resumes loading in any other state. On idle it calls the adapter's
 * onScrollIdle and refreshes it, while fling or touch scrolling calls onScrollBusy. The adapter
 * must be an AppListAdapter, either directly or inside a HeaderViewListAdapter; otherwise the
 * change is logged and nothing else happens.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

/**
 * 在滚动时暂停图片加载和适配器刷新的GridView
 */
public class SocialStreamGridView extends GridView implements AbsListView.OnScrollListener {
    private AbsListView.OnScrollListener userScrollListener = null;
    /**
     * Last position and count reported by onScroll; visibleItemCount starts at 8 until the first
     * callback.
     */
    private int firstVisibleItem = 0;
    private int visibleItemCount = 8;

    public SocialStreamGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlingListener();
        WhistleUtils.isFlingEnabled();
    }

    public SocialStreamGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFlingListener();
        WhistleUtils.isFlingEnabled();
    }

    private void initFlingListener() {
        LogUtils.info("AnanGridView", "initFlingListener  enter");
        // Uses the superclass method because the override below only stores a caller's listener;
        // this makes the view the listener that the framework actually calls.
        super.setOnScrollListener(this);
        LogUtils.info("AnanGridView", "initFlingListener  leave");
    }

    /**
     * @see android.widget.AbsListView.OnScrollListener#onScroll(AbsListView,
     *      int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
    }

    /**
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(AbsListView,
     *      int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The caller's listener hears every state change, even when the adapter check below
        // returns early.
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
        AppListAdapter adapter;
        ListAdapter listAdapter = getAdapter();
        // Header or footer views wrap the adapter, so it is unwrapped before the type check.
        if (listAdapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
            ListAdapter wrappedadapter = headerViewListAdapter.getWrappedAdapter();
            if (wrappedadapter instanceof AppListAdapter) {
                adapter = (AppListAdapter) wrappedadapter;
            } else {
                adapter = null;
                AppListAdapter.logAdapterError("adapter type is wrong. listAdapter is "
                        + listAdapter.getClass().getCanonicalName() + ", and WrappedAdapter is "
                        + wrappedadapter.getClass().getCanonicalName());
                return;
            }
        } else if (listAdapter instanceof AppListAdapter) {
            adapter = (AppListAdapter) listAdapter;
        } else if (listAdapter instanceof AppListAdapter) {
            adapter = (AppListAdapter) listAdapter;
        } else {
            LogUtils.error("AnanGridView", "The type of this adapter is "
                    + listAdapter.getClass().getCanonicalName()
                    + ", which is not supported in this class");
            return;
        }

        // Images load only while the grid is not flinging; touch scrolling and idle both resume
        // loading.
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            ImageLoaderUtils.pauseImageLoading();
        } else {
            ImageLoaderUtils.resumeImageLoading();
        }

        // On idle the adapter first gets onScrollIdle, then notifyDataSetChanged refreshes its
        // views.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.onScrollIdle();
            adapter.notifyDataSetChanged();
        } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING
                || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            adapter.onScrollBusy();
        }

    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stores the listener instead of replacing this view, so it receives callbacks through
        // onScroll and onScrollStateChanged.
        userScrollListener = l;
    }
}
