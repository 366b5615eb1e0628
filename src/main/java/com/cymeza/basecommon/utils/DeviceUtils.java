/*
 * Reads the app's own version name from the package manager, and never returns null to its
 * callers.
 */
package com.cymeza.basecommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * @Description: 描述：设备/应用信息工具类
 */
public class DeviceUtils {

    /**
     * 获取当前应用的版本名称(versionName)，获取失败返回空字符串
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 asks for the basic package info only, which is enough to get versionName.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
