/*
 * Reports whether location can be obtained, checking the GPS and network providers through the
 * system LocationManager.
 */
package com.cymeza.basecommon.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * @Description: 描述：定位服务工具类
 */
public class LocationUtils {

    /**
     * 判断定位服务是否打开，GPS 或网络定位任一打开即认为已打开
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as location being off, rather than causing a null
        // dereference.
        if (locationManager == null) {
            return false;
        }
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider being enabled is enough.
        return gps || network;
    }
}
