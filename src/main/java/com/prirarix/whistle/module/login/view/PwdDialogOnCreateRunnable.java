/*
 * Wraps the activity's showPwdDialog in a Runnable, so code that accepts a Runnable can open the
 * password dialog.
 */
package com.prirarix.whistle.module.login.view;

final class PwdDialogOnCreateRunnable implements Runnable {

    final LoginActivity activity;

        PwdDialogOnCreateRunnable(LoginActivity activity) {
	    this.activity = activity;
    }

    @Override
    public final void run() {
            activity.showPwdDialog();
        }

}
