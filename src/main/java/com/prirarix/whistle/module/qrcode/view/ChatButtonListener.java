/*
 * Action listener that opens a chat with the stored user, passing that user's jid and name to
 * WhistleUtils.openChatWithName with the detail activity as context.
 */
package com.prirarix.whistle.module.qrcode.view;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.AppActionListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class ChatButtonListener extends AppActionListener {
	
	final QrUserDetailActivity activity;
	final UserBean user;
	
	ChatButtonListener(QrUserDetailActivity qrUserDetailActivity, UserBean userBean) {
		this.activity = qrUserDetailActivity;
		this.user = userBean;
	}

	@Override
	public void performAction() {
		String jid = user.getJid();
		String name = user.getName();
		user.getSex();
		WhistleUtils.openChatWithName(activity, jid, name);
	}
}
