/*
 * Click handler for a TwoButtonDialog's left button: it dismisses the dialog first, then calls
 * leftClickListener if one is set, so a null listener only closes the dialog.
 */
package com.prirarix.whistleui;

import android.view.View;

final class DialogLeftClickListener implements View.OnClickListener {
    final TwoButtonDialog clickListener;

    DialogLeftClickListener(TwoButtonDialog dialog) {
        clickListener = dialog;
    }

    @Override
    public final void onClick(View v) {
        clickListener.dismiss();
        if (clickListener.leftClickListener != null) {
            clickListener.leftClickListener.onClick(v);
        }
    }
}
