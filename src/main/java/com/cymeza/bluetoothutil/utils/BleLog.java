/*
 * Static logging helpers that forward non-null messages to android.util.Log under one fixed tag,
 * at debug, info, warn or error level.
 */
package com.cymeza.bluetoothutil.utils;

import android.util.Log;

/**
 * @description Log打印类
 */
public final class BleLog {
    /**
     * This flag is public and mutable, and setting it false silences every method; null messages
     * are dropped either way.
     */
    public static boolean isPrint = true;
    private static final String defaultTag = "FastBle";

    public static void d(String msg) {
        if (isPrint && msg != null) {
            Log.d(defaultTag, msg);
        }
    }

    public static void i(String msg) {
        if (isPrint && msg != null) {
            Log.i(defaultTag, msg);
        }
    }

    public static void w(String msg) {
        if (isPrint && msg != null) {
            Log.w(defaultTag, msg);
        }
    }

    public static void e(String msg) {
        if (isPrint && msg != null) {
            Log.e(defaultTag, msg);
        }
    }
}
