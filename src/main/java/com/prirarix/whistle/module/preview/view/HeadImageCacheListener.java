/*
 * Finishes a head-photo change once the local file has been displayed. The loaded bitmap is set on
 * the head image and written to the image loader's disk cache under the remote head URL held by
 * the save handler.
 */
package com.prirarix.whistle.module.preview.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;

final class HeadImageCacheListener implements ImageLoadingListener {
    
    final HeadSaveResultHandler parent;

    HeadImageCacheListener(HeadSaveResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * Failures are ignored, so the head image keeps whatever it showed before.
     */
    @Override
    public final void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        this.parent.activity.headImage.setImageBitmap(loadedImage);
        // Cache the local bitmap under the new remote URL
        try {
            // A later load of that URL can then find the image in the disk cache.
            ImageLoader.getInstance().getDiskCache()
                    .save(this.parent.headUrl, loadedImage);

        } catch (IOException e) {
            // A failed write is only printed, and the image stays displayed.
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
