/*
 * Handles the skip/exit button of the update dialog: it dismisses the dialog, then finishes the
 * host activity when the update is forced, or, when the skip-this-version box is checked, saves
 * that version under a shared preference key.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

import com.prirarix.whistle.common.cache.GlobalPrefs;

/**
 * 更新对话框的“忽略/退出”：强制更新时退出当前界面，勾选了忽略此版本时记下版本号
 */
final class UpdateIgnoreClickListener implements View.OnClickListener {
    final UpdateDialog updateDialog;

    UpdateIgnoreClickListener(UpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public final void onClick(View v) {
        updateDialog.dialog.dismiss();
        if (updateDialog.forceUpdate) {
            updateDialog.activity.finish();
        } else if (updateDialog.ignoreVersionCheckBox.isChecked()) {
            GlobalPrefs.putString("ignore_this_version", updateDialog.updateInfo.getVersion());
        }
    }
}
