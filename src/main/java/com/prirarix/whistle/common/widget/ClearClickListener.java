/*
 * Click handler that empties the owning XEditText's inner editText by setting empty text on it.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

/**
 * 清除输入框的内容
 */
final class ClearClickListener implements View.OnClickListener {
    final XEditText owner;

    ClearClickListener(XEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.editText.setText("");
    }
}
