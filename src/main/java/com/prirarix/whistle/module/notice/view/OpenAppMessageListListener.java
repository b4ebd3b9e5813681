package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;


final class OpenAppMessageListListener implements View.OnClickListener {
	final MyReceivedNoticeFragment fragment;

	OpenAppMessageListListener(MyReceivedNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent().setClassName(fragment.context, "com.prirarix.whistle.module.appmsg.view.AppMessageListActivity");
		fragment.context.startActivity(intent);
	}
}
