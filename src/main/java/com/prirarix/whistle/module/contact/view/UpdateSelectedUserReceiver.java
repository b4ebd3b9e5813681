/*
 * Refreshes the checked state of the SelectUserFragment's recent-contacts view when a selection
 * update from search is broadcast.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateSelectedUserReceiver extends BroadcastReceiver {
    UpdateSelectedUserReceiver(SelectUserFragment selectuserfragment) {
    	super();
    	host = selectuserfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored, and nothing happens while recentView is null.
        if ("com.prirarix.whistle.update_selected_user_from_search".equals(action) && host.recentView != null)
            host.recentView.refreshChecked();
    }

    final SelectUserFragment host;
}
