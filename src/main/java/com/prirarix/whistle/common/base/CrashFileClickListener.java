/*
 * On click, reads the file name from the dialog's "crashFileName" intent extra and passes that
 * file, under the app's files directory, to CrashHandler.handleCrashFile. It then exits the
 * process.
 */
package com.prirarix.whistle.common.base;

import android.view.View;

import java.io.File;

final class CrashFileClickListener implements android.view.View.OnClickListener {

    CrashFileClickListener(CrashDialog crashdialog)
    {
        dialog = crashdialog;
    }

    @Override
    public final void onClick(View view)
    {
        String s = dialog.getIntent().getStringExtra("crashFileName");
        CrashHandler.getInstance();
        CrashHandler.handleCrashFile(dialog, new File(dialog.getFilesDir(), s));
        CrashDialog.exitProcess();
    }

    final CrashDialog dialog;
}
