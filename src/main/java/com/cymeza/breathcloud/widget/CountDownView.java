/*
 * A skip button that counts down. startCountDown shows the full count, then an Android
 * CountDownTimer rewrites the label once a second from a format string with the seconds left, and
 * calls the listener when time runs out. The timer field is the only running state. stopCountDown,
 * a restart and detaching from the window all cancel it.
 */
package com.cymeza.breathcloud.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.cymeza.breathcloud.R;

/**
 * @Description: 描述：启动页倒计时按钮：显示“跳过 N”，倒计时结束回调监听
 */
public class CountDownView extends AppCompatTextView {

    private int countdownTime = 3;
    private CountDownTimer timer;
    private OnCountDownListener listener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param seconds 倒计时秒数
     */
    public void setCountdownTime(int seconds) {
        // Only the next startCountDown reads this, so a countdown already running keeps its old
        // length.
        this.countdownTime = seconds;
    }

    public void startCountDown() {
        // Any running timer is cancelled first, so two calls never leave two timers writing the
        // label.
        stopCountDown();
        setText(getResources().getString(R.string.legacy_skip_count_down, countdownTime));
        timer = new CountDownTimer(countdownTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 2,400 ms left shows 3, and 1 stays on screen through the final
                // second.
                setText(getResources().getString(R.string.legacy_skip_count_down, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                // Cleared before the callback so that a later stopCountDown does nothing.
                timer = null;
                if (listener != null) {
                    listener.countDownFinished();
                }
            }
        };
        timer.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setAddCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops ticks and the finish callback once the view has left the window.
        stopCountDown();
    }

    public interface OnCountDownListener {
        void countDownFinished();
    }
}
