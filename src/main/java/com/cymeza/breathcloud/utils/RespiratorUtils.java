/*
 * Checks a respirator serial number: after uppercasing it must be 10 to 14 characters long and
 * start with AS1 through AS8 or BF1 through BF6.
 */
package com.cymeza.breathcloud.utils;

public class RespiratorUtils {

    public static boolean deviceCodeIsRight(String sn) {
        if ((sn == null) || (sn.length() <= 0)) {
            return false;
        }
        sn = sn.toUpperCase();
        if ((sn.length() != 10) && (sn.length() != 11) && (sn.length() != 12) && (sn.length() != 13) && (sn.length() != 14)) {
            return false;
        }

        // The length check above guarantees at least 10 characters, so taking three here cannot go
        // out of range.
        String subSn = sn.substring(0, 3);
        if (subSn.equals("AS1") || subSn.equals("AS2") || subSn.equals("AS3")
                || subSn.equals("AS4") || subSn.equals("AS5") || subSn.equals("AS6") || subSn.equals("AS7") || subSn.equals("AS8")
                || subSn.equals("BF1") || subSn.equals("BF2") || subSn.equals("BF3")
                || subSn.equals("BF4") || subSn.equals("BF5") || subSn.equals("BF6")) {
            return true;
        } else {
            return false;
        }
    }


}
