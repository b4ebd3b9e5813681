/*
 * Rewrites the counter after every edit as the edited text's length over owner.maxLength. For
 * example, typing the fifth character with a limit of 50 shows 5/50. Only afterTextChanged does
 * any work.
 */
package com.prirarix.whistle.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 输入时显示“已输入/上限”字数
 */
final class CountTextWatcher implements TextWatcher {
    final CountEditText owner;
    final TextView countView;

    CountTextWatcher(CountEditText owner, TextView countView) {
        this.owner = owner;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        countView.setText(s.length() + "/" + owner.maxLength);
    }
}
