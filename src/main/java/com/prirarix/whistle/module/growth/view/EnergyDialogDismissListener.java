/*
 * Closes the given dialog when the view it is attached to is clicked, without changing any
 * activity state.
 */
package com.prirarix.whistle.module.growth.view;

import android.app.AlertDialog;
import android.view.View;

final class EnergyDialogDismissListener implements View.OnClickListener {
    final EnergyActivity activity;
    final AlertDialog dialog;

    EnergyDialogDismissListener(EnergyActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
