/*
 * On click, clears the notice manager's entry notices. It then cancels every status-bar
 * notification whose id the status bar manager recorded, and empties that record.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.manager.StatusBarManager;

final class ClearNotificationsListener implements View.OnClickListener {
	final MyReceivedNoticeFragment fragment;

	ClearNotificationsListener(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.app.noticeManager.clearEntryNotices();
		// 清理所有的通知
		StatusBarManager manager = fragment.app.statusBarManager;
		for (String msgId : manager.messageIds) {
			// Each recorded id must be a decimal string. A non-numeric one makes parseInt throw,
			// which ends the loop before the clear below runs.
			manager.notificationManager.cancel(Integer.parseInt(msgId));
		}
		manager.messageIds.clear();
	}
}
