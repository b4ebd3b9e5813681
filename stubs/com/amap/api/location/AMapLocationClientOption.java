// Stand-in for the AMap location SDK's AMapLocationClientOption.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;
    boolean mockEnable;
    long interval = 2000;

    public enum AMapLocationMode {
        /**
         * Unlike AMap, which also has Battery_Saving and Device_Sensors modes, this stub has only
         * this one.
         */
        Hight_Accuracy
    }

    // the one mode, high accuracy, locates by GPS
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    // no geocoder here: locations come without an address either way
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    // GPS needs no Wi-Fi scan
    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
