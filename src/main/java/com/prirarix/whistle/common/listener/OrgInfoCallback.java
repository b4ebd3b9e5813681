/*
 * Takes the server's reply holding the current user's chat password and logs the chat client in
 * with the user's jid and that password. A null or failed reply ends the flow silently, with no
 * toast and no performAction.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class OrgInfoCallback extends LoadingResponseCallback {

	final AppActionListener outer;
	// 点击的view，登陆失败时用它取Context进行提示
	final View view;

	OrgInfoCallback(AppActionListener outer, View v) {
		this.outer = outer;
		this.view = v;
	}

	@Override
	public void handleResponse(HttpRequestTask task) {
		// Checking task.data for null first keeps an empty reply from being dereferenced.
		if (task.data != null && ((DataObject<?>) task.data).isOk()) {
			// 获取环信登陆需要的密码
			String data = (String) ((DataObject<?>) task.data).getData();
			String jid = WhistleApplication.getInstance().getCurrentUser().getJid();
			// 登陆环信
			EMClient.getInstance().login(jid, data, new EaseLoginCallBack(outer, view));
		}
	}
}
