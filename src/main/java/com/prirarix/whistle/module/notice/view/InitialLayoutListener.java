/*
 * One-shot layout listener: on the first global layout it calls
 * NoticeDetailActivity.adjustTitleLayout, then unregisters itself from the title panel's observer.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.ViewTreeObserver;

@SuppressWarnings("deprecation")
class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NoticeDetailActivity activity;

    InitialLayoutListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        NoticeDetailActivity.adjustTitleLayout(activity);
        // Removing itself keeps adjustTitleLayout from running on every later layout pass.
        activity.titlePanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
