// Stand-in for the AMap location SDK's AMapLocationClient (no registry here serves it): reports the device's own
// location from Android's GPS provider to the listener.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient implements LocationListener {
    static final int ERROR_NO_PERMISSION = 12;
    static final int ERROR_NO_PROVIDER = 13;
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        String provider = LocationManager.GPS_PROVIDER;
        try {
            if (!locationManager.isProviderEnabled(provider)) {
                report(new AMapLocation(ERROR_NO_PROVIDER, "location provider " + provider + " is off"));
                return;
            }
            started = true;
            locationManager.requestLocationUpdates(provider, option.interval, 0, this, Looper.getMainLooper());
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationChanged(last);
            }
        } catch (SecurityException e) {
            report(new AMapLocation(ERROR_NO_PERMISSION, "no location permission"));
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A mock fix is dropped here without any callback when mocks are off, whereas AMap reports
        // it to the listener as an error.
        if (!started || (!option.mockEnable && location.isMock())) {
            return;
        }
        if (option.onceLocation) {
            stopLocation();
        }
        report(new AMapLocation(location));
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
