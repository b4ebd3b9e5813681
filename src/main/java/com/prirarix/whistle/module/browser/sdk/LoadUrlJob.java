/*
 * A Runnable that, when run, loads the stored URL into the webview the proxy holds at run time,
 * not at construction.
 */
package com.prirarix.whistle.module.browser.sdk;

final class LoadUrlJob implements Runnable {

    final BrowserProxy browserProxy;

    final String url;

    LoadUrlJob(BrowserProxy browserProxy, String url) {
        this.browserProxy = browserProxy;
        this.url = url;
    }

    @Override
    public final void run() {
        browserProxy.webview.loadUrl(url);
    }
}
