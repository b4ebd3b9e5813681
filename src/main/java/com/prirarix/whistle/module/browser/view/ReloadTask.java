/*
 * Runnable that blanks the WebView and then, unless the URL was flagged illegal, hides the failure
 * panel and reloads the WebView's current URL.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

final class ReloadTask implements Runnable {
    final InnerBrowser browser;

    ReloadTask(InnerBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void run() {
        // The view is cleared in both cases, so an illegal URL leaves a blank page and the failure
        // panel as it was.
        browser.mWebView.clearView();
        if(!browser.illegalUrl) {
            browser.failedPanel.setVisibility(View.GONE);
            browser.mWebView.loadUrl(browser.mWebView.getUrl());
        }
    }
}
