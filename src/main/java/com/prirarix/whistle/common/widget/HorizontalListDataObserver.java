package com.prirarix.whistle.common.widget;

import android.database.DataSetObserver;

/**
 * Forwards adapter notifications to HorizontalListView. A change sets dataChanged under the view's
 * lock, the same lock that scrolling uses. Invalidation resets the list. Both paths then redraw
 * and request a layout.
 */
final class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView view) {
        this.listView = view;
    }

    public final void onChanged() {
        synchronized(this.listView) {
            this.listView.dataChanged = true;
        }

        this.listView.invalidate();
        this.listView.requestLayout();
    }

    public final void onInvalidated() {
        this.listView.resetList();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
