/*
 * Receives the result of the chat-server login started by LoginClickListener.loginEaseServer. On
 * failure it logs the code and message and still hands the login result to the owner's
 * handleLoginResult, so the app login goes on without chat. On success it loads groups and
 * conversations, sets the chat nickname to the user's name and broadcasts a login-succeeded
 * action.
 */
package com.prirarix.whistle.common.listener;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.LogUtils;

final class EaseLoginCallback implements EMCallBack {
    final LoginClickListener owner;
    final UserLoginResult loginResult;

    EaseLoginCallback(LoginClickListener owner, UserLoginResult loginResult) {
        this.owner = owner;
        this.loginResult = loginResult;
        return;
    }

    @Override
    public final void onError(int code, String message) {
        LogUtils.d(LoginClickListener.TAG,
                "登录聊天服务器失败！code-->" + code + "   message-->" + message);
        this.owner.handleLoginResult(this.owner.studentNumber, this.loginResult);
        return;
    }

    @Override
    public final void onProgress(int progress, String status) {
        return;
    }

    @Override
    public final void onSuccess() {
        // A failed server fetch of joined groups is only printed; the locally stored groups and
        // conversations are still loaded below.
        try {
            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
        } catch (HyphenateException exception) {
            exception.printStackTrace();
        }
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        if (!EMClient.getInstance().updateCurrentUserNick(this.loginResult.getMy_info().getName())) {
            LogUtils.e(LoginClickListener.TAG, "update current user nick fail");
        }
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_ease_login_succeed");
        return;
    }
}
