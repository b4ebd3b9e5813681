/*
 * Opens the detail screen for one app from the subscription management screen and records a
 * statistics event for the tap. The constructor hands 1000 to the throttled base, and each
 * accepted click passes the app's id, name and new flag as extras.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.StatisticsUtils;

import java.util.Map;

final class AppDetailClickListener extends ThrottledClickListener {
	final SubscriptionManageActivity activity;
	final AppBean app;

	AppDetailClickListener(SubscriptionManageActivity activity, AppBean app) {
		super(1000);
		this.activity = activity;
		this.app = app;
	}

	@Override
	public void onThrottledClick(View view) {

		Intent intent = new Intent(activity.context, AppDetailActivity.class);
		intent.putExtra("app_id", app.getApp_id());
		intent.putExtra("app_name", app.getApp_name());
		intent.putExtra("app_is_new", app.isNewApp());
		// The request code 194 is what the activity's result handling must match to recognise the
		// return from the detail screen.
		activity.startActivityForResult(intent, 194);

		Map<String, String> params = StatisticsUtils.buildAppParamsFromBean(app);
		StatisticsUtils.onCountEventWithMap(activity.context, "004", params);
	}
}
