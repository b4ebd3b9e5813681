/*
 * Refreshes the receiver summary text on the publish screen whenever the recent contacts view
 * reports a change.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.RecentContactsView;

final class RecentContactsListener implements RecentContactsView.OnChangeListener {
    final NoticePublishActivity activity;

    RecentContactsListener(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        activity.refreshReceiverText();
    }
}
