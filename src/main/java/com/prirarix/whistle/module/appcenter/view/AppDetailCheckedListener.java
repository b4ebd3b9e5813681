/*
 * Keeps the detail pager in step with its two header tabs: checking the instruction tab shows page
 * 0, and checking the user-comment tab shows page 1.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.widget.RadioGroup;

import com.prirarix.whistle.R;

final class AppDetailCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final AppDetailActivity activity;

    AppDetailCheckedListener(AppDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves the current page unchanged.
        if (checkedId == R.id.app_instruction) {
            activity.pager.setCurrentItem(0);
        } else if (checkedId == R.id.app_user_comment) {
            activity.pager.setCurrentItem(1);
        }
    }
}
