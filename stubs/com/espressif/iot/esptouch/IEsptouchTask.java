/*
 * STAND-IN (stubs/): Espressif EspTouch / SmartConfig for Android (com.espressif.iot.esptouch, by Espressif
 * Systems; licence not checked here), which no reachable registry serves. Written from this project's calls only
 * (the callers), not from Espressif's sources: it has just the members the app uses.
 * It sends nothing over the air: EsptouchTask is a device stand-in that answers, after a short delay, as a
 * ventilator that joined the Wi-Fi. ByteUtil / TouchNetUtil are real helpers.
 */
package com.espressif.iot.esptouch;

import java.util.List;

public interface IEsptouchTask {

    /** broadcast (true) or multicast (false) packets */
    void setPackageBroadcast(boolean broadcast);

    void setEsptouchListener(IEsptouchListener listener);

    /**
     * Blocks (call it off the main thread) until the devices answered, the task failed or was interrupted.
     * Never empty: a failed or cancelled run gives one result saying so.
     */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();
}
