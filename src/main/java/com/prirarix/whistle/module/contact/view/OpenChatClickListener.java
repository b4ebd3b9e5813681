/*
 * Opens a chat with an organisation user from the notice group list. When the stored chat address
 * is missing or malformed, it builds one from the user id instead.
 */
package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.listener.AppActionListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class OpenChatClickListener extends AppActionListener {

    final NoticeGroupListActivity activity;
    final OrgUserBean user;
    
    OpenChatClickListener(NoticeGroupListActivity activity_, OrgUserBean user_) {
        activity = activity_;
        user = user_;
    }

    @Override
    public final void performAction() {
        String jid = user.getJid();
        // A jid that is empty or lacks an underscore is rebuilt as user id, underscore and the
        // application's eb address, e.g. user 42 becomes "42_" followed by that address.
        if (TextUtils.isEmpty(jid) || !jid.contains("_")) {
            jid = user.getUser_id() + "_"
                    + WhistleApplication.getInstance().getEbAddress();
        }
        String name = user.getName();
        user.getSex();
        WhistleUtils.openChatWithName(activity, jid, name);
    }
}
