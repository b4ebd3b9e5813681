/*
 * Dismisses the login activity's password dialog on each click; pwdDialog must already be set when
 * a click arrives.
 */
package com.prirarix.whistle.module.login.view;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final LoginActivity activity;

        DismissDialogListener(LoginActivity activity) {
	    this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
            activity.pwdDialog.dismiss();
        }

}
