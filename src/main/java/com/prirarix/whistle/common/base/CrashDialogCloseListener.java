/*
 * Click listener for the crash dialog that ends the process through CrashDialog.exitProcess,
 * whichever view was clicked.
 */
package com.prirarix.whistle.common.base;

import android.view.View;

final class CrashDialogCloseListener
        implements android.view.View.OnClickListener {

    CrashDialogCloseListener(CrashDialog crashdialog) {
        dialog = crashdialog;
    }

    @Override
    public final void onClick(View view) {
        CrashDialog.exitProcess();
    }

    final CrashDialog dialog;
}
