/*
 * Handles the remove action in an image item's popup menu: it asks the publishing activity to
 * remove that item, then closes the popup.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

final class NoticeMenuClickListener implements View.OnClickListener {
    final NoticeImageItemView menu;
    final NoticePublishActivity activity;
    final PopupWindow window;

    NoticeMenuClickListener(NoticeImageItemView menu, NoticePublishActivity activity, PopupWindow window) {
        this.menu = menu;
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        this.activity.removeImage(this.menu);
        this.window.dismiss();
    }
}
