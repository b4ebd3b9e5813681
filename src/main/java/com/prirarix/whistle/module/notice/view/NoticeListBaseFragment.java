/*
 * Base for notice list fragments. It holds the refreshing list view and a load-more flag, and
 * wires scroll and touch listeners onto a plain ListView.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.ListView;

import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

public abstract class NoticeListBaseFragment extends BaseFragment {
    protected FanrRefreshListView refreshListView;
    boolean isLoadingMore = false;

    /**
     * Clears the load-more flag and tells the list that loading has finished.
     */
    public final void finishLoadMore() {
        isLoadingMore = false;
        refreshListView.onLoadMoreComplete();
    }

    protected final void bindListView(ListView listview) {
        listview.setOnScrollListener(new NoticeListScrollListener(this));
        listview.setOnTouchListener(new NoticeListTouchListener(this, listview));
    }

    /** 列表为空时显示空内容的提示语和图标 */
    final void showEmptyView(int messageRes, int iconRes) {
        // Shows the empty message and icon through the loading view inherited from BaseFragment.
        loadingView.setStateWithEmptyRes(0, messageRes, iconRes);
        showLoading();
    }

    public final boolean isListAtTop() {
        return refreshListView.getFirstVisiblePosition() == 0;
    }

    public final void finishLoadMoreIfReady() {
        // The null check lets this be called before the list view is set up.
        if (refreshListView != null)
            refreshListView.onLoadMoreComplete();
    }
}
