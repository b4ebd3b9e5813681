/*
 * Finishes showing a downloaded large image. The temporary download is renamed to the final local
 * path, decoded with the screen's pixel size as the target, then shown and cached, and the
 * progress dialog is closed. It touches views, so it must run on the UI thread.
 */
package com.prirarix.whistle.module.preview.view;

import android.util.DisplayMetrics;

import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.util.ImageUtils;

import java.io.File;

final class BigImageLoadTask implements Runnable {
    
    final BigImageDownloadCallback parent;

    BigImageLoadTask(BigImageDownloadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        new File(this.parent.tempFilePath).renameTo(new File(
                this.parent.activity.localFilePath));

        final DisplayMetrics metrics = new DisplayMetrics();

        this.parent.activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;
        // The screen width and height from the display metrics are the target size for decoding.
        this.parent.activity.bitmap = ImageUtils
                .decodeScaleImage(this.parent.activity.localFilePath,
                        screenWidth, screenHeight);
        // A null bitmap falls back to the default resource and skips the caching and the shown
        // callbacks.
        if (this.parent.activity.bitmap == null)
            this.parent.activity.imageView
                    .setImageResource(this.parent.activity.defaultImageResId);
        else {
            this.parent.activity.imageView
                    .setImageBitmap(this.parent.activity.bitmap);
            this.parent.activity.onImageDisplayed();
            // The cache entry is keyed by the local file path.
            EaseImageCache.getInstance().put(this.parent.activity.localFilePath,
                    this.parent.activity.bitmap);

            EaseShowBigImageActivity.onBigImageShown(this.parent.activity);
        }

        // The null check covers a dialog that was never created.
        if ((!this.parent.activity.isFinishing())
                && (this.parent.activity.progressDialog != null))
            this.parent.activity.progressDialog.dismiss();
    }
}
