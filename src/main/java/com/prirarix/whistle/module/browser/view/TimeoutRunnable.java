/*
 * When run, checks whether the browser's page has finished loading; if the web view is present and
 * reports progress below 100, it shows the failed panel and a load timeout toast.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class TimeoutRunnable implements Runnable {
    final InnerBrowser browser;

    TimeoutRunnable(InnerBrowser innerBrowser) {
        this.browser = innerBrowser;
    }

    @Override
    public final void run() {
        LogUtils.debug("testTimeout", "runnable run, progress : " + browser.mWebView.getProgress());
        // WebView progress runs from 0 to 100, so a page at 100 has finished loading and nothing
        // is shown.
        if(browser.mWebView != null && browser.mWebView.getProgress() < 100){
            LogUtils.debug("testTimeout", "runnable run method, show failed panel!");
            browser.failedPanel.setVisibility(View.VISIBLE);
            CustomToast.createWithResource(browser.application, R.string.url_load_timeout, 0).show();
        }
    }
}
