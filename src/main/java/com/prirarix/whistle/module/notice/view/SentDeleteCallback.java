/*
 * Handles the server reply to deleting one sent notice. A reply counts as success only when it is
 * ok and its data is true. On success the notice is removed from the manager, the count and the
 * list, and the footer and empty view are updated. Any other reply shows a delete-failure toast
 * and changes nothing.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.Map;

final class SentDeleteCallback extends LoadingResponseCallback {
	final MySentNoticeFragment fragment;
	final String msgId;
	final Map item;

	SentDeleteCallback(MySentNoticeFragment fragment, String msgId, Map item) {
		this.fragment = fragment;
		this.msgId = msgId;
		this.item = item;
	}

	@Override
	public final void handleResponse(HttpRequestTask task) {
		boolean result = false;
		if (task.data != null && ((DataObject) task.data).isOk()) {
			result = (Boolean) ((DataObject) task.data).getData();
		}
		if (result) {
			fragment.app.noticeManager.removeNotice(msgId);
			// loadedCount is decremented together with the list so the page-size check below uses
			// the same count rule as NoticeBroadcastReceiver.
			fragment.loadedCount--;
			fragment.notices.remove(item);
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshEmptyState();
			// At or below pageSize, the footer switches to no-more.
			if (fragment.loadedCount <= fragment.pageSize) {
				fragment.refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
			}
			// With the list empty, load more is turned off and refreshLayout is shown again.
			if (fragment.notices.size() <= 0) {
				fragment.refreshListView.setLoadMoreEnabled(false);
				fragment.refreshLayout.setVisibility(View.VISIBLE);
			}
		} else {
			CustomToast.showResource(fragment.context, R.string.del_fail);
		}
	}
}
