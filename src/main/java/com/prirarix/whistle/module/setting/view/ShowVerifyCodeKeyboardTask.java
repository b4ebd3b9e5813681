/*
 * Runnable posted by BindPhoneFragment 100 ms after the verification step is built, to show the
 * keyboard for the code input.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * 显示验证码的键盘
 */
final class ShowVerifyCodeKeyboardTask implements Runnable {
    final BindPhoneFragment fragment;

    ShowVerifyCodeKeyboardTask(final BindPhoneFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {
        WhistleUtils.showSoftInput2(this.fragment.activity, this.fragment.codeInput);
    }
}
