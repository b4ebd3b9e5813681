/*
 * Dismisses the dialog it was built with whenever a throttled click reaches it, and leaves any
 * other dialog handling to the sent notice detail activity.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Dialog;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class DismissClickListener extends ThrottledClickListener {
    final SendedNoticeDetailActivity activity;
    final Dialog dialog;

    DismissClickListener(SendedNoticeDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        this.dialog.dismiss();
    }
}
