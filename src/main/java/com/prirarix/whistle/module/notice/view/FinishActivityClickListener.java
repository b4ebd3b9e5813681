/*
 * Finishes the publish activity when the no-send-authority dialog is confirmed, reaching it
 * through SendNoticeCallback and its SendNoticeClickListener.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

/**
 * finish()当前Activity
 */
final class FinishActivityClickListener implements View.OnClickListener {
    final SendNoticeCallback parent;

    FinishActivityClickListener(SendNoticeCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        parent.parent.activity.finish();
    }
}
