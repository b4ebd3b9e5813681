/*
 * Keeps MedalChartActivity's pager in step with its selector by using the selected id directly as
 * the page index.
 */
package com.prirarix.whistle.module.growth.view;

import com.prirarix.whistle.common.widget.SingleSelectLayout;

final class MedalChartPageListener implements SingleSelectLayout.OnSelectChangeListener {
		MedalChartPageListener(MedalChartActivity activity) {
			this.activity = activity;
		}
		
		final MedalChartActivity activity;

		@Override
		public void onSelectChanged(int id, int oldId) {
			// Passing false jumps to the page without the smooth scroll; oldId is not used.
			activity.viewPager.setCurrentItem(id, false);
		}
	}
