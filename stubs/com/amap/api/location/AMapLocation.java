/*
 * Stand-in for AMap's location fix (com.amap.api.location): AMap location needs a device and
 * AMap's servers, which this machine doesn't have (see AMapLocationClient). Error code 0 is a fix;
 * any other code means no fix, and then the place fields are empty.
 */
package com.amap.api.location;

public class AMapLocation {

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final String province;
    private final String city;
    private final String district;

    AMapLocation(int errorCode, double latitude, double longitude, float accuracy,
                 String province, String city, String district) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** In metres. */
    public float getAccuracy() {
        return accuracy;
    }

    public String getAddress() {
        return province + city + district;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The setting names no street, so a fix has none. */
    public String getStreet() {
        return "";
    }

    /** The setting names no street, so a fix has no street number. */
    public String getStreetNum() {
        return "";
    }
}
