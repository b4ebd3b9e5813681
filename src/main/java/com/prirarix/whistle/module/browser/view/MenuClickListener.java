/*
 * Button handler that shows the browser's menu popup from onThrottledClick, the hook
 * ThrottledClickListener calls; 500 is passed to its constructor.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class MenuClickListener extends ThrottledClickListener {
    final InnerBrowser browser;

    MenuClickListener(InnerBrowser browser) {
        super(500);
        this.browser = browser;
    }

    @Override
    public void onThrottledClick(View v) {
        browser.showMenuPopup();
    }
}
