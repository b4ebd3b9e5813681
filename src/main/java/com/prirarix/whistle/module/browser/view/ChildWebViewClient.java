/*
 * Redirects a popup's navigation into its parent WebView. The first page started in the child is
 * loaded into view, and later page starts in the child are ignored.
 */
package com.prirarix.whistle.module.browser.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirarix.whistle.common.utils.LogUtils;

final class ChildWebViewClient extends WebViewClient {
    final WebView view;
    final BrowserChromeClient outer;
    /**
     * Lets only the first URL be forwarded; it is never reset.
     */
    boolean urlLoaded=false;

    ChildWebViewClient(BrowserChromeClient outer, WebView view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onPageStarted(WebView clientView, String url, Bitmap favicon) {
        if (!urlLoaded) {
            view.loadUrl(url);
            urlLoaded = true;
            LogUtils.d(InnerBrowser.TAG, "child view onPageStarted!!" + url);
            super.onPageStarted(clientView, url, favicon);
        }
    }
}
