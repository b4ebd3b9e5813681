/*
 * Deferred task that initializes the QR decode activity's camera with the given surface holder
 * when run, through the static QRDecodeActivity.initCamera.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.view.SurfaceHolder;

final class SurfaceInitRunnable implements Runnable {
    final QRDecodeActivity activity;
    final SurfaceHolder holder;

    SurfaceInitRunnable(QRDecodeActivity qRDecodeActivity, SurfaceHolder surfaceHolder) {
        this.activity = qRDecodeActivity;
        this.holder = surfaceHolder;
    }

    @Override
    public final void run() {
        QRDecodeActivity.initCamera(activity, holder);
    }
}
