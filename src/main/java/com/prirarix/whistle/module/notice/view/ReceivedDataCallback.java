/*
 * Handles a notice-list result for the received list by adding only the first bean. A bean whose
 * msg_type is 10086 becomes an app-entry item and any other bean a notice item; the list is then
 * re-sorted and the adapter refreshed.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.List;
import java.util.Map;

final class ReceivedDataCallback implements NoticeManager.OnNoticeListListener {
	final MyReceivedNoticeFragment fragment;

	ReceivedDataCallback( MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onListLoaded(int count, List<NoticeBean> beans) {
		// 控制状态
		if (fragment.noticeData.size() < count) {
			fragment.refreshListView.enableLoadMore();
		} else {
			fragment.refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
		}
		// A null or empty result leaves noticeData untouched, but the footer state above has
		// already been changed.
		if (!CollectionUtils.isEmpty(beans)) {
			// 构建界面模型
			NoticeBean bean = beans.get(0);
			if (bean.getMsg_type() == 10086) {
				Map<String, Object> item = fragment.buildAppEntryItem(bean.getExtraForEntry());
				// 追加数据
				fragment.noticeData.add(item);
			} else {
				Map<String, Object> item = fragment.buildNoticeItem(bean);
			fragment.noticeData.add(item);
			}
			fragment.sortNotices(false);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
