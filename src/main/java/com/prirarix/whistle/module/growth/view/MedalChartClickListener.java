/*
 * Throttled click handler that opens MedalChartActivity from MedalActivity, whichever view was
 * tapped.
 */
package com.prirarix.whistle.module.growth.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class MedalChartClickListener extends ThrottledClickListener {
		MedalChartClickListener(MedalActivity activity) {
			this.activity = activity;
		}
		
		final MedalActivity activity;

		@Override
		public void onThrottledClick(View v) {
			activity.startActivity(MedalChartActivity.class);
		}
	}
