/*
 * Shows each clear button only while its field has text. Both the activity time and location
 * fields are checked on every change, so one watcher instance can serve either field.
 */
package com.prirarix.whistle.module.notice.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonTextWatcher implements TextWatcher {
    final NoticePublishActivity activity;

    ClearButtonTextWatcher(NoticePublishActivity activity) {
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
        // Both fields are rechecked whichever one changed, so a button always matches its own
        // field's current text.
        boolean timeHasText = !TextUtils.isEmpty(activity.activityTimeText.getText());
        activity.timeCleanButton.setVisibility(timeHasText ? View.VISIBLE : View.GONE);

        boolean locationHasText = !TextUtils.isEmpty(activity.locationEdit.getText()
                .toString());
        activity.locationCleanButton.setVisibility(locationHasText ? View.VISIBLE : View.GONE);
    }
}
