/*
 * Reloads the app-management screen by handing a throttled click to the static
 * AppManageActivity.refresh with its activity.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class AppManageRefreshClickListener extends ThrottledClickListener {

	private final AppManageActivity activity;

	AppManageRefreshClickListener(AppManageActivity activity) {
		super(500);
		this.activity = activity;
	}

	@Override
	public void onThrottledClick(View v) {
		AppManageActivity.refresh(activity);
	}

}
