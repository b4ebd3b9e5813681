/*
 * Runs when the update dialog's update action is chosen. It dismisses that dialog, then passes the
 * same UpdateInfo and cancelable flag to UpdateUtils.startDownload.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;

import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.widget.UpdateDialog;

/**
 * 更新对话框点了“更新”：关闭对话框，开始下载安装包
 */
public final class UpdateProgressCallback {
    final UpdateInfo updateInfo;
    final Activity activity;
    final UpdateDialog updateDialog;
    final boolean cancelable;

    UpdateProgressCallback(UpdateInfo updateInfo, Activity activity, UpdateDialog updateDialog, boolean cancelable) {
        this.updateInfo = updateInfo;
        this.activity = activity;
        this.updateDialog = updateDialog;
        this.cancelable = cancelable;
    }

    public final void startDownload() {
        // The dialog closes before the download starts; the cancelable flag passes along
        // unchanged.
        updateDialog.dialog.dismiss();
        UpdateUtils.startDownload(activity, updateInfo, cancelable);
    }
}
