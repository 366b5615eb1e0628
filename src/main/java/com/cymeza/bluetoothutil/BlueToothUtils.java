/*
 * Finds a device whose advertised name contains a given serial number, connects through
 * BleManager, discovers services, picks a write and a notify characteristic, turns notifications
 * on, and reports each outcome to one listener. scanAndConnect starts a scan with a 10 s timeout;
 * the first matching result stops the scan and calls connect; GATT events are posted to the main
 * thread and move the state on until connectSuccess sets mConnected. The singleton's device, GATT,
 * characteristics and scan state are shared by all steps and reset by disconnectDevice, which
 * every failure path runs before telling the listener. After success the listener gets notified
 * data and, later, an onDisConnected call.
 */
package com.cymeza.bluetoothutil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cymeza.bluetoothutil.data.BleDevice;
import com.cymeza.bluetoothutil.data.BleScanState;
import com.cymeza.bluetoothutil.exception.BleException;
import com.cymeza.bluetoothutil.exception.OtherException;
import com.cymeza.bluetoothutil.exception.TimeoutException;
import com.cymeza.bluetoothutil.utils.BleLog;

import java.util.Locale;
import java.util.UUID;

/**
 * @Description: 描述：制氧机蓝牙工具：按SN码扫描设备、连接、发现服务、选出写特征值并开启通知、断开连接
 * 所有回调都在主线程
 */
public class BlueToothUtils {

    //扫描超时时间
    private static final long SCAN_TIMEOUT = 10000;
    //通知开关描述符
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    //通用访问服务、通用属性服务，不用于收发数据
    private static final UUID GENERIC_ACCESS_SERVICE = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    /**
     * Both generic services are skipped when searching for data characteristics.
     */
    private static final UUID GENERIC_ATTRIBUTE_SERVICE = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile BlueToothUtils mInstance;

    /**
     * Only the application context is kept, so the singleton does not hold on to an Activity.
     */
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * STATE_SCANNING only between scanAndConnect and stopScan or a scan failure; scan results and
     * stopScan both check it.
     */
    private BleScanState mScanState = BleScanState.STATE_IDLE;
    /**
     * Stored upper-cased so the name match ignores letter case.
     */
    private String mSerialNumber;
    private OnBleConnectListener mListener;

    private BleDevice mBleDevice;
    /**
     * The GATT from the latest connect; events from any other GATT object are ignored.
     */
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * May stay null; the connection then succeeds without notifications.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    //服务发现并开启通知后为true
    private boolean mConnected;

    /**
     * 连接及通知回调
     */
    public interface OnBleConnectListener {

        void onConnectSuccess(BleDevice bleDevice);

        void onConnectFail(BleException exception);

        //连接成功后设备断开
        void onDisConnected(BleDevice bleDevice);

        //设备通知上来的数据
        void onDataReceived(byte[] data);
    }

