/*
 * Receiver for TeachInfoListActivity. The update-teach-info action triggers a fresh loadTeachInfo,
 * and the course-schedule-file-changed action finishes the activity; any other action is ignored.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TeachInfoReceiver extends BroadcastReceiver {
	final TeachInfoListActivity activity;
	
	TeachInfoReceiver(TeachInfoListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.prirarix.whistle.action_update_teach_info".equals(intent.getAction())) {
			activity.loadTeachInfo();
		} else if ("com.prirarix.whistle.action_course_schedule_file_changed".equals(intent.getAction())) {
			activity.finish();
		}
	}

}
