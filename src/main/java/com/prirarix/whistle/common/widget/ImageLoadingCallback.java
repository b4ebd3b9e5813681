/*
 * Image loader listener for the preview fragment. Start, failure and cancellation all show the
 * default notice image; only a completed load replaces it with the loaded bitmap.
 */
package com.prirarix.whistle.common.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prirarix.whistle.R;

final class ImageLoadingCallback implements ImageLoadingListener {
    final PhotoPreviewFragment fragment;

    ImageLoadingCallback(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingStarted(String url, View view) {
        this.fragment.imageView.setImageResource(R.drawable.notice_img_default);
    }

    @Override
    public final void onLoadingFailed(String url, View view, FailReason reason) {
        this.fragment.imageView.setImageResource(R.drawable.notice_img_default);
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // The bitmap goes straight into the fragment's image view, whichever view the loader
        // passed in.
        this.fragment.imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadingCancelled(String url, View view) {
        this.fragment.imageView.setImageResource(R.drawable.notice_img_default);
    }
}
