/*
 * Home-screen prompt with two image buttons, one for the install guide and one for adding a
 * device. Each button forwards its click to an optional listener.
 */
package com.cymeza.breathcloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cymeza.breathcloud.R;

/**
 * 首页引导添加设备视图
 */
public class HomeGuideView extends LinearLayout {

    private OnItemClickListener mListener;

    public HomeGuideView(Context context) {
        this(context, null);
    }

    public HomeGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_home_guide, this);
        // Kept only as locals, since nothing after construction touches these views again.
        ImageView installGuideView = findViewById(R.id.iv_install_guide);
        ImageView addDeviceView = findViewById(R.id.iv_add_device);

        //安装指引
        installGuideView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onInstallGuideClick();
            }
        });
        //添加设备按钮
        addDeviceView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAddDeviceClick();
            }
        });
    }

    public interface OnItemClickListener {
        void onInstallGuideClick();

        void onAddDeviceClick();
    }

    /**
     * Null is ignored, so the current listener stays in place.
     */
    public void setListener(OnItemClickListener _listener) {
        if (_listener != null) this.mListener = _listener;
    }

}
