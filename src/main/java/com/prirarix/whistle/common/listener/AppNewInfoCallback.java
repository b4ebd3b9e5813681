/*
 * Handles the reply to the visit report sent on an app click. On success, for an app still marked
 * new, it clears the mark and broadcasts the changed app.
 */
package com.prirarix.whistle.common.listener;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class AppNewInfoCallback extends LoadingResponseCallback {

	final AppItemClickListener.AppLauncher launcher;

	AppNewInfoCallback(final AppItemClickListener.AppLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void handleResponse(HttpRequestTask task) {
		// A null task or a failed reply leaves the marker and broadcast untouched.
		if (task != null && ((DataObject<?>) task.data).isOk() && launcher.app.isNewApp()) {
			launcher.app.setNewApp(0);
			// 发出应用该次访问的广播
			BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.app_is_new_info_changed", launcher.app);
		}
	}
}
