/*
 * Keeps step one's submit button enabled only while the trimmed phone field and the password field
 * are both non-empty; BindPhoneFragment attaches one instance to both fields.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 绑定手机号码文本框内容的监控<br>
 * 如果两个文本框内容都不为空，则"下一步"按钮才是可用的
 */
final class BindPhoneTextWatcher implements TextWatcher {
    final BindPhoneFragment fragment;

    BindPhoneTextWatcher(final BindPhoneFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

    @Override
    public void afterTextChanged(final Editable s) {
        // Only the phone text is trimmed, so a password made only of spaces still enables the
        // button.
        this.fragment.submitButton.setEnabled(
            !TextUtils.isEmpty(this.fragment.phoneInput.getText().toString().trim())
                && !TextUtils.isEmpty(this.fragment.codeInput.getText().toString()));
    }
}
