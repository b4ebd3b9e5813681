/*
 * Confirm button of the sent-notice delete prompt. It deletes the notice at the stored position,
 * then writes the same false preference flag the cancel button writes.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.cache.PreferenceCache;

final class DeleteConfirmListener implements View.OnClickListener {
	final MySentNoticeFragment fragment;
	/**
	 * Captured when the listener is created and not re-read at click time.
	 */
	final int position;

	DeleteConfirmListener(MySentNoticeFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		fragment.deleteNotice(position);
		PreferenceCache.putBoolean("key_show_delete_mySend_dialog", false);
	}
}
