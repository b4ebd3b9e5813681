/*
 * Opens the filter screen with request code 110; the result comes back through the activity's
 * onActivityResult.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

/** 打开接收人的筛选条件 */
final class SelectFilterClick implements View.OnClickListener {
    final SelectUserActivity activity;

    SelectFilterClick(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, SelectFilterActivity.class), 110);
    }
}
