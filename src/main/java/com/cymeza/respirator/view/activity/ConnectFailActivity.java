/*
 * Failure page for hotspot-based Wi-Fi provisioning. initData reads the failure reason, device
 * serial and Wi-Fi credentials from the intent. The retry button passes the serial and credentials
 * unchanged to GoConnectDeviceWIfiActivity and closes this page. The home button routes to the
 * main screen, and the phone link opens the dialer with the support number.
 */
package com.cymeza.respirator.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;

/**
 * @Description: 描述：热点配网失败页：列出常见失败原因，可重新配网（回到连接设备热点页）、返回首页或拨打客服电话。
 * isComing：showFail 用户在连接过程中主动查看；timeOut 连接超时
 */
public class ConnectFailActivity extends BaseActivity {

    /**
     * Intent keys. The retry intent also uses PARAM_DEVICE_SN, PARAM_WIFI_SSID and PARAM_WIFI_PWD
     * as its own extra keys.
     */
    public static final String PARAM_IS_COMING = "isComing";
    public static final String COMING_TIME_OUT = "timeOut";
    public static final String PARAM_DEVICE_SN = "device_sn";
    public static final String PARAM_WIFI_SSID = "wifi_ssid";
    public static final String PARAM_WIFI_PWD = "wifi_pwd";

    private TextView mTvTitle;
    private TextView mTvRetry;
    private TextView mTvHome;
    private TextView mTvPhone;

    private String deviceSn;
    private String wifiSsid;
    private String wifiPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.respirator_activity_connect_fail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.distribution_wifi));
        mTvTitle = findViewById(R.id.respirator_tv_connect_fail_title);
        mTvRetry = findViewById(R.id.respirator_tv_connect_fail_retry);
        mTvHome = findViewById(R.id.respirator_tv_connect_fail_home);
        mTvPhone = findViewById(R.id.respirator_tv_connect_fail_phone);
        TextUtils.setBoldText(mTvTitle);
        // setFlags replaces the whole flag set, which clears anti-aliasing, so it is switched back
        // on right after.
        mTvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvPhone.getPaint().setAntiAlias(true);

        mTvRetry.setOnClickListener(v -> {
            // 重新连接设备热点，再发送WiFi信息
            Intent intent = new Intent(this, GoConnectDeviceWIfiActivity.class);
            intent.putExtra(PARAM_DEVICE_SN, deviceSn);
            intent.putExtra(PARAM_WIFI_SSID, wifiSsid);
            intent.putExtra(PARAM_WIFI_PWD, wifiPwd);
            startActivity(intent);
            // Finishing removes this page from the back stack, so the retry flow does not return
            // to it.
            finish();
        });
        mTvHome.setOnClickListener(v -> {
            ARouter.getInstance().build("/app/MainActivity").navigation();
            finish();
        });
        mTvPhone.setOnClickListener(v -> {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getString(R.string.connecting_fail_phone)));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // 设备上没有可处理拨号的应用
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String isComing = null;
        if (getIntent() != null) {
            isComing = getIntent().getStringExtra(PARAM_IS_COMING);
            deviceSn = getIntent().getStringExtra(PARAM_DEVICE_SN);
            wifiSsid = getIntent().getStringExtra(PARAM_WIFI_SSID);
            wifiPwd = getIntent().getStringExtra(PARAM_WIFI_PWD);
        }
        // Only the exact value "timeOut" selects the time-out title. Any other value, including a
        // missing extra, shows the general failure title.
        mTvTitle.setText(COMING_TIME_OUT.equals(isComing) ? R.string.respirator_connect_fail_time_out : R.string.connect_wifi_fail);
        mTvPhone.setText(getString(R.string.respirator_connect_fail_call, getString(R.string.connecting_fail_phone)));
        // 没有设备编号时无法重新配网
        mTvRetry.setEnabled(deviceSn != null && deviceSn.length() > 0);
    }
}
