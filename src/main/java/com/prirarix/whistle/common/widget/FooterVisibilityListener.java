/*
 * Global layout callback that hides a FanrRefreshListView's footer layout. It does so in either
 * no-more mode that suppresses the footer, and otherwise only when every adapter row fits on
 * screen and no load is running; in both cases a footer must be attached.
 */
package com.prirarix.whistle.common.widget;

import android.view.ViewTreeObserver;

final class FooterVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FanrRefreshListView listView;

    FooterVisibilityListener(FanrRefreshListView ananFooterRefreshListView) {
        this.listView = ananFooterRefreshListView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        if (this.listView.getAdapter() != null) {
            if (this.listView.noMoreHandler != FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW && this.listView.noMoreHandler != FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_TOAST) {
                // A first visible position of 0 together with a last visible position of count - 1
                // means all rows fit on screen at once.
                if (this.listView.getFirstVisiblePosition() == 0 && this.listView.getLastVisiblePosition() == this.listView.getAdapter().getCount() - 1 && !this.listView.isLoading && this.listView.getFooterViewsCount() > 0 && this.listView.footerView != null) {
                    // The value 8 is View.GONE, which also frees the footer's layout space.
                    this.listView.footerLayout.setVisibility(8);
                }
            } else if (this.listView.getFooterViewsCount() > 0 && this.listView.footerView != null) {
                this.listView.footerLayout.setVisibility(8);
            }
        }
    }
}
