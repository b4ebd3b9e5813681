/*
 * Receives the chat SDK's download events for a full-size image and moves each onto the activity's
 * UI thread. Success posts a BigImageLoadTask, failure deletes the partial file and hides the
 * progress, and progress events refresh the dialog text.
 */
package com.prirarix.whistle.module.preview.view;

import com.hyphenate.EMCallBack;
import com.prirarix.whistle.R;

import java.io.File;

/**
 * 大图下载回调：下载到临时文件，完成后改名为本地原图并显示
 */
final class BigImageDownloadCallback implements EMCallBack {

    final EaseShowBigImageActivity activity;
    /**
     * The SDK writes here, and onError deletes it. The activity also passes the local original
     * path here when it decodes without downloading.
     */
    final String tempFilePath;

    BigImageDownloadCallback(EaseShowBigImageActivity activity, String tempFilePath) {
        this.activity = activity;
        this.tempFilePath = tempFilePath;
    }

    @Override
    public final void onSuccess() {
        activity.runOnUiThread(new BigImageLoadTask(this));
    }

    @Override
    public final void onError(int code, String error) {
        new File(tempFilePath).delete();
        activity.runOnUiThread(new HideProgressTask(this));
    }

    @Override
    public final void onProgress(int progress, String status) {
        activity.runOnUiThread(new ProgressUpdateTask(this, activity.getString(R.string.download_the_pictures), progress));
    }
}
