/*
 * Handles the delete item of the received list's swipe menu. Positions past the data and rows with
 * itemType 1 are ignored. An app-entry row (msg_type 10086) opens the delete-all-app-messages
 * dialog instead of deleting. Any other notice is deleted and uncollected in the notice manager
 * and removed from noticeData. Its status-bar notification is cancelled when its noticeKeys[3]
 * flag is false, and the empty view is shown once the list is empty.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;

import java.util.Map;

/**
 * 左滑菜单的点击监听器
 */
final class SwipeDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
	final MyReceivedNoticeFragment fragment;

	SwipeDeleteListener(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onMenuItemClick(int position, SwipeMenuItem item) {
		// An out-of-range position is ignored but still reported as handled.
		if (position >= fragment.noticeData.size())
			return true;
		fragment.refreshListView.closeMenu(position);
		@SuppressWarnings("unchecked")
		Map<String, Object> delItem = (Map<String, Object>) fragment.noticeData.get(position);
		@SuppressWarnings("unchecked")
		Map<String, Object> data = (Map<String, Object>) fragment.noticeData.get(position);
		if ((Integer) data.get("itemType") != 1) {
			data = (Map<String, Object>) fragment.noticeData.get(position);
			int noticeType = (Integer) data.get("msg_type");
			if (noticeType == 10086) {
				fragment.showDeleteAllAppMsgDialog();
			} else {
				// 移除通告记录
				String msgId = data.get("msg_id").toString();
				// The manager record is deleted and uncollected before the row leaves the local
				// list.
				fragment.app.noticeManager.deleteNotice(msgId);
				fragment.app.noticeManager.cancelCollect(msgId);
				fragment.noticeData.remove(position);
				fragment.sortNotices(false);
				fragment.adapter.notifyDataSetChanged();
				// 取消通知栏通知
				if (!(Boolean) delItem.get(fragment.noticeKeys[3])) {
					int iMsgId = Integer.parseInt(msgId);
					fragment.app.statusBarManager.cancelNotification(iMsgId, 0);
				}
				// Checked after removal, so deleting the last notice shows the empty view.
				if (fragment.noticeData.isEmpty()) {
					fragment.showEmptyView(R.string.notice_received_list_is_null,
							R.drawable.icon_my_received_notice_empty);
				}
			}
		}
		return true;
	}
}
