/*
 * Click handler that dismisses the given popup window and does nothing else.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭弹窗
 */
final class PopupDismissListener implements View.OnClickListener {
    final NoticeImageItemView menu;
    final PopupWindow window;

    PopupDismissListener(NoticeImageItemView menu, PopupWindow window) {
        this.menu = menu;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        this.window.dismiss();
    }
}
