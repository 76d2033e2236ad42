/*
 * Stand-in for AMap's location options (com.amap.api.location): AMap location needs a device and
 * AMap's servers, which this machine doesn't have (see AMapLocationClient). The stand-in has no
 * positioning methods to choose from, so the mode is kept but changes nothing.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    private AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;
    private boolean onceLocation;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /** Once or repeatedly; the stand-in reports one fix per startLocation either way. */
    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }
}
