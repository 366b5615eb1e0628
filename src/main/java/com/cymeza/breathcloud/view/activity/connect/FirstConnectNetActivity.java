/*
 * Walks the user through sending the phone's current Wi-Fi SSID, BSSID and password to a device,
 * then waits for that device to report itself online. Location services and both location
 * permissions are required first; a Wi-Fi broadcast receiver fills the form and sends the user to
 * ConnectNetNotWifiActivity when Wi-Fi drops. Results from EsptouchAsyncTask and from the AirKiss
 * listener become handler messages 1 (sent) or 2 (failed). Message 1 starts a one-second poll
 * through the presenter; an online reply posts message 3, and more than 103 polls posts message 4.
 * The backState field records which screen is shown and decides what both back paths do.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.BaseObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.BaseBean;
import com.cymeza.breathcloud.model.DeviceData;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.model.SeletOneInfo;
import com.cymeza.breathcloud.utils.ActivityUtil;
import com.cymeza.respirator.utils.CountTimeUtils;
import com.cymeza.respirator.utils.CusWifiUtil;
import com.cymeza.breathcloud.utils.DateUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.MPermissionHelper;
import com.cymeza.breathcloud.utils.MapLocationUtil;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.view.activity.main.MainActivity;
import com.cymeza.respirator.utils.EsptouchAsyncTask;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.TouchNetUtil;
import com.google.gson.Gson;
import com.powerpeak.airkiss.AirKissManager;
import com.powerpeak.airkiss.OnAirKissListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FirstConnectNetActivity extends BaseActivity<FirstConnectNetPresenter>
        implements MPermissionHelper.PermissionCallBack, FirstConnectNetContract.FirstConnectNetView {

    @BindView(R.id.is_show_psw)
    ImageView isShowPsw;
    @BindView(R.id.wifi_password)
    EditText wifiPassword;
    @BindView(R.id.wifi_name)
    TextView wifiName;
    /**
     * Card that holds the connection state; inside wifiStatus.onReceive a local WifiManager
     * variable with the same name hides this field.
     */
    @BindView(R.id.connect_state_layout)
    CardView wifiManager;
    @BindView(R.id.connect_loading_iv)
    ImageView connectLoadingIv;
    @BindView(R.id.connect_state)
    TextView connectState;
    @BindView(R.id.connect_view)
    LinearLayout connectView;
    @BindView(R.id.connect_success_view)
    LinearLayout connectSuccessView;
    @BindView(R.id.try_again_layout)
    LinearLayout tryAgainLayout;
    @BindView(R.id.be_careful)
    LinearLayout beCareful;
    @BindView(R.id.next_step_btn)
    Button nextStepBtn;
    @BindView(R.id.try_again_btn)
    Button tryAgainBtn;
    @BindView(R.id.doing)
    TextView doing;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.go_home_page_time)
    TextView goHomePageTime;
    @BindView(R.id.connect_error_tv)
    TextView connectErrorTv;
    @BindView(R.id.connect_error_tips)
    TextView connectErrorTips;
    @BindView(R.id.rl_telephone)
    RelativeLayout rlTelephone;
    @BindView(R.id.input_psw_layout)
    LinearLayout wifiPasswordRl;
    /**
     * Current provisioning task; executeEsptouch cancels and replaces it, and onPause cancels it.
     */
    public EsptouchAsyncTask mTask;
    private MPermissionHelper permissionHelper;
    private CusWifiUtil wifiUtil;
    private boolean isOpenWifi;
    /**
     * Number of poll ticks since startTimer ran; getDeviceDataSuccess resets it to 0 once the
     * device is online.
     */
    private int timeCount = 0;
    /**
     * Single timer for the whole activity; a java.util.Timer rejects schedule calls after
     * cancel(), so polling can start once per activity instance.
     */
    private Timer timer = new Timer();
    /**
     * Screen state read by onKeyDown and the return button: 0 is the input form, 1 follows a
     * failure (message 2) or executeDevice, and 2 follows success, online or timeout.
     */
    private int backState = 0;
    /**
     * Filled by showWifiInfo and parsed into bytes by executeEsptouch.
     */
    private String wifiBssid;//wifi对应的MAC地址
    private String customerId;//用户id
    private String devcieId;//设备id
    private boolean isBindDevices;//是绑定设备还是挤占设备
    private boolean isDeviceManage;//是否从设备管理过来
    /**
     * Shared by toOpenGPS and toChangeWifi; each dialog's button lambdas cancel whichever dialog
     * this field holds at click time.
     */
    private PopupDialog popupDialog;
    /**
     * Loaded once by getAnim and reused for every attempt.
     */
    private Animation operatingAnim;
    /**
     * Marks that AirKiss has already been started, so executeDevice stops the earlier run before
     * starting again.
     */
    private boolean isStart;
    /**
     * Captured from the form when next step is tapped; connectSuccess saves it under "ssid".
     */
    private String apSsid;
    /**
     * Captured with apSsid; connectSuccess saves it under "wifi_psw", and the failure views write
     * it back into the password field.
     */
    private String apPassword;
    /**
     * Created on the main thread, so messages posted from the timer thread or from task and
     * AirKiss callbacks run their UI work on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Credentials were delivered. connectSuccess unregisters the Wi-Fi receiver before
                // polling starts, so a Wi-Fi drop while the device joins no longer redirects to
                // ConnectNetNotWifiActivity.
                case 1:
                    backState = 2;
                    beCareful.setVisibility(View.GONE);
                    connectSuccess();
                    startTimer();
                    connectView.setVisibility(View.GONE);
                    connectSuccessView.setVisibility(View.VISIBLE);
                    connectState.setText(R.string.connect_net_success);
                    doing.setText(R.string.connect_service_loading);


                    break;

                // Delivery failed. The input form returns with the previous password filled in,
                // the error texts shown and the button relabelled for another attempt.
                case 2:

                    backState = 1;
                    beCareful.setVisibility(View.GONE);
                    connectView.setVisibility(View.GONE);
                    wifiManager.setVisibility(View.VISIBLE);
                    connectSuccessView.setVisibility(View.GONE);
                    tryAgainLayout.setVisibility(View.GONE);
                    wifiPasswordRl.setVisibility(View.VISIBLE);
                    wifiPassword.setText(apPassword);
                    connectErrorTips.setVisibility(View.VISIBLE);
                    connectErrorTv.setVisibility(View.VISIBLE);
                    connectErrorTv.setText(R.string.connect_net_error);
                    nextStepBtn.setText(R.string.again_config_network);
                    rlTelephone.setVisibility(View.VISIBLE);
                    break;


                // The device reported online. Polling stops, the success result is uploaded, and a
                // countdown leads out of the screen.
                case 3:
                    backState = 2;
                    timer.cancel();
                    connectState.setText(R.string.connect_success);
                    Drawable success2 = getResources().getDrawable(R.mipmap.icon_success);
                    connectState.setCompoundDrawablesWithIntrinsicBounds(success2, null, null, null);
                    connectState.setCompoundDrawablePadding(4);
                    doing.setText(R.string.Enter_home_page);
                    updataInfo(0);


                    // The value given to onTick is shown with an S suffix; onFinish runs when the
                    // countdown ends.
                    new CountTimeUtils(3) {
                        @Override
                        public void onTick(long millis) {
                            goHomePageTime.setVisibility(View.VISIBLE);
                            goHomePageTime.setText(millis + "S");

                        }

                        @Override
                        public void onFinish() {

                            //把自己设备的id赋值进去

                            LoginData loginData = new Gson().fromJson(SPUtils.getParamString(FirstConnectNetActivity.this, "user_info"), LoginData.class);
                            loginData.getCustomer().setDeviceId(devcieId);
                            SPUtils.setParam(FirstConnectNetActivity.this, "user_info", new Gson().toJson(loginData));


                            // From device management only this screen closes; otherwise every
                            // other activity is finished and MainActivity opens.
                            if (!isDeviceManage) {
                                ActivityUtil.getInstance().finishAllActivityExcept(FirstConnectNetActivity.class);
                                MainActivity.getInstance(FirstConnectNetActivity.this, "");
                            }
                            finish();
                        }
                    }.start();


                    break;
                // Polling timed out. The timer stops and the failure result (state 1) is uploaded,
                // but the screen stays and only back or return leaves it.
                case 4:
                    backState = 2;

                    timer.cancel();
                    connectState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_error), null, null, null);
                    connectState.setCompoundDrawablePadding(4);
                    connectState.setText(R.string.connect_error);
                    doing.setText(R.string.connect_error_tips);
                    updataInfo(1);
                    break;


                default:
                    break;
            }

        }
    };
    private String startTime;

    /**
     * The first tick fires after 1000 ms and later ticks every 1000 ms on the Timer's own thread.
     * Each tick asks the presenter for this customer's device data and fades the status text in on
     * the UI thread. The presenter answers through getDeviceDataSuccess.
     */
    private void startTimer() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeCount++;
                mPresenter.getDeviceData(mContext, customerId);

                runOnUiThread(() -> startAlpha(doing));
                //超过103次轮询设备仍未上线，认为配网失败
                if (timeCount > 103) {
                    handler.sendEmptyMessage(4);
                }
            }
        }, 1000, 1000);//java 定时器
    }

    /**
     * Fades the text from transparent to opaque over 1000 ms, the same length as one poll period,
     * so the label pulses once per poll.
     */
    private void startAlpha(TextView textView) {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(1000);
        animationSet.addAnimation(aa);
        textView.startAnimation(aa);
    }

    /**
     * Uploads phone details built by ToolsUtils.getPhoneInfo for this device, with state 0 after
     * the device comes online or 1 after a timeout, and with startTime as last set by
     * executeDevice. The outcome is only logged and never changes the screen.
     */
    private void updataInfo(int state) {
        Map<String, Object> phoneInfo = ToolsUtils.getPhoneInfo(FirstConnectNetActivity.this, devcieId, state, startTime);
        DataClient client = new DataClient();
        client.addMate(phoneInfo).compose(RxSchedulers.<BaseBean>observableIO2Main(this)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean getPhoneInfoBean) {
                        LogUtils.getInstance().e("上传信息成功===============================");


                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        LogUtils.getInstance().e("上传信息失败==========================");

                    }

                });
    }

    @Override
    public void getDeviceDataSuccess(DeviceData data) {
        if (data.getOnline() == 1) {
            handler.sendEmptyMessage(3);
            timeCount = 0;
            timer.cancel();

        }
    }

    @Override
    public void getDeviceDataFial(String data) {

    }

    @Override
    public void getVideoUrlView(SeletOneInfo data) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_first_connect_net;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        StatusBarUtil.fullScreen(this);
        mPresenter = new FirstConnectNetPresenter(new DataClient());
        mPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        initWifiListener();
    }


    /**
     * 在android6.0里面需要在运行的时候，获取指定权限
     */
    private void initPermissions() {

        if (MapLocationUtil.isOpenGPS(this)) {
            MapLocationUtil.openGPS(this);
        }

        if (!MapLocationUtil.isLocationEnabled(this)) {
            toOpenGPS();
        } else {
            permissionHelper = new MPermissionHelper(this);
            permissionHelper.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        }


    }

    /**
     * The settings screen opens for result LOCATION_RESULT, and returning runs initPermissions
     * again, which shows this dialog again while location stays off. Cancel finishes the activity.
     */
    public void toOpenGPS() {
        //没有开启定位的情况下，一直弹框。
        popupDialog = PopupDialog.create(this,
                getResources().getString(R.string.tips),
                getResources().getString(R.string.not_open_gps),
                getResources().getString(R.string.To_open),
                view -> {

                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_RESULT);

                    popupDialog.cancel();
                },
                getResources().getString(R.string.cancel),
                view -> {
                    finish();
                },
                false, false, false, false);
        popupDialog.show();
    }

    /**
     * Shown instead of starting provisioning. The first button only closes the dialog, so the user
     * must tap next step again; the second opens the system Wi-Fi picker through the
     * PICK_WIFI_NETWORK action string.
     */
    public void toChangeWifi() {
        //当前连接的是5G wifi时，弹框提示切换
        popupDialog = PopupDialog.create(this,
                getResources().getString(R.string.tips),
                getResources().getString(R.string.wifi_current),
                getResources().getString(R.string.wifi_sure),
                view -> {
                    popupDialog.cancel();
                },
                getResources().getString(R.string.change_wifi),
                view -> {
                    Intent intent = new Intent();
                    intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                    startActivity(intent);
                    popupDialog.cancel();


                },
                false, false, false, false);
        popupDialog.show();
    }

    /**
     * Request code that links the location settings launch to onActivityResult; resultCode is not
     * checked there because initPermissions re-checks the real state.
     */
    private static final int LOCATION_RESULT = 1032;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOCATION_RESULT:
                initPermissions();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.getInstance().e("就是我一直在跳动");
        permissionHelper.handleRequestPermissionsResult(requestCode, this, grantResults);
    }

    @Override
    public void permissionRegisterSuccess(String... permission) {

        LogUtils.getInstance().e("获取权限成功" + permission);
        initWifiListener();

    }

    @Override
    public void permissionRegisterError(String... permission) {
        LogUtils.getInstance().e("获取权限失败" + permission);
    }

    /**
     * Listens for three Wi-Fi actions, but onReceive acts only on NETWORK_STATE_CHANGED_ACTION.
     */
    private void initWifiListener() {

        //添加wifi状态监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiStatus, intentFilter);
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.fullScreen(this);
        wifiUtil = CusWifiUtil.getInstance(this);
        initPermissions();
        initListener();
        Log.i("wifi", "====" + wifiUtil.isWifi5G());
        isDeviceManage = getIntent().getBooleanExtra("isDeviceManage", false);
        isBindDevices = getIntent().getBooleanExtra("isBindDevices", false);
        customerId = getIntent().getStringExtra("customerId");
        devcieId = getIntent().getStringExtra("devcieId");

        // Without a customerId extra, both ids come from the cached user_info JSON, and the
        // devcieId extra is replaced too.
        if (TextUtils.isEmpty(customerId)) {
            LoginData loginData = new Gson().fromJson(SPUtils.getParamString(this, "user_info"), LoginData.class);
            customerId = loginData.getCustomer().getId();
            devcieId = loginData.getCustomer().getDeviceId();

        }
        titleName.setText(getResources().getString(R.string.first_connect));

        isShowPsw.setSelected(false);
        isOpenWifi = wifiUtil.isOpenWifi();
        // Wi-Fi is off: ConnectNetNotWifiActivity opens with both ids, and this activity is not
        // finished.
        if (!isOpenWifi) {  //wifi未打开
            LogUtils.getInstance().e("linkSpeed========================WIFI切换，我错误打开了链接界面");
            Intent t = new Intent(FirstConnectNetActivity.this, ConnectNetNotWifiActivity.class);
            t.putExtra("customerId", customerId);
            t.putExtra("devcieId", devcieId);
            startActivity(t);
        }
    }


    /**
     * AirKissManager is reached through getInstance; its callbacks only post message 1 or 2, so
     * all screen changes stay in the handler.
     */
    private void initListener() {
        AirKissManager.getInstance().setAirKissListener(new OnAirKissListener() {
            @Override
            public void onAirKissSuccess() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onAirKissFailed(int errCode) {
                handler.sendEmptyMessage(2);
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mTask != null)
            mTask.cancelEsptouch();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();

        }

        if (wifiStatus != null) {
            try {
                unregisterReceiver(wifiStatus);
            } catch (Exception e) {

            }
        }

    }


    @OnClick({R.id.next_step_btn, R.id.try_again_btn, R.id.is_show_psw, R.id.return_btn, R.id.telephone_tv, R.id.rl_telephone})
    public void onViewClicked(View view) {
        if (ToolsUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.next_step_btn:

                // Both location grants are needed to start. Without them permissions are requested
                // again and the receiver is unregistered, to be registered again by
                // permissionRegisterSuccess or the next onResume.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    //当前为5G wifi时提示切换
                    if (wifiUtil.isWifi5G()) {
                        toChangeWifi();


                        // Provisioning does not start; the user has to tap next step again after
                        // changing networks.
                        return;
                    }
                    // The SSID comes from the label that showWifiInfo filled, not from a fresh
                    // Wi-Fi query.
                    apSsid = wifiName.getText().toString();
                    apPassword = wifiPassword.getText().toString();
                    wifiPasswordRl.setVisibility(View.GONE);
                    connectView.setVisibility(View.VISIBLE);
                    connectLoadingIv.startAnimation(getAnim());
                    wifiManager.setVisibility(View.VISIBLE);
                    connectSuccessView.setVisibility(View.GONE);
                    tryAgainLayout.setVisibility(View.GONE);
                    beCareful.setVisibility(View.VISIBLE);
                    rlTelephone.setVisibility(View.GONE);

                    executeEsptouch();


                } else {
                    initPermissions();
                    if (wifiStatus != null) {
                        try {
                            unregisterReceiver(wifiStatus);
                        } catch (Exception e) {

                        }
                    }

                    return;
                }


                break;
            // Shows the success view and saves the credentials through connectSuccess without
            // contacting the device.
            case R.id.try_again_btn:
                connectSuccess();
                break;
            // The button's selected state tracks whether the password is shown, and the input type
            // switches between hidden and visible password text.
            case R.id.is_show_psw:
                if (isShowPsw.isSelected()) {
                    isShowPsw.setSelected(false);
                    wifiPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isShowPsw.setSelected(true);
                    wifiPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            // Same three-way handling as the hardware back key in onKeyDown: 0 leaves, 1 returns
            // to the form and resets backState to 0, and 2 leaves the flow.
            case R.id.return_btn:
                if (backState == 0) {
                    finish();
                } else if (backState == 1) {
                    connectView.setVisibility(View.GONE);
                    wifiManager.setVisibility(View.VISIBLE);
                    connectSuccessView.setVisibility(View.GONE);
                    tryAgainLayout.setVisibility(View.GONE);
                    wifiPasswordRl.setVisibility(View.VISIBLE);
                    wifiPassword.setText(apPassword);
                    connectErrorTips.setVisibility(View.VISIBLE);
                    connectErrorTv.setVisibility(View.VISIBLE);
                    nextStepBtn.setText(R.string.again_config_network);
                    backState = 0;
                } else if (backState == 2) {
                    if (!isDeviceManage) {
                        ActivityUtil.getInstance().finishAllActivityExcept(FirstConnectNetActivity.class);
                        MainActivity.getInstance(this, "");
                    }
                    finish();

                }
                break;
            case R.id.telephone_tv:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // 设备上没有可处理拨号的应用
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built on first use; the linear interpolator makes the loading animation run at a constant
     * speed.
     */
    private Animation getAnim() {
        if (operatingAnim == null) {

            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_loading);

            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);

        }
        return operatingAnim;
    }

    /**
     * Resets the screen to the input form for the network just connected. The SSID comes from
     * ToolsUtils.getSSID, and its bytes are also stored as the label's tag. The RSSI is only
     * logged. When WifiInfo gives an empty BSSID, ToolsUtils.getBssId is tried, because
     * executeEsptouch needs it.
     */
    private void showWifiInfo(WifiManager currentWifi) {
        wifiName.setVisibility(View.VISIBLE);
        wifiPasswordRl.setVisibility(View.VISIBLE);
        connectView.setVisibility(View.GONE);
        wifiManager.setVisibility(View.GONE);
        connectSuccessView.setVisibility(View.GONE);
        tryAgainLayout.setVisibility(View.GONE);
        nextStepBtn.setText(getResources().getString(R.string.next));


        WifiInfo wifiInfo = currentWifi.getConnectionInfo();

            String SSID = ToolsUtils.getSSID(this);
            //wifi信号强度
            try {
                Integer integer = wifiInfo.getRssi();
                LogUtils.getInstance().e("linkSpeed========================" + integer);
            } catch (Exception e) {
                LogUtils.getInstance().e("报错了====================" + e.toString());
            }
            wifiName.setText(SSID);
            wifiName.setTag(SSID.getBytes());
            wifiBssid = wifiInfo.getBSSID();
            if (TextUtils.isEmpty(wifiBssid)) {
                LogUtils.getInstance().e("wifiMac地址为空==============================重新获取");
                wifiBssid = ToolsUtils.getBssId(currentWifi);
            }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int frequency = wifiInfo.getFrequency();
        }


    }

    /**
     * On DISCONNECTED this screen is replaced by ConnectNetNotWifiActivity, which receives both
     * ids; on CONNECTED the form is refreshed through showWifiInfo. RSSI changes are received but
     * ignored.
     */
    BroadcastReceiver wifiStatus = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager wifiManager = null;
            if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
                //wifi信号强度变化
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                LogUtils.getInstance().e("网络状态改变" + intent.getAction());
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo networkInfo = ((NetworkInfo) parcelableExtra);
                LogUtils.getInstance().e("" + networkInfo.getState());
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    //wifi网络连接断开
                    LogUtils.getInstance().e("wifi网络连接断开");
                    Intent t = new Intent(FirstConnectNetActivity.this, ConnectNetNotWifiActivity.class);
                    t.putExtra("customerId", customerId);
                    t.putExtra("devcieId", devcieId);
                    startActivity(t);
                    finish();
                }
                if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    //wifi连接上了
                    wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    showWifiInfo(wifiManager);
                }
                LogUtils.getInstance().e("当前网络状态======" + networkInfo.getState());
            }
        }
    };

    /**
     * 发送连接设备指令，如果设备可以自己连接就执行此方法
     */
    private void executeDevice() {
        startTime = DateUtils.getStrTime();//记录开始配网的时间
        backState = 1;
        //设备配网逻辑

        if (isStart) {
            AirKissManager.getInstance().stopAirKiss();
        }
        AirKissManager.getInstance().startAirKiss(apPassword, apSsid);
        isStart = true;
    }

    /**
     * Shows the success view, saves the SSID and password, and unregisters the Wi-Fi receiver so
     * that network changes after this point no longer alter the screen.
     */
    private void connectSuccess() {
        connectView.setVisibility(View.GONE);
        wifiManager.setVisibility(View.VISIBLE);
        connectSuccessView.setVisibility(View.VISIBLE);
        tryAgainLayout.setVisibility(View.GONE);

        SPUtils.setParam(this, "ssid", apSsid);
        SPUtils.setParam(this, "wifi_psw", apPassword);
        if (wifiStatus != null) {
            try {
                unregisterReceiver(wifiStatus);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches the customer's device record and takes its device id. It then binds that device when
     * the isBindDevices extra was true, or finishes the flow directly; on failure the try-again
     * layout is shown.
     */
    private void getBindDevice() {
        DataClient client = new DataClient();
        client.getDeviceData(customerId).compose(RxSchedulers.<DeviceData>observableIO2Main(this)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<DeviceData>() {
                    @Override
                    public void onSuccess(DeviceData data) {
                        devcieId = data.getDeviceId();
                        if (isBindDevices) {
                            bindDevices();
                        } else {
                            connectFinish();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        connectView.setVisibility(View.GONE);
                        wifiManager.setVisibility(View.VISIBLE);
                        connectSuccessView.setVisibility(View.GONE);
                        tryAgainLayout.setVisibility(View.VISIBLE);

                    }

                });
    }

    /**
     * Marks the device as in use and online for this customer. On success the same countdown and
     * user_info update as message 3 run; on failure the try-again layout is shown.
     */
    private void setDevicesInuse() {
        DataClient client = new DataClient();
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("deviceId", devcieId);
        map.put("inuse", 1);
        map.put("online", 1);
        client.updateDeviceOnline(map).compose(RxSchedulers.<BaseBean>observableIO2Main(this)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bindDevicesBean) {
                        new CountTimeUtils(3) {
                            @Override
                            public void onTick(long millis) {
                                goHomePageTime.setText(millis + "S");

                            }

                            @Override
                            public void onFinish() {
                                //把自己设备的id赋值进去

                                LoginData loginData = new Gson().fromJson(SPUtils.getParamString(FirstConnectNetActivity.this, "user_info"), LoginData.class);
                                loginData.getCustomer().setDeviceId(devcieId);
                                SPUtils.setParam(FirstConnectNetActivity.this, "user_info", new Gson().toJson(loginData));
                                if (!isDeviceManage) {
                                    ActivityUtil.getInstance().finishAllActivityExcept(FirstConnectNetActivity.class);
                                    MainActivity.getInstance(FirstConnectNetActivity.this, "");
                                }
                                finish();

                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        connectView.setVisibility(View.GONE);
                        wifiManager.setVisibility(View.VISIBLE);
                        connectSuccessView.setVisibility(View.GONE);
                        tryAgainLayout.setVisibility(View.VISIBLE);

                    }

                });
    }

    /**
     * 连接成功，开始结束自己
     */
    private void connectFinish() {
        //把自己设备的id赋值进去
        LoginData loginData = new Gson().fromJson(SPUtils.getParamString(this, "user_info"), LoginData.class);
        loginData.getCustomer().setDeviceId(devcieId);
        SPUtils.setParam(this, "user_info", new Gson().toJson(loginData));
        if (!isDeviceManage) {
            ActivityUtil.getInstance().finishAllActivityExcept(FirstConnectNetActivity.class);
            MainActivity.getInstance(this, "");
        }
        finish();
    }

    /**
     * Links devcieId to customerId on the server; success finishes through connectFinish, and
     * failure shows the try-again layout.
     */
    private void bindDevices() {
        DataClient client = new DataClient();

        client.bindDeviceId(customerId, devcieId).compose(RxSchedulers.<BaseBean>observableIO2Main(this)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bindDevicesBean) {
                        connectFinish();
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        connectView.setVisibility(View.GONE);
                        wifiManager.setVisibility(View.VISIBLE);
                        connectSuccessView.setVisibility(View.GONE);
                        tryAgainLayout.setVisibility(View.VISIBLE);

                    }

                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backState == 0) {
                finish();
            } else if (backState == 1) {
                connectView.setVisibility(View.GONE);
                wifiManager.setVisibility(View.VISIBLE);
                connectSuccessView.setVisibility(View.GONE);
                tryAgainLayout.setVisibility(View.GONE);
                wifiPasswordRl.setVisibility(View.VISIBLE);
                wifiPassword.setText(apPassword);
                connectErrorTips.setVisibility(View.VISIBLE);
                connectErrorTv.setVisibility(View.VISIBLE);
                nextStepBtn.setText(R.string.again_config_network);
                backState = 0;
            } else if (backState == 2) {
                if (!isDeviceManage) {
                    ActivityUtil.getInstance().finishAllActivityExcept(FirstConnectNetActivity.class);
                    MainActivity.getInstance(this, "");
                }
                finish();

            }

        }
        return false;
    }


    /**
     * 初始化esptouch任务
     */
    private void executeEsptouch() {

        byte[] ssid = ByteUtil.getBytesByString(apSsid);
        byte[] password = ByteUtil.getBytesByString(apPassword);
        byte[] bssid = TouchNetUtil.parseBssid2bytes(wifiBssid);
        byte[] deviceCount = "1".getBytes();
        byte[] broadcast = {(byte) 1};
        if (mTask != null) {
            mTask.cancelEsptouch();
        }
        mTask = new EsptouchAsyncTask(this);
        mTask.execute(ssid, bssid, password, deviceCount, broadcast);
        mTask.setEspTouchTaskListener((status, msg) -> {
            switch (status) {

                case 0:
                    connectSuccess();
                    handler.sendEmptyMessage(1);
                    break;
                case 1:
                    handler.sendEmptyMessage(2);
                    break;
                case 2:
                    handler.sendEmptyMessage(2);
                    break;

            }

        });
    }

}
