/*
 * After every edit, enables the submit button only when the comment field is non-empty and writes
 * the remaining allowance out of 140 characters into wordsLimitView. CommentSubmitListener later
 * parses that value.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
    final AppCommentActivity activity;

    CommentTextWatcher(final AppCommentActivity appcommentactivity) {
        activity = appcommentactivity;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        String s = activity.contentEdit.getText().toString();
        boolean flag;
        // The text is not trimmed here, so whitespace-only input enables the button, and the
        // submit listener then rejects it.
        if (!TextUtils.isEmpty(s)) {
            flag = true;
        } else {
            flag = false;
        }
        activity.commitButton.setEnabled(flag);
        // Example: 150 characters gives "-10"; the value can go negative.
        activity.wordsLimitView.setText(String.valueOf(140 - s.length()));
    }

    @Override
    public final void beforeTextChanged(final CharSequence charsequence, final int i, final int j, final int k) {
    }

    @Override
    public final void onTextChanged(final CharSequence charsequence, final int i, final int j, final int k) {
    }
}
