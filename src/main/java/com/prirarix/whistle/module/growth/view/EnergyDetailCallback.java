/*
 * Handles one page of energy detail records for EnergyDetailActivity. It appends the returned
 * entries to the activity's details list and builds list items for only the new entries. It then
 * switches the list footer between load-more and no-more by comparing the loaded count with the
 * server total.
 */
package com.prirarix.whistle.module.growth.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.EnergyDetailInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class EnergyDetailCallback extends LoadingResponseCallback {
		EnergyDetailCallback(EnergyDetailActivity activity, boolean refresh) {
			this.activity = activity;
			this.refresh = refresh;
		}
		
		final EnergyDetailActivity activity;
		final boolean refresh;

		@Override
		public void handleResponse(HttpRequestTask task) {
			// Both loading indicators are reset before the status check, so a failed request
			// resets them too.
			activity.dismissLoadingView();
			activity.listView.onLoadMoreComplete();

			if (task.data == null || !((DataObject)task.data).isOk()) {
				activity.showToast(R.string.service_unavailable_wording);
				return;
			}
			EnergyDetailInfo info = (EnergyDetailInfo) ((DataObject)task.data).getData();
			// A refresh empties both lists first, so the returned page replaces them instead of
			// extending them.
			if (refresh) {
				activity.details.clear();
				activity.items.clear();
			}
			// This is the index of the first new entry. With 20 entries loaded, 20 returned and a
			// total of 45, appendDetailItems builds items from 20 on and load-more stays on. A
			// later page of 5 brings the count to 45 and shows the no-more footer.
			int pos = activity.details.size();
			activity.details.addAll(info.getDetail());
			if (activity.details.isEmpty()) {
				activity.setLoadingViewState(0);
				activity.adapter.notifyDataSetChanged();
			} else {
				EnergyDetailActivity.appendDetailItems(activity, pos);
				if (activity.details.size() < info.getTotal_count()) {
					activity.listView.enableLoadMore();
				} else {
					activity.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
				}
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
