/*
 * STAND-IN (stubs/): Espressif EspTouch / SmartConfig for Android (com.espressif.iot.esptouch, by Espressif
 * Systems; licence not checked here), which no reachable registry serves. Written from this project's calls only
 * (the callers), not from Espressif's sources: it has just the members the app uses.
 * It sends nothing over the air: EsptouchTask is a device stand-in that answers, after a short delay, as a
 * ventilator that joined the Wi-Fi. ByteUtil / TouchNetUtil are real helpers.
 */
package com.espressif.iot.esptouch;

/** Told of each device as soon as it answers, before executeForResults returns. */
public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}
