/*
 * Click listener for NoticeGroupListActivity that only finishes the activity, holding a reference
 * to it for that single call.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final NoticeGroupListActivity activity;
    
    FinishClickListener(NoticeGroupListActivity activity_) {
        activity = activity_;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
