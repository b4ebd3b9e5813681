/*
 * Click listener that calls startDownload on the UpdateProgressCallback it was given, keeping a
 * reference to the UpdateDialog it was made for.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

import com.prirarix.whistle.common.utils.UpdateProgressCallback;

/**
 * 更新对话框的“立即更新”：关闭对话框并开始下载
 */
public final class UpdateDialogClickListener implements View.OnClickListener {
    final UpdateDialog updateDialog;
    final UpdateProgressCallback callback;

    public UpdateDialogClickListener(UpdateDialog updateDialog, UpdateProgressCallback callback) {
        this.updateDialog = updateDialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.startDownload();
    }
}
