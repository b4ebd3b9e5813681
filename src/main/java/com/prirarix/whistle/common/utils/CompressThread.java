/*
 * Runs one image compression on its own thread. It reads a sample size for the source file,
 * decodes the file scaled down, and hands the bitmap to ImageCompressor to save at destPath in the
 * given format. Decode and save exceptions are posted to the main handler as a
 * CompressErrorRunnable.
 */
package com.prirarix.whistle.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prirarix.whistle.common.app.WhistleApplication;

/**
 * 后台按采样率解码原图，再压缩保存到目标路径
 */
final class CompressThread extends Thread {
    final String srcPath;
    final WhistleApplication application;
    final String destPath;
    final Bitmap.CompressFormat format;
    final ImageCompressor.ImageCompressCallback callback;

    CompressThread(String srcPath, WhistleApplication application, String destPath, Bitmap.CompressFormat format,
                   ImageCompressor.ImageCompressCallback callback) {
        this.srcPath = srcPath;
        this.application = application;
        this.destPath = destPath;
        this.format = format;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size above 1 decodes a smaller bitmap: 2 halves each side and uses a
            // quarter of the memory.
            options.inSampleSize = ImageCompressor.calculateInSampleSize(srcPath);
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
            // decodeFile returns null instead of throwing when it cannot decode the file, so this
            // turns that case into an exception for the catch below.
            if (bitmap == null) {
                throw new IllegalArgumentException("decode " + srcPath + " failed");
            }
            ImageCompressor.saveBitmapWithDefaultQuality(application, bitmap, destPath, format, callback);
        } catch (Exception e) {
            application.mainHandler.post(new CompressErrorRunnable(callback, e));
        }
    }
}
