/*
 * Long-click handler for the photo preview fragment. It always returns false, so the long press is
 * reported as not handled.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

/**
 * 长点击
 */
final class PhotoLongClickListener implements View.OnLongClickListener {
    final PhotoPreviewFragment fragment;

    PhotoLongClickListener(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.fragment.longClickEnabled) {
            PhotoPreviewFragment.PhotoPreviewCallback callback = fragment.callback;
            if (callback != null) {
            }
        }
        return false;
    }
}
