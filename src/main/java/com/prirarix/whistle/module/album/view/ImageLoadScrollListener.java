/*
 * Scroll listener that pauses image loading while the grid is moving and resumes it once scrolling
 * stops.
 */
package com.prirarix.whistle.module.album.view;

import android.widget.AbsListView;

import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

final class ImageLoadScrollListener implements AbsListView.OnScrollListener {
    final SelectPhotoActivity activity;

    ImageLoadScrollListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int state) {
        switch (state) {
            // State 0 is AbsListView's idle state; touch scrolling and flinging both fall to
            // default and pause loading.
            case 0:
                ImageLoaderUtils.resumeImageLoading();
                return;
            default:
                ImageLoaderUtils.pauseImageLoading();
                return;
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
