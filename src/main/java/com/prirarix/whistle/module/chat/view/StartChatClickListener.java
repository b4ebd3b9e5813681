/*
 * Click handler for a member row's message icon; it opens a chat with that member using the jid
 * and display name.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class StartChatClickListener implements View.OnClickListener {

    StartChatClickListener(UserGroupMemberListActivity activity, OrgUserBean bean) {
        this.activity = activity;
        this.bean = bean;
    }


    public final void onClick(View view) {
        String jid = bean.getJid();
        String name = bean.getName();
        bean.getSex();
        WhistleUtils.openChatWithName(activity, jid, name);

    }

    final UserGroupMemberListActivity activity;
    final OrgUserBean bean;
}
