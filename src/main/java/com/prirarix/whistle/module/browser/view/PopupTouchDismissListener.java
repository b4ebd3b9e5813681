/*
 * Dismisses the popup on any touch this listener receives, when a popup was given.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupTouchDismissListener implements View.OnTouchListener {
    final InnerBrowser browser;
    final PopupWindow window;

    PopupTouchDismissListener(InnerBrowser innerBrowser, PopupWindow popupWindow) {
        this.browser = innerBrowser;
        this.window = popupWindow;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(window != null) {
            window.dismiss();
        }
        // Returning true consumes every touch, even when no popup is set, so no other handler
        // receives it.
        return true;
    }
}