    private BlueToothUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The context of the first call creates the instance; contexts passed later are ignored.
     */
    public static BlueToothUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BlueToothUtils.class) {
                if (mInstance == null) {
                    mInstance = new BlueToothUtils(context);
                }
            }
        }
        return mInstance;
    }

    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    /**
     * Null until services are discovered and again after disconnectDevice.
     */
    public BluetoothGattCharacteristic getWriteCharacteristic() {
        return mWriteCharacteristic;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * 更换回调：连接后由使用设备数据的页面接收通知和断开
     */
    public void setOnBleConnectListener(OnBleConnectListener listener) {
        // Replaces the listener for every later event, including connect success or failure if the
        // connection is still in progress.
        mListener = listener;
    }

    /**
     * 扫描广播名称包含SN码的设备，找到后连接
     * @param serialNumber 设备SN码
     * @param listener 连接回调
     */
    public void scanAndConnect(String serialNumber, OnBleConnectListener listener) {
        // Ends any earlier scan or connection first; the earlier listener is not notified of that.
        disconnectDevice();
        mListener = listener;
        // serialNumber must not be null.
        mSerialNumber = serialNumber.toUpperCase(Locale.ROOT);

        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        // Failures here call connectFail synchronously, so the listener hears of them before
        // scanAndConnect returns.
        if (adapter == null || !adapter.isEnabled()) {
            connectFail(new OtherException("Bluetooth not enable!"));
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            connectFail(new OtherException("Bluetooth not enable!"));
            return;
        }
        // Set before startScan so a result delivered right away passes the state check in
        // onScanResult.
        mScanState = BleScanState.STATE_SCANNING;
        //先计时：扫描结果可能在startScan内就回调并开始连接
        mMainHandler.postDelayed(mScanTimeout, SCAN_TIMEOUT);
        // All results arrive on mScanCallback; the timeout posted above is cancelled by stopScan.
        scanner.startScan(mScanCallback);
        BleLog.i("start scan, serial number: " + mSerialNumber);
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Calling again after the scan has ended does nothing, so every cleanup path can call it
        // freely.
        if (mScanState != BleScanState.STATE_SCANNING) {
            return;
        }
        mScanState = BleScanState.STATE_IDLE;
        mMainHandler.removeCallbacks(mScanTimeout);
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(mScanCallback);
        }
    }

    /**
     * 连接设备
     */
    public void connect(BleDevice bleDevice) {
        // Stops the scan and its timeout first, because connect is usually called from a matching
        // scan result.
        stopScan();
        mBleDevice = bleDevice;
        mConnected = false;
        // The GATT callback here is mGattCallback, so all connection events come back through the
        // main-thread methods below.
        mBluetoothGatt = BleManager.getInstance().connect(mContext, bleDevice, mGattCallback);
        if (mBluetoothGatt == null) {
            connectFail(new OtherException("connectGatt fail"));
        }
    }

    /**
     * 停止扫描并断开当前设备
     */
    public void disconnectDevice() {
        // Clears all connection state without calling the listener; BleManager.disconnect also
        // cancels any pending write.
        stopScan();
        if (mBleDevice != null) {
            BleManager.getInstance().disconnect(mBleDevice);
        }
        mBleDevice = null;
        mBluetoothGatt = null;
        mWriteCharacteristic = null;
        mNotifyCharacteristic = null;
        mConnected = false;
    }

    /**
     * Cleanup runs before the listener is told, so the listener sees a reset state and may start a
     * new scan at once.
     */
    private void connectFail(BleException exception) {
        BleLog.e("connect fail: " + exception);
        OnBleConnectListener listener = mListener;
        disconnectDevice();
        if (listener != null) {
            listener.onConnectFail(exception);
        }
    }

    /**
     * Fires 10 s after the scan starts if no connection has replaced the scan; the second stopScan
     * inside connectFail is then a no-op.
     */
    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            connectFail(new TimeoutException());
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // After a match, connect sets the state back to idle, so later results in the same
            // scan are dropped.
            if (mScanState != BleScanState.STATE_SCANNING) {
                return;
            }
            // Prefers the name in the advertisement and falls back to the device's cached name;
            // e.g. serial "ab12" becomes "AB12" and matches a name "Oxy-ab12".
            String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
            if (name == null) {
                name = result.getDevice().getName();
            }
            if (name != null && name.toUpperCase(Locale.ROOT).contains(mSerialNumber)) {
                BleLog.i("found device: " + name + " " + result.getDevice().getAddress());
                connect(new BleDevice(result.getDevice(), name, result.getRssi()));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The state is reset directly because the scanner has already failed, so stopScan is
            // not needed.
            mScanState = BleScanState.STATE_IDLE;
            mMainHandler.removeCallbacks(mScanTimeout);
            connectFail(new OtherException("scan fail, errorCode: " + errorCode));
        }
    };

    /**
     * 在服务中选出写特征值和通知特征值（跳过通用服务）
     */
    private void findCharacteristics(BluetoothGatt gatt) {
        // The first match wins, in the order the services are reported; one characteristic can
        // serve as both write and notify.
        mWriteCharacteristic = null;
        mNotifyCharacteristic = null;
        for (BluetoothGattService service : gatt.getServices()) {
            if (GENERIC_ACCESS_SERVICE.equals(service.getUuid()) || GENERIC_ATTRIBUTE_SERVICE.equals(service.getUuid())) {
                continue;
            }
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                if (mWriteCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    mWriteCharacteristic = characteristic;
                }
                if (mNotifyCharacteristic == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    mNotifyCharacteristic = characteristic;
                }
            }
        }
    }

    /**
     * 开启通知
     * @return 是否已发起描述符写入
     */
    private boolean enableNotify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications need the client configuration descriptor: setCharacteristicNotification
        // turns on local delivery and the descriptor write turns them on at the device.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33+ takes the value directly and returns a status code; older versions store it
            // on the descriptor first.
            return gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
        }
        return descriptor.setValue(value) && gatt.writeDescriptor(descriptor);
    }

    /**
     * Events from an older or replaced GATT are ignored.
     */
    private void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (gatt != mBluetoothGatt) {
            return;
        }
        // Only a successful connect leads on to service discovery; the connection counts as done
        // only after discovery and the notify setup.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            if (!gatt.discoverServices()) {
                connectFail(new OtherException("discoverServices fail"));
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            // A drop after success is reported as onDisConnected; any drop or error status before
            // success, even with a connected state, is reported as a connect failure.
            if (mConnected) {
                // Device and listener are captured because disconnectDevice clears the device
                // field.
                BleDevice bleDevice = mBleDevice;
                OnBleConnectListener listener = mListener;
                disconnectDevice();
                if (listener != null) {
                    listener.onDisConnected(bleDevice);
                }
            } else {
                connectFail(new OtherException("connect fail, status: " + status));
            }
        }
    }

    private void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (gatt != mBluetoothGatt) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            connectFail(new OtherException("discover services fail, status: " + status));
            return;
        }
        findCharacteristics(gatt);
        // No writable characteristic fails; no notify characteristic succeeds at once; otherwise
        // success waits for onDescriptorWrite.
        if (mWriteCharacteristic == null) {
            connectFail(new OtherException("no writable characteristic"));
        } else if (mNotifyCharacteristic == null) {
            connectSuccess();
        } else if (!enableNotify(gatt, mNotifyCharacteristic)) {
            connectFail(new OtherException("enable notify fail"));
        }
    }

    private void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Only the notify-descriptor write of the current GATT that arrives before success decides
        // the outcome; any other descriptor write is ignored.
        if (gatt != mBluetoothGatt || mConnected || descriptor.getCharacteristic() != mNotifyCharacteristic) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            connectSuccess();
        } else {
            connectFail(new OtherException("enable notify fail, status: " + status));
        }
    }

    /**
     * mBleDevice is set by connect before any GATT event, so it is not null here.
     */
    private void connectSuccess() {
        mConnected = true;
        BleLog.i("connect success: " + mBleDevice.getMac());
        if (mListener != null) {
            mListener.onConnectSuccess(mBleDevice);
        }
    }

    /**
     * Data from the current GATT is passed on even before mConnected is set, if a notification
     * arrives before the descriptor result.
     */
    private void onDataReceived(BluetoothGatt gatt, byte[] data) {
        if (gatt == mBluetoothGatt && mListener != null && data != null) {
            mListener.onDataReceived(data);
        }
    }

    //Gatt回调在Binder线程，切到主线程处理
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // Each event is posted to the main thread, so all state above changes only there.
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BlueToothUtils.this.onConnectionStateChange(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BlueToothUtils.this.onServicesDiscovered(gatt, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BlueToothUtils.this.onDescriptorWrite(gatt, descriptor, status);
                }
            });
        }

        //Android 13 以下
        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value is read before posting so the main-thread handler gets this notification's
            // data rather than whatever the shared characteristic holds later.
            final byte[] value = characteristic.getValue();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDataReceived(gatt, value);
                }
            });
        }

        //Android 13 及以上
        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                            final byte[] value) {
            // The value comes as its own array here, so it is passed on as it is.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDataReceived(gatt, value);
                }
            });
        }
    };
}
