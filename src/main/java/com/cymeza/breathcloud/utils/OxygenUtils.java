/*
 * Validates oxygen device serial numbers by length and prefix, and checks whether a given serial
 * matches the device number stored for the user.
 */
package com.cymeza.breathcloud.utils;

import android.content.Context;

import com.cymeza.basecommon.utils.UserUtils;

public class OxygenUtils {

    /****
     * 设备的SN码进行判断
     * ***/
    public static boolean deviceCodeIsRight(String sn) {
        if ((sn == null) || (sn.length() <= 0)) {
            return false;
        }

        // Case is ignored, so "o151234567" becomes "O151234567", which is 10 characters with
        // prefix O15 and passes.
        sn = sn.toUpperCase();
        if ((sn.length() != 10) && (sn.length() != 11) && (sn.length() != 12)) {
            return false;
        } else {
            String subSn = sn.substring(0, 3);
            if (subSn.equals("O15") || subSn.equals("O16") || subSn.equals("O17")
                    || subSn.equals("O18") || subSn.equals("O19") || subSn.equals("O20")
                    || subSn.equals("O21") || subSn.equals("O22") || subSn.equals("O23")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean deviceIsConnect(Context context, String sn) {
        String deviceCode = UserUtils.getDeviceNo(context);
        // An empty stored number never matches; otherwise a non-empty sn must equal it, ignoring
        // case.
        if (deviceCode.length() <= 0) {
            return false;
        }

        if ((sn != null) && (sn.length() > 0)) {
            return deviceCode.equalsIgnoreCase(sn);
        } else {
            return false;
        }
    }

}
