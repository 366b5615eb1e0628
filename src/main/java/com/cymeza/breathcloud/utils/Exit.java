/*
 * Tracks a one-second window after a back press: doExitInOneSecond opens it, isExit reports it,
 * and a main-thread Handler closes it.
 */
package com.cymeza.breathcloud.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * @Description: 描述：再按一次退出：一秒内再次按返回键才退出
 */
public class Exit {

    private static final long EXIT_INTERVAL = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isExit = false;

    /**
     * @return 是否在等待第二次按键（一秒内）
     */
    public boolean isExit() {
        return isExit;
    }

    /**
     * 进入等待状态，一秒后复位
     */
    public void doExitInOneSecond() {
        isExit = true;
        // Dropping the pending reset lets each call restart the full second.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> isExit = false, EXIT_INTERVAL);
    }
}
