/*
 * Opens the message list for one app when the detail page's message entry is clicked, passing the
 * AppBean under "app" and a "fromAppDetail" flag set to true, with the fragment's activity as the
 * Intent context and the fragment starting it.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.module.appmsg.view.AppMessageListActivity;

final class AppDetailMsgClickListener implements View.OnClickListener {

	private final AppDetailFragment fragment;
	private final AppBean appBean;

	AppDetailMsgClickListener(AppDetailFragment fragment, AppBean appBean) {
		this.fragment = fragment;
		this.appBean = appBean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity, AppMessageListActivity.class);
		intent.putExtra("app", appBean);
		intent.putExtra("fromAppDetail", true);
		fragment.startActivity(intent);
	}

}
