/*
 * Click listener that asks the QR decode activity to restart its preview on each click.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.view.View;

final class RescanClickListener implements View.OnClickListener {
    final QRDecodeActivity activity;

    RescanClickListener(QRDecodeActivity qRDecodeActivity) {
        this.activity = qRDecodeActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.restartPreview();
    }
}
