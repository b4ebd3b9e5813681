/*
 * Enables the send button only when the title, the content and the receiver count text are all
 * non-blank, and mirrors the result in the activity's sendEnabled flag.
 */
package com.prirarix.whistle.module.notice.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SendButtonTextWatcher implements TextWatcher {
    final NoticePublishActivity activity;

    SendButtonTextWatcher(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String titleText = activity.titleEdit.getText().toString().trim();
        String contentText = activity.contentEdit.getText().toString().trim();
        String receiver = activity.receiverCountText.getText().toString().trim();
        // Whitespace-only input counts as empty: a title of three spaces trims to an empty string
        // and keeps the button disabled.
        boolean isEnable = !TextUtils.isEmpty(titleText) && !TextUtils.isEmpty(contentText) && !TextUtils.isEmpty(receiver);
        activity.sendButton.setEnabled(isEnable);
        // sendEnabled is read back from the button, so it always equals the state actually set.
        activity.sendEnabled = activity.sendButton.isEnabled();
    }
}
