/*
 * Defers the chat-server login step of a LoginClickListener. When run, it passes the stored owner,
 * login result and user to LoginClickListener.loginEaseServer.
 */
package com.prirarix.whistle.common.listener;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.entity.UserLoginResult;

final class UserLoginRunnable implements Runnable {

	final UserBean bean;
	final UserLoginResult result;
	final LoginClickListener owner;

	UserLoginRunnable(LoginClickListener owner, UserLoginResult result, UserBean bean) {
		this.owner = owner;
		this.result = result;
		this.bean = bean;
	}

	@Override
	public void run() {
		LoginClickListener.loginEaseServer(owner, result, bean);
	}
}
