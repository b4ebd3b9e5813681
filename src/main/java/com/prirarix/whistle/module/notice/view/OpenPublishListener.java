/*
 * Starts the notice publish screen from the received-notice fragment's context when clicked. The
 * intent carries no extras.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

final class OpenPublishListener implements View.OnClickListener {
	final MyReceivedNoticeFragment fragment;

	OpenPublishListener(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.context, NoticePublishActivity.class);
		fragment.context.startActivity(intent);
	}
}
