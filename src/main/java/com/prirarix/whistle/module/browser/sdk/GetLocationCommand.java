/*
 * Requests fine location permission from the browser and hands the rest of the work to
 * LocationPermissionCallback, which receives this command. The location client is built in the
 * constructor from the browser's application context, so it exists before any permission answer
 * arrives. clearLocationListener stops and destroys that client, and callbacks in this package can
 * call it.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.Manifest;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.json.JSONObject;

public class GetLocationCommand extends BrowserCommand {
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;

    public GetLocationCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
        //初始化客户端
        mLocationClient = new AMapLocationClient(proxy.getBrowser().getApplicationContext());
    }

    @Override
    public void execute(JSONObject params) {
        proxy.getBrowser().requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new LocationPermissionCallback(this));
    }

    final void clearLocationListener() {
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

}
