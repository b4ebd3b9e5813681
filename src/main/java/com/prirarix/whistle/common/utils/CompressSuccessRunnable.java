/*
 * Delivers the saved file path to the callback's onSuccess when run, so a handler can pass the
 * result to another thread.
 */
package com.prirarix.whistle.common.utils;

final class CompressSuccessRunnable implements Runnable {
    final ImageCompressor.ImageCompressCallback callback;
    final String path;

    CompressSuccessRunnable(ImageCompressor.ImageCompressCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void run() {
        callback.onSuccess(path);
    }
}
