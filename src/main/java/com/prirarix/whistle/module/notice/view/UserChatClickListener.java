package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.text.TextUtils;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.AppActionListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class UserChatClickListener extends AppActionListener {
    final NoticeReadPeopleFragment fragment;
    final UserBean user;

    UserChatClickListener(NoticeReadPeopleFragment fragment, UserBean user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void performAction() {
        String chatId = user.getJid();
        if (TextUtils.isEmpty(chatId) || !chatId.contains("_")) {
            chatId = user.getUser_id() + "_" + fragment.app.getEbAddress();
        }
        Activity activity = fragment.activity;
        String name = user.getName();
        user.getSex();
        WhistleUtils.openChatWithName(activity, chatId, name);
    }


}
