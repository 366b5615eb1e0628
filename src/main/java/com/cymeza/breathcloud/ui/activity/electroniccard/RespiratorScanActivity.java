/*
 * Hosts a barcode scanner for adding a respirator and hands the scanned code back to the calling
 * screen. A scan-kit RemoteView is built in onCreate, placed in the R.id.rim frame and driven by
 * forwarding every lifecycle callback to it. Camera permission is checked in initData, and the
 * answer switches between two sibling layouts: the scan UI or a prompt that re-requests the
 * permission or opens system settings. The first non-empty scan result is returned with
 * setResult(10) and the "sn" extra, and the isRequesting flag blocks any later results. The screen
 * also closes itself when an add-respirator success event arrives.
 */
package com.cymeza.breathcloud.ui.activity.electroniccard;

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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.AddRespiratorContract;
import com.cymeza.breathcloud.presenter.AddRespiratorPresenter;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * 扫码界面
 */
public class RespiratorScanActivity extends BaseActivity<AddRespiratorPresenter> implements View.OnClickListener
        , AddRespiratorContract.IView {

    /**
     * Scan-kit view created in initScan; each lifecycle method below forwards to it, so it must
     * exist before onStart.
     */
    private RemoteView remoteView;
    /**
     * Request code that lets onRequestPermissionsResult recognise the camera permission request.
     */
    private final int REQUEST_CAREMA_PERMISSION = 1;
    /**
     * Request code that lets onActivityResult recognise a return from the app details settings
     * screen.
     */
    private final int REQUEST_TO_SETTING = 2;
    /**
     * Side of the square scan area in dp; initScan multiplies it by the screen density to get
     * pixels.
     */
    final int SCAN_FRAME_SIZE = 200;
    private TextView mTvToOpen;
    private RelativeLayout mRlScan;
    private LinearLayout mLlTorch;
    private ImageView mIvTorch;
    private TextView mTvTorch;
    private ImageView mIvScan;
    /**
     * Mirrors the torch state, because switchLight only toggles the light and does not report
     * whether it is on.
     */
    private boolean isLight = false;
    private ImageView mIvHasPermissionInput;
    private ImageView mIvNoPermissionInput;
    private RelativeLayout mRlNoPermission;
    private RelativeLayout mRlHasPerssion;
    private ImageView mIvHasPermissionBack;
    private ImageView mIvNoPermissionBack;
    /**
     * Set once a scan result has been handled, so further results delivered before the activity
     * closes are ignored; cleared only by the timer's onFinish.
     */
    private boolean isRequesting = false;
    private RelativeLayout mRlNoPermissionTitle;
    private RelativeLayout mRlHasPermissionTitle;
    private TextView mTvHasPermissionTitle;
    private TextView mTvNoPermissionTitle;
    /**
     * Code text from the first scan result, handed back to the caller under the "sn" extra.
     */
    private String deviceSn;
    private TextView mTvElectronic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the scanner here rather than in initView because RemoteView.onCreate needs the
        // saved state bundle.
        initScan(savedInstanceState);
    }

    private void initScan(Bundle savedInstanceState) {

        float density = getResources().getDisplayMetrics().density;
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        // Centres a square of SCAN_FRAME_SIZE dp on the screen; e.g. density 3, 1080x1920 px gives
        // 600 px, so left 240, right 840, top 660, bottom 1260.
        rect.left = width / 2 - (int) (density * SCAN_FRAME_SIZE) / 2;
        rect.right = width / 2 + (int) (density * SCAN_FRAME_SIZE) / 2;
        rect.top = height / 2 - (int) (density * SCAN_FRAME_SIZE) / 2;
        rect.bottom = height / 2 + (int) (density * SCAN_FRAME_SIZE) / 2;
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).build();
        remoteView.onCreate(savedInstanceState);
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Ignores empty callbacks: no results, a null first entry, or a first entry with
                // no text.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    if (isRequesting == false) {
                        deviceSn = result[0].showResult;
                        LogUtils.getInstance().e("当前sn号===" + deviceSn);
                        if (deviceSn == null) {
                            ToastUtils.showToast(getString(R.string.app_device_code_error_try_again));
                            return;
                        }

                        Intent intent = new Intent();
                        intent.putExtra("sn", deviceSn);
                        // Result code 10 plus the "sn" extra is what the caller reads; finish()
                        // returns control to it.
                        setResult(10, intent);
                        finish();
                    }
                    // Runs even after finish(), so any result that still arrives is dropped.
                    isRequesting = true;
                }
            }
        });
        FrameLayout frameLayout = findViewById(R.id.rim);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The scanner fills the whole frame; the bounding box above limits only where codes are
        // recognised.
        frameLayout.addView(remoteView, params);

    }

    @Override
    protected void initView() {
        super.initView();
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
        mTvElectronic = findViewById(R.id.tv_electronic);

        com.cymeza.basecommon.utils.TextUtils.setBoldText(mTvHasPermissionTitle);
        com.cymeza.basecommon.utils.TextUtils.setBoldText(mTvNoPermissionTitle);
        // The manual input icon and the electronic card text are hidden on this screen.
        mIvHasPermissionInput.setVisibility(View.GONE);
        mTvElectronic.setVisibility(View.GONE);
        mTvHasPermissionTitle.setText(R.string.app_scan_title);
        mIvHasPermissionInput.setOnClickListener(this);
        mIvNoPermissionInput.setOnClickListener(this);
        mLlTorch.setOnClickListener(this);
        mTvToOpen.setOnClickListener(this);
        mIvHasPermissionBack.setOnClickListener(this);
        mIvNoPermissionBack.setOnClickListener(this);
        // Must run after the title bars are looked up and after the immersive status bar is set.
        setMarginTop();
    }

    /**
     * 设置顶部margin
     */
    private void setMarginTop() {
        // Content is drawn under the immersive status bar, so both title bars are pushed down by
        // its height.
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        // The casts depend on the parent types in the layout: a LinearLayout for the permitted
        // title and a RelativeLayout for the other; changing a parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlHasPermissionTitle.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        mRlHasPermissionTitle.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mRlNoPermissionTitle.getLayoutParams();
        layoutParams2.topMargin = statusBarHeight;
        mRlNoPermissionTitle.setLayoutParams(layoutParams2);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_respirator_scan;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_torch:
                // Both branches call switchLight, which toggles the light; isLight decides which
                // icon and label to show afterwards.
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
                // Android returns false here after a "don't ask again" denial (and before any
                // request), when no dialog would appear, so the user is sent to settings instead.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (showRationale) {
                    requestCaremaPermission();
                } else {
                    toSystemSetting();
                }
                break;
            case R.id.iv_has_permission_back:
            case R.id.iv_no_permission_back:
                finish();
                break;
        }
    }

    /**
     * 跳转到系统应用详情
     */
    private void toSystemSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Started for a result so that onActivityResult can re-check the permission when the user
        // returns.
        startActivityForResult(intent, REQUEST_TO_SETTING);
    }

    @Override
    protected void initData() {
        super.initData();
        checkCaremaPermission();
        // The animation starts even without permission; it runs inside the permitted layout, which
        // stays hidden until permission is granted.
        startAnimation();
    }

    /**
     * 启动扫描动画
     */
    private void startAnimation() {
        // Delayed 200 ms so both views have been laid out and report real heights.
        mRlScan.postDelayed(() -> {
            // Travel distance keeps the scan line inside the frame; e.g. a 600 px frame and a 20
            // px line move 580 px over 3 s, then jump back and repeat.
            int height = mRlScan.getHeight() - mIvScan.getHeight();
            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, height);
            translateAnimation.setDuration(3000);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setFillAfter(false);
            mIvScan.startAnimation(translateAnimation);
        }, 200);

    }

    /**
     * 检查相机权限
     */
    private void checkCaremaPermission() {
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            // A missing permission leads to the system dialog, whose answer reaches
            // onRequestPermissionsResult and picks the layout.
            requestCaremaPermission();
        } else {
            showHasPermissionUI();
        }
    }

    /**
     * 请求相机权限
     */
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
        // The timer is a field initialised at construction, so it is never null before this point.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TO_SETTING) {
            // Returning from settings re-runs the check: granted shows the scan layout, otherwise
            // a new request is made and its denial shows the prompt.
            checkCaremaPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from an interrupted request, counts as a denial.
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

    /**
     * Three-second timer with an empty tick; only onFinish matters, re-allowing scan results by
     * clearing isRequesting.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            RespiratorScanActivity.this.isRequesting = false;
        }
    };

    /**
     * 先判断二维码的设备类型
     */
    private void checkNetType() {
        // Sends the code captured by the scan callback to the presenter, which reports back
        // through the IView methods.
        mPresenter.checkDeviceType(this, deviceSn);

    }

    @Override
    public void deviceType(CheckDeviceType checkDeviceType) {

    }

    /**
     * 解析二维码
     */
    private void resolveDeviceType(CheckDeviceType checkDeviceType) {

    }

    @Override
    public void isOnlineAndBinding(ResponseDeviceStatus data) {

    }

    @Override
    public void onBind(int code, String msg) {

    }

    /**
     * 展示有权限的UI
     */
    private void showHasPermissionUI() {
        // Exactly one of the two layouts is visible at a time; these two methods are the only
        // places that switch them.
        mRlNoPermission.setVisibility(View.GONE);
        mRlHasPerssion.setVisibility(View.VISIBLE);
    }

    /**
     * 展示没有权限的UI
     */
    private void showNoPermissionUI() {
        mRlNoPermission.setVisibility(View.VISIBLE);
        mRlHasPerssion.setVisibility(View.GONE);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void handleEvent(BaseEvent event) {
        super.handleEvent(event);
        if (event != null) {
            // Closes the scanner once a respirator has been added, so the user does not land back
            // on it.
            if (event.getEventCode() == EventConstant.EVENT_CODE_ADD_RESPIRATOR_SUCCESS_FINISH_PAGE) {
                finish();
            }
        }
    }
}
