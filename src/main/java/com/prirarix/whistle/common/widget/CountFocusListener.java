/*
 * On each focus change, rewrites the counter as the current length over owner.maxLength, such as
 * 12/140. It shows the counter only while focused; INVISIBLE keeps its space.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;
import android.widget.TextView;

/**
 * 字数只在输入框有焦点时显示
 */
final class CountFocusListener implements View.OnFocusChangeListener {
    final CountEditText owner;
    final TextView countView;

    CountFocusListener(CountEditText owner, TextView countView) {
        this.owner = owner;
        this.countView = countView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        countView.setText(owner.editText.length() + "/" + owner.maxLength);
        countView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }
}
