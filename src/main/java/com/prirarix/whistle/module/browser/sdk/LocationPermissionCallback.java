/*
 * Handles the answer to a location permission request for a GetLocationCommand, writing into that
 * command's fields. A grant sets up a one-shot, high-accuracy AMap location request on the
 * command's client and starts it. A denial sends the command a failure result and clears its
 * listener.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.amap.api.location.AMapLocationClientOption;
import com.prirarix.whistleui.PermissionActivity;

final class LocationPermissionCallback extends PermissionActivity.PermissionCallback {
    final GetLocationCommand command;

    LocationPermissionCallback(GetLocationCommand command) {
        this.command = command;
    }

    @Override
    public final void onGranted() {
        // 启动高德定位
        command.mLocationListener = new LocationResultListener(this);

        // The listener is registered before startLocation so the fix is delivered to
        // LocationResultListener, which holds this callback.
        command.mLocationClient.setLocationListener(command.mLocationListener);
        command.mLocationOption = new AMapLocationClientOption();

        command.mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        command.mLocationOption.setNeedAddress(false);
        // Asks for a single fix rather than continuous updates.
        command.mLocationOption.setOnceLocation(true);
        command.mLocationOption.setWifiActiveScan(true);
        command.mLocationOption.setMockEnable(false);
        command.mLocationOption.setInterval(5000);

        command.mLocationClient.setLocationOption(command.mLocationOption);
        // 开始定位
        command.mLocationClient.startLocation();
    }

    @Override
    public final void onDenied() {
        super.onDenied();
        command.sendFailedResult("定位失败(没有定位权限)");
        command.clearLocationListener();
    }

    @Override
    public final boolean onNeverAsk() {
        // "Never ask again" reuses onDenied so the command still gets a failure result, then
        // returns the superclass's value.
        onDenied();
        return super.onNeverAsk();
    }
}
