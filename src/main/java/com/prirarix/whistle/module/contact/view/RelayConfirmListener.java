/*
 * Confirms the relay and returns the chosen recipients.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

/** 确认转发：带着所选的接收人返回 */
final class RelayConfirmListener implements View.OnClickListener {
    final SelectUserActivity activity;

    RelayConfirmListener(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is closed first, then the result is returned, and only then is loadTask
        // started.
        activity.dialog.dismiss();
        activity.finishWithResult();
        activity.loadTask.execute();
    }
}
