/*
 * Loading-view callbacks for the class picker. Only retry does anything: when the network check
 * passes, it reloads the class list from the first page. The other two callbacks do nothing.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class SelectClassLoadingListener implements AnanLoadingView.LoadingListener {
	final SelectClassListActivity activity;
	
	SelectClassLoadingListener(SelectClassListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onEmptyButtonClick(View view) {
	}

	@Override
	public final void onFailedRetry() {
	}

	@Override
	public final void onRetry() {
		if (WhistleUtils.checkNetworkAndToast(activity)) {
			activity.loadClasses(true);
		}
	}

}
