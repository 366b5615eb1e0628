/*
 * Clickable customer service entry that opens the dialler with the service number filled in,
 * leaving the call to the user.
 */
package com.cymeza.basecommon.widgets;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cymeza.basecommon.R;

/**
 * @Description: 描述：联系客服入口，点击后打开拨号界面并填入客服电话（由用户确认拨打，无需电话权限）
 */
public class CustomerServiceView extends LinearLayout {

    public CustomerServiceView(Context context) {
        this(context, null);
    }

    public CustomerServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout straight into this LinearLayout, so the view is its own container.
        LayoutInflater.from(context).inflate(R.layout.common_view_customer_service, this);
        setOnClickListener(v -> {
            // ACTION_DIAL only shows the number in the dialler, so the app needs no call-phone
            // permission.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getContext().getString(R.string.common_customer_phone)));
            // Starting an activity from a non-Activity context needs a new task.
            if (!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Without an app that can dial, the click silently does nothing.
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // 设备上没有可处理拨号的应用
            }
        });
    }
}
