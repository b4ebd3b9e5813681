/*
 * Receives the result of the chat login started by OrgInfoCallback and posts it to the
 * application's main handler. Success goes to EaseLoginSuccessRunnable, and errors go to
 * EaseLoginErrorRunnable along with their code.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

import com.hyphenate.EMCallBack;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.LogUtils;

final class EaseLoginCallBack implements EMCallBack {
	private static final String TAG = "zzzz";

	final AppActionListener outer;
	final View view;

	EaseLoginCallBack(AppActionListener outer, View view) {
		this.outer = outer;
		this.view = view;
	}

	@Override
	public void onSuccess() {
		WhistleApplication.getInstance().mainHandler.post(new EaseLoginSuccessRunnable(this));
	}

	@Override
	public void onProgress(int progress, String status) {
	};

	@Override
	public void onError(int code, String arg1) {
		// Logs the error code and message before handing the error to the main handler.
		LogUtils.log(TAG, "ease login failed， error code is " + code + ", message is " + arg1);
		WhistleApplication.getInstance().mainHandler.post(new EaseLoginErrorRunnable(this, code));
	}
}
