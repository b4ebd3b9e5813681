/*
 * Delivers a compression failure to the callback's onError when run; CompressThread posts it to
 * the main handler for that.
 */
package com.prirarix.whistle.common.utils;

final class CompressErrorRunnable implements Runnable {
    final ImageCompressor.ImageCompressCallback callback;
    final Throwable error;

    CompressErrorRunnable(ImageCompressor.ImageCompressCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        callback.onError(error);
    }
}
