/*
 * Scroll listener attached by NoticeListBaseFragment.bindListView. Both callbacks are empty, so it
 * has no effect on scrolling, and the lastFirstVisible field is only set to 0 in the constructor.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.AbsListView;

final class NoticeListScrollListener implements AbsListView.OnScrollListener {
    final NoticeListBaseFragment owner;
    int lastFirstVisible;

    NoticeListScrollListener(NoticeListBaseFragment noticelistbasefragment) {
        this.owner = noticelistbasefragment;
        this.lastFirstVisible = 0;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
