/*
 * Walks the user through sending the phone's current Wi-Fi credentials to a device, then waits for
 * that device to report online. Location service and location permission are checked as soon as
 * the views exist. A broadcast receiver follows Wi-Fi connection changes and switches between the
 * "open Wi-Fi" and "enter password" panels. The connect button sends SSID, BSSID and password
 * through an EsptouchAsyncTask. Task results, polling results and the timeout all arrive as
 * what-codes on one Handler, and each code shows one panel set. After the router step succeeds, a
 * Timer asks the presenter for the device state each second until isOnlineAndBinding reports it
 * online or the tick limit is reached.
 */
package com.cymeza.respirator.view.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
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
import android.view.View;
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
import com.cymeza.basecommon.utils.LocationUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.widgets.CustomerServiceView;
import com.cymeza.basecommon.widgets.PermissionApplyDialogFragment;
import com.cymeza.basecommon.widgets.PermissionTopDialogFragment;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.ConnectActivityContract;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.presenter.ConnectActivityPresenter;
import com.cymeza.respirator.utils.CountTimeUtils;
import com.cymeza.respirator.utils.CusWifiUtil;
import com.cymeza.respirator.utils.EsptouchAsyncTask;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.respirator.utils.ToolsUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.TouchNetUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen state is held only in view visibility: each state method shows or hides the same group of
 * layouts, and back handling reads that visibility to decide where to go.
 */
public class ConnectActivity extends BaseActivity<ConnectActivityPresenter> implements ConnectActivityContract.IView {

    /**
     * Intent extra key that startActivity writes and initData reads into deviceSn, the serial
     * later passed to every presenter status query.
     */
    public static final String PARAM_DEVICE_SN="device_sn";
    private Context mContext;
    private CusWifiUtil wifiUtil;
    private LinearLayout mOpenWifi;
    private LinearLayout mWifiSecret;
    private LinearLayout mConnectingRouter;
    private LinearLayout mConnectRouterSuccess;
    private LinearLayout mConnectServiceState;
    private TextView btnOpenWifi;
    private TextView btn_connect_again;
    private ImageView iv_connect;
    private TextView tv_connect_state,tv_connect_loading;
    private TextView tv_wifi_name;
    private EditText et_wifi_secret;
    private ImageView iv_secret;
    private ImageView scanning;
    private LinearLayout ll_connect_fail;
    private LinearLayout mConnectFailTitle;
    private PopupDialog popupDialog;
    private CustomerServiceView iv_customer_service;
    private TextView connect_fail;
    private TextView tv_other_question;
    private TextView tv_sure;
    private PermissionTopDialogFragment locationTopDialog;
    private PermissionTopDialogFragment phoneTopDialog;

    /**
     * Codes 1 and 2 come back through onActivityResult and restart the location check, and 3
     * restarts the call check; 4 and 5 are matched only in onRequestPermissionsResult.
     */
    private final int REQUEST_OPEN_LOCATION = 1;
    /**
     * Request code used when toOpenGPS launches the location settings screen.
     */
    private final static int LOCATION_RESULT = 1032;
    private final int REQUEST_TO_SETTING_LOCATION = 2;
    private final int REQUEST_TO_SETTING_CALL = 3;
    private final int REQUEST_LOCATION_PERMISSION = 4;
    private final int REQUEST_CALL_PERMISSION = 5;

