/*
 * Fetches a group's details from the Hyphenate server, using the message's recipient as the group
 * id, then sends a success broadcast; a failed fetch only prints its stack trace.
 */
package com.prirarix.whistle.common.utils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

final class FetchGroupInfoRunnable implements Runnable {
	final ChatUserManager chatManager;
	final EMMessage message;
	
	FetchGroupInfoRunnable(ChatUserManager manager, EMMessage message) {
		this.chatManager = manager;
		this.message = message;
	}
	
	@SuppressWarnings("deprecation")
	public final void run() {
		try {
			EMClient.getInstance().groupManager().getGroupFromServer(message.getTo());
			// Reached only when the server fetch returned without throwing, so receivers see this
			// action only after a successful refresh.
			BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_fetch_group_info_succeed");
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}
}
