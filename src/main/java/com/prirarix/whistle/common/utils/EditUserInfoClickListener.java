/*
 * Opens UserInfoEditActivity from the stored context and then dismisses the dialog the click came
 * from. The dialog is closed after the start request is made, not before.
 */
package com.prirarix.whistle.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.prirarix.whistle.module.myinfo.view.UserInfoEditActivity;


final class EditUserInfoClickListener implements View.OnClickListener {
    final Context context;
    final AlertDialog dialog;

    EditUserInfoClickListener(Context context, AlertDialog alertDialog) {
        this.context = context;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.context.startActivity(new Intent(this.context, UserInfoEditActivity.class));
        this.dialog.dismiss();
    }
}
