/*
 * Click handler for a popup entry that asks the browser to start the default browser and then
 * dismisses the popup if one was given, with repeated clicks filtered by the throttling
 * superclass.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class DefaultBrowserClickListener extends ThrottledClickListener {
    final InnerBrowser browser;
    final PopupWindow window;

    DefaultBrowserClickListener(InnerBrowser innerBrowser, PopupWindow popupWindow) {
        super(500);
        this.browser = innerBrowser;
        this.window = popupWindow;
    }

    @Override
    public final void onThrottledClick(View v) {
        browser.startDefaultBrowser();
        if(window != null) {
            window.dismiss();
        }
    }
}
