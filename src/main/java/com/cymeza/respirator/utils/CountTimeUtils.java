/*
 * Abstract whole-second countdown that wraps Android's CountDownTimer. Subclasses receive onTick
 * with the seconds left and onFinish. start and cancel manage the single timer held in mTimer, and
 * calling start again restarts any countdown already running.
 */
package com.cymeza.respirator.utils;

import android.os.CountDownTimer;

/**
 * @Description: 描述：按秒倒计时工具，onTick回调剩余秒数，倒计时结束回调onFinish
 */
public abstract class CountTimeUtils {

    private static final long ONE_SECOND = 1000L;

    private final long totalSeconds;
    private CountDownTimer mTimer;

    /**
     * @param seconds 倒计时总秒数
     */
    public CountTimeUtils(long seconds) {
        this.totalSeconds = seconds;
    }

    public CountTimeUtils(int seconds) {
        this((long) seconds);
    }

    /**
     * 开始倒计时（重复调用会重新开始）
     */
    public CountTimeUtils start() {
        cancel();
        // 多加半秒，保证第一次onTick拿到的是完整的总秒数
        mTimer = new CountDownTimer(totalSeconds * ONE_SECOND + ONE_SECOND / 2, ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Floors the milliseconds: for 10 s the timer starts at 10,500 ms and reports 10,
                // then later ticks step down toward 0.
                CountTimeUtils.this.onTick(millisUntilFinished / ONE_SECOND);
            }

            @Override
            public void onFinish() {
                // Cleared before the callback, so a cancel afterwards does nothing and onFinish
                // may safely call start again.
                mTimer = null;
                CountTimeUtils.this.onFinish();
            }
        };
        mTimer.start();
        return this;
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * @param secondsUntilFinished 剩余秒数
     */
    public abstract void onTick(long secondsUntilFinished);

    public abstract void onFinish();
}
