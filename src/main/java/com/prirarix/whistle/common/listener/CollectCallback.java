/*
 * Handles the reply to a favorite request sent by AppRecommendListener. On success it flips the
 * app's collection flag and mirrors it in the icon and the optional params map. Status 60082
 * either closes the activity or collapses the search list, depending on synced, and other failures
 * show the server message. The loading dialog is dismissed in every case.
 */
package com.prirarix.whistle.common.listener;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class CollectCallback extends LoadingResponseCallback {

	final AppRecommendListener outer;
	final ThrottledClickListener listener;

	CollectCallback(AppRecommendListener outer, ThrottledClickListener listener) {
		super();
		this.outer = outer;
		this.listener = listener;
	}

	@Override
	public void handleResponse(HttpRequestTask task) {
		// Clears the throttle time so the user can retry at once.
		listener.lastClickTime = 0;
		DataObject<?> d2 = (DataObject<?>) task.data;
		if (!d2.isOk()) {
			if (d2.getStatus() == 60082) {// 应用数据未同步
				if (outer.synced) {
					CustomToast.createWithResource(outer.context, R.string.app_data_not_synchronous, Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent();
					intent.putExtra("app_delete_flag", true);
					((Activity) outer.context).setResult(Activity.RESULT_OK, intent);
					((Activity) outer.context).finish();
				} else {
					// With no list adapter, nothing at all is shown for this status.
					if (outer.listAdapter != null) {
						CustomToast.createWithResource(outer.context, R.string.app_data_not_synchronous,
								Toast.LENGTH_SHORT).show();
						outer.listAdapter.collapseSearch();
					}
				}

			} else {// 其他状态码
				CustomToast.createWithText(
						String.format(outer.context.getString(R.string.operation_failed_with_reason), d2.getMsg()),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Inverted from the current flag rather than set to a fixed value, so one callback
			// serves both add and remove.
			boolean newState = !outer.app.isCollection();
			outer.app.setIscollection(newState);

			outer.iconView.setSelected(outer.app.isCollection());

			if (outer.params != null && outer.keys != null) {
				// keys[4] names the collection entry in the caller's map.
				outer.params.put(outer.keys[4], newState);
			}
			// The same success message is shown for both directions.
			CustomToast.createWithResource(outer.context, R.string.app_del_succeed, Toast.LENGTH_SHORT).show();
		}

		// 隐藏进度条
		if (outer.progressDialog != null && outer.progressDialog.isShowing()) {
			outer.progressDialog.dismiss();
		}
	}
}
