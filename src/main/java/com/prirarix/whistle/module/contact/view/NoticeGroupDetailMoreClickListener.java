/*
 * Item handler inside the detail screen's more popup. It asks the activity to show the
 * delete-group popup, then dismisses the popup it was created with.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;
import android.widget.PopupWindow;

final class NoticeGroupDetailMoreClickListener implements View.OnClickListener {
    final NoticeGroupDetailActivity activity;
    final PopupWindow popupWindow;

    NoticeGroupDetailMoreClickListener(NoticeGroupDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        NoticeGroupDetailActivity.showDeleteGroupPopup(activity);
        popupWindow.dismiss();
    }
}
