/*
 * Receives the outcome of a single image pick and, when it succeeded with non-empty content, shows
 * a decoding dialog and schedules the decode on the main handler.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.text.TextUtils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.manager.ImageSelectManager;

final class DecodeCallback implements ImageSelectManager.TakePhotoListener {
    final DecodeClickListener parentListener;

    DecodeCallback(DecodeClickListener btnClickListener) {
        this.parentListener = btnClickListener;
    }

    @Override
    public final void onTakePhoto(boolean success, String content) {
        // A failed pick or empty content is ignored, so no dialog is shown and nothing is decoded.
        if (success && !TextUtils.isEmpty(content)) {
            parentListener.activity.showLoadingDialog(parentListener.activity.getString(R.string.qrcode_decoding), false);
            // DecodeTaskRunnable runs 200 ms later on the main handler, after the dialog has been
            // requested.
            parentListener.activity.application.mainHandler.postDelayed(new DecodeTaskRunnable(this, content), 200L);
        }
    }
}
