/*
 * Handles the camera activity result: on success it asks the media scanner to index the new file
 * and reports its path, otherwise it reports failure.
 */
package com.prirarix.whistle.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.prirarix.whistle.common.base.BaseActivity;

/** 拍照返回：成功时通知相册扫描新图片并回调图片路径 */
final class ImageResultListener implements PreferenceManager.OnActivityResultListener {
    final ImageSelectManager owner;
    final ImageSelectManager.TakePhotoListener listener;
    final Uri uri;
    final BaseActivity activity;

    ImageResultListener(ImageSelectManager owner, ImageSelectManager.TakePhotoListener listener, Uri uri, BaseActivity activity) {
        this.owner = owner;
        this.listener = listener;
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The scan broadcast lets gallery queries find the new photo.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            listener.onTakePhoto(true, uri.getPath());
        } else {
            listener.onTakePhoto(false, null);
        }
        // Returns true for every result, whatever the request code, and ignores the returned
        // intent data.
        return true;
    }
}
