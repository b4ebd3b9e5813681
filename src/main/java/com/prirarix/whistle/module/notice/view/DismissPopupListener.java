/*
 * Click handler whose only effect is to dismiss the PopupWindow passed to its constructor.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.PopupWindow;

// 消除弹出菜单的监听器
class DismissPopupListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final PopupWindow popupWindow;

    DismissPopupListener(NoticeDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
