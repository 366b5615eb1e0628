/*
 * Guides the user onto the Wi-Fi network whose SSID equals the device serial number, then opens
 * the connecting screen through ARouter with the serial, Wi-Fi SSID and password taken from the
 * Intent. initData reads those extras and picks a guide image; tapping the change-Wi-Fi text
 * compares the current SSID with the serial and either navigates at once or shows a dialog leading
 * to the system Wi-Fi picker. From that tap on, a broadcast receiver watches Wi-Fi state: it is
 * registered again on each onResume, unregistered on onPause, and navigates when a connected
 * network's SSID matches the serial.
 */
package com.cymeza.respirator.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.widgets.GoWifiDialogFragment;
import com.cymeza.respirator.R;
import com.cymeza.respirator.utils.ToolsUtils;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoConnectDeviceWIfiActivity extends BaseActivity {

    private TextView tv_connect_device;
    private TextView tv_not_find;
    private TextView tv_go_change_wifi;
    private ImageView guide_picture;
    private String deviceSn;
    private String wifiSsid;
    private String wifiPwd;
    /**
     * Set by the change-Wi-Fi tap; from then on onResume registers the receiver again.
     */
    private boolean isOpen = false;
    /**
     * True while wifiStatus is registered, so onPause unregisters only a registered receiver;
     * unregistering one that is not registered throws IllegalArgumentException.
     */
    private boolean isRegistered = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_go_connect_device_wifi;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_connect_device = (TextView) findViewById(R.id.tv_connect_device);
        tv_not_find = (TextView) findViewById(R.id.tv_not_find);
        tv_go_change_wifi = (TextView) findViewById(R.id.tv_go_change_wifi);
        guide_picture = (ImageView) findViewById(R.id.guide_picture);

        tv_not_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoConnectDeviceWIfiActivity.this, NoFindDeviceWIfiActivity.class);
                // NoFindDeviceWIfiActivity reads this serial to choose its device picture and pass
                // it on.
                intent.putExtra("device_sn", deviceSn);
                startActivity(intent);
            }
        });

        tv_go_change_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers right away while this screen is still in front; after that the
                // onPause/onResume pair takes over because isOpen is set.
                initWifiListener();
                isOpen = true;
                String wifiName =  ToolsUtils.getSSID(GoConnectDeviceWIfiActivity.this);
                LogUtils.getInstance().e("当前sn号===="+deviceSn+"   "+wifiName);
                // The device's own network is recognised by an SSID equal to deviceSn, which must
                // be non-null here.
                if(deviceSn.equals(wifiName)){
                    //SN 相同 直接跳到连接界面
                    if(!isDestroyed()){
                        ARouter.getInstance().build("/respirator/ConnectingDeviceWIfiActivity")
                                .withString("device_sn",deviceSn)
                                .withString("wifi_ssid",wifiSsid)
                                .withString("wifi_pwd",wifiPwd)
                                .navigation();
                    }
                }else{
                    setWifiDialog();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if(getIntent() != null){
            deviceSn = getIntent().getStringExtra("device_sn");
            wifiPwd = getIntent().getStringExtra("wifi_pwd");
            wifiSsid = getIntent().getStringExtra("wifi_ssid");
        }
        setTitle(getString(R.string.connect_device_wifi));
        testText();
        // Serials containing AS get the single-password guide image, all others the double one;
        // without a device_sn extra, contains throws NullPointerException.
        if (deviceSn.contains("AS")) {
            guide_picture.setImageResource(R.mipmap.single_wifi_password);
        } else {
            guide_picture.setImageResource(R.mipmap.double_wifi_password);
        }

    }

    /**
     * Bolds characters 5..10 and 19..33 of go_connect_device (end index exclusive); the string
     * needs at least 34 characters in every locale or setSpan throws IndexOutOfBoundsException.
     */
    private void testText(){
        String connectDevice = getResources().getString(R.string.go_connect_device);
        SpannableString spannableString = new SpannableString(connectDevice);
        // bold
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 19, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_connect_device.setText(spannableString);
    }

    /**
     * 注册广播 监听wifi
     */
    private void initWifiListener() {
        // Listens to signal-strength, network-state and Wi-Fi on/off broadcasts; only
        // network-state changes lead to navigation.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiStatus, intentFilter);
        isRegistered = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the system Wi-Fi picker lands here, so the receiver is back in place to
        // catch the connection.
        if(isOpen){
            initWifiListener();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        //马上解注册
        if (isRegistered) {
            unregisterReceiver(wifiStatus);
            isRegistered = false;
        }
    }

    BroadcastReceiver wifiStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) { //信号强度变化
            } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                LogUtils.getInstance().e("" + info.getState());
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                }
                // The SSID is read again at broadcast time rather than trusted from the earlier
                // tap.
                String wifiName =  ToolsUtils.getSSID(GoConnectDeviceWIfiActivity.this);
                // Navigates only for CONNECTED with a matching SSID; every other state falls
                // through with no effect.
                if (info.getState().equals(NetworkInfo.State.CONNECTED) && deviceSn.equals(wifiName)) {
                    if(!isDestroyed()){
                        ARouter.getInstance().build("/respirator/ConnectingDeviceWIfiActivity")
                                .withString("device_sn",deviceSn)
                                .withString("wifi_ssid",wifiSsid)
                                .withString("wifi_pwd",wifiPwd)
                                .navigation();
                    }
                }
            }
        }
    };

    /**
     * The dialog's button closes it and opens the system Wi-Fi picker by its action string so the
     * user can pick the device network; coming back triggers onResume.
     */
    private void setWifiDialog(){
        GoWifiDialogFragment goWifiDialogFragment = new GoWifiDialogFragment();
        goWifiDialogFragment.setListener(new GoWifiDialogFragment.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                goWifiDialogFragment.dismiss();
                //SN 不相同 跳转系统设置页面让用户自个选wifi
                Intent intent = new Intent();
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(intent);
            }
        });
        goWifiDialogFragment.show(getSupportFragmentManager(),"gowifi");

    }

}
