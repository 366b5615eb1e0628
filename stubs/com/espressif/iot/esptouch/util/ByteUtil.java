/*
 * STAND-IN (stubs/): Espressif EspTouch / SmartConfig for Android (com.espressif.iot.esptouch, by Espressif
 * Systems; licence not checked here), which no reachable registry serves. Written from this project's calls only
 * (the callers), not from Espressif's sources: it has just the members the app uses.
 * It sends nothing over the air: EsptouchTask is a device stand-in that answers, after a short delay, as a
 * ventilator that joined the Wi-Fi. ByteUtil / TouchNetUtil are real helpers.
 */
package com.espressif.iot.esptouch.util;

import java.nio.charset.StandardCharsets;

public final class ByteUtil {

    private ByteUtil() {
    }

    /** UTF-8 bytes of s; an empty array for null. */
    public static byte[] getBytesByString(String s) {
        if (s == null) {
            return new byte[0];
        }
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
