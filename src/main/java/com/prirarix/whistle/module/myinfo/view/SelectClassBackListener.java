/*
 * Back button for the class picker: a throttled click hands over to
 * SelectClassListActivity.saveClassChanges instead of leaving the screen directly.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class SelectClassBackListener extends ThrottledClickListener {
	final SelectClassListActivity activity;
	
	SelectClassBackListener(SelectClassListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onThrottledClick(View view) {
		SelectClassListActivity.saveClassChanges(activity);
	}

}
