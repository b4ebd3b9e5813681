/*
 * Handles a favorite toggle started from a RecommendRemoveCallback and reaches the
 * AppRecommendListener through outer.outer. On success it flips the collection flag, the icon and
 * the params entry; on failure it shows the server message. It has no out-of-sync branch and does
 * not touch the loading dialog.
 */
package com.prirarix.whistle.common.listener;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class CollectToggleCallback extends LoadingResponseCallback {

	final RecommendRemoveCallback outer;

	CollectToggleCallback(RecommendRemoveCallback outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void handleResponse(HttpRequestTask task) {
		// Clears the throttle time on the listener held by the enclosing recommend callback.
		outer.listener.lastClickTime = 0;
		DataObject<?> d2 = (DataObject<?>) task.data;
		if (!d2.isOk()) {
			CustomToast.createWithText(
					String.format(outer.outer.context.getString(R.string.operation_failed_with_reason), d2.getMsg()),
					Toast.LENGTH_SHORT).show();
		} else {
			// For example, a favorite app becomes a non-favorite and its icon is deselected.
			boolean newState = !outer.outer.app.isCollection();
			outer.outer.app.setIscollection(newState);

			outer.outer.iconView.setSelected(outer.outer.app.isCollection());

			if (outer.outer.params != null && outer.outer.keys != null) {
				outer.outer.params.put(outer.outer.keys[4], newState);
			}
			CustomToast.createWithResource(outer.outer.context, R.string.app_del_succeed, Toast.LENGTH_SHORT).show();
		}
	}
}
