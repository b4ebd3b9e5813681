/*
 * After each edit, shows the owner's clear button only when the text is non-empty and the edit
 * field has focus. Otherwise the button is set INVISIBLE, which keeps its layout space.
 */
package com.prirarix.whistle.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 有内容且有焦点时显示清除按钮
 */
final class ClearTextWatcher implements TextWatcher {
    final XEditText owner;

    ClearTextWatcher(XEditText owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.clearButton.setVisibility(s.length() > 0 && owner.editText.hasFocus() ? View.VISIBLE : View.INVISIBLE);
    }
}
