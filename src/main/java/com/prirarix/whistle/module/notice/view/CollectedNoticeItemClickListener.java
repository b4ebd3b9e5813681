/*
 * Opens the detail screen for one collected notice. The notice goes along serialized as JSON under
 * "message", plus a flag marking that the screen was opened from the collected list.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class CollectedNoticeItemClickListener extends ThrottledClickListener {
	final MyCollectedNoticeFragment fragment;
	final NoticeBean notice;

	CollectedNoticeItemClickListener(MyCollectedNoticeFragment fragment, NoticeBean bean) {
	    super(1000);
	    this.fragment = fragment;
	    this.notice = bean;
    }

	@Override
	public final void onThrottledClick(View v) {
		Intent intent = new Intent(fragment.context, NoticeDetailActivity.class);
		// Serialized with the shared Gson instance, so the detail screen has to parse this JSON
		// back into a NoticeBean.
		intent.putExtra("message", WhistleUtils.gson.toJson(notice));
		intent.putExtra("from_collect_list", true);
		fragment.startActivity(intent);
	}
	
}
