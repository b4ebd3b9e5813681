/*
 * Resets the breadcrumb trail and the current fragment back to the root content fragment.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

/** 面包屑栏的退出：回到接收范围的首页 */
final class ResetClick implements View.OnClickListener {
    final SelectUserActivity activity;

    ResetClick(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Crumb views and their list are cleared together so they stay in step. The bar is hidden
        // before the fragments are popped.
        activity.crumbContainer.removeAllViews();
        activity.crumbViews.clear();
        activity.crumbBar.setVisibility(View.GONE);
        activity.currentFragment = activity.contentFragment;
        SelectUserActivity.popFragments(activity, 1);
    }
}
