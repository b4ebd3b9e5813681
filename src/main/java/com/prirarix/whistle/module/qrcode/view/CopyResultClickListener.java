/*
 * Click listener that copies the decode result activity's resultString to the system clipboard and
 * then shows a toast built from the copied string resource.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.CustomToast;

final class CopyResultClickListener implements View.OnClickListener {
    final DecodeResultActivity activity;

    CopyResultClickListener(DecodeResultActivity decodeResultActivity) {
        this.activity = decodeResultActivity;
    }

    /**
     * The suppression covers the deprecated android.text.ClipboardManager and its setText call
     * used below.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(activity.resultString);
        CustomToast.createWithResource(activity.getApplicationContext(), R.string.copyed, 0).show();
    }
}
