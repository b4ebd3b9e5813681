/*
 * Handles chat SDK message events. For normal messages it records @ mentions, caches sender info,
 * raises notifications, counts new messages, fetches incomplete group info and broadcasts an
 * unread change. Among command messages it acts only on recalls: it marks the matching local
 * notice cancelled and read, or inserts a cancelled placeholder. It then updates sent records and
 * broadcasts so that screens and system notifications drop the message. Read and delivery acks
 * only set flags on the given messages.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.manager.NoticeManager;

import java.util.List;

public final class MessageListener implements EMMessageListener {
	final ChatUserManager chatUserManager;
	final WhistleApplication application;
	final EaseUI easeUi;
	
	public MessageListener(ChatUserManager manager, WhistleApplication app, EaseUI ui) {
		this.chatUserManager = manager;
		this.application = app;
		this.easeUi = ui;
	}
	
	@Override
	public final void onMessageReceived(List<EMMessage> messages) {
		// 将@相关信息记录在EaseAtMessageHelper内存缓存中，方便查找是谁@了我
		EaseAtMessageHelper.get().parseMessages(messages);
		
		boolean needNotify = false;
		
		for (EMMessage message : messages) {
			ChatUserManager.saveUserInfo(message);
			
			// 正在当前会话的ChatActivity中时不发通知
			handleMsgNotification(application, easeUi, message);
			
			// True when the sender isn't the logged-in account, so the user's own messages never
			// bump the new-message count.
			boolean newMsgFromAnotherOne = !EMClient.getInstance().getCurrentUser().equals(message.getFrom());
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				// Group messages count only when IM settings have not rejected that group.
				if (!application.imSettingManager.isGroupRejected(message.getTo()) && newMsgFromAnotherOne) {
					application.loginManager.onNewMessage();
				}
			} else if (!newMsgFromAnotherOne) {
			} else {
				application.loginManager.onNewMessage();
			}
			
			// 本地没有该群或群成员不全时，从服务器获取群信息
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				EMGroup group = EMClient.getInstance().groupManager().getGroup(message.getTo());
				// A member list of one or fewer is treated as incomplete, and the fetch runs on
				// the worker handler rather than inside this callback.
				if (group == null || group.getMembers().size() <= 1) {
					WhistleApplication.getInstance().workerHandler.post(new FetchGroupInfoRunnable(chatUserManager, message));
				}
			}
			
			// Group chats are keyed by the recipient (the group id) and single chats by the
			// sender. The unread broadcast is skipped only when every message in the batch belongs
			// to the open chat or to a rejected group.
			if (needRefresh(application.currentActivity, message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom())) {
				if (EMMessage.ChatType.GroupChat == message.getChatType() && application.imSettingManager.isGroupRejected(message.getTo())) {
					// do nothing
				}else{
					needNotify = true;
				}
			} 
		}
		
		
		// Sent at most once per batch, however many messages qualify.
		if (needNotify) {
			BroadcastUtils.sendBroadcast2("com.prirarix.whistle.converstion_unread_changed");
		}
	}
	
	private boolean needRefresh(Activity act, String chatId) {
		return !ChatUserManager.isChatting(act, chatId);
	}
	
	@Override
	public final void onCmdMessageReceived(List<EMMessage> messages) {
		for (final EMMessage message : messages) {
			try {
				String msgType = message.getStringAttribute("msg_type");
				String msgOpt = message.getStringAttribute("msg_opt");
				LogUtils.d("cmd_msg", "receive cmd msg ---> msgType : " + msgType + "; msgOpt : " + msgOpt);
				
				// Both attributes must equal "1". If reading an attribute throws, the outer catch
				// logs it and the loop moves on to the next message.
				if (!"1".equals(msgType)
						||!"1".equals(msgOpt)) {// 只处理撤回通知的命令消息
					continue;
				}
				
				String msgId = message.getStringAttribute("msg_id");
				
				// 将通知标记为已撤回并已读
				NoticeManager dataManager = WhistleApplication.getInstance().noticeManager;
				Cursor cursor = null;
				try {
					cursor = dataManager.noticeDatabase.queryCanceledNotice(msgId);
					if (cursor.moveToNext()) {
						// Rows whose msg_type is 10086, or that are already cancelled, are left
						// unchanged.
						if (cursor.getInt(cursor.getColumnIndex("msg_type")) != 10086
								&& cursor.getInt(cursor.getColumnIndex("is_cancel")) != 1) {
							boolean isRead = cursor.getInt(cursor.getColumnIndex("is_read")) == 1;
							ContentValues values = new ContentValues();
							values.put("is_cancel", Integer.valueOf(1));
							values.put("is_read", Integer.valueOf(1));
							dataManager.noticeDatabase.updateNotice(msgId, values);
							// Only a notice that was still unread changes the unread count, so the
							// mark-read broadcast and count refresh are sent only then.
							if (!isRead) {
								BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.notice_mark_read", msgId);
								dataManager.notifyUnreadCountChanged();
							}
						}
					} else {
						// With no row yet, a row already marked cancelled and read is stored under
						// msgId.
						ContentValues values = new ContentValues();
						values.put("msg_id", msgId);
						values.put("is_cancel", Integer.valueOf(1));
						values.put("is_read", Integer.valueOf(1));
						dataManager.noticeDatabase.insertNotice(values);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				
				// 清除通知中心的数据
				NoticeManager cancelManager = WhistleApplication.getInstance().noticeManager;
				ContentValues cancelValues = new ContentValues();
				cancelValues.put("is_cancel", Integer.valueOf(1));
				// Runs whether or not the notice update above succeeded.
				cancelManager.noticeDatabase.updateMySend(msgId, cancelValues);
				WhistleApplication.getInstance().noticeManager.removeNotice(msgId);
				
				// 通知刷新带撤回功能界面
				Bundle b = new Bundle();
				b.putString("msg_id", msgId);
				BroadcastUtils.sendBroadcastWithExtras("com.prirarix.whistle.action_notice_is_canceled", b);
				
				// 取消本地notification
				Intent notIntent = new Intent();
				notIntent.putExtra("msg_id", msgId);
				notIntent.setAction("com.prirarix.whistle.cancel_notification");
				application.sendBroadcast(notIntent);
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void onMessageReadAckReceived(List<EMMessage> messages) {
		for (EMMessage message : messages) {
			message.setAcked(true);
		}
	}
	
	@Override
	public final void onMessageDeliveryAckReceived(List<EMMessage> messages) {
		for (EMMessage message : messages) {
			message.setDelivered(true);
		}
	}
	
	@Override
	public final void onMessageChanged(EMMessage message, Object change) {
		// Called when message status changed.
	}
	
	/**
	 * 触发通知处理：不在该会话的ChatActivity中且消息不是自己发出时发送通知
	 * 
	 * @param application
	 * @param easeUI
	 * @param message
	 */
	private void handleMsgNotification(WhistleApplication application, EaseUI easeUI, EMMessage message){
		Activity activity = application.currentActivity;
		
		final String chatId;
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			chatId = message.getTo();
		} else {
			chatId = message.getFrom();
		}
		
		// Notifies when another chat is showing, or when the matching chat isn't resumed, and
		// never for the user's own messages. The BaseActivity cast is reached only when isChatting
		// is true, because || short-circuits.
		if ((!ChatUserManager.isChatting(activity, chatId)
				|| !((BaseActivity)activity).isAlreadyResumed())
				&& !EMClient.getInstance().getCurrentUser().equals(message.getFrom())) {// 当前消息发送出自己时，直接过滤
			easeUI.getNotifier().onNewMsg(message);
		}
	}
}
