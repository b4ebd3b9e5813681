/*
 * Handles a popup item in the detail screen by forwarding the click to the listener that
 * WhistleUtils builds for the activity's app info, then dismissing the popup.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class PopupDeleteClickListener implements View.OnClickListener {

    final AppMessageDetailActivity activity;
    final PopupWindow popupWindow;

    PopupDeleteClickListener(AppMessageDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        WhistleUtils.createAppClickListener(activity, activity.appInfo).onClick(v);
        // The popup is dismissed only after the delegated listener has returned.
        popupWindow.dismiss();
    }

}
