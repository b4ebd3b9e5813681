/*
 * Reacts to a permission result for the QR decode activity by setting cameraReady. On grant the
 * camera starts at once if the surface already exists; on denial or never-ask a fresh
 * DecodeActivityHandler is built from decodeFlags.
 */
package com.prirarix.whistle.module.qrcode.view;

import com.prirarix.whistle.module.qrcode.utils.DecodeActivityHandler;
import com.prirarix.whistleui.PermissionActivity;

final class PermissionCallback extends PermissionActivity.PermissionListener {
    final QRDecodeActivity activity;

    PermissionCallback(QRDecodeActivity qRDecodeActivity) {
        this.activity = qRDecodeActivity;
    }

    @Override
    public final void onGranted() {
        activity.cameraReady = true;
        // If no surface exists yet, initCamera is not called here; SurfaceInitRunnable calls it
        // with a holder.
        if (activity.hasSurface) {
            QRDecodeActivity.initCamera(activity, activity.surfaceView.getHolder());
        }
    }

    @Override
    public final void onDenied() {
        super.onDenied();
        activity.cameraReady = false;
        activity.decodeHandler = new DecodeActivityHandler(activity, activity.decodeFlags);
    }

    @Override
    public final boolean onNeverAsk() {
        activity.cameraReady = false;
        activity.decodeHandler = new DecodeActivityHandler(activity, activity.decodeFlags);
        return super.onNeverAsk();
    }
}
