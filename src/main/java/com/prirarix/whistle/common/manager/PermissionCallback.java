/*
 * Continues a photo request after the camera permission prompt: granting launches the camera with
 * the same listener, and denying reports a failed shot with a null path.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistleui.PermissionActivity;

/** 相机权限：允许后启动拍照，拒绝则结束拍照 */
final class PermissionCallback extends PermissionActivity.PermissionListener {
    final ImageSelectManager owner;
    final BaseActivity activity;
    final ImageSelectManager.TakePhotoListener listener;

    PermissionCallback(ImageSelectManager owner, BaseActivity activity, ImageSelectManager.TakePhotoListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onGranted() {
        owner.launchCamera(activity, listener);
    }

    @Override
    public final void onDenied() {
        // The listener gets a result either way, so callers waiting on onTakePhoto always hear
        // back.
        listener.onTakePhoto(false, null);
    }
}
