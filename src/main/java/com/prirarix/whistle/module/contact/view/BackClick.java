/*
 * Cancel handler that undoes or clears the user's selection and then closes the picker.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

/** 取消：通知的接收人恢复为进入时的选择，其它用途清空选择，然后关闭 */
final class BackClick implements View.OnClickListener {
    final SelectUserActivity activity;

    BackClick(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // In mode 4 the earlier selection is restored only if it has changed. In every other mode
        // all selections are cleared. The screen is closed in both cases.
        if (activity.jumpMode == 4) {
            if (SelectUserActivity.isSelectionChanged(activity)) {
                SelectUserActivity.restoreSelection(activity);
            }
        } else {
            activity.manager.clearAll();
        }
        activity.finish();
    }
}
