/*
 * Download listener for the photo preview. It shows the default notice image while the file
 * downloads or after it fails, and on completion sizes the image to the screen width and hands the
 * file to the fragment.
 */
package com.prirarix.whistle.common.widget;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.FileDownloader;

final class ImageFetchCallback implements FileDownloader.DownloadListener2 {
    final PhotoPreviewFragment fragment;
    final DisplayMetrics metrics;

    ImageFetchCallback(PhotoPreviewFragment fragment, DisplayMetrics metrics) {
        this.fragment = fragment;
        this.metrics = metrics;
    }

    @Override
    public final void onStart() {
        this.fragment.imageView.setImageResource(R.drawable.notice_img_default);
    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final void onComplete(String url) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // Only the image bounds are read here, so no pixels are decoded and the file's size is
        // known before the scaled load.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, op);
        int imageWidth = this.metrics.widthPixels;
        // Height keeps the aspect ratio at full screen width: a 540x960 image on a 1080-pixel-wide
        // screen gives a ratio of 2.0 and a target of 1080x1920.
        float resizeRatio = (float) imageWidth / (float) op.outWidth;
        int imageHeight = (int) (resizeRatio * (float) op.outHeight);
        fragment.loadScaledImage(url, imageWidth, imageHeight);
    }

    @Override
    public final void onError(String url) {
        this.fragment.imageView.setImageResource(R.drawable.notice_img_default);
    }
}
