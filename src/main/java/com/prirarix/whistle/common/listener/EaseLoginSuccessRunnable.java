/*
 * After a successful chat login, runs the listener's pending action on the main thread and then
 * broadcasts that the login succeeded.
 */
package com.prirarix.whistle.common.listener;

import com.prirarix.whistle.common.utils.BroadcastUtils;

final class EaseLoginSuccessRunnable implements Runnable {

	final EaseLoginCallBack callback;

	EaseLoginSuccessRunnable(EaseLoginCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// 既然登陆成功了，就执行相应操作
		callback.outer.performAction();
		BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_ease_login_succeed");
	}
}
