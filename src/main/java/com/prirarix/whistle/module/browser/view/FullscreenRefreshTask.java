/*
 * Runnable posted after a custom view is shown; it redraws that view and does nothing if the view
 * has since been removed.
 */
package com.prirarix.whistle.module.browser.view;

final class FullscreenRefreshTask implements Runnable {
    final BrowserChromeClient outer;

    FullscreenRefreshTask(BrowserChromeClient outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if(outer.browser.mCustomView != null)
            outer.browser.mCustomView.invalidate();
    }
}
