/*
 * Click listener that replaces the activity's decodeHandler with a new DecodeActivityHandler built
 * from the same decodeFlags, the same reset done when the permission is denied.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.view.View;

import com.prirarix.whistle.module.qrcode.utils.DecodeActivityHandler;

final class RestartDecodeClickListener implements View.OnClickListener {
    final QRDecodeActivity activity;

    RestartDecodeClickListener(QRDecodeActivity qRDecodeActivity) {
        this.activity = qRDecodeActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.decodeHandler = new DecodeActivityHandler(activity, activity.decodeFlags);
    }
}
