/*
 * Runnable posted by BindPhoneFragment 100 ms after step one is built, to show the keyboard for
 * the phone input.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * 显示手机号码编辑框的键盘
 */
final class ShowPhoneKeyboardTask implements Runnable {
    final BindPhoneFragment fragment;

    ShowPhoneKeyboardTask(final BindPhoneFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {
        WhistleUtils.showSoftInput2(this.fragment.activity, this.fragment.phoneInput);
    }
}
