/*
 * Opens the contact filter picker from the selected user screen for a result; the answer comes
 * back to the activity's onActivityResult under request code 1.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.contact.view.SelectFilterActivity;

final class SelectFilterClickListener extends ThrottledClickListener {
    final SelectedUserActivity activity;

    SelectFilterClickListener(SelectedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent(activity, SelectFilterActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
