/*
 * STAND-IN (stubs/): AirKiss for Android (com.powerpeak.airkiss; source and licence unknown), which no reachable
 * registry serves. Written from this project's calls only (the older version's FirstConnectNetActivity), not from
 * the library: it has just the members the app uses. Nothing is sent over the air and no device answers, so a
 * started AirKiss run fails with a timeout after AirKissManager.TIMEOUT_MS, as it would with no device in range.
 */
package com.powerpeak.airkiss;

import android.os.Handler;
import android.os.Looper;

public class AirKissManager {

    public static final long TIMEOUT_MS = 60000L;
    public static final int ERROR_TIMEOUT = 1;

    private static AirKissManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onTimeout;
    private OnAirKissListener listener;

    public static synchronized AirKissManager getInstance() {
        if (instance == null) {
            instance = new AirKissManager();
        }
        return instance;
    }

    public void setAirKissListener(OnAirKissListener listener) {
        this.listener = listener;
    }

    /** Starts broadcasting the Wi-Fi name and password; fails after the timeout since no device answers. */
    public void startAirKiss(String password, String ssid) {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    public void stopAirKiss() {
        handler.removeCallbacks(timeout);
    }

    private void onTimeout() {
        if (listener != null) {
            listener.onAirKissFailed(ERROR_TIMEOUT);
        }
    }
}
