/*
 * STAND-IN (stubs/): AirKiss for Android (com.powerpeak.airkiss; source and licence unknown), which no reachable
 * registry serves. Written from this project's calls only (the older version's FirstConnectNetActivity), not from
 * the library: it has just the members the app uses. Nothing is sent over the air and no device answers, so a
 * started AirKiss run fails with a timeout after AirKissManager.TIMEOUT_MS, as it would with no device in range.
 */
package com.powerpeak.airkiss;

public interface OnAirKissListener {
    void onAirKissSuccess();

    void onAirKissFailed(int errCode);
}
