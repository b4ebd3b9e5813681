/*
 * Runnable that scrolls the activity's scroll view to its bottom with fullScroll(FOCUS_DOWN).
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class ScrollToBottomTask implements Runnable {
    final NoticeDetailActivity activity;

    ScrollToBottomTask(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
