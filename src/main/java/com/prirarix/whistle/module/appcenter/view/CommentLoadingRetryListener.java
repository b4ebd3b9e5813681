/*
 * Retry handler for the review list's loading view: onRetry sets the loading progress to 1 and
 * requests the first page again, and the other two callbacks do nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class CommentLoadingRetryListener implements AnanLoadingView.LoadingListener {
    final AppCommentFragment fragment;

    CommentLoadingRetryListener(AppCommentFragment appCommentFragment) {
        this.fragment = appCommentFragment;
    }

    @Override
    public final void onFailedRetry() {
    }

    @Override
    public final void onRetry() {
        this.fragment.setLoadingProgress(1);
        this.fragment.loadComments();
    }

    @Override
    public final void onEmptyButtonClick(View view) {
    }
}
