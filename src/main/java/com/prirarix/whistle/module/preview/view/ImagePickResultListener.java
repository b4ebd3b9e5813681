/*
 * Receives the result of the crop screen that MyHeadImagePickCallback starts with request code
 * 10230. The mask layer is hidden, and when a non-empty image path comes back under BITMATSRC,
 * that path is uploaded as the new head.
 */
package com.prirarix.whistle.module.preview.view;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

final class ImagePickResultListener implements
        PreferenceManager.OnActivityResultListener {
    
    final MyHeadImagePickCallback parent;

    ImagePickResultListener(MyHeadImagePickCallback parent) {

        this.parent = parent;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean flag = false;
        // Other request codes are left unhandled by returning false.
        if (requestCode != 10230) {
            return flag;
        }
        
        // Every result for this request code hides the mask and is reported as handled.
        if (resultCode == Activity.RESULT_OK) {
            final String path = data.getStringExtra("BITMATSRC");

            MyHeadPreviewActivity.hideMaskLayer(this.parent.activity);
            if (TextUtils.isEmpty(path)) {
                flag = true;
            } else {
                MyHeadPreviewActivity.uploadHead(this.parent.activity, path);
                flag = true;
            }

        } else {
            MyHeadPreviewActivity.hideMaskLayer(this.parent.activity);
            flag = true;
        }
        return flag;
    }
}
