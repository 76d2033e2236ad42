/*
 * Stand-in for AMap's location listener (com.amap.api.location): AMap location needs a device and
 * AMap's servers, which this machine doesn't have (see AMapLocationClient).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
