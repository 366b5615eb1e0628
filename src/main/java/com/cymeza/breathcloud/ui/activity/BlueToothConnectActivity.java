/*
 * Finds a device over Bluetooth by its serial number, connects to it, and binds it to the account
 * when needed. initData reads the serial and the bind status from the Intent and then calls
 * startConnect. startConnect first makes sure the permissions are granted and the adapter is on;
 * it is re-entered from the permission result and the enable-Bluetooth result. Once connected, the
 * serial is saved, and then either the presenter is asked to bind or, for a device that is not
 * unbound, onDeviceBind runs directly. onDeviceBind marks success, posts an event and finishes;
 * onDestroy disconnects only if success was never reached.
 */
package com.cymeza.breathcloud.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.ARouterConstant;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.constant.OxygenConstant;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.utils.eventbus.EventBusUtils;
import com.cymeza.bluetoothutil.BlueToothUtils;
import com.cymeza.bluetoothutil.data.BleDevice;
import com.cymeza.bluetoothutil.exception.BleException;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.BlueToothConnectContract;
import com.cymeza.breathcloud.entity.RequestBindDevice;
import com.cymeza.breathcloud.presenter.BlueToothConnectPresenter;

/**
 * @Description: 描述：按SN码通过蓝牙搜索并连接制氧机，连接成功后绑定设备
 * 路由 /app/BlueToothConnectActivity，参数 device_sn、device_status（见OxygenConstant）
 */
public class BlueToothConnectActivity extends BaseActivity<BlueToothConnectPresenter> implements BlueToothConnectContract.IView {

    /**
     * Request codes that tell the permission and activity-result callbacks apart; each callback
     * ignores any code it did not issue.
     */
    private static final int REQUEST_BLUETOOTH_PERMISSION = 1;
    private static final int REQUEST_ENABLE_BLUETOOTH = 2;

    private TextView mTvSn;
    private TextView mTvStatus;
    private TextView mTvRetry;

