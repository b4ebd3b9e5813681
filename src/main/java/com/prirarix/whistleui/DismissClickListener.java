/*
 * Click handler that dismisses an AlertDialog; the only constructor leaves clickListener null, so
 * a click does nothing beyond the dismissal.
 */
package com.prirarix.whistleui;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final View.OnClickListener clickListener;

    DismissClickListener(AlertDialog alertDialog) {
        dialog = alertDialog;
        clickListener = null;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
