/*
 * Reports whether the GPS provider is enabled, as 1 or 0, using the context from SdkConfig. A
 * missing location service and a SecurityException both give 0.
 */
package com.baidu.doctordatasdk.log;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.doctordatasdk.SdkConfig;

public class LocationUtils {

    public static int getGpsStatus() {
        int gpsStatus = 0;
        try {
            LocationManager locationManager = (LocationManager) SdkConfig.getInstance()
                    .getContext().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                if(locationManager.isProviderEnabled("gps")){
                    gpsStatus = 1;
                }
            }
        } catch (SecurityException e) {
            gpsStatus = 0;
        }

        return gpsStatus;
    }
}
