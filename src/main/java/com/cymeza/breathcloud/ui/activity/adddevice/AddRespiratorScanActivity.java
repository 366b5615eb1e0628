/*
 * Scans a device code with the HMS scan kit camera view, checks its format and asks the presenter
 * to bind it to the current user. The presenter answers through onBind and then deviceType, which
 * picks the next screen. The scan callback and onBind share deviceSn, isRequesting and
 * countDownTimer: a scan sets the flag to block repeats, and each bind reply starts a 3 s timer
 * that clears it. Camera permission decides which of two panels is visible, and the screen also
 * runs a looping scan-line animation, a torch toggle and a link to manual entry. ARouter injects
 * the launch extras into package-visible fields.
 */
package com.cymeza.breathcloud.ui.activity.adddevice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.entity.DeviceTypeEnum;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.widgets.ConfirmDialogFragment;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.AddRespiratorContract;
import com.cymeza.breathcloud.entity.RequestBindRespirator;
import com.cymeza.breathcloud.presenter.AddRespiratorPresenter;
import com.cymeza.breathcloud.utils.RespiratorUtils;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

public class AddRespiratorScanActivity extends BaseActivity<AddRespiratorPresenter> implements View.OnClickListener, AddRespiratorContract.IView {
    private RemoteView remoteView;
    /**
     * This request code ties onRequestPermissionsResult back to the camera request made in
     * requestCaremaPermission.
     */
    private final int REQUEST_CAREMA_PERMISSION = 0x01;
    /**
     * This request code marks a return from the app settings screen; onActivityResult then checks
     * the camera permission again.
     */
    private final int REQUEST_TO_SETTING = 0x02;
    /**
     * Side of the square scan box in dp; initScan multiplies it by the screen density to get
     * pixels.
     */
    final int SCAN_FRAME_SIZE = 200;
    /**
     * Tracks the torch state, because remoteView.switchLight only toggles and the icon and label
     * must follow it.
     */
    private boolean isLight = false;

