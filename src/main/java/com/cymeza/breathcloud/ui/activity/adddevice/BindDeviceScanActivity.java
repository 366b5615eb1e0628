/*
 * Hosts a journeyapps CaptureManager over a DecoratedBarcodeView and manages the camera
 * permission, a torch toggle and a shortcut to manual entry. The CaptureManager is created in
 * onCreate and then gets every lifecycle call (pause, resume, destroy, save state), so the camera
 * follows the activity. Permission state drives two UI modes: with permission the viewfinder and
 * torch show, without it a panel offers to ask again or open system settings.
 * BindDeviceScanPreActivity names this class as its capture activity and receives the scan result.
 * The page also finishes on the connection-success event.
 */
package com.cymeza.breathcloud.ui.activity.adddevice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.ui.view.ZxingViewFinderView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class BindDeviceScanActivity extends BaseActivity {

    /**
     * Request code for the runtime camera permission dialog, matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CAREMA_PERMISSION = 1;
    /**
     * Request code for the app details settings screen; coming back from it triggers a fresh
     * permission check in onActivityResult.
     */
    private final int REQUEST_TO_SETTING = 2;

    private DecoratedBarcodeView mBarcodeView;
    private ZxingViewFinderView mViewFinder;
    private LinearLayout mLlNoPermission;
    private Button mBtnToOpen;
    private LinearLayout mLlTorch;
    private ImageView mIvTorch;
    private TextView mTvTorch;
    private CaptureManager captureManager;
    /**
     * The torch toggle decides on or off from this flag alone, so it must change together with
     * every setTorchOn or setTorchOff call.
     */
    private boolean isLight = false;
    private LinearLayout mLlInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initCamera reads mBarcodeView, which is only assigned in initView, so initView must
        // already have run here or the CaptureManager gets a null view.
        initCamera(savedInstanceState);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device_scan;
    }


    @Override
    protected void initView() {
        super.initView();
        setTitleBackground(R.color.common_color_54000000);
        setTitle(getString(R.string.app_title_add_oxygen));
        mBarcodeView = findViewById(R.id.barcode_scanner);
        mViewFinder = findViewById(R.id.zxing_viewfinder_view);
        mLlNoPermission = findViewById(R.id.ll_no_permission);
        mBtnToOpen = findViewById(R.id.btn_go_to_open);
        mLlTorch = findViewById(R.id.ll_torch);
        mIvTorch = findViewById(R.id.iv_torch);
        mTvTorch = findViewById(R.id.tv_torch);
        mLlInput = findViewById(R.id.ll_input);
        // Manual entry opens on top of the scanner, which stays in the back stack; both pages
        // close on the same connection-success event.
        mLlInput.setOnClickListener(v -> {
            Intent intent = new Intent(this,BindDeviceInputActivity.class);
            startActivity(intent);
        });
        mLlTorch.setOnClickListener(v -> {
            // The icon and label are switched to describe what the next tap will do.
            if(!isLight){
                isLight = true;
                mBarcodeView.setTorchOn();
                mIvTorch.setImageDrawable(getResources().getDrawable(R.mipmap.ic_torch_open));
                mTvTorch.setText(getString(R.string.app_torch_touch_to_close));
            }else{
                isLight = false;
                mBarcodeView.setTorchOff();
                mIvTorch.setImageDrawable(getResources().getDrawable(R.mipmap.ic_torch_close));
                mTvTorch.setText(getString(R.string.app_torch_touch_to_open));
            }
        });
        mBtnToOpen.setOnClickListener(v -> {
            // The rationale check is true when the user denied before but the system still lets
            // the app ask, so the dialog is shown again. When it is false at this point, as after
            // "don't ask again", a request would be denied at once, so the user is sent to
            // settings instead.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                requestCaremaPermission();
            }else{
                toSystemSetting();
            }
        });
    }

    //跳转到系统授权页面
    private void toSystemSetting() {
        // Opens this app's details page in system settings; startActivityForResult is used so the
        // return can be caught and the permission checked again.
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(i, REQUEST_TO_SETTING);
    }

    @Override
    protected void initData() {
        super.initData();
        checkCaremaPermission();
    }


    private void checkCaremaPermission() {
        // Called from initData and after returning from settings; either shows the scanner UI or
        // asks, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCaremaPermission();
        } else {
            showHasPermissionUI();
        }
    }

    private void requestCaremaPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAREMA_PERMISSION);
    }


    private void initCamera(Bundle savedInstanceState) {
        // initializeFromIntent reads the scan options that the launching IntentIntegrator put in
        // the intent, such as formats and orientation lock, and decode waits for a barcode that
        // CaptureManager returns as this activity's result.
        captureManager = new CaptureManager(this, mBarcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets CaptureManager release the camera while the page is
        // hidden and reopen it on return.
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Lets CaptureManager store its state so initializeFromIntent can restore it from
        // savedInstanceState.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the first chance at a key press; only keys it does not consume
        // reach the default handling.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from settings is handled here, since the permission may have been
        // granted there.
        if (requestCode == REQUEST_TO_SETTING) {
            checkCaremaPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null or empty result, as from an interrupted request, counts as denied. Only the first
        // entry is read because CAMERA is the only permission requested.
        if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if(requestCode == REQUEST_CAREMA_PERMISSION){
                showNoPermissionUI();
            }
        } else if (requestCode == REQUEST_CAREMA_PERMISSION) {
            showHasPermissionUI();
        }
    }

    private void showHasPermissionUI() {
        mLlNoPermission.setVisibility(View.GONE);
        mViewFinder.setVisibility(View.VISIBLE);
        mLlTorch.setVisibility(View.VISIBLE);
    }

    private void showNoPermissionUI() {
        mLlNoPermission.setVisibility(View.VISIBLE);
        mViewFinder.setVisibility(View.GONE);
        mLlTorch.setVisibility(View.GONE);
    }



    @Override
    protected void handleEvent(BaseEvent baseEvent) {
        super.handleEvent(baseEvent);
        if(baseEvent == null){
            return;
        }
        // Closes the scanner once a device connected, whether the code came from this page or from
        // manual entry.
        if(baseEvent.getEventCode() == EventConstant.EVENT_CODE_BLUETOOTH_CONN_SUCCESS_FINISH_PAGE){
            finish();
        }
    }


}
