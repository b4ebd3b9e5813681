/*
 * Handles the version-check response requested by UpdateUtils.checkForUpdate. A missing or failed
 * DataObject, or a missing UpdateInfo, is only logged. Otherwise the forced-update flag is copied
 * into UpdateUtils.forceUpdate, and the cancelable update dialog is shown when an update is needed
 * and its version differs from the one stored under ignore_this_version.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;

import com.prirarix.whistle.common.cache.GlobalPrefs;
import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

/**
 * 检查更新回调
 */
final class UpdateCheckCallback extends LoadingResponseCallback {
	
	final Activity activity;

	UpdateCheckCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResponse(HttpRequestTask task) {
		UpdateInfo updateInfo;
		if (task.data == null || !((DataObject)task.data).isOk()) {
			if (task.data == null) {
				LogUtils.e("update", "get update info failed : tInfo.mResult is null ");
			} else {
				LogUtils.e("update", "get update info failed : error code is "
						+ ((DataObject)task.data).getStatus());
			}
		} else {
			// The payload is cast to UpdateInfo, so the response for this request must carry that
			// type.
			updateInfo = (UpdateInfo)((DataObject)task.data).getData();
			if (updateInfo == null) {
				LogUtils.e("update", "get update info failed : updateInfo is null");
			} else {
				// 检查是否是强制更新
				UpdateUtils.forceUpdate = updateInfo.forceUpdate();
				// The forced flag is stored before this check, so it is updated even when the
				// dialog is not shown.
				if (!GlobalPrefs.getString2("ignore_this_version", "")
						.equals(updateInfo.getVersion())
						&& updateInfo.needUpdate()) {
					UpdateUtils.showUpdateDialog(activity, updateInfo);
				}
			}
		}
	}
}
