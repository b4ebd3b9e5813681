/*
 * Scrolls the breadcrumb strip to its right end after each layout pass.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.ViewTreeObserver;

/** 面包屑变化后滚到最后一个 */
final class ScrollToEndListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SelectUserActivity activity;

    ScrollToEndListener(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Passing the container's full width as x scrolls to the far right, where the newest crumb
        // sits.
        activity.crumbScrollView.smoothScrollTo(activity.crumbContainer.getWidth(), 0);
    }
}
