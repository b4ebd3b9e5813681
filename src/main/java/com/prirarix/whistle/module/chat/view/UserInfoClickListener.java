/*
 * Click handler for a member row that opens that member's profile card.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class UserInfoClickListener implements View.OnClickListener {

    UserInfoClickListener(UserGroupMemberListActivity activity, OrgUserBean bean) {
        this.activity = activity;
        this.bean = bean;
    }


    public final void onClick(View view) {
        WhistleUtils.showPersonalCard(activity, bean);
    }

    final UserGroupMemberListActivity activity;
    final OrgUserBean bean;
}
