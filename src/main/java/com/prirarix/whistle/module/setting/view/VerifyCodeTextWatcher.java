/*
 * Enables step two's submit button whenever the code field is non-empty. Unlike the initial check
 * in BindPhoneFragment, the text is not trimmed here, so spaces count as content.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 验证码内容的TextWatcher监控<br>
 * 如果验证码文本框内容不为空，则"下一步"按钮才是可用的
 */
final class VerifyCodeTextWatcher implements TextWatcher {
    final BindPhoneFragment fragment;

    VerifyCodeTextWatcher(final BindPhoneFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

    @Override
    public void afterTextChanged(final Editable s) {
        this.fragment.submitButton.setEnabled(!TextUtils.isEmpty(this.fragment.codeInput.getText().toString()));
    }
}
