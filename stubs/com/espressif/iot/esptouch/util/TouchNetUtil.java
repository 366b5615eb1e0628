/*
 * STAND-IN (stubs/): Espressif EspTouch / SmartConfig for Android (com.espressif.iot.esptouch, by Espressif
 * Systems; licence not checked here), which no reachable registry serves. Written from this project's calls only
 * (the callers), not from Espressif's sources: it has just the members the app uses.
 * It sends nothing over the air: EsptouchTask is a device stand-in that answers, after a short delay, as a
 * ventilator that joined the Wi-Fi. ByteUtil / TouchNetUtil are real helpers.
 */
package com.espressif.iot.esptouch.util;

public final class TouchNetUtil {

    private TouchNetUtil() {
    }

    /**
     * "aa:bb:cc:dd:ee:ff" (or with '-') → its 6 bytes; an empty array when the text is null or not a BSSID
     * (e.g. Wi-Fi not connected).
     */
    public static byte[] parseBssid2bytes(String bssid) {
        if (bssid == null) {
            return new byte[0];
        }
        String[] parts = bssid.trim().split("[:-]");
        if (parts.length != 6) {
            return new byte[0];
        }
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            if (parts[i].length() != 2) {
                return new byte[0];
            }
            int high = Character.digit(parts[i].charAt(0), 16);
            int low = Character.digit(parts[i].charAt(1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
