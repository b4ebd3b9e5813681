/*
 * Shows the detail page's recent-message panel when the notice list loaded for it holds at least
 * one entry, and hides it as GONE, taking no space, when the size is 0; the list itself is not
 * read.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.NoticeManager;

import java.util.List;

final class AppDetailMsgCountListener implements NoticeManager.OnNoticeListListener {

	private final AppDetailFragment fragment;

	AppDetailMsgCountListener(AppDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onListLoaded(int size, List<NoticeBean> list) {
		fragment.recentMsgPanel.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
	}

}
