/*
 * Listens to an APK download and mirrors its progress in both the progress dialog and the
 * notification. onStart raises the shared UpdateUtils.isDownloading flag. Both ending callbacks go
 * through finish(), which lowers the flag and removes the dialog and notification before
 * installing or reporting the error.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.widget.ProgressDialogHolder;

/**
 * 安装包下载进度：对话框与通知栏同步显示，完成后安装；失败时强制更新则再次弹出更新对话框
 */
final class ApkDownloadCallback implements FileDownloader.DownloadListener2 {
    final UpdateInfo updateInfo;
    final ProgressDialogHolder progressDialog;
    final Activity activity;
    final boolean cancelable;

    ApkDownloadCallback(UpdateInfo updateInfo, ProgressDialogHolder progressDialog, Activity activity,
                        boolean cancelable) {
        this.updateInfo = updateInfo;
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public final void onStart() {
        UpdateUtils.isDownloading = true;
    }

    @Override
    public final void onProgress(int progress) {
        progressDialog.setProgress(progress);
        UpdateUtils.showProgressNotification(activity, progress);
    }

    @Override
    public final void onComplete(String filePath) {
        finish();
        UpdateUtils.installApk(activity, filePath);
    }

    @Override
    public final void onError(String error) {
        finish();
        Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_SHORT).show();
        // A forced update reopens the update dialog with the same cancelable setting, so the user
        // can try again. Otherwise the failure ends with the toast.
        if (updateInfo.forceUpdate()) {
            UpdateUtils.showUpdateDialogCancelable(activity, updateInfo, cancelable);
        }
    }

    /**
     * Shared cleanup for success and failure, so the flag is cleared after either outcome.
     */
    private void finish() {
        UpdateUtils.isDownloading = false;
        UpdateUtils.cancelProgressNotification(activity);
        progressDialog.dismiss();
    }
}
