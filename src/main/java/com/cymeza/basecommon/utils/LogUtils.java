/*
 * Lazily created singleton that writes error logs under one fixed tag.
 */
package com.cymeza.basecommon.utils;

import android.util.Log;

/**
 * @Description: 描述：日志工具
 */
public class LogUtils {

    private static final String TAG = "BreathCloud";
    private static volatile LogUtils mInstance;

    public static LogUtils getInstance() {
        // Double-checked locking: the volatile field and the second null check inside the lock
        // mean only one instance is ever created, even with concurrent first calls.
        if (mInstance == null) {
            synchronized (LogUtils.class) {
                if (mInstance == null) {
                    mInstance = new LogUtils();
                }
            }
        }
        return mInstance;
    }

    public void e(String msg) {
        // A null message is logged as the text "null".
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
