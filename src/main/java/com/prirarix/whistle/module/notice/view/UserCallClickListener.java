package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class UserCallClickListener extends ThrottledClickListener {
    final NoticeReadPeopleFragment fragment;
    final UserBean user;

    UserCallClickListener(NoticeReadPeopleFragment fragment, UserBean user) {
        super(1000);
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onThrottledClick(View v) {
        WhistleUtils.showPersonalCard(fragment.activity, user);
    }
}
