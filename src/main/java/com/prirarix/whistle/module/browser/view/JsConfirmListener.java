/*
 * Answers a JavaScript alert's JsResult with confirm when the dialog button is tapped; the button
 * index is ignored.
 */
package com.prirarix.whistle.module.browser.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient outer;
    final JsResult result;

    JsConfirmListener(BrowserChromeClient outer, JsResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        result.confirm();
    }
}
