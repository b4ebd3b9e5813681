/*
 * Click handler that closes the reminder-time screen with RESULT_CANCELED and no result data, so
 * the caller sees a cancel.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final AgendaRemindTimeActivity activity;

	CancelClickListener(AgendaRemindTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
