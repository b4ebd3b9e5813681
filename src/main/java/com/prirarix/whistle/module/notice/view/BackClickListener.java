/*
 * Handles the back button on the publish screen. With unsaved changes it hides the keyboard and
 * shows the cancel popup; otherwise it finishes the activity at once.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class BackClickListener implements View.OnClickListener {
    final NoticePublishActivity activity;

    BackClickListener(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.hasUnsavedChanges()) {
            WhistleUtils.hideSoftInput(activity.context);
            activity.showCancelPopup(activity);
        } else {
            activity.finish();
        }
    }
}
