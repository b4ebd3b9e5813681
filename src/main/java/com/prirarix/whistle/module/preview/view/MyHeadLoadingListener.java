/*
 * Listens to the network load of the user's head image in MyHeadPreviewActivity. It reacts only to
 * a failed load, and every other callback does nothing.
 */
package com.prirarix.whistle.module.preview.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prirarix.whistle.common.utils.UiUtils;

final class MyHeadLoadingListener implements ImageLoadingListener {
    final MyHeadPreviewActivity activity;

    MyHeadLoadingListener(MyHeadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imgUri, View view) {
        return;
    }

    @Override
    public final void onLoadingFailed(String imgUri, View view, FailReason failReason) {
        // On failure the image view gets an avatar generated from the activity's user, so the
        // panel never stays empty.
        Bitmap headBitmap = UiUtils.createAvatarBitmap(activity, activity.user);
        activity.headImage.setImageBitmap(headBitmap);
    }

    @Override
    public final void onLoadingComplete(String imgUri, View view, Bitmap loadedImage) {
        return;
    }

    @Override
    public final void onLoadingCancelled(String imgUri, View view) {
        return;
    }
}
