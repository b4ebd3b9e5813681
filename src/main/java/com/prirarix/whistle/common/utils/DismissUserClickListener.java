/*
 * Extends PhoneCallListener with the user and activity. It runs the inherited click handling first
 * and dismisses the alert dialog only after that returns.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.PhoneCallListener;

final class DismissUserClickListener extends PhoneCallListener {
    final AlertDialog dialog;

    DismissUserClickListener(UserBean userBean, Activity activity, AlertDialog alertDialog) {
        super(userBean, activity);
        this.dialog = alertDialog;
    }

    @Override // com.prirarix.whistle.common.listener.PhoneCallListener, android.view.View.OnClickListener
    public final void onClick(View view) {
        super.onClick(view);
        this.dialog.dismiss();
    }
}
