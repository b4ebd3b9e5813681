/*
 * TextWatcher for ChangePasswordActivity that asks the activity to recompute its submit button
 * state after every edit; the other two callbacks are empty.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入内容变化时更新提交按钮的可用状态
 */
final class PasswordTextWatcher implements TextWatcher {
    final ChangePasswordActivity activity;

    PasswordTextWatcher(final ChangePasswordActivity act) {
        this.activity = act;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

    @Override
    public void afterTextChanged(final Editable s) {
        this.activity.updateSubmitState();
    }
}
