/*
 * Runs the activity's showPwdDialog, the same effect as PwdDialogOnCreateRunnable; only the type
 * differs.
 */
package com.prirarix.whistle.module.login.view;

final class PwdDialogOnResultRunnable implements Runnable {

    final LoginActivity activity;

        PwdDialogOnResultRunnable(LoginActivity activity) {
	    this.activity = activity;
    }

    @Override
    public final void run() {
            activity.showPwdDialog();
        }

}
