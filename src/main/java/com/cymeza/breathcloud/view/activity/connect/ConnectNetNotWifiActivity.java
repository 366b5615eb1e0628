/*
 * Guides the user to join a Wi-Fi network before the first device connection, reacting to system
 * Wi-Fi broadcasts. While resumed, the wifiStatus receiver switches between an error panel and a
 * loading spinner. When the network state reaches CONNECTED, it starts FirstConnectNetActivity
 * with the customerId and devcieId extras and finishes. The Wi-Fi button opens the system network
 * picker. Registering in onResume and unregistering in onPause must stay paired, because the
 * receiver is registered again on every resume.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.respirator.utils.CusWifiUtil;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;

public class ConnectNetNotWifiActivity extends BaseActivity {


    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.connect_status_im)
    ImageView connectStatusIm;
    @BindView(R.id.connect_status_tv)
    TextView connectStatusTv;
    @BindView(R.id.wifi_status_tv)
    TextView wifiStatusTv;
    @BindView(R.id.wifi_switch_btn)
    Button wifiSwitchBtn;
    @BindView(R.id.wifi_manager)
    LinearLayout wifiManager;
    @BindView(R.id.loading_im)
    ImageView loadingIm;
    @BindView(R.id.loading_view)
    LinearLayout loadingView;
    private CusWifiUtil wifiUtil;
    private String devcieId;
    private String customerId;
    /**
     * Rotation animation built once by getAnim and reused each time a CONNECTING state arrives.
     */
    private Animation operatingAnim;

    @Override
    protected int getLayout() {
        return R.layout.activity_connect_net_not_wifi;
    }

    @Override
    protected void initView() {
        titleName.setText(getResources().getString(R.string.first_connect));
        StatusBarUtil.fullScreen(this);
        wifiUtil = CusWifiUtil.getInstance(this);
        customerId = getIntent().getStringExtra("customerId");
        // Both ids are only passed on to FirstConnectNetActivity once the connection succeeds.
        devcieId = getIntent().getStringExtra("devcieId");
        Log.i("ConnectNetNot", "====");
    }

    private void initWifiListener() {
        // The three actions share one receiver, and onReceive tells them apart by the intent
        // action. The two state actions are sticky broadcasts, so registering delivers the current
        // state at once.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiStatus, intentFilter);
    }

    //广播接收  访问当前wifi状态
    BroadcastReceiver wifiStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Signal-strength updates arrive here but cause no change on screen.
            if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {

            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                /**
                 * NetworkInfo.State.DISCONNECTED  断开
                 * NetworkInfo.State.UNKNOWN 未知
                 * NetworkInfo.State.SUSPENDED; 暂停
                 *  NetworkInfo.State.DISCONNECTING;  断开中
                 *  NetworkInfo.State.CONNECTING;    连接中
                 *  NetworkInfo.State.CONNECTED;      已连接
                */
                LogUtils.getInstance().e("网络状态改变");
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // The three state checks are separate ifs, but one info has one state, so at most
                // one branch runs per broadcast. States such as DISCONNECTING or SUSPENDED only
                // reach the final log line.
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {//网络断开
                    LogUtils.getInstance().e("wifi网络连接断开");
                    wifiManager.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    connectStatusIm.setImageDrawable(getResources().getDrawable(R.mipmap.icon_wifi_error));
                    connectStatusIm.setVisibility(View.VISIBLE);
                    connectStatusTv.setVisibility(View.GONE);
                    wifiStatusTv.setText(getResources().getString(R.string.wifi_not_connect));
                    wifiStatusTv.setVisibility(View.VISIBLE);
                    wifiSwitchBtn.setText(getResources().getString(R.string.connect_wifi));

                }
                if (info.getState().equals(NetworkInfo.State.CONNECTING)) {//连接中

                    LogUtils.getInstance().e("连接wifi网络中");
                    loadingView.setVisibility(View.VISIBLE);
                    wifiManager.setVisibility(View.GONE);
                    loadingIm.startAnimation(getAnim());

                }
                // On success the ids are passed on and this screen finishes, so pressing back on
                // the next screen skips it.
                if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    loadingView.setVisibility(View.GONE);
                    Intent intent1 = new Intent(ConnectNetNotWifiActivity.this, FirstConnectNetActivity.class);
                    intent1.putExtra("customerId", customerId);
                    intent1.putExtra("devcieId", devcieId);
                    startActivity(intent1);
                    finish();
                    LogUtils.getInstance().e("连接成功===========================");
                }
                LogUtils.getInstance().e("当前网络状态======" + info.getState());

            } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // The DISABLED default means an intent without the extra is treated as Wi-Fi
                // switched off.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                switch (wifiState) {
                    // DISABLING is ignored, so the screen updates only once the radio reports
                    // fully disabled. Enabled states fall through the switch with no change.
                    case WifiManager.WIFI_STATE_DISABLING:
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        LogUtils.getInstance().e("系统关闭wifi");
                        connectStatusIm.setImageDrawable(getResources().getDrawable(R.mipmap.icon_connect));
                        wifiStatusTv.setText(getResources().getString(R.string.wifi_not_open));
                        connectStatusTv.setVisibility(View.VISIBLE);
                        wifiSwitchBtn.setText(getResources().getString(R.string.open_wifi));
                        break;
                }
            }
        }
    };

    @OnClick({R.id.return_btn, R.id.wifi_switch_btn})
    public void onViewClicked(View view) {
        // When ToolsUtils.isFastClick reports true, the tap is dropped before either button's
        // action runs.
        if (ToolsUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.wifi_switch_btn:
                Intent intent = new Intent();
                // This activity pauses while the system picker is open, so its receiver is off
                // until the user returns and onResume registers it again.
                intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);//系统的wifi选择页面
                startActivity(intent);
                break;
        }

    }

    /**
     * Loads anim_loading once and sets a LinearInterpolator so the spin runs at a constant speed
     * with no easing at its ends.
     */
    private Animation getAnim() {
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_loading);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
        }
        return operatingAnim;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here rather than in initView so that each onResume matches the unregister in
        // onPause.
        initWifiListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume, so broadcasts stop reaching the views while the
        // screen is in the background.
        unregisterReceiver(wifiStatus);
    }

}
