/*
 * Handles the server reply to saving the app-management edits. On success it broadcasts the edit
 * action and closes the activity; otherwise it shows the server's message as a toast.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class AppManageEditCallback extends LoadingResponseCallback {

	private final AppManageActivity activity;

	AppManageEditCallback(AppManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResponse(HttpRequestTask task) {
		super.handleResponse(task);
		DataObject<Object> result = (DataObject<Object>) task.data;
		if (result.isOk()) {
			BroadcastUtils
					.sendBroadcast2("com.prirarix.whistle.action_receive_service_manager_edit");
			activity.finish();
		} else {
			CustomToast.showText(result.getMsg());
		}
		// Runs on both paths, on success after finish() has been called.
		activity.dismissLoadingView();
	}

}
