/*
 * Opens the app-message list screen on click. It uses an explicit intent from the fragment's
 * context with no extras, the same pattern OpenPublishListener uses.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;
import com.prirarix.whistle.module.appmsg.view.AppMessageListActivity;


final class OpenAppMessageListListener implements View.OnClickListener {
	final MyReceivedNoticeFragment fragment;

	OpenAppMessageListListener(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.context, AppMessageListActivity.class);
		fragment.context.startActivity(intent);
	}
}
