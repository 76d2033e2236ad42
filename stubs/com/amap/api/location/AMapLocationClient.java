/*
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location). The served AMap location library
 * can't run here: it needs a device's location hardware and AMap's servers. Each
 * startLocation reports one fix, posted to the main looper, from the system property
 * "amap.location" = "latitude,longitude,province,city,district"; without it, a fix with error
 * code 12 (no location permission). stopLocation drops a report not yet delivered;
 * onDestroy also lets go of the listener.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 12;
    private static final float ACCURACY_METRES = 30f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        // no location service to bind to: fixes come from the setting
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation location = currentFix();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentFix() {
        String setting = System.getProperty("amap.location");
        if (setting == null || setting.isEmpty()) {
            return new AMapLocation(ERROR_NO_PERMISSION, 0, 0, 0, "", "", "");
        }
        String[] parts = setting.split(",");
        if (parts.length != 5) {
            throw new IllegalArgumentException("amap.location must be latitude,longitude,province,city,district: " + setting);
        }
        return new AMapLocation(0, Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                ACCURACY_METRES, parts[2].trim(), parts[3].trim(), parts[4].trim());
    }
}