    private String deviceSn;
    /**
     * Defaults to unbound, so a missing extra leads to a bind request after connecting.
     */
    private int deviceStatus = OxygenConstant.DEVICE_STATUS_UNBIND;
    //连接并绑定成功
    private boolean isSuccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_activity_blue_tooth_connect;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_main_title_bluetooth_connect));
        mTvSn = findViewById(R.id.tv_sn);
        mTvStatus = findViewById(R.id.tv_status);
        mTvRetry = findViewById(R.id.tv_retry);
        // Retry reruns the full sequence, including the permission and adapter checks.
        mTvRetry.setOnClickListener(v -> startConnect());
    }

    @Override
    protected void initData() {
        super.initData();
        // With no Intent, deviceSn stays null, and the check below closes the screen.
        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra(ARouterConstant.PARAM_OXYGEN_MAIN_DEVICE_SN);
            deviceStatus = getIntent().getIntExtra(ARouterConstant.PARAM_OXYGEN_MAIN_DEVICE_STATUS, OxygenConstant.DEVICE_STATUS_UNBIND);
        }
        // Without a serial there is nothing to search for, so the screen closes before any scan
        // starts. The return stops startConnect from running after finish.
        if (deviceSn == null || deviceSn.length() <= 0) {
            finish();
            return;
        }
        mTvSn.setText(getString(R.string.app_main_bluetooth_device_sn, deviceSn));
        startConnect();
    }

    /**
     * 检查权限和蓝牙开关后开始搜索连接
     */
    private void startConnect() {
        // Reset the UI first, so a retry hides the button and shows the connecting text again.
        mTvRetry.setVisibility(View.GONE);
        mTvStatus.setText(getString(R.string.app_main_bluetooth_connecting));

        String[] permissions = getBluetoothPermissions();
        // Any single missing permission triggers a request for the whole set and stops here; the
        // flow resumes in onRequestPermissionsResult.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_BLUETOOTH_PERMISSION);
                return;
            }
        }

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // A null manager or adapter means there is no Bluetooth hardware to use. It is shown as a
        // failure with a retry button instead of being dereferenced.
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        if (adapter == null) {
            showFail(getString(R.string.app_main_bluetooth_not_enable));
            return;
        }
        // If Bluetooth is off, ask the system to turn it on and continue in onActivityResult.
        if (!adapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
            return;
        }

        // Scan and connect by serial number. The listener reports success, failure, disconnection
        // and incoming data.
        BlueToothUtils.getInstance(this).scanAndConnect(deviceSn, new BlueToothUtils.OnBleConnectListener() {
            @Override
            public void onConnectSuccess(BleDevice bleDevice) {
                // The serial is saved as soon as the link is up, before any bind request is sent,
                // so it is stored even if binding later fails.
                UserUtils.saveDeviceNo(getApplicationContext(), deviceSn);
                // Only an unbound device needs the bind request; any other status skips straight
                // to onDeviceBind.
                if (deviceStatus == OxygenConstant.DEVICE_STATUS_UNBIND) {
                    mTvStatus.setText(getString(R.string.app_main_bluetooth_binding));
                    RequestBindDevice requestBindDevice = new RequestBindDevice();
                    requestBindDevice.setSn(deviceSn);
                    // The presenter carries out the request; onDeviceBind, which the view contract
                    // declares, is the success path.
                    mPresenter.requestBind(requestBindDevice);
                } else {
                    onDeviceBind();
                }
            }

            @Override
            public void onConnectFail(BleException exception) {
                LogUtils.getInstance().e("蓝牙连接失败===" + exception);
                showFail(getString(R.string.app_main_bluetooth_connect_fail));
            }

            @Override
            public void onDisConnected(BleDevice bleDevice) {
                // A disconnect after success is ignored; any disconnect before success is shown as
                // a failure with retry.
                if (!isSuccess) {
                    showFail(getString(R.string.app_main_bluetooth_connect_fail));
                }
            }

            @Override
            public void onDataReceived(byte[] data) {
                // Incoming data is only logged by its length; nothing on this screen uses the
                // bytes.
                LogUtils.getInstance().e("蓝牙数据长度===" + data.length);
            }
        });
    }

    /**
     * Android 12 (API S) and above need the Bluetooth scan and connect permissions; older versions
     * need fine location for BLE scanning.
     */
    private String[] getBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    /**
     * Every failure path ends here, leaving the retry button visible.
     */
    private void showFail(String msg) {
        mTvStatus.setText(msg);
        mTvRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignore results for requests this screen did not make.
        if (requestCode != REQUEST_BLUETOOTH_PERMISSION) {
            return;
        }
        // Any denial stops with a failure message. Calling startConnect here would only ask for
        // the permissions again.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showFail(getString(R.string.app_main_bluetooth_permission_denied));
                return;
            }
        }
        // An empty result array, as happens when the request is interrupted, is treated as a
        // denial rather than as success.
        if (grantResults.length > 0) {
            startConnect();
        } else {
            showFail(getString(R.string.app_main_bluetooth_permission_denied));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            // If the user turns Bluetooth on, the sequence restarts; if they decline, the
            // not-enabled failure is shown.
            if (resultCode == RESULT_OK) {
                startConnect();
            } else {
                showFail(getString(R.string.app_main_bluetooth_not_enable));
            }
        }
    }

    @Override
    public void onDeviceBind() {
        // Set before finish, so onDestroy skips the disconnect and a later onDisConnected shows no
        // failure.
        isSuccess = true;
        //通知添加设备相关页面关闭
        BaseEvent event = new BaseEvent();
        event.setEventCode(EventConstant.EVENT_CODE_BLUETOOTH_CONN_SUCCESS_FINISH_PAGE);
        EventBusUtils.sendEvent(event);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isSuccess) {
            //未完成连接绑定就离开，停止搜索并断开
            BlueToothUtils.getInstance(this).disconnectDevice();
        }
    }
}
