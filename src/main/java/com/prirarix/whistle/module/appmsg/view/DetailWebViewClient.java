/*
 * Hooks page loading in the message detail web view: when a page finishes, image click handling is
 * attached, and link navigation is taken over by the app.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class DetailWebViewClient extends WebViewClient {

    final AppMessageDetailActivity activity;

    DetailWebViewClient(AppMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after each page load, so the image handlers are attached to the content that was
        // just loaded.
        AppMessageDetailActivity.addImageClickListeners(activity);
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself, so every link goes through
        // openUrl instead.
        WhistleUtils.openUrl(activity, url);
        return true;
    }

}
