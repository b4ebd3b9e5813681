/*
 * Keeps the activity's extraText in step with an input field by storing the trimmed text after
 * each edit. The other two TextWatcher callbacks do nothing.
 */
package com.prirarix.whistle.module.notice.view;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final NoticeDetailActivity activity;

    InputTextWatcher(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming stores "  ok " as "ok".
        activity.extraText = s.toString().trim();
    }
}
