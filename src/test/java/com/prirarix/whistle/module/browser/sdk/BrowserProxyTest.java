/*
 * Tests BrowserProxy, the JavaScript interface that InnerBrowser's web view exposes as
 * __nativeWhistleProxy, by calling it as a page would. The answer comes back to the page as a
 * javascript: URL calling Whistle.__onResult, and the tests read it from there. Each test opens
 * the browser through InnerBrowserTest and takes the interface from the web view's shadow. It then
 * sets up Robolectric shadows for network, location, sensors, permissions or activity results, and
 * checks the answer's status, data and errMsg.
 */
package com.prirarix.whistle.module.browser.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.module.browser.view.InnerBrowser;
import com.prirarix.whistle.module.browser.view.InnerBrowserTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BrowserProxyTest {
    /**
     * The browser and bridge of the running test; call and answer both use them.
     */
    private InnerBrowser browser;
    private BrowserProxy bridge;

    /** A page's call: __nativeWhistleProxy.call(module, request, params); returns what the page is answered. */
    private JSONObject call(String request, String params) throws Exception {
        // Idling lets an answer posted to the main thread be loaded before it is read.
        bridge.call("page", request, params);
        AppDriver.idle();
        return answer(request);
    }

    private JSONObject answer(String request) throws Exception {
        // Only the last loaded URL is kept, so each answer must be read before the next call.
        String js = shadowOf((android.webkit.WebView) browser.findViewById(com.prirarix.whistle.R.id.webview_player)).getLastLoadedUrl();
        // For getNetworkType, a URL such as
        // javascript:Whistle.__onResult("page","getNetworkType",{"status":"ok",...}); matches, and
        // group 1 is the JSON object. The request name goes into the pattern unescaped.
        Matcher m = Pattern.compile("javascript:Whistle\\.__onResult\\(\"page\",\"" + request + "\",(.*)\\);").matcher(js);
        assertTrue(js, m.matches());
        return new JSONObject(m.group(1));
    }

    @Test
    public void aPageCallsNativeFeaturesThroughTheBridge() throws Exception {
        browser = InnerBrowserTest.openMyFirstApp();
        bridge = (BrowserProxy) shadowOf((android.webkit.WebView) browser.findViewById(com.prirarix.whistle.R.id.webview_player)).getJavascriptInterface("__nativeWhistleProxy");

        // Two of the three names are supported; shareTimeline is reported false.
        JSONObject check = call("checkJsApi", "{\"jsApiList\":[\"scanQRCode\",\"getLocation\",\"shareTimeline\"]}");
        assertEquals("ok", check.getString("status"));
        JSONObject apis = check.getJSONObject("data").getJSONObject("checkResult");
        assertTrue(apis.getBoolean("scanQRCode") && apis.getBoolean("getLocation"));
        assertFalse(apis.getBoolean("shareTimeline"));

        ConnectivityManager connectivity = (ConnectivityManager) browser.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is active, and the bridge reports it as "wifi".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", call("getNetworkType", "{}").getJSONObject("data").getString("networkType"));

        JSONObject device = call("getDeviceId", "{}");
        // The id is the UTDevice id of the browser activity.
        assertEquals(com.ta.utdid2.device.UTDevice.getUtdid(browser), device.getJSONObject("data").getString("whistleId"));

        // The permission, an enabled GPS provider and a simulated fix let getLocation answer with
        // that position, its coordinates given as text.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) browser.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf(locations).simulateLocation(here);
        JSONObject location = call("getLocation", "{}").getJSONObject("data");
        assertEquals("31.2304", location.getString("latitude"));
        assertEquals("121.4737", location.getString("longitude"));

        // No answer is read here; what is checked is the orientation the activity requests, where
        // 3 gives reverse landscape.
        bridge.call("page", "setOrientation", "{\"toOrientation\":3}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, browser.getRequestedOrientation());

        // sourceType "video" is rejected as a parameter error.
        JSONObject bad = call("chooseImage", "{\"sourceType\":[\"video\"]}");
        assertEquals("fail", bad.getString("status"));
        assertEquals("参数错误", bad.getString("errMsg"));
    }

    @Test
    public void unknownCallsBrokenParamsMissingSensorsAndACancelledScanAnswerThePage() throws Exception {
        browser = InnerBrowserTest.openMyFirstApp();
        bridge = (BrowserProxy) shadowOf((android.webkit.WebView) browser.findViewById(com.prirarix.whistle.R.id.webview_player)).getJavascriptInterface("__nativeWhistleProxy");

        // A name the bridge does not handle fails.
        assertEquals("fail", call("shareTimeline", "{}").getString("status"));
        // Params that are not valid JSON fail with the same parameter error as a bad value.
        JSONObject broken = call("getNetworkType", "{networkType");
        assertEquals("fail", broken.getString("status"));
        assertEquals("参数错误", broken.getString("errMsg"));
        // No step counter is registered in this test, so the pedometer call reports that the
        // device cannot do it.
        assertEquals("本设备不支持该功能！", call("startPedometer", "{}").getString("errMsg"));
        // Without the location permission, getLocation asks for it. The test marks a rationale as
        // due and reports a denial, so the answer fails.
        bridge.call("page", "getLocation", "{}");
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(browser).getLastRequestedPermission();
        shadowOf(browser.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], true);
        browser.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        AppDriver.idle();
        assertEquals("fail", answer("getLocation").getString("status"));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission but GPS disabled, the answer's errMsg starts with 定位失败(.
        shadowOf((android.location.LocationManager) browser.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        assertTrue(call("getLocation", "{}").getString("errMsg").startsWith("定位失败("));

        // scanQRCode starts an activity for a result, and a cancelled result gives the page status
        // cancel.
        bridge.call("page", "scanQRCode", "{}");
        android.content.Intent scan = shadowOf(browser).getNextStartedActivityForResult().intent;
        shadowOf(browser).receiveResult(scan, android.app.Activity.RESULT_CANCELED, null);
        String js = shadowOf((android.webkit.WebView) browser.findViewById(com.prirarix.whistle.R.id.webview_player)).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:Whistle.__onResult(\"page\",\"scanQRCode\",{\"status\":\"cancel\""));
    }

    @Test
    public void aPageCountsTheDaysStepsWithThePedometer() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor, startPedometer answers as in the previous test.
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(stepCounter);
        browser = InnerBrowserTest.openMyFirstApp();
        bridge = (BrowserProxy) shadowOf((android.webkit.WebView) browser.findViewById(com.prirarix.whistle.R.id.webview_player)).getJavascriptInterface("__nativeWhistleProxy");

        assertEquals("ok", call("startPedometer", "{}").getString("status"));
        // The counter reports steps since boot: readings of 5000, 5012 and 5030 give 30 steps,
        // which is 5030 less the first reading of 5000.
        for (float sinceBoot : new float[]{5000, 5012, 5030}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{sinceBoot}).build());
        }
        JSONObject on = call("getPedometerStatus", "{}").getJSONObject("data");
        assertTrue(on.getBoolean("status"));
        // steps is a string holding a JSON array, and its first element is the count.
        assertEquals(30, new JSONArray(on.getString("steps")).getInt(0));

        assertEquals("ok", call("stopPedometer", "{}").getString("status"));
        // After stop, a reading of 5100 is ignored: status is false and the count stays at 30.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{5100}).build());
        JSONObject off = call("getPedometerStatus", "{}").getJSONObject("data");
        assertFalse(off.getBoolean("status"));
        assertEquals(30, new JSONArray(off.getString("steps")).getInt(0));
    }

    @Test
    public void aPageChoosesAPictureFromTheAlbumAndShowsItThroughItsLocalId() throws Exception {
        browser = InnerBrowserTest.openMyFirstApp();
        android.webkit.WebView page = browser.findViewById(com.prirarix.whistle.R.id.webview_player);
        bridge = (BrowserProxy) shadowOf(page).getJavascriptInterface("__nativeWhistleProxy");
        // A 40 by 30 PNG in a temporary file serves as the album's picture.
        java.io.File picture = java.io.File.createTempFile("album", ".png");
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(picture));

        bridge.call("page", "chooseImage", "{\"count\":1,\"sourceType\":[\"album\"]}");
        com.prirarix.whistle.module.qrcode.view.DecodeResultActivityTest.pickFromAlbum(browser, picture.getPath());
        // Waits until the chooseImage answer has been loaded into the page.
        AppDriver.await(() -> shadowOf(page).getLastLoadedUrl().contains("chooseImage"));

        JSONObject data = answer("chooseImage").getJSONObject("data");
        String original = data.getJSONArray("uncompressIds").getString(0);
        String compressed = data.getJSONArray("localIds").getString(0);
        assertTrue(original.startsWith("wslocal://") && compressed.startsWith("wslocal://"));
        byte[] shown = page.getWebViewClient().shouldInterceptRequest(page, original).getData().readAllBytes();
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(picture.toPath()), shown));
        byte[] small = page.getWebViewClient().shouldInterceptRequest(page, compressed).getData().readAllBytes();
        assertEquals((byte) 0xff, small[0]); // a JPEG copy
        assertEquals((byte) 0xd8, small[1]);
    }
}
