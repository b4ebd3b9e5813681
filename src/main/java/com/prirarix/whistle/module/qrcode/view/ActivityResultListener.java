/*
 * Turns a returned activity result into the QR check result of the owning QRDecodeActivity,
 * reporting success only for RESULT_OK.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

public final class ActivityResultListener implements PreferenceManager.OnActivityResultListener {
	
	final QRDecodeActivity activity;
	
	public ActivityResultListener(QRDecodeActivity qRDecodeActivity) {
		this.activity = qRDecodeActivity;
	}

	@Override
	public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10101 is handled here; returning true marks it consumed, while false
		// leaves any other code for other listeners.
		if (requestCode == 10101) {
            if(resultCode == Activity.RESULT_OK) {
                QRDecodeActivity.setQrCheckResult(activity, true);
            } else {
                QRDecodeActivity.setQrCheckResult(activity, false);
            }
            return true;
        }
		return false;
	}
}
