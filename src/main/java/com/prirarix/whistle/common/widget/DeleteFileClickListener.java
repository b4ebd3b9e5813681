/*
 * Delete handler for a file item's popup. It asks the publishing activity to remove that item view
 * and then dismisses the popup. The popup is closed only after the removal call has returned.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

final class DeleteFileClickListener implements View.OnClickListener {
    final NoticePublishActivity activity;
    final NoticeFileItemView itemView;
    final PopupWindow popup;

    DeleteFileClickListener(NoticeFileItemView fileItemView, NoticePublishActivity noticePublishActivity, PopupWindow popupWindow) {
        this.itemView = fileItemView;
        this.activity = noticePublishActivity;
        this.popup = popupWindow;
    }

    public final void onClick(View v) {
        this.activity.removeFile(this.itemView);
        this.popup.dismiss();
    }
}
