/*
 * Serves as both the click handler that starts a photo capture and the listener that gets its
 * result, passing itself to takePhoto.
 */
package com.prirarix.whistle.common.manager;

import android.view.View;

import com.prirarix.whistle.common.base.BaseActivity;

/** 选择图片来源：拍照，拍摄完成后把图片路径交给调用者 */
final class CameraClickListener implements View.OnClickListener, ImageSelectManager.TakePhotoListener {
    final ImageSelectManager owner;
    final ImageSelectManager.ImagePathListener listener;
    final BaseActivity activity;

    CameraClickListener(ImageSelectManager owner, ImageSelectManager.ImagePathListener listener, BaseActivity activity) {
        this.owner = owner;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.takePhoto(activity, this);
    }

    @Override
    public final void onTakePhoto(boolean success, String filePath) {
        // Only a successful shot with a path reaches the listener, with a null image list; on
        // failure the caller gets no call at all.
        if (success && filePath != null && listener != null) {
            listener.onImagePath(filePath, null);
        }
    }
}
