/*
 * Keeps SelectUserActivity in step with selection broadcasts. Both update actions refresh the
 * activity's summary. A cancel notice closes the activity only when its msg_id matches the
 * activity's msgId, clearing the manager first when one exists.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SelectUserReceiver extends BroadcastReceiver {
	final SelectUserActivity activity;

	SelectUserReceiver(SelectUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.prirarix.whistle.update_selected_user".equals(action) || "com.prirarix.whistle.update_selected_user_from_search".equals(action)) {
			// Refresh summary when selected user is updated
			activity.refreshSummary();
		} else if ("com.prirarix.whistle.action_notice_is_canceled".equals(action)) {
			String msgId = intent.getStringExtra("msg_id");
			// equals is called on the extra itself, so a cancel intent must carry msg_id.
			if (msgId.equals(activity.msgId)) {
				// Stop the manager before closing
				if (null != activity.manager) {
					// Cleared before finish so the manager holds nothing once the activity closes.
					activity.manager.clearAll();
				}
				activity.finish();
			}
		}
	}

}
