/*
 * Keeps the sent-notice list in step with three broadcasts, chosen by action string. A newly sent
 * notice is prepended, the list is re-sorted and the paging footer is reset. A change in the count
 * of unread or unreceipted people updates the matching notice's read state and its status text. A
 * cancelled notice is removed, and refreshLayout is shown again once the list runs out. Every
 * branch edits the fragment's notices list or loadedCount directly, then notifies the adapter.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.Map;

final class NoticeBroadcastReceiver extends BroadcastReceiver {
	
	final MySentNoticeFragment fragment;

	NoticeBroadcastReceiver(MySentNoticeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.prirarix.whistle.send_new_notice")) {
			// loadedCount is raised before the page-size check below, so the new notice counts
			// toward it.
			fragment.loadedCount++;
			NoticeBean bean = (NoticeBean) intent.getSerializableExtra("data");
			// The notice is inserted at index 0 but then sorted, so its final place follows
			// sortNoticeList and not arrival order.
			fragment.notices.add(0, fragment.toNoticeMap(bean));
			fragment.sortNoticeList(fragment.notices);
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshListView.setLoadMoreEnabled(true);
			// Hides refreshLayout. The cancel branch shows it again when the list becomes empty.
			fragment.refreshLayout.setVisibility(View.GONE);
			// While loadedCount is at most pageSize, the footer is set to no-more. One past it,
			// for example 21 with pageSize 20, turns load more back on.
			if (fragment.loadedCount <= fragment.pageSize) {
				fragment.refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
			} else {
				fragment.refreshListView.enableLoadMore();
			}
		} else if (intent.getAction().equals("com.prirarix.notice_unread_people_count_changed")) {
			// 已读/未读人数发生了变化
			String msgId = intent.getStringExtra("msg_id");
			// Missing extras fall back to 0, or to false for the flags. An intent without
			// unreadCount therefore stores a count of 0.
			int unreadCount = intent.getIntExtra("unreadCount", 0);
			// A value of -1 leaves the send flag unchanged. The default 0 is written like any
			// other value.
			int sendFlag = intent.getIntExtra("sendFlag", 0);
			boolean isReceipt = intent.getBooleanExtra("is_receipt", false);
			boolean isMark = intent.getBooleanExtra("is_mark", false);
			// 更新本地数据
			Map<String, Object> noticeMap = fragment.findNoticeById(msgId);
			if (noticeMap != null) {
				NoticeBean noticeBean = (NoticeBean) noticeMap.get("msg");
				// Receipt and mark notices keep the count in unreceipt_count and all others in
				// unread_count. The single unreadCount extra is stored in whichever field applies.
				if (isReceipt || isMark) {
					noticeBean.getReadState().setUnreceipt_count(unreadCount);
				} else {
					noticeBean.getReadState().setUnread_count(unreadCount);
				}
				noticeBean.getReadState().setUpdate_time(System.currentTimeMillis());
				// The schedule state under dataKeys[4] is refreshed only when a send flag arrives.
				if (sendFlag != -1) {
					noticeBean.setIsSendFlag(sendFlag);
					noticeMap.put(fragment.dataKeys[4], noticeBean.isScheduleSend());
				}
				// The status text under dataKeys[1] is chosen in priority order. A scheduled
				// notice gets the literal "-2". A mark or receipt notice shows its unreceipt
				// count, and any other notice shows its unread count.
				if (noticeBean.isScheduleSend()) {
					noticeMap.put(fragment.dataKeys[1], "-2");
				} else if (noticeBean.isMark()) {
					noticeMap.put(
							fragment.dataKeys[1],
							context.getString(R.string.un_mark_tip, noticeBean.getReadState()
									.getUnreceipt_count()));
				} else if (noticeBean.isReceipt()) {
					noticeMap.put(
							fragment.dataKeys[1],
							context.getString(R.string.un_receipt_tip, noticeBean.getReadState()
									.getUnreceipt_count()));
				} else {
					noticeMap.put(
							fragment.dataKeys[1],
							context.getString(R.string.unread_tip, noticeBean.getReadState()
									.getUnread_count()));
				}
				fragment.adapter.notifyDataSetChanged();
			}
		} else if (intent.getAction().equals("com.prirarix.whistle.action_notice_is_canceled")) {
			// 通知取消之后，需要显示相关控件
			fragment.loadedCount--;
			String noticeId = intent.getStringExtra("msg_id");
			Map<String, Object> item = fragment.findNoticeById(noticeId);
			if (item != null) {
				fragment.notices.remove(item);
				fragment.adapter.notifyDataSetChanged();
				fragment.refreshEmptyState();
				// There is no else branch here, unlike the add branch, so load more is not
				// re-enabled.
				if (fragment.loadedCount <= fragment.pageSize) {
					fragment.refreshListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
				}
				// An empty list shows refreshLayout again.
				if (fragment.notices.size() <= 0) {
					fragment.refreshLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
