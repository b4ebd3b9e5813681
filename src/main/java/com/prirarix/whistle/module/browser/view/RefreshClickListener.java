/*
 * Menu action that refreshes the browser page and then dismisses the popup it sits in, if one was
 * given; a null popup only skips the dismissal.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class RefreshClickListener extends ThrottledClickListener {
    final PopupWindow popupWindow;
    final InnerBrowser browser;

    RefreshClickListener(InnerBrowser browser, PopupWindow popWindow) {
        super(500);
        this.browser = browser;
        popupWindow = popWindow;
    }

    @Override
    public void onThrottledClick(View v) {
        browser.refreshView();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
