/*
 * Throttled click handler for MedalActivity that picks the screen to open from the tapped view's
 * id.
 */
package com.prirarix.whistle.module.growth.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class MedalClickListener extends ThrottledClickListener {
		MedalClickListener(MedalActivity activity) {
			// Passes 500 to the throttling base instead of using its default.
			super(500);
			this.activity = activity;
		}
		
		final MedalActivity activity;

		@Override
		public void onThrottledClick(View v) {
			int viewId = v.getId();
			// Ids other than these two fall through and do nothing.
			if (viewId == R.id.top_panel) {
				activity.startActivity(MedalDetailActivity.class);
			} else if (viewId == R.id.tv_medal_intro) {
				activity.startActivity(MedalIntroActivity.class);
			}
		}
	}
