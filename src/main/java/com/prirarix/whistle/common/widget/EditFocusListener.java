/*
 * On focus change, shows the clear button only when focused with non-empty text. It then forwards
 * the same event to focusChangeListener when one is set, so callers still receive focus events.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

/**
 * 焦点变化时更新清除按钮，并转给使用者的focusChangeListener
 */
final class EditFocusListener implements View.OnFocusChangeListener {
    final XEditText owner;

    EditFocusListener(XEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        owner.clearButton.setVisibility(hasFocus && owner.editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (owner.focusChangeListener != null) {
            owner.focusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
