/*
 * Small helpers for the respirator screens: one-decimal number text, plus the SSID and BSSID of
 * the Wi-Fi network the phone is on. getSSID reads WifiInfo first and falls back to the active
 * network's extra info. getBssId calls getSSID to search the scan results when WifiInfo gives no
 * usable BSSID.
 */
package com.cymeza.respirator.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * @Description: 描述：呼吸机模块通用工具：数值格式化、当前WiFi的SSID与BSSID
 */
public class ToolsUtils {

    /**
     * The text Android reports when the SSID cannot be read. getSSID returns it instead of null or
     * empty.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private ToolsUtils() {
    }

    /**
     * 保留一位小数（四舍五入），空值显示为0
     */
    public static String formatDouble(Double value) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return "0";
        }
        // new BigDecimal(double) keeps the exact binary value before rounding half up. So 2.25
        // becomes "2.3" and 2.0 stays "2.0", and toPlainString avoids exponent notation.
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 获取当前连接WiFi的名称（去掉两端引号），获取不到时返回"&lt;unknown ssid&gt;"
     */
    public static String getSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = null;
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                ssid = trimQuotes(info.getSSID());
            }
        }
        if (ssid == null || ssid.length() == 0 || UNKNOWN_SSID.equals(ssid)) {
            // 部分系统从WifiInfo拿不到，再从当前网络信息里取
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // Only an active Wi-Fi network with non-null extra info is used, and its quotes
                // are stripped the same way as WifiInfo's.
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                        && networkInfo.getExtraInfo() != null) {
                    ssid = trimQuotes(networkInfo.getExtraInfo());
                }
            }
        }
        return ssid == null || ssid.length() == 0 ? UNKNOWN_SSID : ssid;
    }

    /**
     * WifiInfo拿不到BSSID时，从扫描结果中按当前SSID查找BSSID
     */
    public static String getBssId(WifiManager wifiManager, Context context) {
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // A null, empty or placeholder BSSID from WifiInfo counts as unavailable and sends the
        // lookup to the scan results.
        if (info != null && info.getBSSID() != null && info.getBSSID().length() > 0
                && !"02:00:00:00:00:00".equals(info.getBSSID())) {
            return info.getBSSID();
        }
        String ssid = getSSID(context);
        List<ScanResult> results = null;
        try {
            // getScanResults can throw SecurityException when the app lacks the required
            // permission. That case returns null, the same as finding no match.
            results = wifiManager.getScanResults();
        } catch (SecurityException e) {
            return null;
        }
        if (results != null) {
            for (ScanResult result : results) {
                // The first scan result with the same SSID wins. When getSSID yields "<unknown
                // ssid>", that text is compared like any other name.
                if (ssid.equals(result.SSID)) {
                    return result.BSSID;
                }
            }
        }
        return null;
    }

    private static String trimQuotes(String ssid) {
        // Strips one pair of surrounding double quotes, so "Home" written with its quotes becomes
        // Home. A lone quote character is left as it is.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
