/*
 * Passes the confirm tap to the activity's confirmSelection.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

/** 确定按钮 */
final class TipsClick implements View.OnClickListener {
    final SelectUserActivity activity;

    TipsClick(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SelectUserActivity.confirmSelection(activity);
    }
}
