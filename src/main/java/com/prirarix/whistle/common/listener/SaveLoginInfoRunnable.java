/*
 * Completes a login for a LoginClickListener. It stores the user in the application and saves the
 * account row with the next login index. It clears the recent send list when a different account
 * logs in and turns on chat auto-login when the chat client has a session. It then opens either
 * the parent-binding screen or the main screen, closes the loading dialog and tells the owner's
 * listener that login finished.
 */
package com.prirarix.whistle.common.listener;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.manager.RecentReceiverManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.mainpage.view.MainActivity;

final class SaveLoginInfoRunnable implements Runnable {

	final String account;
	final LoginClickListener owner;
	final UserLoginResult result;

	SaveLoginInfoRunnable(LoginClickListener owner, UserLoginResult result, String account) {
		this.owner = owner;
		this.result = result;
		this.account = account;
	}

	@Override
	public void run() {
		// Starts at 0, so an empty account table gives this login index 1.
		int loginIndex = 0;
		owner.application.onUserLogin(result.getMy_info());
		owner.application.saveConfig(false);
		// 保存账号信息，登录序号在上次的基础上加一
		NoticeManager noticeManager = owner.application.noticeManager;
		UserBean myInfo = result.getMy_info();
		ContentValues values = new ContentValues();
		values.put("user_name", account);
		// The password is stored empty; only the user name and the profile JSON are kept.
		values.put("password", "");
		values.put("my_info", WhistleUtils.gson.toJson(myInfo));
		values.put("auto_save", 0);
		Cursor cursor = noticeManager.accountDatabase.queryAllAccounts();
		// The index comes from the first row returned by queryAllAccounts, so a stored 4 gives
		// this login 5.
		if (cursor.moveToNext()) {
			loginIndex = cursor.getInt(cursor.getColumnIndex("login_index"));
		}
		cursor.close();
		noticeManager.accountDatabase.close();
		loginIndex++;
		values.put("login_index", loginIndex);
		Cursor accountCursor = noticeManager.accountDatabase.queryAccount(account);
		// An existing row for this account is updated, otherwise a new one is inserted, so repeat
		// logins reuse the account's row.
		if (accountCursor.getCount() > 0) {
			noticeManager.accountDatabase.updateAccount(account, values);
		} else {
			noticeManager.accountDatabase.insertAccount(values);
		}
		accountCursor.close();
		noticeManager.accountDatabase.close();
		// Only a login by a different account from last time drops the cached recent send list.
		if (!LoginClickListener.isSameLogin()) {
			RecentReceiverManager recentReceiverManager = owner.application.notificationManager;
			PreferenceCache.remove("last_send_line_list");
		}
		PreferenceCache.putBoolean("is_ease_used", true);
		PreferenceCache.putBoolean("key_show_delete_mySend_dialog", true);
		// Auto-login is switched on only when the chat client already has a session, and the
		// preference records the same choice.
		if (EMClient.getInstance().isLoggedInBefore()) {
			EMClient.getInstance().getOptions().setAutoLogin(true);
			PreferenceCache.putBoolean("ease_auto_login", true);
		}
		// On the student build, a student without a bound parent goes to the binding screen by
		// class name; everyone else goes to the main screen.
		Intent intent;

		/**
		 * 判断是否为学生版，如果是，则直接跳转到绑定界面
		 */
		// 是学生用户，调到绑定关系界面
		if (owner.application.serviceFactory.isStudentVersion() && owner.application.getCurrentUser().isStudent()
				&& !owner.application.getCurrentUser().hasBindParent()) {
			intent = new Intent();
			intent.setClassName(owner.application.getPackageName(), "com.fenvolix.school.bindParent.AfterLoginActivity");
			owner.activity.startActivity(intent);
			owner.activity.finish();
		} else {
			intent = new Intent(owner.activity, MainActivity.class);
			// Passes the login activity's extras on to the main screen.
			intent.putExtras(owner.activity.getIntent());
			owner.activity.startActivity(intent);
			owner.activity.finish();
		}
		// The loading dialog is closed and the listener notified only after the next screen has
		// been started.
		owner.dismissLoading();
		if (owner.listener != null) {
			owner.listener.onLoginFinished();
		}
	}
}
