/*
 * Click listener for the edit screen's mask layer. A click only writes a log line and changes no
 * state.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.view.View;

import com.prirarix.whistle.common.utils.LogUtils;

final class MaskClickListener implements View.OnClickListener {
	private final UserInfoEditActivity activity;
	MaskClickListener(UserInfoEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		LogUtils.log(UserInfoEditActivity.TAG, "mask layer clicked, this is a transparent view!");
	}
}
