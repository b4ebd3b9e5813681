package com.prirarix.whistle.common.widget;

/**
 * Runnable that just requests a new layout pass for the horizontal list, so the request can be
 * posted.
 */
final class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView view) {
        this.listView = view;
    }

    public final void run() {
        this.listView.requestLayout();
    }
}
