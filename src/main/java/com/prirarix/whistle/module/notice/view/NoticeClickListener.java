/*
 * Opens the notice detail screen for one received notice. The notice goes as a Gson JSON string
 * under "message", with canStore set to true.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * 打开通告详情
 */
final class NoticeClickListener extends ThrottledClickListener {
	
	final MyReceivedNoticeFragment fragment;
	final NoticeBean notice;

	NoticeClickListener(MyReceivedNoticeFragment fragment,NoticeBean notice) {
		// Passes 1000 to ThrottledClickListener, which decides when onThrottledClick runs.
		super(1000);
		this.fragment = fragment;
		this.notice = notice;
	}
	@Override
	public final void onThrottledClick(View v) {
		Intent intent = new Intent(fragment.context, NoticeDetailActivity.class);
		// Serialised at click time, so the detail screen receives the bean's fields as they are at
		// that moment.
		intent.putExtra("message", WhistleUtils.gson.toJson(notice));
		intent.putExtra("canStore", true);
		fragment.context.startActivity(intent);
	}
	
}
