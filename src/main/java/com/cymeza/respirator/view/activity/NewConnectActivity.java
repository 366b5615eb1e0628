/*
 * Screen that gets a device onto the phone's Wi-Fi network and then follows it until it comes
 * online. initData registers a broadcast receiver for network changes. When the phone connects,
 * showWifiInfo shows the SSID and stores the BSSID; when it disconnects while the screen is
 * resumed, a no-Wi-Fi dialog opens. The connect button shows a 5 GHz warning on 5 GHz networks;
 * otherwise it checks the SSID and password and hands them to GoConnectDeviceWIfiActivity. UI
 * state changes go through a main-thread Handler keyed by codes 1 to 4. A one-second Timer polls
 * the presenter for device state, and isOnlineAndBinding posts the success code, which starts a
 * countdown and then routes to the main screen.
 */
package com.cymeza.respirator.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.widgets.CustomerServiceView;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.ConnectActivityContract;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.presenter.ConnectActivityPresenter;
import com.cymeza.respirator.utils.CountTimeUtils;
import com.cymeza.respirator.utils.CusWifiUtil;
import com.cymeza.respirator.utils.EsptouchAsyncTask;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.MPermissionHelper;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.respirator.utils.ToolsUtils;
import com.cymeza.respirator.utils.WifiUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.TouchNetUtil;

import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 配网页面新版
 */
public class NewConnectActivity extends BaseActivity<ConnectActivityPresenter> implements MPermissionHelper.PermissionCallBack, ConnectActivityContract.IView {
    //打开Wifi按钮
    private LinearLayout mOpenWifi;
    /**
     * Layout panels that the state methods (wifiState, connectRouterSuccess, connectRouterFailed,
     * connectServiceSuccess, connectServiceFailed) show or hide in fixed combinations; each state
     * sets its own mix of visible panels.
     */
    private LinearLayout mWifiSecret, mConnectingRouter, mConnectRouterSuccess, mConnectServiceState, mConnectFailTitle;
    private TextView btnOpenWifi;
    private ImageView iv_connect;
    private TextView tv_connect_state;
    private TextView tv_connect_loading;
    private TextView tv_wifi_name;
    private TextView tv_sure;
    private EditText et_wifi_secret;
    private ImageView iv_secret;
    private TextView btn_connect_again;
    private ImageView scanning;
    private LinearLayout ll_connect_fail;
    private CustomerServiceView iv_customer_service;
    private TextView connect_fail;
    private TextView tv_other_question;
    /**
     * Kept as a field so the confirm lambda in toOpenGPS can cancel the same dialog it belongs to.
     */
    private PopupDialog popupDialog;

