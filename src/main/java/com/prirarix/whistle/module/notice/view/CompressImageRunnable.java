/*
 * Compresses the first image waiting to be uploaded by a NoticePublishActivity into the app images
 * directory, under the same file name, and passes the result to an ImageCompressCallback that
 * starts the upload.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.utils.ImageCompressor;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;

final class CompressImageRunnable implements Runnable {
    @Override
    public final void run() {
        // Only the head of imageUploadPaths is handled, so the list must hold at least one path
        // when this runs.
        String filePath = (String) this.publishActivity.imageUploadPaths.get(0);
        String targetPath = WhistleUtils.getImagesDir() + File.separator + new File(filePath).getName();
        ImageCompressor.compressImage(this.publishActivity.application, filePath, targetPath, new ImageCompressCallback(this));
    }

    CompressImageRunnable(NoticePublishActivity noticePublishActivity) {
        this.publishActivity = noticePublishActivity;
    }

    final NoticePublishActivity publishActivity;
}
