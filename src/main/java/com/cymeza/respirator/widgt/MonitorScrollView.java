/*
 * Reports vertical scroll offsets to one listener, including the motion that keeps going after the
 * finger lifts. On ACTION_UP a message is posted after 5 ms. The handler compares getScrollY with
 * lastScrollY, reposts itself every 5 ms while the offset still changes and reports each sample,
 * so polling stops one tick after scrolling settles. onOverScrolled also reports the offset
 * directly and updates lastScrollY, which the handler reads.
 */
package com.cymeza.respirator.widgt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MonitorScrollView extends ScrollView {
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = MonitorScrollView.this.getScrollY();
            if (lastScrollY != scrollY) {
                // 更新滚动过的距离
                lastScrollY = scrollY;
                // Reposted only while the offset has changed since the last sample; the sample
                // that matches is still passed to the listener and ends the loop.
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (mListener != null) {
                mListener.onScroll(scrollY);
            }
        }

    };

    // 滚动高度
    private int lastScrollY;
    private OnScrollListener mListener;

    public MonitorScrollView(Context context) {
        super(context, null);

    }

    public MonitorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MonitorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置侦听器
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.mListener = listener;
    }

    /**
     * 识别滑动侦听器的接口
     */
    public interface OnScrollListener {
        public void onScroll(int scrollY);
    }

    /**
     * 滚动时通知侦听器
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mListener != null) {
            // lastScrollY is updated here only while a listener is set.
            lastScrollY = this.getScrollY();
            mListener.onScroll(lastScrollY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            handler.sendMessageDelayed(handler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }
}
