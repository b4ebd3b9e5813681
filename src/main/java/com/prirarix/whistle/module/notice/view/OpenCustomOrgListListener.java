/*
 * Opens the custom organization list screen from the notice tab's host activity, with clicks
 * passing through the throttled click base class.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.contact.view.CustomOrgListActivity;

final class OpenCustomOrgListListener extends ThrottledClickListener {
    final NoticeTabFragment owner;

    OpenCustomOrgListListener(NoticeTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent(owner.activity, CustomOrgListActivity.class);
        // The launch goes through the host activity with startActivity, so no result comes back to
        // the tab.
        owner.activity.startActivity(intent);
    }

}
