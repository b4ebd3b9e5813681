/*
 * Forwards a click on another view to the select-all checkbox by simulating a click on it, so both
 * run the checkbox's own handler.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class ProxyClickListener implements View.OnClickListener {
    final SelectedUserActivity activity;

    ProxyClickListener(SelectedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.checkAll.performClick();
    }
}
