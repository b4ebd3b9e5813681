/*
 * Touch listener that hides the browser's button panel on a finger-down, but only while the panel
 * is shown.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.MotionEvent;
import android.view.View;

final class HideButtonPanelTouchListener implements View.OnTouchListener {
    final InnerBrowser browser;

    HideButtonPanelTouchListener(InnerBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (browser.buttonPanelShow) {
                browser.hideButtonPanel();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // scrolling and clicks.
        return false;
    }
}
