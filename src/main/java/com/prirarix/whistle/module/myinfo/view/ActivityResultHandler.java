/*
 * Takes the result of the crop screen that ImagePickedListener starts with request code 10000. It
 * hides the edit screen's mask layer in every case and passes any returned file path on to the
 * head upload. Results for other request codes are declined by returning false.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

final class ActivityResultHandler implements PreferenceManager.OnActivityResultListener {
	private final ImagePickedListener parent;
	ActivityResultHandler(ImagePickedListener parent) {
		this.parent = parent;
	}

	@Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = data.getStringExtra("BITMATSRC");
                UserInfoEditActivity.hideMaskLayer(parent.activity);
                // An empty or missing path skips the upload, but the mask has already been hidden.
                if (!TextUtils.isEmpty(filePath)) {
                	UserInfoEditActivity.uploadHead(parent.activity, filePath);
                }
            } else {
            	UserInfoEditActivity.hideMaskLayer(parent.activity);
            }
            return true;
        }
        return false;
    }
}
