/*
 * Opens the detail screen's more menu when the title bar divider is clicked, handing the divider
 * view to the activity's static showMoreMenu helper.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.view.View;

final class TitleDividerClickListener implements View.OnClickListener {

    final AppMessageDetailActivity activity;

    TitleDividerClickListener(AppMessageDetailActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public final void onClick(View v) {
        AppMessageDetailActivity.showMoreMenu(activity, activity.getTitleBarDivider());
    }

}
