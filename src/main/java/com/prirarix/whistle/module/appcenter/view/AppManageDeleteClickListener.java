/*
 * Removes one app from the management list on a throttled tap on its delete button and records its
 * id in the activity's removedAppIds.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class AppManageDeleteClickListener extends ThrottledClickListener {

	private final AppManageAdapter adapter;
	private final AppBean item;

	AppManageDeleteClickListener(AppManageAdapter adapter, AppBean item) {
		super(500);
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onThrottledClick(View v) {
		// Looking the app up by id in the activity's current list means a late tap on an app that
		// is already removed finds nothing and changes nothing.
		AppBean app = AppManageActivity.findAppById(adapter.activity.apps, item.getApp_id());
		if (app != null) {
			adapter.activity.apps.remove(app);
			adapter.activity.wrapperAdapter.notifyDataSetChanged();
			adapter.activity.removedAppIds.add(app.getApp_id());
		}
	}

}
