/*
 * Receives the result of compressing one notice image. On success it uploads the compressed file.
 * On failure it logs the error, shows a toast with the error message and closes the publish
 * screen's progress dialog.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;

import com.prirarix.whistle.common.http.FileUploadTask;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.UrlProvider;
import com.prirarix.whistle.common.utils.ImageCompressor;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class ImageCompressCallback implements ImageCompressor.ImageCompressCallback {
    @Override
    public final void onSuccess(String compressedImage) {
        // Request code 200000 marks this as an image upload, which is the code the publish
        // activity's requestCallback checks to move the image queue along.
        HttpRequestTask taskR = new HttpRequestTask(200000, UrlProvider.getUploadUrl(), compressedImage, this.task.publishActivity.requestCallback);
        new FileUploadTask(taskR, this.task.publishActivity).execute(new Void[0]);
    }

    @Override
    public final void onError(Throwable tr) {
        LogUtils.e("NoticePublishActivity", tr.getMessage(), tr);
        Context context = this.task.publishActivity.context;
        CustomToast.createWithText("compress image failed" + tr.getMessage(), 0).show();
        // The progress dialog is closed here because no upload starts after a failed compression,
        // so no response would arrive to close it.
        this.task.publishActivity.dismissDialog(this.task.publishActivity.progressDialog);
    }

    ImageCompressCallback(CompressImageRunnable compressImageRunnable) {
        this.task = compressImageRunnable;
    }

    final CompressImageRunnable task;
}
