/*
 * Hidden diagnostic gesture. It counts rapid successive touch-downs, and when the count reaches 10
 * it shows and logs the device token and the cloud config as JSON. The counter and last-touch time
 * live on the activity, so they persist between touches.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class DebugTouchListener implements View.OnTouchListener {
	private final UserInfoEditActivity activity;
	DebugTouchListener(UserInfoEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		LogUtils.log("mqtouch", "touch event : " + event.getAction());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch-down within 300 ms of the previous one extends the streak. For example, taps
			// at 0, 200 and 450 ms all count, while a gap of 300 ms or more resets it.
			if (System.currentTimeMillis() - activity.lastUpdateTime < 300) {
				activity.retryCount++;
				if (activity.retryCount == 10) {
					String info = "device_token:"
							+ activity.application.getDeviceToken();
					info += "\nconfig:"
							+ WhistleUtils.gson
									.toJson(activity.application.cloudConfig);
					CustomToast.createWithText(info, Toast.LENGTH_LONG).show();
					LogUtils.log(UserInfoEditActivity.TAG, info);
				}
			} else {
				UserInfoEditActivity.resetRetryCount(activity);
			}
			activity.lastUpdateTime = System.currentTimeMillis();
		}
		// Returning false leaves the event unconsumed.
		return false;
	}
}
