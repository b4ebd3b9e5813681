/*
 * Swipe-to-refresh handler for MedalActivity that reloads medals only when the quiet network check
 * passes.
 */
package com.prirarix.whistle.module.growth.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class MedalRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		MedalRefreshListener(MedalActivity activity) {
			this.activity = activity;
		}
		
		final MedalActivity activity;

		@Override
		public void onRefresh() {
			if (WhistleUtils.checkNetworkQuietly(activity, activity.getAnanLoadingView())) {
				activity.loadMedals();
			} else {
				// With no network nothing is loaded, so the refresh spinner has to be stopped
				// here.
				activity.refreshLayout.setRefreshing(false);
			}
		}

	}
