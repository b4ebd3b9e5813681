package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class ReceiptUserCallClickListener implements View.OnClickListener  {
    final NoticeReceiptReplyListActivity activity;
    final UserBean user;

    ReceiptUserCallClickListener(NoticeReceiptReplyListActivity activity,UserBean user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        WhistleUtils.showPersonalCard(activity, user);
    }
}
