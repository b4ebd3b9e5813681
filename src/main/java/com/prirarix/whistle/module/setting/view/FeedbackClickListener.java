/*
 * Dialog button listener for BindPhoneFragment.showErrorDialog that opens the feedback screen
 * through the application's serviceFactory, using the fragment's host activity.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * 点击反馈弹出提交反馈界面
 */
final class FeedbackClickListener extends ThrottledClickListener {
    final BindPhoneFragment fragment;

    FeedbackClickListener(final BindPhoneFragment frag) {
        super(500);
        this.fragment = frag;
    }

    @Override
    public void onThrottledClick(final View v) {
        this.fragment.app.serviceFactory.openFeedback(this.fragment.activity);
    }
}
