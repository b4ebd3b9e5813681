/*
 * Closes the relay dialog and does nothing else.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

final class RelayCancelListener implements View.OnClickListener {
    final SelectUserActivity activity;

    RelayCancelListener(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
