package com.prirarix.whistle.module.browser.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Holds no state of its own; every callback reads or writes fields of the shared InnerBrowser.
 */
final class BrowserWebViewClient extends WebViewClient {
    final InnerBrowser browser;

    BrowserWebViewClient(InnerBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load instead of proceeding, so such pages do not
        // load.
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.i(InnerBrowser.TAG, "mSetting.support = " + browser.mSettings.supportMultipleWindows());
        super.onPageFinished(view, url);
        browser.readMeta();
        // Back is enabled only while the WebView has history to return to, re-evaluated after each
        // finished load.
        if (view.canGoBack()) {
            browser.back.setEnabled(true);
        } else {
            browser.back.setEnabled(false);
        }
        browser.progressBar.setVisibility(View.GONE);
        // Tells page script the load is complete; it runs after readMeta has been called for this
        // page.
        InnerBrowser.invokeJS(browser.mWebView, "Whistle.__onReady();");
        // Cancels the timeout armed in onPageStarted; removeCallbacks drops every pending post of
        // the runnable, so repeated starts leave none queued.
        browser.wvHandler.removeCallbacks(browser.timeoutRunnable);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.d(InnerBrowser.TAG, "onReceivedError   errorCode: " + errorCode + "    description: " + description + "   failingUrl: " + failingUrl);
        browser.failedPanel.setVisibility(View.VISIBLE);
        // Disarming here as well keeps the timeout runnable from also firing for a load that
        // already failed.
        browser.wvHandler.removeCallbacks(browser.timeoutRunnable);
        LogUtils.d("testTimeout", "onReceivedError    description : " + description);
        // The toast only adds a hint when the device has no network; the failure panel is shown
        // either way.
        if (!WhistleUtils.isNetworkConnected(browser.application)) {
            CustomToast.createWithResource(browser.application, R.string.network_Unavailable, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.i(InnerBrowser.TAG, "onPageStarted " + url);
        super.onPageStarted(view, url, favicon);
        browser.progressBar.setVisibility(View.VISIBLE);
        browser.mCurrentUrl = url;
        // 90000 ms is 90 seconds; if neither onPageFinished nor onReceivedError removes the
        // runnable first, timeoutRunnable runs.
        browser.wvHandler.postDelayed(browser.timeoutRunnable, 90000);

        LogUtils.d("testTimeout", "onPageStarted");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        browser.synCookies(url);
        LogUtils.i(InnerBrowser.TAG, "shouldOverrideUrlLoading " + url + " ---- Host:" + Uri.parse(url).getHost());
        // Only these three schemes go to an external activity; returning true stops the WebView
        // from loading them itself.
        if (url.startsWith("mailto:") || url.startsWith("geo:") ||url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                browser.startActivity(intent);  
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogUtils.i(InnerBrowser.TAG, "onLoadResource view " + view + "url :" + url);
        super.onLoadResource(view, url);

        LogUtils.i(InnerBrowser.TAG, "onLoadResource end");
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        LogUtils.i(InnerBrowser.TAG, "WebResourceResponse " + url);
        if (url.startsWith("wslocal://")) {
            String path = url.replace("wslocal://", "");
            String absolutePath = browser.application.activityListener.getCachedImagePath(path);

            File f;
            if (absolutePath == null) {
                // Without a cached entry, the path is served only if it has no ".." and lies under
                // the temp directory plus a separator, such as getTempPath() + "/img.png";
                // anything else gets default handling.
                if (path.contains("..") || !path.startsWith(WhistleUtils.getTempPath() + File.separator)) {
                    return super.shouldInterceptRequest(view, url);
                }
                f = new File(path);
            } else {
                f = new File(absolutePath);
            }

            try {

                // A missing file falls through to default handling rather than an empty response.
                if (!f.exists()) {
                    f = null;
                }

                if (f != null) {
                    FileInputStream in = new FileInputStream(f);
                    // The open stream is handed to the WebView, which reads it as the response
                    // body.
                    return new WebResourceResponse("image/*", "UTF-8", in);
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return super.shouldInterceptRequest(view, url);
    }
}
