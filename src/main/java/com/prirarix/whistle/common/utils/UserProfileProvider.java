/*
 * Supplies EaseUI with avatar and nickname for a chat user id by looking the id up through
 * ChatUserManager.findUser.
 */
package com.prirarix.whistle.common.utils;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.prirarix.whistle.common.entity.UserBean;

/**
 * 设置用户头像和昵称的
 */
public final class UserProfileProvider implements EaseUI.EaseUserProfileProvider {
    final ChatUserManager controller;

    public UserProfileProvider(ChatUserManager controller) {
        this.controller = controller;
    }

    @Override
    public final EaseUser getUser(String str) {
        UserBean userBean = ChatUserManager.findUser(str);
        // Stays null when no user is found. Otherwise a new EaseUser gets the head and name values
        // and has its initial letter set by EaseCommonUtils.
        EaseUser easeUser = null;
        if (userBean != null) {
            easeUser = new EaseUser(str);
            easeUser.setAvatar(userBean.getHead());
            easeUser.setNick(userBean.getName());
            EaseCommonUtils.setUserInitialLetter(easeUser);
        }
        return easeUser;
    }
}
