/*
 * Dismiss callback for the image source dialog: when the dialog closes it only writes a debug log
 * with the owner's maxCount under ImageSelectManager's tag. The count is read at dismiss time, so
 * it shows the owner's current value.
 */
package com.prirarix.whistle.common.manager;

import android.content.DialogInterface;

import com.prirarix.whistle.common.utils.LogUtils;

/** 图片来源对话框关闭 */
final class PickerDismissListener implements DialogInterface.OnDismissListener {
    final ImageSelectManager owner;
    final ImageSelectManager.ImagePathListener listener;

    PickerDismissListener(ImageSelectManager owner, ImageSelectManager.ImagePathListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LogUtils.d(ImageSelectManager.TAG, "source dialog dismissed, max count " + owner.maxCount);
    }
}
