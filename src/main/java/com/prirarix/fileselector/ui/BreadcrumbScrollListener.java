/*
 * Keeps the newest breadcrumb visible: on each layout pass it scrolls the path scroll view right
 * by the breadcrumb row's width.
 */
package com.prirarix.fileselector.ui;

import android.view.ViewTreeObserver;

final class BreadcrumbScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FileListFragment fragment;

    BreadcrumbScrollListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        fragment.pathScroll.smoothScrollTo(fragment.pathLayout.getWidth(), 0);
    }
}
