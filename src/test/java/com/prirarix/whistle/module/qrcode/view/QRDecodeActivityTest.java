/*
 * Provides two helpers used by the scanner tests. openScanner grants camera permission, opens the
 * scanner and creates its preview surface. showToCamera pushes one synthetic preview frame with a
 * QR code into the camera's preview callback. The test here starts a scan from a web page's
 * JavaScript bridge and passes the scanner's result back to the browser. It then reads the JSON
 * answer from the last URL loaded into the WebView.
 */
package com.prirarix.whistle.module.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.webkit.WebView;

import com.fenvolix.school.AppDriver;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.browser.sdk.BrowserProxy;
import com.prirarix.whistle.module.browser.view.InnerBrowser;
import com.prirarix.whistle.module.browser.view.InnerBrowserTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class QRDecodeActivityTest {

    /** Opens the scanner that the intent names, with the camera allowed and its preview surface ready. */
    static QRDecodeActivity openScanner(Intent intent) throws Exception {
        // Permission is granted before the activity opens, so that the scanner can open the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRDecodeActivity scanner = (QRDecodeActivity) AppDriver.open(intent);
        // surfaceCreated is called by hand for the scanner's holder, then idle lets the camera
        // start; the assert fails fast if the camera never opened.
        scanner.surfaceCreated(scanner.surfaceView.getHolder());
        AppDriver.idle();
        assertTrue(scanner.cameraManager.isOpen());
        return scanner;
    }

    /** The camera sees the QR code: one preview frame (landscape YUV) with the code in its middle. */
    static void showToCamera(QRDecodeActivity scanner, String text) throws Exception {
        Point size = scanner.cameraManager.configManager.cameraResolution;
        // The frame follows YUV 4:2:0 sizing, a full-resolution luminance plane and then half as
        // many chroma bytes; 640x480 gives 460800 bytes, of which 307200 are luminance. Everything
        // starts at 0xff, white.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        // The code takes half the shorter side and is centred; for 640x480 that is side 240, left
        // 200, top 120.
        int side = Math.min(size.x, size.y) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                java.util.Map.of(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
        int left = (size.x - side) / 2, top = (size.y - side) / 2;
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (code.get(x, y))
                    frame[(top + y) * size.x + left + x] = 0;
        // The manager's camera field is read by reflection, so this helper breaks if that field is
        // renamed.
        Field camera = scanner.cameraManager.getClass().getDeclaredField("camera");
        camera.setAccessible(true);
        // Delivers the frame to the preview callback registered on that camera object, as a real
        // frame would arrive.
        shadowOf((Camera) camera.get(scanner.cameraManager)).invokePreviewCallback(frame);
    }

    @Test
    public void aPageScansWithTheCameraAndGetsTheText() throws Exception {
        InnerBrowser browser = InnerBrowserTest.openMyFirstApp();
        WebView page = browser.findViewById(R.id.webview_player);
        BrowserProxy bridge = (BrowserProxy) shadowOf(page).getJavascriptInterface("__nativeWhistleProxy");
        // Asking with needResult 1 makes the browser start the scanner for a result, which is read
        // from the shadow next.
        bridge.call("page", "scanQRCode", "{\"needResult\":1}");
        Intent scan = shadowOf(browser).getNextStartedActivityForResult().intent;

        QRDecodeActivity scanner = openScanner(scan);
        showToCamera(scanner, "座位 3-5");
        AppDriver.await(scanner::isFinishing);
        // The scanner's result code and intent are delivered back to the browser under the scan
        // intent.
        shadowOf(browser).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        String js = shadowOf(page).getLastLoadedUrl();
        // The last loaded URL is a JavaScript call; the JSON object starts after the first ",{"
        // and ends two characters before the end, which close the call.
        JSONObject answer = new JSONObject(js.substring(js.indexOf(",{") + 1, js.length() - 2));
        assertEquals("ok", answer.getString("status"));
        assertEquals("plain", answer.getJSONObject("data").getString("type"));
        // resultStr comes back URL-encoded, so it is decoded before it is compared with the
        // scanned text.
        assertEquals("座位 3-5", URLDecoder.decode(answer.getJSONObject("data").getString("resultStr"), "UTF-8"));
    }
}
