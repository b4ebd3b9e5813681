/*
 * Returns the app to the login screen when the server reports a kick-off or an invalid session. It
 * clears the user, leaves the chat server, closes open screens through a broadcast and starts
 * LoginActivity.
 */
package com.prirarix.whistle.common.app;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.module.login.view.LoginActivity;

/**
 * 账号被踢、验证过期等状态：清除登录用户，关闭所有界面并回到登录页
 */
public final class AccountKickHandler {

    /** @param type 10001 被踢，10002/10004 账号异常，10003 未登录，10005 验证过期 */
    public static void handleKickOff(int type) {
        WhistleApplication app = WhistleApplication.getInstance();
        LogUtils.d(WhistleApplication.TAG, "account kicked off, type " + type);
        // Reads the field, not getCurrentUser, which would substitute a default user.
        // onUserLogin(null) clears the field, so any kick after the first returns here.
        if (app.currentUser == null) {
            return;
        }
        app.onUserLogin(null);
        logoutEaseSilently();
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.close_myself");
        Intent intent = new Intent(app, LoginActivity.class);
        intent.putExtra("is_kick_off", type);
        // NEW_TASK is needed because the start comes from the application context. The type
        // travels as is_kick_off.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        app.startActivity(intent);
    }

    /** 退出聊天服务器，不解绑推送 */
    public static void logoutEaseSilently() {
        EMClient.getInstance().logout(false);
    }
}
