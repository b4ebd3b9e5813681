/*
 * Click handler for a TwoButtonDialog's right button: it dismisses the dialog first, then calls
 * rightClickListener if one is set, so a null listener only closes the dialog.
 */
package com.prirarix.whistleui;

import android.view.View;

final class DialogRightClickListener implements View.OnClickListener {
    final TwoButtonDialog clickListener;

    DialogRightClickListener(TwoButtonDialog dialog) {
        clickListener = dialog;
    }

    @Override
    public final void onClick(View v) {
        clickListener.dismiss();
        if (clickListener.rightClickListener != null) {
            clickListener.rightClickListener.onClick(v);
        }
    }
}
