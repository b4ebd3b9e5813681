/*
 * Handles the reply to undoing a cancelled recommendation. On success it marks the app
 * recommended, selects the icon, records true in the params map and shows the added message.
 * Status 60082 closes the activity or collapses the search list depending on synced, and other
 * failures show the server message. The loading dialog is dismissed in every case.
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

final class RecommendAddCallback extends LoadingResponseCallback {

	final AppRecommendListener outer;
	final ThrottledClickListener listener;

	RecommendAddCallback(AppRecommendListener outer, ThrottledClickListener listener) {
		super();
		this.outer = outer;
		this.listener = listener;
	}

	@Override
	public void handleResponse(HttpRequestTask task) {
		// Cleared first, so a retry is possible even if a later step throws.
		listener.lastClickTime = 0;
		DataObject<?> d = (DataObject<?>) task.data;
		if (!d.isOk()) {
			if (d.getStatus() == 60082) {// 应用数据未同步
				if (outer.synced) {
					CustomToast.createWithResource(outer.context, R.string.app_data_not_synchronous, Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent();
					intent.putExtra("app_delete_flag", true);
					((Activity) outer.context).setResult(Activity.RESULT_OK, intent);
					((Activity) outer.context).finish();
				} else {
					// Without a list adapter, this status shows no message at all.
					if (outer.listAdapter != null) {
						CustomToast.createWithResource(outer.context, R.string.app_data_not_synchronous,
								Toast.LENGTH_SHORT).show();
						outer.listAdapter.collapseSearch();
					}
				}

			} else {// 其他状态码
				CustomToast.createWithText(
						String.format(outer.context.getString(R.string.operation_failed_with_reason), d.getMsg()),
						Toast.LENGTH_SHORT).show();
			}
		} else {// 撤销取消推荐成功
			// Set to a fixed true rather than toggled, because this request only restores a
			// recommendation.
			outer.app.setIsRecommend(true);
			outer.iconView.setSelected(true);

			if (outer.params != null && outer.keys != null) {
				// Written under keys[4], the same slot the collection callbacks use.
				outer.params.put(outer.keys[4], true);
			}
			CustomToast.createWithResource(outer.context, R.string.app_add_succeed, Toast.LENGTH_SHORT).show();
		}

		// 隐藏进度条
		if (outer.progressDialog != null && outer.progressDialog.isShowing()) {
			outer.progressDialog.dismiss();
		}
	}
}
