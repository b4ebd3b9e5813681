/*
 * Supplies a fallback for the head preview image. When loading fails, a generated avatar bitmap
 * for the activity's user is shown instead, and the other loading callbacks do nothing.
 */
package com.prirarix.whistle.module.preview.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prirarix.whistle.common.utils.UiUtils;

final class HeadPreviewDefaultImageListener implements ImageLoadingListener {
    
    final HeadPreviewActivity activity;

    HeadPreviewDefaultImageListener(HeadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {

        // The avatar is built from whatever the activity's user field holds at the moment of
        // failure.
        this.activity.headImage.setImageBitmap(UiUtils
                .createAvatarBitmap(this.activity, this.activity.user));
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
