/*
 * Closes the given dialog and re-enables the parent selector's back button, doing nothing when the
 * dialog is null or the hosting activity is already finishing.
 */
package com.prirarix.fileselector.ui;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final TypeSelectFragment fragment;
    final AlertDialog dialog;

    DismissDialogListener(TypeSelectFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog != null && !this.fragment.activity.isFinishing()) {
            this.dialog.dismiss();
            this.fragment.btnBack.setEnabled(true);
        }
    }
}
