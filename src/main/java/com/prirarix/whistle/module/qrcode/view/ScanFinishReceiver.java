/*
 * Broadcast receiver that closes the QR decode activity when the scan-finish action arrives.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScanFinishReceiver extends BroadcastReceiver {
    final QRDecodeActivity activity;

    ScanFinishReceiver(QRDecodeActivity qRDecodeActivity) {
        this.activity = qRDecodeActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.prirarix.whistle.action_activity_qrcode_scan_finish".equals(intent.getAction())) {
            // When fromJsSdk is set, a success result is recorded before finishing; other launches
            // just finish, and broadcasts with any other action are ignored.
            if(activity.fromJsSdk) {
                QRDecodeActivity.setQrCheckResult(activity, true);
            }
            activity.finish();
        }
    }
}
