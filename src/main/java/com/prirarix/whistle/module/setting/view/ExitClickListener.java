/*
 * Dialog button listener for BindPhoneFragment.showErrorDialog that finishes the fragment's host
 * activity; its field named activity holds the fragment.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * 对话框中点击后关闭页面
 */
final class ExitClickListener extends ThrottledClickListener {
    final BindPhoneFragment activity;

    ExitClickListener(final BindPhoneFragment fragment) {
        super(500);
        this.activity = fragment;
    }

    @Override
    public void onThrottledClick(final View v) {
        this.activity.activity.finish();
    }
}
