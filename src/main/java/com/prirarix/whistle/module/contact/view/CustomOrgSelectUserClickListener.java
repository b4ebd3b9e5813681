/*
 * Throttled click handler, built with 1000, that opens SelectUserActivity in mode 2. It passes a
 * default name for a new group, produced by the activity, and waits for the result under request
 * code 1.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CustomOrgSelectUserClickListener extends ThrottledClickListener {
    final CustomOrgListActivity activity;

    CustomOrgSelectUserClickListener(CustomOrgListActivity activity) {
        super(1000);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        Intent intent = new Intent(activity, SelectUserActivity.class);
        intent.putExtra("JUMP_TO_SELECT_USER", 2);
        // The name is generated at click time, not when the listener is built.
        String defaultOrgName = activity.generateDefaultGroupName();
        intent.putExtra("defaultOrgName", defaultOrgName);
        activity.startActivityForResult(intent, 1);
    }
}