    /**
     * Set in initView to this activity; the permission checks and the presenter call made from the
     * timer thread read it.
     */
    private Context mContext;
    private Animation operatingAnim;
    /**
     * Obtained in initView; initData and the connect click handler call it, so initView has to
     * have run before them.
     */
    private CusWifiUtil wifiUtil;
    /**
     * apSsid and apPassword are copied from the screen on each connect click, and wifiBssid comes
     * from showWifiInfo; executeEsptouch encodes these three.
     */
    private String apPassword;
    private String apSsid;
    private String wifiBssid;
    /**
     * mDialog holds the latest showDialogs prompt and mDialogWifi the no-Wi-Fi prompt; closeDialog
     * only dismisses mDialogWifi.
     */
    private AlertDialog mDialog;
    private AlertDialog mDialogWifi;
    private boolean isOpenWifi;
    private MPermissionHelper permissionHelper;
    /**
     * Request code for the location settings screen; onActivityResult matches it and runs
     * initPermissions again.
     */
    private static final int LOCATION_RESULT = 0x408;
    public static final String PARAM_DEVICE_TYPE = "device_type";
    private String deviceType;
    /**
     * 设备sn
     */
    String deviceSn;
    /**
     * When non-null, initData jumps straight to the service-failure screen, the receiver stops
     * showing the no-Wi-Fi dialog, and connectServiceFailed uses the alternate failure text.
     */
    String deviceState;
    /**
     * Incremented on the Timer's background thread once per tick and reset to 0 in
     * isOnlineAndBinding.
     */
    private int timeCount = 0;
    /**
     * A java.util.Timer accepts no new tasks after cancel, so startTimer can schedule on this
     * instance only until isOnlineAndBinding has cancelled it.
     */
    private Timer timer = new Timer();
    /**
     * True between onResume and onPause; the receiver shows the no-Wi-Fi dialog only while it is
     * true, so no dialog is built while the screen is in the background.
     */
    private Boolean flay = true;
    /**
     * executeEsptouch cancels the previous task before creating a new one, so only the most recent
     * task reports through the listener.
     */
    public EsptouchAsyncTask mTask;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * timer thread and the task listener can post codes here and have the views changed on that
     * thread. Codes: 1 router success, 2 router failure, 3 service success, 4 service failure; any
     * other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    //连接路由器成功
                    connectRouterSuccess();
                    break;
                }
                case 2: {
                    //连接路由器失败
                    connectRouterFailed();
                    break;
                }
                case 3: {
                    //连接服务成功
                    connectServiceSuccess();

                    break;
                }
                case 4: {
                    //连接服务失败
                    connectServiceFailed();
                    break;
                }
            }
        }
    };

    /**
     * Only the serial is passed, under "device_sn", so when launched this way initData reads
     * deviceType as null.
     */
    public static void startActivity(Context context, String deviceSn) {
        Intent intent = new Intent(context, NewConnectActivity.class);
        intent.putExtra("device_sn", deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_connect;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.distribution_wifi));
        mContext = NewConnectActivity.this;
        wifiUtil = CusWifiUtil.getInstance(this);
        mOpenWifi = findViewById(R.id.ll_open_wifi);
        mWifiSecret = findViewById(R.id.ll_wifi_secret);
        mConnectingRouter = findViewById(R.id.connecting_router);
        mConnectRouterSuccess = findViewById(R.id.ll_connect_router_success);
        mConnectServiceState = findViewById(R.id.ll_connect_service_state);
        mConnectFailTitle = findViewById(R.id.ll_connect_fail_title);
        btnOpenWifi = findViewById(R.id.btn_open_wifi);
        iv_connect = findViewById(R.id.iv_connect);
        tv_connect_state = findViewById(R.id.tv_connect_state);
        tv_connect_loading = findViewById(R.id.tv_connect_loading);
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        et_wifi_secret = findViewById(R.id.et_wifi_secret);
        iv_secret = findViewById(R.id.iv_secret);
        btn_connect_again = findViewById(R.id.btn_connect);
        scanning = findViewById(R.id.scanning);
        ll_connect_fail = findViewById(R.id.ll_connect_fail);
        iv_customer_service = findViewById(R.id.iv_customer_service);
        connect_fail = findViewById(R.id.connect_fail);
        tv_other_question = findViewById(R.id.tv_other_question);
        tv_sure = findViewById(R.id.tv_sure);
        TextUtils.setBoldText(connect_fail);
        TextUtils.setBoldText(tv_sure);
        // The range 23 to 33 and the colour go to TextUtils.getUnderLineSpan together with the
        // other_question text, so the range depends on that string in each locale.
        tv_other_question.setText(TextUtils.getUnderLineSpan(mContext, getString(R.string.other_question), 23, 33, "#4AC596"));
    }

    /**
     * 获取数据传递过来的deviceSn,context,deviceType
     */
    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            // Missing extras leave deviceSn and deviceType null.
            deviceSn = getIntent().getStringExtra("device_sn");
            deviceType = getIntent().getStringExtra(PARAM_DEVICE_TYPE);
        }
        //初始化  请求权限
        initPermissions();
        // The registration here is paired with unregisterReceiver in onDestroy. It happens even
        // when initPermissions returned early to show the GPS dialog.
        initWifiListener();
        isOpenWifi = wifiUtil.isOpenWifi();
        tv_other_question.setOnClickListener(v -> callPhone());
        //打开wifi
        btnOpenWifi.setOnClickListener(v -> {
            openWifiSetting();
        });
        //请求配网
        btn_connect_again.setOnClickListener(v -> {
            LogUtils.getInstance().e("d当前wifi是否是5G===" + wifiUtil.isWifi5G());
            // On a 5 GHz network only the warning dialog opens and nothing is launched, but the
            // code after the if/else still runs: it copies the fields into apSsid/apPassword and
            // hides the keyboard.
            if (wifiUtil.isWifi5G()) {
                //是5G频段   走这里
                toChangeWifi();
            } else {
                //不是5G频段 走配网界面
                String secret = et_wifi_secret.getText().toString().trim();
                String ssid = tv_wifi_name.getText().toString().trim();
                // The wifi_name placeholder is what gets displayed when the SSID is unknown, so a
                // match here means no usable network is selected.
                if (getResources().getString(R.string.wifi_name).equals(ssid)) {
                    ToastUtils.showToast(R.string.wifi_name);
                } else if (secret.length() > 0) {
                    // The password has to be non-empty after trimming; for example, "   " trims to
                    // "" and gets the please_input_pwd toast. The trimmed SSID and password are
                    // the values passed on.
                    Intent intent = new Intent(NewConnectActivity.this, GoConnectDeviceWIfiActivity.class);
                    intent.putExtra("device_sn", deviceSn);
                    // Encoding to UTF-8 and decoding back gives the same text for ordinary
                    // strings; the result is sent under the "wifi_ssid" and "wifi_pwd" keys.
                    intent.putExtra("wifi_ssid", new String(ssid.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    intent.putExtra("wifi_pwd", new String(secret.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.please_input_pwd);
                }
            }
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // These copies are untrimmed, unlike the values put into the intent above.
            apSsid = tv_wifi_name.getText().toString();
            apPassword = et_wifi_secret.getText().toString();
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Uses the clicked button's window token to close the soft keyboard after the tap.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        });
        // The icon's selected state tracks whether the password is shown: selected means plain
        // text, unselected means masked password input.
        iv_secret.setOnClickListener(v -> {
            if (iv_secret.isSelected()) {
                iv_secret.setSelected(false);
                et_wifi_secret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                iv_secret.setSelected(true);
                et_wifi_secret.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_URI);
            }
        });
        // With a known deviceState the screen goes straight to the service-failure state through
        // the handler.
        if (deviceState != null) {
            handler.sendEmptyMessage(4);
        }
    }

    //每隔1s调用接口查询状态
    private void startTimer() {
        // The first run comes after 1000 ms and then every 1000 ms on the Timer's own thread. The
        // presenter is called from that thread, and views change only through the handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeCount++;
                mPresenter.getDeviceState(mContext, deviceSn);
                //103秒后 调用失败的界面
                if (timeCount > 103) {
                    // The condition first holds on tick 104, about 104 s after scheduling. The
                    // task does not stop itself, so code 4 is posted again on every later tick
                    // until the timer is cancelled.
                    handler.sendEmptyMessage(4);
                }
            }
        }, 1000, 1000);
    }

    //拨打电话
    private void callPhone() {
        // Without CALL_PHONE it requests the permission and returns without placing the call.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MPermissionHelper.REQUEST_CODE_PERMISSION);
            return;
        }
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is checked first.
        Intent phoneIntent = new Intent("android.intent.action.CALL");
        phoneIntent.setData(Uri.parse("tel:" + "4000000000"));
        startActivity(phoneIntent);//启动
    }

    /**
     * 打开wifi设置
     */
    private void openWifiSetting() {
        // Opens the system Wi-Fi picker; when the network changes, the receiver and onResume
        // refresh the screen.
        Intent intent = new Intent();
        intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
        startActivity(intent);
    }

    //配网成功倒计时
    private void startSuccessTimer() {
        // onTick shows the value it receives followed by "s" after the success text; onFinish
        // routes to /app/MainActivity through ARouter and does not finish this activity.
        CountTimeUtils countTimeUtils = new CountTimeUtils(3) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_connect_loading.setText(getString(R.string.connect_loading_success) + (millisUntilFinished) + "s");
            }

            @Override
            public void onFinish() {
                ARouter.getInstance()
                        .build("/app/MainActivity")
                        .navigation();
            }
        };
        countTimeUtils.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.getInstance().e("请求权限成功====222     " + ToolsUtils.getSSID(mContext));
        // "<unknown ssid>" is the placeholder Android returns when the SSID cannot be read, so the
        // wifi_name prompt is shown instead. The check runs on every return, for example after
        // coming back from Wi-Fi settings.
        if ("<unknown ssid>".equals(ToolsUtils.getSSID(mContext))) {
            tv_wifi_name.setText(getResources().getString(R.string.wifi_name));
        } else {
            tv_wifi_name.setText(ToolsUtils.getSSID(mContext));
        }
        // Re-enables the no-Wi-Fi dialog, which onPause turned off.
        flay = true;
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //判断wifi是否开启
        if (wifiManager.isWifiEnabled()) {
            // An enabled Wi-Fi radio is enough to close the no-Wi-Fi prompt here, even before a
            // network is joined.
            closeDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        flay = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver that initData registered.
        unregisterReceiver(wifiStatus);
    }

    @Override
    protected boolean isInjectARouter() {
        return true;
    }

    @Override
    public void permissionRegisterSuccess(String... permission) {
        LogUtils.getInstance().e("请求权限成功===" + permission + "     " + ToolsUtils.getSSID(mContext));
    }

    @Override
    public void permissionRegisterError(String... permission) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The user is returning from location settings. initPermissions runs again, so if
            // location is now on the permissions are requested, and if not the GPS dialog appears
            // again.
            case LOCATION_RESULT:
                initPermissions();// 初始化权限参数
                break;
            default:
        }
    }

    private void initPermissions() {
        // WifiUtil.openGPS runs when WifiUtil.isOpenGPS returns true; the isLocationEnabled check
        // below then decides whether to continue.
        if (WifiUtil.isOpenGPS(this)) {
            WifiUtil.openGPS(this);
        }
        // With location off, the GPS dialog is shown and the permission request waits until
        // onActivityResult calls this method again.
        if (!WifiUtil.isLocationEnabled(this)) {
            toOpenGPS();
            return;
        }
        // A new helper on each call; fine location, coarse location and CALL_PHONE are requested
        // together, and results come back through this activity's PermissionCallBack methods.
        permissionHelper = new MPermissionHelper(this);
        //权限请求
        permissionHelper.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    public void toOpenGPS() {
        // The confirm button opens location settings with LOCATION_RESULT and closes the dialog;
        // cancel finishes the activity, so the screen cannot be used with location off.
        popupDialog = PopupDialog.create(this,
                getResources().getString(R.string.tips),
                getResources().getString(R.string.not_open_gps),
                getResources().getString(R.string.To_open),
                v -> {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_RESULT);
                    popupDialog.cancel();
                }, getResources().getString(R.string.cancel),
                v -> {
                    finish();
                }, false, false, false, false);
        popupDialog.show();
    }

    public void toChangeWifi() {
        // The true flag shows the question icon, which opens WifiMsgActivity.
        showDialogs(getResources().getString(R.string.not_support_5g_new), true);
    }

    private void noWifi() {
        // Builds a new non-cancelable dialog on each call; it stays until closeDialog dismisses it
        // on a CONNECTED broadcast or when onResume finds Wi-Fi enabled.
        mDialogWifi = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.popup_dialog_new, null);
        TextView textView = view.findViewById(R.id.common_dialog_message_tv);
        TextView go_settings = view.findViewById(R.id.tv_go_settings);
        ImageView iv_ques = view.findViewById(R.id.iv_ques);
        iv_ques.setVisibility(View.GONE);
        //设置WIFI提示
        textView.setText(getResources().getString(R.string.not_connect_wifi_new));
        View verticalLineView = view.findViewById(R.id.common_dialog_vertical_line);
        View line = view.findViewById(R.id.iv_line);
        // Alpha 150 out of 255 draws both divider lines at about 59 % opacity.
        verticalLineView.getBackground().setAlpha(150);
        line.getBackground().setAlpha(150);
        // Unlike showDialogs, this button does not dismiss the dialog; it closes only when Wi-Fi
        // comes back.
        go_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivity(intent);
            }
        });
        iv_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewConnectActivity.this, WifiMsgActivity.class);
                startActivity(intent);
            }
        });
        // A transparent window background lets the inflated layout's own shape show as the dialog
        // body.
        mDialogWifi.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialogWifi.setView(view, 0, 0, 0, 0);
        mDialogWifi.setCancelable(false);
        LogUtils.getInstance().e("wifi网络连接断开mDialog Show");
        // The receiver can fire after the activity is destroyed, so show is skipped in that case.
        if (!this.isDestroyed()) {
            mDialogWifi.show();
        }
        Window window = mDialogWifi.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is set after show, at 80 % of the display width; for example, 1080 px gives
        // 864 px.
        p.width = (int) ((d.getWidth()) * 0.8);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }

    //显示提示框
    private void showDialogs(String message, boolean isWifi) {
        // Each call builds a new dialog and replaces mDialog; an earlier one that is still open is
        // no longer referenced.
        mDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.popup_dialog_new, null);
        TextView textView = view.findViewById(R.id.common_dialog_message_tv);
        TextView go_settings = view.findViewById(R.id.tv_go_settings);
        ImageView iv_ques = view.findViewById(R.id.iv_ques);
        if (isWifi) {
            iv_ques.setVisibility(View.VISIBLE);
        } else {
            iv_ques.setVisibility(View.GONE);
        }
        //设置WIFI提示
        textView.setText(message);
        View verticalLineView = view.findViewById(R.id.common_dialog_vertical_line);
        View line = view.findViewById(R.id.iv_line);
        verticalLineView.getBackground().setAlpha(150);
        line.getBackground().setAlpha(150);
        go_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivity(intent);
                // Dismissed after launching the picker, so the prompt is gone when the user comes
                // back.
                mDialog.dismiss();
            }
        });
        iv_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewConnectActivity.this, WifiMsgActivity.class);
                startActivity(intent);
            }
        });
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setView(view, 0, 0, 0, 0);
        mDialog.setCancelable(false);
        LogUtils.getInstance().e("wifi网络连接断开mDialog Show");
        if (!this.isDestroyed()) {
            mDialog.show();
        }
        Window window = mDialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) ((d.getWidth()) * 0.8);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);

    }

    //根据WIFI改变UI界面
    private void showWifiInfo(WifiManager wifiManager) {
        // Runs when the receiver sees CONNECTED. It switches to the password panel and clears the
        // password, shows the SSID (or the placeholder), and stores the SSID bytes and the BSSID
        // that executeEsptouch needs.
        mOpenWifi.setVisibility(View.GONE);
        mWifiSecret.setVisibility(View.VISIBLE);
        //获取当前WIFI信息
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = ToolsUtils.getSSID(this);
        // The RSSI is read only for the log, and any exception from the read is caught so the rest
        // of the update still runs.
        Integer valueOf = 0;
        try {
            valueOf = wifiInfo.getRssi();
            LogUtils.getInstance().e("linkSpeed========================" + valueOf);
        } catch (Exception e) {
            LogUtils.getInstance().e("报错了====================" + e.toString());
        }

        LogUtils.getInstance().e("请求权限成功获取wifi========================" + ssid);
        if ("<unknown ssid>".equals(ssid)) {
            tv_wifi_name.setText(getResources().getString(R.string.wifi_name));
        } else {
            tv_wifi_name.setText(ssid);
        }
        // The tag holds the raw SSID bytes in the platform default charset, including the
        // "<unknown ssid>" text when the placeholder is displayed.
        tv_wifi_name.setTag(ssid.getBytes());
        et_wifi_secret.setText("");
        //wifi的设备地址
        wifiBssid = wifiInfo.getBSSID();
        // An empty BSSID from getConnectionInfo is fetched again through ToolsUtils.getBssId.
        if (android.text.TextUtils.isEmpty(wifiBssid)) {
            LogUtils.getInstance().e("wifiMac地址为空==============================重新获取");
            wifiBssid = ToolsUtils.getBssId(wifiManager, this);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            wifiInfo.getFrequency();
        }
    }

    @Override
    protected void onReturnClick() {
        finish();
    }

    /**
     * NETWORK_STATE_CHANGED_ACTION is a sticky broadcast, so the current state arrives right after
     * registration and fills in the SSID without any user action.
     */
    BroadcastReceiver wifiStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // RSSI changes are received but ignored, and WIFI_STATE_CHANGED_ACTION matches neither
            // branch, so only network state changes affect the screen.
            if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
            } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                LogUtils.getInstance().e("网络状态改变" + intent.getAction());
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                LogUtils.getInstance().e("" + info.getState());
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    LogUtils.getInstance().e("wifi网络连接断开");
                    // The dialog opens only with no deviceState, while the screen is resumed, and
                    // when no no-Wi-Fi dialog is already showing, so repeated disconnect
                    // broadcasts do not stack dialogs.
                    if (deviceState == null) {
                        //连接断开
                        if (flay) {
                            LogUtils.getInstance().e("wifi网络连接断开11");
                            if (mDialogWifi == null || !mDialogWifi.isShowing()) {
                                noWifi();
                            }
                        }
                    }
                }
                // On reconnect the no-Wi-Fi prompt closes and the SSID, password field and BSSID
                // are refreshed.
                if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    closeDialog();
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    showWifiInfo(wifiManager);
                }
                LogUtils.getInstance().e("当前网络状态======" + info.getState());
            }
        }
    };

    /**
     * 初始化广播,监听网络状态变化
     */
    private void initWifiListener() {
        IntentFilter filter = new IntentFilter();
        //监听信号强度变化
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        //状态改变
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        //WIFI开关变化
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Covers signal strength, network state and Wi-Fi on/off; the receiver's handling decides
        // which of these matter.
        registerReceiver(wifiStatus, filter);
    }

    /**
     * Loads the animation on first use and reuses it afterwards; the linear interpolator keeps its
     * rate constant.
     */
    private Animation getAnim() {
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scanning);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
        }
        return operatingAnim;
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes, like the title-bar return in onReturnClick.
        finish();
    }

    /**
     * 配网模块
     */
    private void executeEsptouch() {
        // Needs apSsid/apPassword from a connect click and wifiBssid from showWifiInfo to have
        // been set first.
        byte[] ssid = ByteUtil.getBytesByString(apSsid);
        byte[] password = ByteUtil.getBytesByString(apPassword);
        byte[] bssid = TouchNetUtil.parseBssid2bytes(wifiBssid);
        // The device count is sent as the text "1", and the single byte 1 is the broadcast flag.
        byte[] deviceCount = "1".getBytes();
        byte[] broadcast = {(byte) (1)};
        // Stops any running task so two configuration tasks never compete.
        if (mTask != null) {
            mTask.cancelEsptouch();
        }
        mTask = new EsptouchAsyncTask(this);
        mTask.execute(ssid, bssid, password, deviceCount, broadcast);
        // Listener state 0 maps to code 1 (router success); states 1 and 2 both map to code 2
        // (router failure); other states post nothing.
        mTask.setEspTouchTaskListener((state, message) -> {
            switch (state) {
                case 0: {
                    //连接路由器成功
                    handler.sendEmptyMessage(1);
                    break;
                }
                case 1: {
                    //连接路由器失败
                    handler.sendEmptyMessage(2);
                    break;
                }
                case 2: {
                    //连接失败
                    handler.sendEmptyMessage(2);
                    break;
                }
            }
        });
    }

    /**
     * 显示wifi密码输入界面，隐藏其他视图
     */
    private void wifiState() {
        // Returns to the password-entry panel and hides every progress, success and failure panel.
        iv_customer_service.setVisibility(View.GONE);
        mOpenWifi.setVisibility(View.GONE);
        mWifiSecret.setVisibility(View.VISIBLE);
        mConnectingRouter.setVisibility(View.GONE);
        mConnectRouterSuccess.setVisibility(View.GONE);
        mConnectServiceState.setVisibility(View.GONE);
        mConnectFailTitle.setVisibility(View.GONE);
        ll_connect_fail.setVisibility(View.GONE);
    }

    /**
     * 连接路由成功
     */
    private void connectRouterSuccess() {
        // Shows the router-success panel; the customer-service button stays hidden.
        iv_customer_service.setVisibility(View.GONE);
        mOpenWifi.setVisibility(View.GONE);
        mWifiSecret.setVisibility(View.GONE);
        mConnectingRouter.setVisibility(View.GONE);
        mConnectRouterSuccess.setVisibility(View.VISIBLE);
        mConnectServiceState.setVisibility(View.GONE);
        // Starts the one-second state polling that continues until the device reports online.
        startTimer();
    }

    /**
     * 连接路由失败
     */
    private void connectRouterFailed() {
        // Returns to the password panel with the failure title and the customer-service entry
        // visible so the user can retry.
        iv_customer_service.setVisibility(View.VISIBLE);
        mOpenWifi.setVisibility(View.GONE);
        mWifiSecret.setVisibility(View.VISIBLE);
        mConnectingRouter.setVisibility(View.GONE);
        mConnectRouterSuccess.setVisibility(View.GONE);
        mConnectServiceState.setVisibility(View.GONE);
        mConnectFailTitle.setVisibility(View.VISIBLE);
        ll_connect_fail.setVisibility(View.VISIBLE);
        // Relabels the connect button so the next tap reads as a retry.
        btn_connect_again.setText(R.string.again_setting);
    }

    /**
     * 连接服务成功
     */
    private void connectServiceSuccess() {
        // The service-state panel shows the success icon and text; ll_connect_fail is also made
        // visible here, alongside it.
        mOpenWifi.setVisibility(View.GONE);
        mWifiSecret.setVisibility(View.GONE);
        mConnectingRouter.setVisibility(View.GONE);
        mConnectRouterSuccess.setVisibility(View.GONE);
        mConnectServiceState.setVisibility(View.VISIBLE);
        mConnectFailTitle.setVisibility(View.GONE);
        ll_connect_fail.setVisibility(View.VISIBLE);
        iv_customer_service.setVisibility(View.GONE);
        iv_connect.setImageResource(R.mipmap.service_connect_success);
        tv_connect_state.setText(R.string.connect_success_service);
        // After the countdown the app routes to the main screen.
        startSuccessTimer();
    }


    /**
     * 连接服务失败
     */
    private void connectServiceFailed() {
        // Uses the same service-state panel as success, with the failure icon, underlined help
        // text (range 30 to 40) and the customer-service entry.
        mOpenWifi.setVisibility(View.GONE);
        mWifiSecret.setVisibility(View.GONE);
        mConnectingRouter.setVisibility(View.GONE);
        mConnectRouterSuccess.setVisibility(View.GONE);
        mConnectServiceState.setVisibility(View.VISIBLE);
        mConnectFailTitle.setVisibility(View.GONE);
        ll_connect_fail.setVisibility(View.VISIBLE);
        iv_connect.setImageResource(R.mipmap.service_connect_fail);
        tv_connect_state.setText(R.string.connect_fail_service);
        tv_connect_loading.setText(TextUtils.getUnderLineSpan(mContext, getString(R.string.connect_loading_fail), 30, 40, "#4AC596"));
        iv_customer_service.setVisibility(View.VISIBLE);
        // With a known deviceState both text views are overwritten with the
        // connect_loading_nb_fail1 text, replacing the underlined message.
        if (deviceState != null) {
            tv_connect_state.setText(R.string.connect_loading_nb_fail1);
            tv_connect_loading.setText(getString(R.string.connect_loading_nb_fail1));
        }
    }

    /**
     * 内部方法关闭dialog
     */
    private void closeDialog() {
        // Acts only on a dialog that exists and is showing; after dismiss, the recursive call sees
        // isShowing false and returns.
        if (mDialogWifi != null) {
            if (mDialogWifi.isShowing()) {
                mDialogWifi.dismiss();
                closeDialog();
            }
        }
    }

    /**
     * 成功失败跳转
     */
    @Override
    public void isOnlineAndBinding(CheckDeviceType data) {
        // Called through the view contract with the presenter's state result. Only an online
        // device acts: code 3 is posted, the counter is reset and the timer is cancelled. An
        // offline result changes nothing, so polling continues.
        if (data.getOnline()) {
            handler.sendEmptyMessage(3);
            timeCount = 0;
            timer.cancel();
        }
    }

    public boolean isNotBlank(String str) {
        // Whitespace-only text counts as blank; for example, "  " trims to length 0 and returns
        // false here.
        return str != null && str.trim().length() != 0;
    }

    public boolean isBlank(String str) {
        // The inverse of isNotBlank: null, "" and "   " all return true.
        return str == null || str.trim().length() == 0;
    }


}
