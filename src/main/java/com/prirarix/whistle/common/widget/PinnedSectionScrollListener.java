/*
 * Forwards every scroll event to the list's optional delegate listener, then decides from the
 * first visible item whether a section header should be pinned at the top. The pinned section is
 * the first visible item itself when it has scrolled partly past the top padding. Otherwise it is
 * the section the list reports for the first visible position. When neither applies, the shadow is
 * cleared.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * 滚动事件侦听器
 */
final class PinnedSectionScrollListener implements AbsListView.OnScrollListener {

    final PinnedSectionListView list;

    PinnedSectionScrollListener(PinnedSectionListView list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (list.delegateScrollListener != null)
            list.delegateScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {
        if (list.delegateScrollListener != null)
            list.delegateScrollListener.onScroll(
                    view, firstVisibleItem, visibleItemCount, totalItemCount);
        // get the adapter
        ListAdapter adapter = list.getAdapter();
        // With no adapter or no visible rows there is no child to measure, so the pinned state is
        // left unchanged.
        if (adapter == null || visibleItemCount == 0)
            return; // nothing to do

        final boolean isFirstVisibleItemSection =
                PinnedSectionListView.isPinnedViewType(
                        adapter,
                        adapter.getItemViewType(firstVisibleItem));

        if (isFirstVisibleItemSection) {
            View sectionView = list.getChildAt(0);
            // A header whose top sits exactly on the top padding is already fully visible, so no
            // pinned copy is drawn over it.
            if (sectionView.getTop() == list.getPaddingTop()) { // view sticks to the top, no need for pinned shadow
                list.clearPinnedShadow();
            } else { // section doesn't stick to the top, make it sticky
                list.showPinnedShadow(
                        firstVisibleItem, firstVisibleItem, visibleItemCount);
            }
        } else { // section is not at the first visible position
            int sectionPosition = list.findSectionPosition(firstVisibleItem);
            // A result of -1 or below means no section applies, which clears the pinned shadow.
            if (sectionPosition > -1) {
                list.showPinnedShadow(
                        sectionPosition, firstVisibleItem, visibleItemCount);
            } else {
                list.clearPinnedShadow();
            }
        }
    }
}
