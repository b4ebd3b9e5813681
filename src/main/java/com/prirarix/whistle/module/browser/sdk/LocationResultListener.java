/*
 * Turns an AMap location callback into the GetLocationCommand's reply. Error code 0 yields
 * latitude, longitude, speed and accuracy as strings. Any other code yields a failure message that
 * carries the code and the error info text. The command is reached through the
 * LocationPermissionCallback that created this listener.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONObject;

final class LocationResultListener implements AMapLocationListener {

    final LocationPermissionCallback parent;

    LocationResultListener(LocationPermissionCallback parent) {
        this.parent = parent;
    }


    @Override
    public final void onLocationChanged(AMapLocation amapLocation) {
        // A null location sends neither success nor failure; the listener is still cleared below.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                JSONObject result = new JSONObject();

                // Concatenating with "" stores each number as a decimal string, so 23.1 becomes
                // "23.1".
                JsonUtils.putString(result, "latitude", amapLocation.getLatitude() + "");
                JsonUtils.putString(result, "longitude", amapLocation.getLongitude() + "");
                JsonUtils.putString(result, "speed", amapLocation.getSpeed() + "");
                JsonUtils.putString(result, "accuracy", amapLocation.getAccuracy() + "");

                parent.command.sendSucceedResult(result);
            } else {
                parent.command.sendFailedResult("定位失败(" + amapLocation.getErrorCode() + "), " +
                        amapLocation.getErrorInfo());
            }
        }

        // This runs on every callback, including the null and error cases, so the listener is
        // dropped after the first delivery.
        parent.command.clearLocationListener();
    }
}
