/*
 * Handles the popup item that opens the message list for the app shown in the detail screen. It
 * starts the list activity with the app info as the "app" extra and then closes the popup.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupListClickListener implements View.OnClickListener {

    final AppMessageDetailActivity activity;
    final PopupWindow popupWindow;

    PopupListClickListener(AppMessageDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, AppMessageListActivity.class);
        intent.putExtra("app", activity.appInfo);
        activity.startActivity(intent);
        popupWindow.dismiss();
    }

}
