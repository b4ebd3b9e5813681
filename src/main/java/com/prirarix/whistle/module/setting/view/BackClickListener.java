/*
 * Routes a click straight to GetBackPasswordActivity.handleBack, keeping only a reference to that
 * activity.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final GetBackPasswordActivity activity;

    BackClickListener(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.handleBack();
    }
}
