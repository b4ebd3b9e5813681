/*
 * Opens the QR decode activity from the browser, flagged as coming from the JS SDK and carrying
 * the page's params as a JSON string. The scan result comes back through ScanResultListener, which
 * is given this command.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.content.Intent;

import com.prirarix.whistle.module.browser.view.InnerBrowser;
import com.prirarix.whistle.module.qrcode.view.QRDecodeActivity;

import org.json.JSONObject;

public class ScanQRCodeCommand extends BrowserCommand {

    public ScanQRCodeCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
    }

    @Override
    public void execute(JSONObject params) {
        InnerBrowser browser = proxy.getBrowser();
        Intent intent = new Intent(browser, QRDecodeActivity.class);
        //标记是从js sdk跳转过来的
        intent.putExtra("from_js_sdk", true);

        intent.putExtra("param", params.toString());

        browser.startActivityForResult(intent, 10000, new ScanResultListener(this));
    }
}
