/*
 * Process-wide singleton around the system WifiManager. The manager comes from the application
 * context, so any context can be passed the first time; later calls ignore their argument. It
 * reports whether Wi-Fi is switched on and whether the current connection's frequency lies in the
 * 5 GHz band.
 */
package com.cymeza.respirator.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * @Description: 描述：WiFi状态工具：WiFi是否打开、当前连接的WiFi是否为5G频段
 */
public class CusWifiUtil {

    private static volatile CusWifiUtil mInstance;
    private final WifiManager mWifiManager;

    private CusWifiUtil(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static CusWifiUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CusWifiUtil.class) {
                if (mInstance == null) {
                    mInstance = new CusWifiUtil(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * WiFi开关是否打开
     */
    public boolean isOpenWifi() {
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    /**
     * 当前连接的WiFi是否是5G频段（4900~5900MHz）
     */
    public boolean isWifi5G() {
        if (mWifiManager == null) {
            return false;
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        int frequency = wifiInfo.getFrequency();
        // Both bounds are exclusive and in MHz: 5180 gives true, 2412 gives false, and exactly
        // 4900 or 5900 also gives false.
        return frequency > 4900 && frequency < 5900;
    }
}
