/*
 * Handles the button of the schedule-file-changed dialog. It broadcasts the schedule change, which
 * makes TeachInfoListActivity's receiver finish that screen, and then finishes the class picker
 * that showed the dialog.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class ScheduleChangedDialogListener extends ThrottledClickListener {
	final ScheduleUpdateResponseHandler handler;
	
	ScheduleChangedDialogListener(ScheduleUpdateResponseHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onThrottledClick(View view) {
		BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_course_schedule_file_changed");
		handler.activity.finish();
	}

}
