/*
 * Resolves chat message senders to cached user profiles and reacts to chat connection changes.
 * saveUserInfo reads a "user_info" attribute, first as a string and then as a JSON object, parses
 * it into a UserBean and caches it through the application's notice manager. getSenderName reads
 * that cache and fills it from the message on a miss. A lazily created singleton holds the
 * connected flag, which the inner listener updates.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;

import com.google.gson.JsonSyntaxException;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.module.chat.view.ChatActivity;

public final class ChatUserManager {
	private static ChatUserManager instance;
	
	public boolean connected = true;
	
	private ChatUserManager() {
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static ChatUserManager getInstance() {
		if (instance == null) {
			instance = new ChatUserManager();
		}
		
		return instance;
	}
	
	static void saveUserInfo(EMMessage msg) {
		String json = null;
		try {
			// 尝试取String
			json = msg.getStringAttribute("user_info");
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
		
		// The JSON-object attempt runs only when the string attempt threw or yielded null.
		if (json == null) {
			try {
				// 尝试取JSONObject
				json = msg.getJSONObjectAttribute("user_info").toString();
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
		}
		
		if (json != null) {
			UserBean user = null;
			try {
				user = WhistleUtils.gson.fromJson(json, UserBean.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// The parsed profile is cached only when its id matches the message sender, so a
			// message cannot store a profile under another user's id.
			if (user != null && user.getUser_id() != null && user.getUser_id().equals(msg.getFrom())) {
				WhistleApplication.getInstance().noticeManager.cacheUser(user.getUser_id(), user);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	static String getSenderName(EMMessage msg) {
		UserBean chatUser = findUser(msg.getFrom());
		// On a cache miss, fills the cache from the message's own attribute and looks it up again
		// before falling back to the message's user name.
		if (chatUser == null) {
			saveUserInfo(msg);
			chatUser = findUser(msg.getFrom());
		}
		
		if (chatUser == null) {
			return msg.getUserName();
		} else {
			return chatUser.getName();
		}
	}
	
	/** ChatActivity 的类名；其会话 id 来自 intent 的 uid */
	static final String CHAT_ACTIVITY = ChatActivity.class.getName();

	/** 当前界面是否正是与 chatId 的会话 */
	static boolean isChatting(Activity activity, String chatId) {
		// chatId must be non-null, since equals is called on it.
		return activity != null && CHAT_ACTIVITY.equals(activity.getClass().getName())
				&& chatId.equals(activity.getIntent().getStringExtra("uid"));
	}

	static UserBean findUser(String id) {
		if (id != null) {
			return WhistleApplication.getInstance().noticeManager.getCachedUser(id);
		} else {
			return null;
		}
	}
	
	public final class ConnectionListener implements EMConnectionListener {
		private ConnectionListener() {
			
		}
		
		public ConnectionListener(byte b) {
			this();
		}
		
		@Override
		public final void onConnected() {
			ChatUserManager.this.connected = true;
			LogUtils.d("ease_relogin", "login succeed!");
		}
		
		@Override
		public final void onDisconnected(int error) {
			// Posts the failure handling to the main handler, then resends the device token only
			// when cloud config is loaded and a non-default user is signed in.
			WhistleApplication.getInstance().mainHandler.post(new ReloginFailureRunnable(this, error));
			
			WhistleApplication application = WhistleApplication.getInstance();
			if (application.cloudConfig != null && application.getCurrentUser() != UserBean.getDefaultUser()) {
				WhistleApi.getInstance().reSendMsgInfo(WhistleApplication.getInstance().getDeviceToken(), null);
			}
		}
	}
}
