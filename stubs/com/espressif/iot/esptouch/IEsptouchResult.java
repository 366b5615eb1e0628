/*
 * STAND-IN (stubs/): Espressif EspTouch / SmartConfig for Android (com.espressif.iot.esptouch, by Espressif
 * Systems; licence not checked here), which no reachable registry serves. Written from this project's calls only
 * (the callers), not from Espressif's sources: it has just the members the app uses.
 * It sends nothing over the air: EsptouchTask is a device stand-in that answers, after a short delay, as a
 * ventilator that joined the Wi-Fi. ByteUtil / TouchNetUtil are real helpers.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {

    /** the device joined the network */
    boolean isSuc();

    /** BSSID as lower-case hex without separators */
    String getBssid();

    /** the task was interrupted before a device answered */
    boolean isCancelled();

    /** the device's address on the network; null unless isSuc() */
    InetAddress getInetAddress();
}
