/*
 * Click listener that passes each click straight to PhoneCallListener, which gets the user and the
 * activity through the super constructor; the detail activity is kept as a field of this class.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.app.Activity;
import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.PhoneCallListener;

final class CallButtonListener extends PhoneCallListener {
	final QrUserDetailActivity detailActivity;
	CallButtonListener(QrUserDetailActivity qrUserDetailActivity,
			UserBean userBean, Activity activity) {
		super(userBean, activity);
		this.detailActivity = qrUserDetailActivity;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
