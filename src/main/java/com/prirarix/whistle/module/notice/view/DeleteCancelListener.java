/*
 * Cancel button of the sent-notice delete prompt. It closes the swipe menu and stores false under
 * key_show_delete_mySend_dialog, the same flag the confirm button writes.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.cache.PreferenceCache;

final class DeleteCancelListener implements View.OnClickListener {
	final MySentNoticeFragment fragment;

	DeleteCancelListener(MySentNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.refreshListView.closeMenu(-1);
		PreferenceCache.putBoolean("key_show_delete_mySend_dialog", false);
	}
}
