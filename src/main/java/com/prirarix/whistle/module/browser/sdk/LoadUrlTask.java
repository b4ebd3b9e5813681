/*
 * A Runnable that, when run, loads the URL given at construction into the proxy's webview field as
 * it is at that moment.
 */
package com.prirarix.whistle.module.browser.sdk;

final class LoadUrlTask implements Runnable {

    final BrowserProxy browserProxy;

    final String url;

    LoadUrlTask(BrowserProxy browserProxy, String url) {
        this.browserProxy = browserProxy;
        this.url = url;
    }

    @Override
    public final void run() {
        browserProxy.webview.loadUrl(url);
    }
}
