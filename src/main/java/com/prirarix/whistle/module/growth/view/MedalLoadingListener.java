/*
 * Connects MedalActivity's loading view to its reload. Only a retry calls loadMedals; the
 * empty-button and failed-retry callbacks do nothing.
 */
package com.prirarix.whistle.module.growth.view;

import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;

final class MedalLoadingListener implements AnanLoadingView.LoadingListener {
		MedalLoadingListener(MedalActivity activity) {
			this.activity = activity;
		}
		
		final MedalActivity activity;

		@Override
		public void onEmptyButtonClick(View view) {

		}

		@Override
		public void onFailedRetry() {
		}

		@Override
		public void onRetry() {
			activity.loadMedals();
		}

	}
