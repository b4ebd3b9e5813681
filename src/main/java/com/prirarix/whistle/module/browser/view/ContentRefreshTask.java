/*
 * Runnable posted after fullscreen ends; it redraws the browser's main content view and does
 * nothing if mContentView is null.
 */
package com.prirarix.whistle.module.browser.view;

final class ContentRefreshTask implements Runnable {
    final BrowserChromeClient outer;

    ContentRefreshTask(BrowserChromeClient outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if(outer.browser.mContentView != null)
            outer.browser.mContentView.invalidate();
    }
}
