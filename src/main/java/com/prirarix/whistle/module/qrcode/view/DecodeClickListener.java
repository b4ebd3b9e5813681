/*
 * Click listener that starts a single image selection from the QR decode activity, with
 * DecodeCallback receiving the chosen image's content for decoding.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.view.View;

final class DecodeClickListener implements View.OnClickListener{
    final QRDecodeActivity activity;

    DecodeClickListener(QRDecodeActivity qRDecodeActivity) {
        this.activity = qRDecodeActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.application.activityListener.startSingleSelect(activity, new DecodeCallback(this));
    }
}
