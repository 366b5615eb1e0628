/*
 * Shows a Wi-Fi info screen: one text view is set bold, and a button opens the system Wi-Fi picker
 * and closes this screen. initData styles tv_not_5g, so it relies on initView having bound that
 * view first.
 */
package com.cymeza.respirator.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;

public class WifiMsgActivity extends BaseActivity {

    private TextView tv_not_5g,tv_go_change_wifi;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_msg;
    }

    @Override
    protected void initView() {
        super.initView();

        tv_not_5g = (TextView) findViewById(R.id.tv_not_5g);
        tv_go_change_wifi = (TextView) findViewById(R.id.tv_go_change_wifi);

        tv_go_change_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The literal is the platform's Wi-Fi picker action, the value of
                // WifiManager.ACTION_PICK_WIFI_NETWORK.
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(intent);
                // Finishing after the launch means leaving the picker does not return to this
                // screen.
                WifiMsgActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(getString(R.string.distribution_wifi));
        TextUtils.setBoldText(tv_not_5g);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
