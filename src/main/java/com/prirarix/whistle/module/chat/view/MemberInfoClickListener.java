/*
 * Opens the personal card of the one member captured at construction whenever the bound view is
 * clicked, using the detail activity as context.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * 跳转个人名片
 */
final class MemberInfoClickListener implements View.OnClickListener {
    final UserGroupDetailActivity activity;
    final OrgUserBean user;

    MemberInfoClickListener(UserGroupDetailActivity activity, OrgUserBean user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        WhistleUtils.showPersonalCard(activity, user);
    }
}