    /**
     * apSsid and apPassword are copied from the screen when the connect button is pressed, so
     * edits made while a task runs do not change what it sends.
     */
    private String apSsid;
    private String apPassword;
    /**
     * Kept so that a second press can cancel the previous broadcast before a new task starts.
     */
    public EsptouchAsyncTask mTask;
    /**
     * Filled by showWifiInfo on each CONNECTED broadcast and parsed into bytes by executeEsptouch,
     * so a send depends on a CONNECTED broadcast having arrived first.
     */
    private String wifiBssid;
    private boolean isOpenWifi;
    String deviceSn;
    /**
     * When non-null, initData opens directly on the server-failure panel, Wi-Fi disconnects no
     * longer reset the screen, back goes to the main route, and the failure texts switch to the
     * nb_fail string.
     */
    String deviceState;
    /**
     * Polling ticks since the last reset; it is changed on the Timer thread in startTimer and
     * reset in isOnlineAndBinding.
     */
    private int timeCount=0;
    /**
     * One Timer for the whole activity; cancel() on it stops its thread and every task scheduled
     * on it, and onDestroy relies on that.
     */
    private Timer timer=new Timer();
    /**
     * Created while the activity is constructed, so it is bound to the main looper. Background
     * callbacks post codes here so that UI changes run on the main thread: 1 router ok, 2 router
     * failed, 3 server ok, 4 server failed.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    connectRouterSuccess();
                    break;
                case 2:
                    connectRouterFailed();
                    break;
                case 3:
                    connectServiceSuccess();
                    break;
                case 4:
                    connectServiceFailed();
                    break;
            }
        }
    };


    /**
     * Entry point for other screens; the serial is carried as the PARAM_DEVICE_SN extra.
     */
    public static void startActivity(Context mContext,String deviceSN){
        Intent intent=new Intent(mContext,ConnectActivity.class);
        intent.putExtra(PARAM_DEVICE_SN,deviceSN);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.distribution_network));
        mContext=this;
        wifiUtil=CusWifiUtil.getInstance(this);
        mOpenWifi= findViewById(R.id.ll_open_wifi);
        mWifiSecret= findViewById(R.id.ll_wifi_secret);
        mConnectingRouter= findViewById(R.id.connecting_router);
        mConnectRouterSuccess= findViewById(R.id.ll_connect_router_success);
        mConnectServiceState= findViewById(R.id.ll_connect_service_state);
        mConnectFailTitle= findViewById(R.id.ll_connect_fail_title);
        btnOpenWifi= findViewById(R.id.btn_open_wifi);
        iv_connect= findViewById(R.id.iv_connect);
        tv_connect_state= findViewById(R.id.tv_connect_state);
        tv_connect_loading= findViewById(R.id.tv_connect_loading);
        tv_wifi_name= findViewById(R.id.tv_wifi_name);
        et_wifi_secret= findViewById(R.id.et_wifi_secret);
        iv_secret= findViewById(R.id.iv_secret);
        btn_connect_again= findViewById(R.id.btn_connect);
        scanning= findViewById(R.id.scanning);
        ll_connect_fail= findViewById(R.id.ll_connect_fail);
        iv_customer_service= findViewById(R.id.iv_customer_service);
        connect_fail=findViewById(R.id.connect_fail);
        tv_other_question=findViewById(R.id.tv_other_question);
        tv_sure=findViewById(R.id.tv_sure);

        com.cymeza.basecommon.utils.TextUtils.setBoldText(connect_fail);
        com.cymeza.basecommon.utils.TextUtils.setBoldText(tv_sure);
        tv_other_question.setText(com.cymeza.basecommon.utils.TextUtils.getUnderLineSpan(mContext,getString(R.string.other_question),23,33,"#4AC596"));

        // Both explanation dialogs are built once and reused. The request methods show them next
        // to the system prompt, and the permission results or the follow-up dialogs dismiss them.
        // They are not cancelable, so they close only through those paths.
        locationTopDialog= PermissionTopDialogFragment.getInstance(PermissionTopDialogFragment.PERMISSION_LOCATION,PermissionTopDialogFragment.dis_network_location_permission);
        locationTopDialog.setCancelable(false);
        phoneTopDialog=PermissionTopDialogFragment.getInstance(PermissionTopDialogFragment.PERMISSION_PHONE,PermissionTopDialogFragment.help_phone_permission);
        phoneTopDialog.setCancelable(false);
        // Starts the chain that opens location settings or asks for location permission, both of
        // which the connect button needs later.
        checkLocOpen();
    }


    @Override
    protected void initData() {
        super.initData();

        // getStringExtra returns null when the extra is absent, so deviceSn stays null and the
        // status query receives null.
        if(getIntent()!=null){
            deviceSn=getIntent().getStringExtra(PARAM_DEVICE_SN);
        }

        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregisterReceiver throws.
        initWifiListener();
        isOpenWifi = wifiUtil.isOpenWifi();
        // With Wi-Fi off, only the open-Wi-Fi panel is shown; any later panel change comes from
        // the receiver.
        if(!isOpenWifi){
            noWifi();
        }

        tv_other_question.setOnClickListener(v -> {
            checkCallPermission();
        });


        btnOpenWifi.setOnClickListener(v -> {
            openWifiSetting();
        });

        btn_connect_again.setOnClickListener(v->{
            // Both fine and coarse location must be granted; if either is missing, the permission
            // request runs instead of the send, and the user must tap again.
            if(!(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)
                    || !(ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED)){
                requestLocationPermission();
                return;
            }
            // A connection the utility reports as 5 GHz stops the send and offers the Wi-Fi picker
            // instead.
            if(wifiUtil.isWifi5G()){
                toChangeWifi();
                return;
            }
            // The SSID is taken from the label that onResume and showWifiInfo fill, so the name
            // the user sees is the name that is sent.
            apSsid = tv_wifi_name.getText().toString();
            apPassword = et_wifi_secret.getText().toString();
            // Switches to the connecting panel only; the handler codes from the task decide the
            // next state.
            mOpenWifi.setVisibility(View.GONE);
            mWifiSecret.setVisibility(View.GONE);
            mConnectingRouter.setVisibility(View.VISIBLE);
            mConnectRouterSuccess.setVisibility(View.GONE);
            mConnectServiceState.setVisibility(View.GONE);
            mConnectFailTitle.setVisibility(View.GONE);
            scanning.startAnimation(getAnim());

            // Started after the panel switch so that a fast result from the task cannot be
            // overwritten by this visibility change.
            executeEsptouch();
            // Hides the keyboard left open by the password field, using the tapped button's window
            // token.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        });

        //切换密码是否可见
        iv_secret.setOnClickListener(v -> {
            // The icon's selected state tracks whether the password is shown; each tap flips both
            // together.
            if(iv_secret.isSelected()){
                iv_secret.setSelected(false);
                et_wifi_secret.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }else{
                iv_secret.setSelected(true);
                et_wifi_secret.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });

        // Posting code 4 shows the server-failure panel on the next loop, after initData has
        // finished setting up.
        if(deviceState!=null){
            handler.sendEmptyMessage(4);
        }


    }

    /**
     * Polls once per second, starting one second after the call. timeCount is incremented before
     * each query, so it reaches 104 on the 104th run, about 104 s in. That run still queries, then
     * posts code 4, resets the count and cancels only this TimerTask, not the Timer.
     */
    private void startTimer(){

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeCount++;
                mPresenter.getDeviceState(mContext,deviceSn);
                if(timeCount>103){
                    handler.sendEmptyMessage(4);
                    timeCount=0;
                    cancel();
                }
            }
        },1000,1000);

    }

    /**
     * ACTION_CALL dials without user confirmation and needs CALL_PHONE, so it is reached only from
     * checkCallPermission or after that permission is granted. If no app can handle it, the
     * exception is swallowed and nothing happens.
     */
    private void callPhone(){
        Intent intent=new Intent(Intent.ACTION_CALL);
        Uri uri=Uri.parse("tel:4000000000");
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // 设备上没有可处理拨号的应用
        }
    }

    /**
     * Opens the system Wi-Fi picker; on return, onResume refreshes the shown network name.
     */
    private void openWifiSetting(){
        Intent intent = new Intent();
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(intent);
    }

    /**
     * Countdown built with 3. Each tick appends the value it receives plus "s" to the success
     * text, and on finish it navigates to the main route.
     */
    private void startSuccessTimer(){
        new CountTimeUtils(3) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_connect_loading.setText(getString(R.string.connect_loading_success)+millisUntilFinished+"s");
            }

            @Override
            public void onFinish() {
                ARouter.getInstance().build("/app/MainActivity").navigation();
            }
        }.start();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, for example after the Wi-Fi picker or settings, so
        // the label follows the network currently connected.
        super.onResume();
        LogUtils.getInstance().e("请求权限成功====222     "+ToolsUtils.getSSID(mContext));
        tv_wifi_name.setText(ToolsUtils.getSSID(mContext));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from either the location settings or this app's settings page repeats
        // checkLocOpen. If location is still off, settings open again, so this loop continues
        // until the service is on.
        if(requestCode==REQUEST_OPEN_LOCATION||requestCode==REQUEST_TO_SETTING_LOCATION){
            checkLocOpen();
        }else if(requestCode==REQUEST_TO_SETTING_CALL){
            // Returning from app settings repeats the call check, which places the call if
            // CALL_PHONE was granted there.
            checkCallPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is read; for the location request that is coarse location, the
        // first entry in the requested array. An empty or null array counts as a denial.
        if(grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){

            switch (requestCode){
                case REQUEST_LOCATION_PERMISSION:
                    showRequestLocPermissionDialog1();
                    break;
                case REQUEST_CALL_PERMISSION:
                    showRequestCallPermissionDialog1();
                    break;
            }

        }else{
            // On a grant, the explanation dialog is closed. A call grant also places the call at
            // once, so the user does not need to tap again.
            switch (requestCode){
                case REQUEST_LOCATION_PERMISSION:
                    locationTopDialog.dismiss();
                    break;
                case REQUEST_CALL_PERMISSION:
                    phoneTopDialog.dismiss();
                    callPhone();
                    break;
            }
        }

    }

    /**
     * Shown after a location denial; both choices close the top dialog, and "settings" opens the
     * app details page with code 2, so returning re-runs the location check.
     */
    private void showRequestLocPermissionDialog1(){
        PermissionApplyDialogFragment dialogFragment= PermissionApplyDialogFragment.getInstance(PermissionApplyDialogFragment.PERMISSION_LOCATION);
        dialogFragment.setCancelable(false);
        dialogFragment.setListener(new PermissionApplyDialogFragment.OnItemClickListener() {
            @Override
            public void onNotOpenClick() {
                locationTopDialog.dismiss();
                dialogFragment.dismiss();
            }

            @Override
            public void onSettingClick() {
                locationTopDialog.dismiss();
                dialogFragment.dismiss();
                toSystemSetting(REQUEST_TO_SETTING_LOCATION);
            }
        });
        dialogFragment.show(getSupportFragmentManager(),"");
    }

    /**
     * Call-permission counterpart; "settings" uses code 3, so returning re-runs
     * checkCallPermission.
     */
    private void showRequestCallPermissionDialog1(){
        PermissionApplyDialogFragment dialogFragment1= PermissionApplyDialogFragment.getInstance(PermissionApplyDialogFragment.PERMISSION_PHONE);
        dialogFragment1.setCancelable(false);
        dialogFragment1.setListener(new PermissionApplyDialogFragment.OnItemClickListener() {
            @Override
            public void onNotOpenClick() {
                phoneTopDialog.dismiss();
                dialogFragment1.dismiss();
            }

            @Override
            public void onSettingClick() {
                phoneTopDialog.dismiss();
                dialogFragment1.dismiss();
                toSystemSetting(REQUEST_TO_SETTING_CALL);
            }
        });
        dialogFragment1.show(getSupportFragmentManager(),"");
    }

    /**
     * 跳转到系统设置界面
     */
    private void toSystemSetting(int code) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent,code);
    }

    /**
     * 打开gps
     */
    public void toOpenGPS() {
        popupDialog = PopupDialog.create(this, getResources().getString(R.string.tips), getResources().getString(R.string.not_open_gps), getResources().getString(R.string.To_open), v -> {
            //进入到设置界面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, LOCATION_RESULT);
            popupDialog.cancel();
        }, getResources().getString(R.string.cancel), v -> {
            finish();
        }, false, false,false,false);
        popupDialog.show();
    }

    /**
     * Has no title. The first button only closes the dialog, and the second opens the Wi-Fi picker
     * so the user can choose a 2.4 GHz network.
     */
    public void toChangeWifi() {
        popupDialog = PopupDialog.create(this, null, getResources().getString(R.string.not_support_5g), getResources().getString(R.string.cancel), v -> {

            popupDialog.cancel();
        }, getResources().getString(R.string.settings), v -> {
            Intent intent = new Intent();
            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            startActivity(intent);
            popupDialog.cancel();
        }, false, false,false,false);
        popupDialog.show();
    }


    /**
     * Shows the state for Wi-Fi being off; ll_connect_fail is not touched here, so whatever
     * visibility it last had stays.
     */
    private void noWifi(){
        iv_customer_service.setVisibility(View.GONE);
        mOpenWifi.setVisibility(View.VISIBLE);
        mWifiSecret.setVisibility(View.GONE);
        mConnectingRouter.setVisibility(View.GONE);
        mConnectRouterSuccess.setVisibility(View.GONE);
        mConnectServiceState.setVisibility(View.GONE);
        mConnectFailTitle.setVisibility(View.GONE);
    }


    /**
     * Called on each CONNECTED broadcast. It shows the password panel and stores the SSID label
     * and the BSSID that executeEsptouch reads.
     */
    private void showWifiInfo(WifiManager wifiManager){
        mOpenWifi.setVisibility(View.GONE);
        mWifiSecret.setVisibility(View.VISIBLE);

        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String ssid = ToolsUtils.getSSID(this);
        try {
            // The signal level is read only for logging; the try/catch keeps a failed read from
            // stopping the SSID and BSSID update below.
            Integer linkSpeed = connectionInfo.getRssi();
            LogUtils.getInstance().e("linkSpeed========================"+linkSpeed);
        }catch (Exception e){
            LogUtils.getInstance().e("报错了===================="+e.toString());
        }
        LogUtils.getInstance().e("请求权限成功获取wifi========================"+ ssid);
        tv_wifi_name.setText(ssid);
        tv_wifi_name.setTag(ssid.getBytes());
        wifiBssid = connectionInfo.getBSSID();
        // When the connection info gives no BSSID, ToolsUtils is asked for it instead; the result,
        // empty or not, is what the next send parses.
        if(android.text.TextUtils.isEmpty(wifiBssid)){
            LogUtils.getInstance().e("wifiMac地址为空==============================重新获取");
            wifiBssid = ToolsUtils.getBssId(wifiManager, this);
        }
        int frequency = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frequency = connectionInfo.getFrequency();
        }
    }

    /**
     * Same rules as onBackPressed: with deviceState set, or while either Wi-Fi panel is visible,
     * go to the main route; from any later state, step back to the password panel instead of
     * leaving.
     */
    @Override
    protected void onReturnClick() {
        if(deviceState!=null){
            ARouter.getInstance().build("/app/MainActivity").navigation();
            return;
        }
        // The non-short-circuit | evaluates both visibility checks, which gives the same result as
        // || here.
        if(mOpenWifi.getVisibility()==View.VISIBLE|mWifiSecret.getVisibility()==View.VISIBLE){
            ARouter.getInstance().build("/app/MainActivity").navigation();
        }else{
            wifiState();
        }
    }

    /**
     * Three actions are registered, but the receiver acts only on network state changes; RSSI and
     * Wi-Fi on/off broadcasts fall to default and do nothing.
     */
    private void initWifiListener(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);//信号强度变化
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//网络状态变化
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//wifi打开与否
        registerReceiver(wifiStatus, intentFilter);
    }

    BroadcastReceiver wifiStatus = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // This case has no break and falls through to default, which only breaks, so the
                // fall-through has no effect.
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    LogUtils.getInstance().e("网络状态改变" + intent.getAction());
                    NetworkInfo mInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    LogUtils.getInstance().e(""+mInfo.getState());
                    // A disconnect returns to the open-Wi-Fi panel, even in the middle of a send,
                    // unless deviceState is set.
                    if (mInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        LogUtils.getInstance().e("wifi网络连接断开");
                        if(deviceState==null){
                            noWifi();
                        }
                    }
                    // States other than CONNECTED and DISCONNECTED are only logged.
                    if(mInfo.getState().equals(NetworkInfo.State.CONNECTED)){
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
                        showWifiInfo(wifiManager);
                    }
                    LogUtils.getInstance().e("当前网络状态======"+mInfo.getState());
                default:

                    break;
            }

        }
    };

    /**
     * Loaded once and cached in operatingAnim; the linear interpolator keeps the scanning
     * animation at a constant rate with no easing at its ends.
     */
    private Animation getAnim(){
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scanning);
            LinearInterpolator interpolator = new LinearInterpolator();
            operatingAnim.setInterpolator(interpolator);
        }
        return operatingAnim;
    }


    private Animation operatingAnim;

    /**
     * Does not call super, so system back never just finishes the activity; it leaves only through
     * the main route or steps back to the password panel.
     */
    @Override
    public void onBackPressed() {
        if(deviceState!=null){
            ARouter.getInstance().build("/app/MainActivity").navigation();
            return;
        }
        if(mOpenWifi.getVisibility()==View.VISIBLE|mWifiSecret.getVisibility()==View.VISIBLE){
            ARouter.getInstance().build("/app/MainActivity").navigation();
        }else{
            wifiState();
        }
    }

    /**
     * Converts the captured SSID, password and BSSID to bytes and starts a new EsptouchAsyncTask.
     * The byte arrays are passed in the order the task reads them: ssid, bssid, password, then the
     * count and flag arrays.
     */
    private void executeEsptouch() {
        byte[] ssid = ByteUtil.getBytesByString(apSsid);
        byte[] password = ByteUtil.getBytesByString(apPassword);
        byte[] bssid = TouchNetUtil.parseBssid2bytes(wifiBssid);
        byte[] deviceCountData = "1".getBytes();
        byte[] broadcastData = {(byte) 1};

        // Cancels the previous broadcast so that a repeated press does not leave two tasks sending
        // at the same time.
        if (mTask != null) {
            mTask.cancelEsptouch();
        }
        mTask = new EsptouchAsyncTask(ConnectActivity.this);
        mTask.execute(ssid, bssid, password, deviceCountData, broadcastData);
        // Listener codes map to handler codes: 0 becomes 1 (router ok), 1 and 2 become 2 (router
        // failed), and any other code is ignored.
        mTask.setEspTouchTaskListener((code, message) -> {
            switch (code) {
                case 0:
                    //连接路由器成功
                    handler.sendEmptyMessage(1);
                    break;
                case 1:
                case 2:
                    //连接路由器失败
                    handler.sendEmptyMessage(2);
                    break;
            }
        });
    }

    /**
     * Back-navigation target: only the password panel is visible, with help, failure title and
     * failure area hidden.
     */
    private void wifiState(){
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
     * The router step succeeded, so status polling starts now; the failure title and
     * ll_connect_fail keep their previous visibility.
     */
    private void connectRouterSuccess(){
        iv_customer_service.setVisibility(View.GONE);
        mOpenWifi.setVisibility(View.GONE);
        mWifiSecret.setVisibility(View.GONE);
        mConnectingRouter.setVisibility(View.GONE);
        mConnectRouterSuccess.setVisibility(View.VISIBLE);
        mConnectServiceState.setVisibility(View.GONE);
        startTimer();
    }

    /**
     * Returns to the password panel with the failure title, failure area and help shown, and
     * relabels the button so the user can resend.
     */
    private void connectRouterFailed(){
        iv_customer_service.setVisibility(View.VISIBLE);
        mOpenWifi.setVisibility(View.GONE);
        mWifiSecret.setVisibility(View.VISIBLE);
        mConnectingRouter.setVisibility(View.GONE);
        mConnectRouterSuccess.setVisibility(View.GONE);
        mConnectServiceState.setVisibility(View.GONE);
        mConnectFailTitle.setVisibility(View.VISIBLE);
        ll_connect_fail.setVisibility(View.VISIBLE);
        btn_connect_again.setText(R.string.again_setting);
    }

    /**
     * Shown once when the presenter reports the device online; the countdown then leaves for the
     * main route.
     */
    private void connectServiceSuccess(){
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
        startSuccessTimer();
    }

    /**
     * Reached through the polling timeout or, when deviceState is set, from initData. The
     * deviceState branch overrides both texts set just above.
     */
    private void connectServiceFailed(){
        mOpenWifi.setVisibility(View.GONE);
        mWifiSecret.setVisibility(View.GONE);
        mConnectingRouter.setVisibility(View.GONE);
        mConnectRouterSuccess.setVisibility(View.GONE);
        mConnectServiceState.setVisibility(View.VISIBLE);
        mConnectFailTitle.setVisibility(View.GONE);
        ll_connect_fail.setVisibility(View.VISIBLE);
        iv_connect.setImageResource(R.mipmap.service_connect_fail);
        tv_connect_state.setText(R.string.connect_fail_service);
        tv_connect_loading.setText(com.cymeza.basecommon.utils.TextUtils.getUnderLineSpan(mContext,getString(R.string.connect_loading_fail),30,40,"#4AC596"));
        iv_customer_service.setVisibility(View.VISIBLE);
        if(deviceState!=null){
            tv_connect_state.setText(R.string.connect_loading_nb_fail1);
            tv_connect_loading.setText(getString(R.string.connect_loading_nb_fail1));
        }
    }

    @Override
    protected boolean isInjectARouter() {
        return true;
    }

    /**
     * Cancelling the Timer stops polling, so no presenter query or handler post comes after
     * destroy; the receiver is unregistered to match initWifiListener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        unregisterReceiver(wifiStatus);
    }

    /**
     * Presenter callback for each status query. Offline replies are ignored, so polling continues
     * until the tick limit. An online reply posts code 3 and cancels the whole Timer.
     */
    @Override
    public void isOnlineAndBinding(CheckDeviceType data) {
        if(data.getOnline()){
            handler.sendEmptyMessage(3);
            timeCount=0;
            timer.cancel();
        }
    }


    /**
     * 定位服务未开启时跳转开启，已开启则校验定位权限
     */
    private void checkLocOpen() {
        // 校验定位服务是否开启
        if (!LocationUtils.isOPen(this)) {
            //打开定位设备
            openLocationServer();
        } else {
            //校验 定位权限
            checkLocPermission();
        }
    }

    /**
     * 校验定位权限
     */
    private void checkLocPermission() {
        // Asks for both location permissions when either is missing; when both are already
        // granted, nothing happens.
        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)
                || !(ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED)) {
            requestLocationPermission();
        }
    }

    /**
     * Calls at once when CALL_PHONE is already held; otherwise the request's result decides
     * whether the call happens.
     */
    private void checkCallPermission(){
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
            requestCallPermission();
        }else {
            callPhone();
        }
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // The explanation dialog is shown before the system prompt and closed in
        // onRequestPermissionsResult or from the follow-up dialog.
        locationTopDialog.setCancelable(false);
        locationTopDialog.show(getSupportFragmentManager(),"");
        // Coarse is listed first, and that is the only entry the result handler reads.
        ActivityCompat.requestPermissions(ConnectActivity.this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_LOCATION_PERMISSION);
    }

    /**
     * Same pattern for CALL_PHONE, answered with code 5.
     */
    private void requestCallPermission(){
        phoneTopDialog.setCancelable(false);
        phoneTopDialog.show(getSupportFragmentManager(),"");
        ActivityCompat.requestPermissions(ConnectActivity.this,new String[]{Manifest.permission.CALL_PHONE},REQUEST_CALL_PERMISSION);
    }

    /**
     * Uses code 1, so returning from location settings repeats checkLocOpen.
     */
    private void openLocationServer() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_OPEN_LOCATION);
    }


}
