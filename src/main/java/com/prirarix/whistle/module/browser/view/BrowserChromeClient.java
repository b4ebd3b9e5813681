/*
 * Connects a WebView's chrome events to the InnerBrowser activity. File chooser requests open
 * AttachmentSelectActivity with request code 10000, and the picked path comes back through a
 * result callback. A video's fullscreen view is moved into the browser's fullscreen container and
 * later removed. Progress, title, alert and new-window requests are mapped onto the activity's
 * progress bar, title, dialogs and a child WebView. Fullscreen state lives in the browser's
 * mCustomView field, which is non-null only while a custom view is shown, so show and hide must
 * alternate; each of them posts a delayed redraw on the main thread.
 */
package com.prirarix.whistle.module.browser.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.prirarix.fileselector.util.FileConstants;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.module.notice.view.AttachmentSelectActivity;
import com.prirarix.whistleui.StatusBarUtils;

final class BrowserChromeClient extends WebChromeClient {
    /**
     * Orientation applied when fullscreen ends. The show path overwrites it with the activity's
     * current orientation, and onHideCustomView resets it to portrait just before applying it.
     */
    private int savedOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Callback for the custom view now shown. It is stored only when a view is accepted, and
     * onHideCustomView tells it the view is hidden.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    final InnerBrowser browser;

    BrowserChromeClient(InnerBrowser browser) {
        this.browser = browser;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        LogUtils.d(InnerBrowser.TAG, "openFileChooser   choose file for api level < 21");
        Intent multiFileIntent = new Intent(browser, AttachmentSelectActivity.class);
        multiFileIntent.putExtra(FileConstants.classNameKey, InnerBrowser.class.getName());
        multiFileIntent.putExtra(FileConstants.isSelectSingleFileKey, true);
        multiFileIntent.putExtra(FileConstants.selectedDirectoriesKey, true);
        browser.startActivityForResult(multiFileIntent, 10000, new LegacyFileChooserResultCallback(this, uploadFile));
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtils.d(InnerBrowser.TAG, "onShowFileChooser   choose file for api level >= 21");
        Intent multiFileIntent = new Intent(browser, AttachmentSelectActivity.class);
        multiFileIntent.putExtra(FileConstants.classNameKey, InnerBrowser.class.getName());
        multiFileIntent.putExtra(FileConstants.isSelectSingleFileKey, true);
        multiFileIntent.putExtra(FileConstants.selectedDirectoriesKey, true);
        browser.startActivityForResult(multiFileIntent, 10000, new FileChooserResultCallback(this, filePathCallback));
        // Returning true claims the request, so filePathCallback has to be answered later, which
        // FileChooserResultCallback is given to do; fileChooserParams are ignored.
        return true;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
        // Every console message is logged at error level, whatever level the page used.
        LogUtils.e(InnerBrowser.TAG, "ConsoleMessage  sourceId:" + sourceID + "  lineNumber:" + lineNumber + "===>" + message);
    }

    @Override
    public void onShowCustomView(View view, final WebChromeClient.CustomViewCallback callback) {
        // Provisional value: when the three-argument overload accepts the view, it replaces this
        // with the activity's current orientation.
        savedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Delegates with landscape as the requested orientation, so an inline video always goes
        // fullscreen in landscape.
        onShowCustomView(view,
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, callback);
        // super runs only after the overload has already attached or refused the view.
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation,
                                 WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        LogUtils.d(InnerBrowser.TAG, "onShowCustomView   view : " + view + "     parent:" + view.getParent());
        // Only one custom view at a time. A second one is refused by telling its callback it is
        // hidden, and the first stays in place.
        if (browser.mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Below SDK 14 the view is neither attached nor recorded, so mCustomView stays null and a
        // later onHideCustomView returns early.
        if (InnerBrowser.getPhoneAndroidSDK() >= 14/*Build.VERSION_CODES.ICE_CREAM_SANDWICH*/) {
            browser.setFullScreen();
            StatusBarUtils.removeStatusBarView(browser);
            browser.mFullscreenContainer.addView(view);
            browser.mCustomView = view;
            customViewCallback = callback;
            // Captured before setRequestedOrientation below changes it. For example, a portrait
            // screen here becomes landscape after the next line's call.
            savedOrientation = browser.getRequestedOrientation();
            browser.mFullscreenContainer.setVisibility(View.VISIBLE);
            browser.setRequestedOrientation(requestedOrientation);

            Handler handler = new Handler(Looper.getMainLooper());
            // After 1500 ms, FullscreenRefreshTask invalidates mCustomView if it is still shown,
            // forcing a redraw after the rotation.
            handler.postDelayed(new FullscreenRefreshTask(this), 1500);
        }
    }

    @Override
    public void onHideCustomView() {
        LogUtils.d(InnerBrowser.TAG, "onHideCustomView  enter");
        // Nothing to undo when no view was accepted, which covers the SDK below 14 path and a
        // repeated hide.
        if (browser.mCustomView == null) {
            return;
        }
        // Because of this reset, the orientation applied at the end is always portrait, not the
        // one captured on show.
        savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        browser.quitFullScreen();
        browser.setStatusBar();
        browser.mCustomView.setVisibility(View.GONE);
        // The view is hidden, detached and mCustomView cleared, so onShowCustomView will accept
        // the next video.
        browser.mFullscreenContainer.removeView(browser.mCustomView);
        browser.mCustomView = null;
        browser.mFullscreenContainer.setVisibility(View.GONE);
        // Any exception from the callback is swallowed, so the content redraw and the orientation
        // change below still run.
        try {
            customViewCallback.onCustomViewHidden();
        } catch (Exception e) {
        }

        Handler handler = new Handler(Looper.getMainLooper());
        // ContentRefreshTask invalidates mContentView 1500 ms later, if it is non-null.
        handler.postDelayed(new ContentRefreshTask(this), 1500);

        browser.setRequestedOrientation(savedOrientation);

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        com.prirarix.whistle.common.utils.LogUtils.i(InnerBrowser.TAG, "onProgressChanged newProgress = " + newProgress);
        // WebChromeClient reports newProgress from 0 to 100, which matches a ProgressBar's default
        // max of 100.
        browser.progressBar.setProgress(newProgress);
    }

    @Override
    public void onCloseWindow(WebView view) {
        com.prirarix.whistle.common.utils.LogUtils.i(InnerBrowser.TAG, "onCloseWindow");
        super.onCloseWindow(view);
        // When the page closes its window, the whole activity finishes.
        browser.finish();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        // Popups are never shown: the page gets an unattached child WebView, and
        // ChildWebViewClient loads its first URL into the original view.
        WebView childView = new WebView(browser);
        childView.setWebViewClient(new ChildWebViewClient(this, view));
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(childView);
        // sendToTarget hands the child WebView back to WebView; without it, the new-window request
        // is never completed.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtils.d(InnerBrowser.TAG, "onJsAlert    message:" + message + "     url:" + url);
        AlertDialog.Builder builder = new AlertDialog.Builder(browser);
        // The page URL serves as the dialog title. The button confirms and a cancel (for example,
        // back) cancels, so the JsResult is answered either way and page script resumes.
        builder.setTitle(url)
                .setMessage(message)
                .setPositiveButton("\u597d\u7684", new JsConfirmListener(this, result))
                .setOnCancelListener(new JsCancelListener(this, result))
                .create().show();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Each page title is forwarded to the activity's title bar.
        browser.setIphoneTitle(title);
    }
}
