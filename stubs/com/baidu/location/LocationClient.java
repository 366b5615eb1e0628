/*
 * STAND-IN (stubs/): Baidu Location SDK (com.baidu.location, by Baidu; Baidu's own licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the older version's MapLocationUtil and
 * CommonInputInfoActivity), not from the SDK: it has just the members the app uses. There is no positioning here:
 * a run hands in the device's position with LocationClient.setLocation(BDLocation); started clients report it.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the position a run handed in ({@link #setLocation}) to its listeners, on the main thread, once when started
 * and again whenever a new position is handed in while started. Without a position, or before the user agreed to the privacy policy, it reports nothing.
 */
public class LocationClient {

    private static final List<LocationClient> STARTED = new ArrayList<>();
    private static BDLocation current;
    private static boolean privacyAgreed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The user agreed to the privacy policy (the real SDK refuses to work before). */
    public static synchronized void setAgreePrivacy(boolean agree) {
        privacyAgreed = agree;
    }

    /** The device's position, as its positioning would find it; started clients report it. */
    public static synchronized void setLocation(BDLocation location) {
        current = location;
        for (LocationClient client : new ArrayList<>(STARTED)) {
            client.report();
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        synchronized (LocationClient.class) {
            started = true;
            STARTED.add(this);
        }
        report();
    }

    public void stop() {
        synchronized (LocationClient.class) {
            started = false;
            STARTED.remove(this);
        }
    }

    public boolean isStarted() {
        return started;
    }

    private void report() {
        final BDLocation location = current;
        if (location == null || !privacyAgreed) {
            return;
        }
        handler.post(() -> {
            if (started) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
