/*
 * After the comment list lays out, hides the footer when every row fits on screen and shows it
 * otherwise, then unregisters itself.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.ViewTreeObserver;

final class CommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AppCommentFragment fragment;

    CommentLayoutListener(AppCommentFragment appCommentFragment) {
        this.fragment = appCommentFragment;
    }

    @Override
    public final void onGlobalLayout() {
        // With a header and footer added the count includes both: header, 3 reviews and footer
        // give 5 rows, last index 4.
        if (this.fragment.commentListView.getFirstVisiblePosition() == 0 && this.fragment.commentListView.getLastVisiblePosition() == this.fragment.commentListView.getAdapter().getCount() - 1) {
            this.fragment.footerProgress.setVisibility(8);
        } else {
            this.fragment.footerProgress.setVisibility(0);
        }
        this.fragment.commentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