    private ImageView mIvHasPermissionInput;
    private RelativeLayout mRlHasPerssion;
    private RelativeLayout mRlNoPermission;
    private ImageView mIvNoPermissionInput;
    private ImageView mIvHasPermissionBack;
    private ImageView mIvNoPermissionBack;
    private RelativeLayout mRlNoPermissionTitle;
    private RelativeLayout mRlHasPermissionTitle;
    private TextView mTvHasPermissionTitle;
    private TextView mTvNoPermissionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initScan looks up the rim container, so it can only run once the content view exists.
        initScan(savedInstanceState);
    }

    private void initScan(Bundle savedInstanceState) {
        // The box is centred on the full display. Example: density 3 on a 1080×2340 px screen
        // gives a 600 px side, so left 240, right 840, top 870 and bottom 1470.
        float density = this.getResources().getDisplayMetrics().density;
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;

        Rect rect = new Rect();
        rect.left = width / 2 - (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.right = width / 2 + (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.top = height / 2 - (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.bottom = height / 2 + (int) (SCAN_FRAME_SIZE * density) / 2;

        RemoteView.Builder builder = new RemoteView.Builder().setContext(this).setBoundingBox(rect)
                .setFormat(HmsScan.ALL_SCAN_TYPE);
        remoteView = builder.build();
        // This activity's lifecycle drives the scan view: onStart through onDestroy below forward
        // each step to it.
        remoteView.onCreate(savedInstanceState);

        // 为扫码结果设置回调
        remoteView.setOnResultCallback(result -> {
            // The camera reports results continuously, so isRequesting lets only one bind request
            // go out until the timer clears it.
            if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                if (!isRequesting) {
                    // The SN is taken from showResult, even though the emptiness check is made on
                    // getOriginalValue.
                    this.deviceSn = result[0].showResult;
                    // An invalid code only shows a toast and leaves isRequesting false, so the
                    // next frame is handled again.
                    if (!RespiratorUtils.deviceCodeIsRight(deviceSn)) {
                        ToastUtils.showToast(getString(R.string.app_device_code_error_try_again));
                        return;
                    }
                    requestBind();
                    // Set after requestBind, so later frames are ignored; onBind starts the 3 s
                    // timer whose onFinish sets it back to false.
                    isRequesting = true;
                }
            }
        });
        FrameLayout frameLayout = findViewById(R.id.rim);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        frameLayout.addView(remoteView, params);
    }

    /**
     * Builds the same request as the input screen, with the scanned deviceSn as the device id.
     * Types other than oxygen and respirator leave the type unset.
     */
    private void requestBind() {
        RequestBindRespirator requestBindRespirator = new RequestBindRespirator();
        requestBindRespirator.setDeviceId(deviceSn);
        requestBindRespirator.setCustomerId(UserUtils.getUserId(this));
        requestBindRespirator.setName(deviceName);
        requestBindRespirator.setProductId(deviceId);
        // 若设备类型是制氧机，设置为zy
        if (deviceType == DeviceTypeEnum.OXYGEN.getType()) {
            requestBindRespirator.setType("zy");
        } else if (deviceType == DeviceTypeEnum.RESPIRATOR.getType()) {
            // 若设备类型是呼吸机，设置为hx
            requestBindRespirator.setType("hx");
        }
        mPresenter.requestBind(requestBindRespirator);
    }


    private RelativeLayout mRlScan;
    private ImageView mIvScan;

    private TextView mTvToOpen;

    private LinearLayout mLlTorch;
    private ImageView mIvTorch;
    private TextView mTvTorch;

    @Override
    protected void initView() {
        super.initView();
        // The title bar is hidden and the status bar made immersive, so setMarginTop moves both
        // custom title rows down by the status bar height.
        showTitleLayout(false);
        setImmersionStatusBar();
        mTvToOpen = findViewById(R.id.tv_go_to_open);
        mLlTorch = findViewById(R.id.ll_torch);
        mIvTorch = findViewById(R.id.iv_torch);
        mTvTorch = findViewById(R.id.tv_torch);
        mIvScan = findViewById(R.id.iv_scan_animation);
        mRlScan = findViewById(R.id.rl_scan);
        mIvHasPermissionInput = findViewById(R.id.iv_has_permission_input);
        mIvNoPermissionInput = findViewById(R.id.iv_no_permission_input);
        mRlNoPermission = findViewById(R.id.rl_no_permission);
        mRlHasPerssion = findViewById(R.id.rl_has_perssion);
        mIvHasPermissionBack = findViewById(R.id.iv_has_permission_back);
        mIvNoPermissionBack = findViewById(R.id.iv_no_permission_back);
        mRlNoPermissionTitle = findViewById(R.id.rl_no_permission_title);
        mRlHasPermissionTitle = findViewById(R.id.rl_has_permission_title);
        mTvHasPermissionTitle = findViewById(R.id.tv_has_permission_title);
        mTvNoPermissionTitle = findViewById(R.id.tv_no_permission_title);
        com.cymeza.basecommon.utils.TextUtils.setBoldText(mTvHasPermissionTitle);
        com.cymeza.basecommon.utils.TextUtils.setBoldText(mTvNoPermissionTitle);
        mIvHasPermissionInput.setOnClickListener(this);
        mIvNoPermissionInput.setOnClickListener(this);
        mLlTorch.setOnClickListener(this);
        mTvToOpen.setOnClickListener(this);
        mIvHasPermissionBack.setOnClickListener(this);
        mIvNoPermissionBack.setOnClickListener(this);
        setMarginTop();
    }

    private void setMarginTop() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        // Each cast follows the title row's parent layout: the has-permission row sits in a
        // LinearLayout and the no-permission row in a RelativeLayout. With a different parent, the
        // cast would throw.
        LinearLayout.LayoutParams hasParams = (LinearLayout.LayoutParams) mRlHasPermissionTitle.getLayoutParams();
        hasParams.topMargin = statusBarHeight;
        mRlHasPermissionTitle.setLayoutParams(hasParams);
        RelativeLayout.LayoutParams noParams = (RelativeLayout.LayoutParams) mRlNoPermissionTitle.getLayoutParams();
        noParams.topMargin = statusBarHeight;
        mRlNoPermissionTitle.setLayoutParams(noParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_has_permission_back:
            case R.id.iv_no_permission_back:
                finish();
                break;
            case R.id.iv_has_permission_input:
            case R.id.iv_no_permission_input:
                // Manual entry opens the input page with the same four extras. This page stays
                // open, and both pages close on the add-success event.
                AddRespiratorInputActivity.startActivity(this, deviceName, deviceId, deviceType, productLineId);
                break;
            case R.id.ll_torch:
                // Both branches call switchLight; only the icon and label differ, and isLight
                // picks them before it is flipped.
                if (!isLight) {
                    isLight = true;
                    remoteView.switchLight();
                    mIvTorch.setImageDrawable(getResources().getDrawable(R.mipmap.ic_torch_open));
                    mTvTorch.setText(getString(R.string.app_torch_touch_to_close));
                } else {
                    isLight = false;
                    remoteView.switchLight();
                    mIvTorch.setImageDrawable(getResources().getDrawable(R.mipmap.ic_torch_close));
                    mTvTorch.setText(getString(R.string.app_torch_touch_to_open));
                }
                break;
            case R.id.tv_go_to_open:
                // The rationale check is true when the user has denied once but can still be
                // asked, so the request dialog is shown again. Otherwise the system dialog may not
                // appear, so the user is sent to this app's settings page instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    requestCaremaPermission();
                } else {
                    toSystemSetting();
                }
                break;
            default:
                break;
        }
    }

    private void toSystemSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI makes the settings screen open on this app's own detail page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_TO_SETTING);
    }

    @Override
    protected void initData() {
        super.initData();
        // The permission check and the scan-line animation start together; the scan view itself
        // was already created in onCreate.
        checkCaremaPermission();
        startAnimation();
    }

    private void startAnimation() {
        // Posted 200 ms later so that the layout has been measured and both heights are non-zero.
        mRlScan.postDelayed(() -> {
            // The line slides from the top of the frame to the bottom. Example: a 600 px frame and
            // a 12 px line give 588 px of travel over each 3 s cycle, after which it restarts at
            // the top.
            int limit = mRlScan.getHeight() - mIvScan.getHeight();
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, limit);
            translateAnimation.setDuration(3000);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setFillAfter(false);
            mIvScan.startAnimation(translateAnimation);
        }, 200);
    }

    private void checkCaremaPermission() {
        // Without the permission, the system dialog is shown and its result picks the panel; with
        // it, the scan panel is shown at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCaremaPermission();
        } else {
            showHasPermissionUI();
        }
    }

    private void requestCaremaPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAREMA_PERMISSION);
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
        // The timer is a field created with the instance, so it exists here even if no bind reply
        // ever came; it is set to null after cancel.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from settings runs the whole check again: a permission granted there shows
        // the scan panel, and if it is still denied the request is made again.
        if (requestCode == REQUEST_TO_SETTING) {
            checkCaremaPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since only CAMERA is requested. An empty array, as on a
        // cancelled request, counts as denied.
        if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CAREMA_PERMISSION) {
                showNoPermissionUI();
            }
        } else {
            if (requestCode == REQUEST_CAREMA_PERMISSION) {
                showHasPermissionUI();
            }
        }
    }

    private void showHasPermissionUI() {
        // The two panels exclude each other: exactly one is visible after each of these calls.
        mRlNoPermission.setVisibility(View.GONE);
        mRlHasPerssion.setVisibility(View.VISIBLE);
    }

    private void showNoPermissionUI() {
        mRlNoPermission.setVisibility(View.VISIBLE);
        mRlHasPerssion.setVisibility(View.GONE);
    }


    @Override
    protected void handleEvent(BaseEvent baseEvent) {
        super.handleEvent(baseEvent);
        if (baseEvent != null) {
            switch (baseEvent.getEventCode()) {
                case EventConstant.EVENT_CODE_ADD_RESPIRATOR_SUCCESS_FINISH_PAGE:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBind(int code, String message) {
        // The timer starts on every reply, whatever the code, so scan handling resumes about 3 s
        // after the server answers.
        countDownTimer.start();
        // Same mapping as the input screen: 200 and 606 go on to the type check, 601, 607 and 608
        // show a confirm dialog, and other codes show the message as a toast.
        switch (code) {
            case 200:
                checkNetType();
                break;
            case 606:
                checkNetType();
                break;
            case 601:
            case 607:
            case 608:
                ConfirmDialogFragment.getInstance(message, getString(R.string.app_confirm)).show(getSupportFragmentManager(), "confirm");
                break;
            default:
                ToastUtils.showToast(message);
                break;
        }
    }

    @Override
    public void deviceType(CheckDeviceType checkDeviceType) {
        resolveDeviceType(checkDeviceType);
    }

    /**
     * Routes like the input screen but with the stored deviceSn. Types 0 and 1 online open the
     * main screen. Offline, type 0 opens the guide page and type 1 the connect page with
     * device_status "1". Any other type opens the boot page with the product line id.
     */
    private void resolveDeviceType(CheckDeviceType checkDeviceType) {
        if (checkDeviceType.getDeviceType() == 0) {
            // 在线
            if (checkDeviceType.getOnline()) {
                ARouter.getInstance().build("/app/MainActivity").navigation();
            }
            // 不在线 离线
            else {
                ARouter.getInstance()
                        .build("/respirator/GuideActivity")
                        .withString("device_sn", deviceSn)
                        .navigation();
            }
        }
        else if (checkDeviceType.getDeviceType() == 1) {
            // 在线
            if (checkDeviceType.getOnline()) {
                ARouter.getInstance()
                        .build("/app/MainActivity")
                        .navigation();
            }
            // 不在线 离线
            else {
                // 设备离线 跳转连接页
                ARouter.getInstance()
                        .build("/respirator/ConnectActivity")
                        .withString("device_sn", deviceSn)
                        .withString("device_status", "1")
                        .navigation();
            }
        } else {
            ARouter.getInstance()
                    .build("/respirator/BootPageActivity")
                    .withString("device_sn", deviceSn)
                    .withString("product_line_id", productLineId)
                    .navigation();
        }
    }

    /**
     * Uses the scanned deviceSn as it stands; unlike manual entry, it is not trimmed or
     * upper-cased.
     */
    private void checkNetType() {
        mPresenter.checkDeviceType(this, deviceSn);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_respirator_scan;
    }

    /**
     * These four fields are package-visible so that the generated injector can assign them from
     * the intent extras.
     */
    String deviceName;

    String deviceId;

    int deviceType;

    String productLineId;

    private String deviceSn;

    /**
     * Guards the scan callback: it is set after each bind request and cleared only by the timer's
     * onFinish.
     */
    private boolean isRequesting = false;

    @Override
    protected boolean isInjectARouter() {
        return true;
    }

    /**
     * Runs 3000 ms in 1000 ms ticks. Only onFinish has an effect: it turns scan handling back on
     * after a bind reply.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            isRequesting = false;
        }
    };

    @Override
    public void isOnlineAndBinding(ResponseDeviceStatus responseDeviceStatus) {

    }
}
