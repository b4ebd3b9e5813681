/*
 * Handles the reply to saving the chosen classes in SelectClassListActivity, with three outcomes:
 * success, a schedule-file-changed status, or any other failure.
 */
package com.prirarix.whistle.module.myinfo.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class ScheduleUpdateResponseHandler extends LoadingResponseCallback {
	final SelectClassListActivity activity;
	
	ScheduleUpdateResponseHandler(SelectClassListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleResponse(HttpRequestTask task) {
		activity.dismissLoadingView();
		
		if (task.data != null && ((DataObject) task.data).isOk()) {
			activity.finish();
			// This broadcast makes TeachInfoReceiver reload the teaching info list.
			BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_update_teach_info");
		} else if (task.data != null && (((DataObject) task.data).getStatus() == 60061
				|| ((DataObject) task.data).getStatus() == 60062)) {
			// Status 60061 or 60062 leads to a dialog whose button is handled by
			// ScheduleChangedDialogListener.
			WhistleUtils.showSingleBtnDialogRes(activity, R.string.tips, 
					R.string.hint_schedule_file_changed, R.string.know, 
					false, new ScheduleChangedDialogListener(this));
		} else {
			// A null response also lands here.
			CustomToast.showNetworkUnavailable(activity);
		}
	}

}
