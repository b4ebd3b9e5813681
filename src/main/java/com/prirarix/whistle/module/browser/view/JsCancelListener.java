/*
 * Answers a JavaScript alert's JsResult with cancel when its dialog is cancelled without the
 * button, so the page's script stops waiting.
 */
package com.prirarix.whistle.module.browser.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsCancelListener implements DialogInterface.OnCancelListener {
    final JsResult result;
    final BrowserChromeClient outer;

    JsCancelListener(BrowserChromeClient outer, JsResult result) {
        this.result = result;
        this.outer = outer;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        result.cancel();
    }

}
