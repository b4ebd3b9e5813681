/*
 * Opens a chat with one class member when the app action fires, passing the member's jid and name
 * with the owning ClassListActivity as context.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.AppActionListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class ClassUserClickListener extends AppActionListener {
    ClassUserClickListener(ClassListActivity classlistactivity, UserBean userbean) {
    	super();
    	activity = classlistactivity;
    	user = userbean;
    }

    @Override
    public final void performAction() {
    	// The user is fixed at construction, so each row binds its own listener instance.
    	String jid = user.getJid();
    	ClassListActivity classListActivity = activity;
    	String name = user.getName();
    	user.getSex();
        WhistleUtils.openChatWithName(classListActivity, jid, name);
    }

    final ClassListActivity activity;
    final UserBean user;
}
