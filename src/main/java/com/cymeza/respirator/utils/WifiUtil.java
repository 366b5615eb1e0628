/*
 * Location checks used before Wi-Fi provisioning. isLocationEnabled reports whether any location
 * service is on, isOpenGPS checks the GPS provider alone, and openGPS asks for a single GPS fix
 * once permission and GPS are both present. All three use the application context's
 * LocationManager and return false, or do nothing, when it is unavailable.
 */
package com.cymeza.respirator.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * @Description: 描述：配网前的定位检查（Android 8.1以后需要开启定位才能读到WiFi名称）
 */
public class WifiUtil {

    private WifiUtil() {
    }

    /**
     * 系统定位服务是否开启（GPS或网络定位任意一个开启即可）
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // From Android 9, LocationManager answers directly. Earlier versions read LOCATION_MODE
        // from secure settings, and a missing value counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        return mode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * GPS定位是否开启
     */
    public static boolean isOpenGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * GPS已开启时发起一次GPS单次定位，让系统定位处于可用状态（需已授予定位权限，未授权时不做处理）
     */
    public static void openGPS(Context context) {
        // Returns silently without fine location permission, because requesting location updates
        // without it throws SecurityException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return;
        }
        // The listener runs on the main looper, so the calling thread needs no Looper of its own.
        // It unregisters itself after the first fix, or if GPS is switched off.
        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                locationManager.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // 单次定位，状态变化无需处理
            }

            @Override
            public void onProviderEnabled(String provider) {
                // 单次定位，GPS已是开启状态
            }

            @Override
            public void onProviderDisabled(String provider) {
                locationManager.removeUpdates(this);
            }
        }, Looper.getMainLooper());
    }
}
