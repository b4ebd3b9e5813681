/*
 * Action run from a user dialog: it opens a chat with the user's jid and name through
 * WhistleUtils.openChatWithName, then dismisses the dialog. The bean's fields are read when the
 * action runs, not when the callback is built.
 */
package com.prirarix.whistle.common.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.AppActionListener;

final class ContactSendCallback extends AppActionListener {
    final Context context;
    final AlertDialog dialog;
    final UserBean userBean;

    ContactSendCallback(Context context, UserBean userBean, AlertDialog alertDialog) {
        this.context = context;
        this.userBean = userBean;
        this.dialog = alertDialog;
    }

    @Override // com.prirarix.whistle.common.listener.AppActionListener
    public final void performAction() {
        Context context = this.context;
        String jid = this.userBean.getJid();
        String name = this.userBean.getName();
        this.userBean.getSex();
        WhistleUtils.openChatWithName(context, jid, name);
        this.dialog.dismiss();
    }
}
