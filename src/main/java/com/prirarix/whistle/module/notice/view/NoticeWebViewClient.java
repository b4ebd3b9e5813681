/*
 * WebViewClient for the notice detail page. It logs page starts and load errors and injects the
 * image click script once a page finishes. Each url given to shouldOverrideUrlLoading is handed to
 * WhistleUtils.openUrl instead of being loaded in place.
 */
package com.prirarix.whistle.module.notice.view;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

class NoticeWebViewClient extends WebViewClient {
    final NoticeDetailActivity activity;

    NoticeWebViewClient(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtils.e("NoticeDetailActivity", "onPageStarted is called and the url is :" + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injection waits for onPageFinished so the script runs against the loaded document.
        NoticeDetailActivity.injectImageClickScript(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.e("NoticeDetailActivity", "should overriceUrlLoading is called and the url is :" + url);
        WhistleUtils.openUrl(activity, url);
        // Returning true tells the WebView not to load the url itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtils.e("NoticeDetailActivity", "onReceivedError is called and the error is :" + error.toString());
    }
}
