/*
 * Runnable that shows the soft keyboard for ChangePasswordActivity's old-password input when run.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * 显示旧密码编辑框的键盘
 */
final class ShowPasswordKeyboardTask implements Runnable {
    final ChangePasswordActivity activity;

    ShowPasswordKeyboardTask(final ChangePasswordActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        WhistleUtils.showSoftInput2(this.activity, this.activity.oldPasswordInput);
    }
}
