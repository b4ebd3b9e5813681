/*
 * Opens the notice publish screen from the sent-notice list, starting it through the fragment
 * itself rather than through its context.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

final class SentPublishClickListener implements View.OnClickListener {
	final MySentNoticeFragment fragment;

	SentPublishClickListener(MySentNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.startActivity(new Intent(fragment.context, NoticePublishActivity.class));
	}
}
