/*
 * Supplies the chat SDK notifier with text, titles, icons and launch intents for new-message
 * notifications. buildDigest builds the shared "name: digest" line, using the group name for known
 * groups and otherwise the sender name from ChatUserManager. In text messages, bracketed text is
 * collapsed to an emoji placeholder. Displayed and latest text add an @-me prefix for group
 * messages. The launch intent opens the chat screen, or the welcome screen when the user cache is
 * disabled.
 */
package com.prirarix.whistle.common.utils;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.module.chat.view.ChatActivity;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

public final class NotificationInfoProvider implements EaseNotifier.EaseNotificationInfoProvider {
	final ChatUserManager chatManager;
	final WhistleApplication application;
	
	public NotificationInfoProvider(ChatUserManager manger, WhistleApplication app) {
		this.chatManager = manger;
		this.application = app;
	}
	
	@Override
	public final String getDisplayedText(EMMessage message) {
		String ticker = buildDigest(message);
		if (message.getChatType() == EMMessage.ChatType.GroupChat 
				&& EaseAtMessageHelper.get().isAtMeMsg(message)) {
			return "[有人@我]" + ticker;
		}
		return ticker;
	}
	
	@SuppressWarnings("deprecation")
	private String buildDigest(EMMessage message) {
		String digest = EaseCommonUtils.getMessageDigest(message, application);
		if (message.getType() == EMMessage.Type.TXT) {
			// Replaces any bracketed run of 3 to 10 characters: "[smile]", with 5 inside, becomes
			// [表情], while "[ab]", with 2 inside, is kept.
			digest=digest.replaceAll("\\[.{3,10}\\]", "[表情]");
		}
		
		EMGroup group;
		StringBuilder sb = new StringBuilder();
		if (message.getChatType() == EMMessage.ChatType.GroupChat 
				&& (group = EMClient.getInstance().groupManager().getGroup(message.getTo())) != null) {
			sb.append(group.getGroupName());
		} else {
			sb.append(ChatUserManager.getSenderName(message));
		}
		
		sb.append(": ");
		sb.append(digest);
		
		return sb.toString();
	}
	
	@Override
	public final String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
		String text = buildDigest(message);
		if (message.getChatType() == EMMessage.ChatType.GroupChat 
				&& EaseAtMessageHelper.get().hasAtMeMsg(message.getTo())) {
			return "[有人@我]" + text;
		}
		return text;
	}
	
	@Override
	public final String getTitle(EMMessage message, int messageNum) {
		// For example, messageNum 3 gives 聊天【3条】, while 0 or 1 give plain 聊天.
		if(messageNum > 1){
            return "聊天【"+ messageNum + "条】";
        }
        return "聊天";
	}
	
	@Override
	public final int getSmallIcon(EMMessage message) {
		return R.drawable.notification_notice_head_h;
	}
	
	@Override
	public final int getLargeIcon(EMMessage message) {
		return R.drawable.notification_notice_head;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public final Intent getLaunchIntent(EMMessage message) {
		Intent intent = new Intent();
		String messageDigest = EaseCommonUtils.getMessageDigest(message, application);
		// Uses a narrower pattern than buildDigest, 2 to 3 characters inside brackets, so "[ab]"
		// becomes [表情] here while "[smile]" stays.
		String ticker = (message.getType() == EMMessage.Type.TXT) ? messageDigest.replaceAll("\\[.{2,3}\\]", "[表情]") : messageDigest;
		intent.setClass(application, ChatActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.putExtra("type", 1);
		intent.putExtra("message", ticker);
		intent.putExtra("statusbar", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// Group intents carry chatType 2 with the group id as uid. Single chats carry chatType 1,
		// the sender's user name as uid, and a cached display name when one exists.
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			intent.putExtra("uid", message.getTo());
			intent.putExtra("chatType", 2);
			WhistleUtils.putChatExtras(message.getTo(), intent);
		} else {
			String name = message.getUserName();
			UserBean user = WhistleApplication.getInstance().noticeManager.getCachedUser(message.getUserName());
			if (user != null) {
				name = user.getName();
			}
			
			intent.putExtra("uid", message.getUserName());
			intent.putExtra("name", name);
			intent.putExtra("chatType", 1);
			
			WhistleUtils.putChatExtras(message.getUserName(), intent);
		}
		
		if (!WhistleApplication.getInstance().userCacheEnabled) {
			// The copy keeps all extras and flags and only changes the target to the welcome
			// screen.
			Intent intent2 = new Intent(intent);
			intent2.setClass(application, WelcomeActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent = intent2;
		}
		
		return intent;
	}
}
