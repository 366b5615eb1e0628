/*
 * Keeps one BluetoothGatt per device key and runs writes over it, with at most one write task per
 * device. connect wraps the caller's GATT callback so the caller still gets the forwarded events,
 * while characteristic-write results are posted to the main thread. write checks its inputs,
 * splits data into packets and registers a WriteTask; writeNext sends the current packet and arms
 * a timeout; onWriteResult moves on to the next packet or ends the task; finish cancels the
 * timeout and drops the task entry. disconnect cancels any pending task and closes the GATT, and a
 * device must be connected before write can find its GATT.
 */
package com.cymeza.bluetoothutil;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cymeza.bluetoothutil.callback.BleWriteCallback;
import com.cymeza.bluetoothutil.data.BleDevice;
import com.cymeza.bluetoothutil.data.BleWriteState;
import com.cymeza.bluetoothutil.exception.OtherException;
import com.cymeza.bluetoothutil.exception.TimeoutException;
import com.cymeza.bluetoothutil.utils.BleLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 蓝牙连接管理：按设备保存 BluetoothGatt，负责写数据（可分包）
 */
public class BleManager {

    //分包时每包最大字节数
    public static final int DEFAULT_WRITE_DATA_SPLIT_COUNT = 20;
    //写操作超时时间
    private static final long DEFAULT_OPERATE_TIME = 5000;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BleManager mInstance;

    /**
     * Keyed by BleDevice.getKey(); connect replaces an entry and disconnect removes it, and write
     * looks the GATT up here.
     */
    private final ConcurrentHashMap<String, BluetoothGatt> mGattMap = new ConcurrentHashMap<>();
    //正在进行的写操作（每个设备同一时间只有一个）
    private final ConcurrentHashMap<String, WriteTask> mWriteTaskMap = new ConcurrentHashMap<>();
    /**
     * Write timeouts and write results all run on this main-thread handler, so task progress and
     * timeouts are handled on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static BleManager getInstance() {
        if (mInstance == null) {
            synchronized (BleManager.class) {
                if (mInstance == null) {
                    mInstance = new BleManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 连接设备
     * @param callback 连接、服务发现、描述符写入、通知等回调（在 Binder 线程回调）
     */
    public BluetoothGatt connect(Context context, BleDevice bleDevice, BluetoothGattCallback callback) {
        BluetoothGatt gatt;
        // The wrapper carries the device key so a write result can be matched back to that
        // device's WriteTask.
        GattCallbackWrapper wrapper = new GattCallbackWrapper(bleDevice.getKey(), callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ the LE transport is forced; autoConnect false asks for a direct
            // connection attempt.
            gatt = bleDevice.getDevice().connectGatt(context, false, wrapper, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = bleDevice.getDevice().connectGatt(context, false, wrapper);
        }
        if (gatt != null) {
            // A new GATT for the same key replaces the old one, which is disconnected and closed
            // so the device never holds two client connections through this map.
            BluetoothGatt old = mGattMap.put(bleDevice.getKey(), gatt);
            if (old != null && old != gatt) {
                old.disconnect();
                old.close();
            }
        }
        return gatt;
    }

    /**
     * 断开并释放设备连接
     */
    public void disconnect(BleDevice bleDevice) {
        // The pending task is dropped and its timeout cancelled first, so no late failure fires
        // after disconnect; that task's callback then receives nothing.
        WriteTask task = mWriteTaskMap.remove(bleDevice.getKey());
        if (task != null) {
            mMainHandler.removeCallbacks(task.timeout);
        }
        BluetoothGatt gatt = mGattMap.remove(bleDevice.getKey());
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * 写数据
     * @param bleDevice 已连接的设备
     * @param uuid_service 服务UUID
     * @param uuid_write 写特征值UUID
     * @param data 数据
     * @param split 是否按20字节分包发送
     * @param callback 写结果回调（主线程）
     */
    public void write(BleDevice bleDevice, String uuid_service, String uuid_write, byte[] data,
                      boolean split, BleWriteCallback callback) {
        // Every early failure is reported synchronously on the caller's thread, so callback must
        // not be null.
        if (data == null || data.length == 0) {
            callback.onWriteFailure(new OtherException("the data to be written is empty"));
            return;
        }
        BluetoothGatt gatt = bleDevice == null ? null : mGattMap.get(bleDevice.getKey());
        if (gatt == null) {
            callback.onWriteFailure(new OtherException("This device not connect!"));
            return;
        }
        // UUID.fromString throws IllegalArgumentException for a malformed string instead of
        // reporting through the callback.
        BluetoothGattService service = gatt.getService(UUID.fromString(uuid_service));
        BluetoothGattCharacteristic characteristic =
                service == null ? null : service.getCharacteristic(UUID.fromString(uuid_write));
        if (characteristic == null) {
            callback.onWriteFailure(new OtherException("this characteristic not support write!"));
            return;
        }
        // A second write while one is running is rejected, not queued; the caller must wait for
        // success, failure or timeout.
        if (mWriteTaskMap.containsKey(bleDevice.getKey())) {
            callback.onWriteFailure(new OtherException("the last write operation is not finished"));
            return;
        }

        List<byte[]> packets = new ArrayList<>();
        // Example: 45 bytes with split gives packets of 20, 20 and 5 bytes; 20 bytes or fewer, or
        // split false, sends the original array as one packet.
        if (split && data.length > DEFAULT_WRITE_DATA_SPLIT_COUNT) {
            for (int start = 0; start < data.length; start += DEFAULT_WRITE_DATA_SPLIT_COUNT) {
                int length = Math.min(DEFAULT_WRITE_DATA_SPLIT_COUNT, data.length - start);
                byte[] packet = new byte[length];
                System.arraycopy(data, start, packet, 0, length);
                packets.add(packet);
            }
        } else {
            packets.add(data);
        }

        // Registering the task before the first send makes a fast result find it in mWriteTaskMap.
        WriteTask task = new WriteTask(bleDevice.getKey(), gatt, characteristic, packets, callback);
        mWriteTaskMap.put(task.key, task);
        writeNext(task);
    }

    private void writeNext(WriteTask task) {
        byte[] packet = task.packets.get(task.current);
        BluetoothGattCharacteristic characteristic = task.characteristic;
        // Write without response is chosen only when the characteristic offers WRITE_NO_RESPONSE
        // but not plain WRITE; in every other case the default acknowledged write is used.
        int writeType = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0
                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        boolean started;
        // API 33+ passes the value directly and gets a status code; older versions must store the
        // value and write type on the characteristic object first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            started = task.gatt.writeCharacteristic(characteristic, packet, writeType) == BluetoothStatusCodes.SUCCESS;
        } else {
            characteristic.setWriteType(writeType);
            started = characteristic.setValue(packet) && task.gatt.writeCharacteristic(characteristic);
        }
        // finish runs before the failure callback so the caller can start a new write from inside
        // it.
        if (!started) {
            finish(task);
            task.callback.onWriteFailure(new OtherException("gatt writeCharacteristic fail"));
            return;
        }
        // The timeout is armed per packet, so each packet gets 5000 ms, not the whole write.
        mMainHandler.postDelayed(task.timeout, DEFAULT_OPERATE_TIME);
    }

    //写结果（主线程）
    private void onWriteResult(String key, int status) {
        // A result for a task already ended by timeout, failure or disconnect finds nothing and is
        // ignored.
        WriteTask task = mWriteTaskMap.get(key);
        if (task == null) {
            return;
        }
        mMainHandler.removeCallbacks(task.timeout);
        if (status != BluetoothGatt.GATT_SUCCESS) {
            finish(task);
            task.callback.onWriteFailure(new OtherException("gatt write fail, status: " + status));
            return;
        }
        byte[] packet = task.packets.get(task.current);
        task.current++;
        int total = task.packets.size();
        // A single-packet write reports DATA_WRITE_SINGLE for both the current and total counts
        // instead of 1 of 1.
        if (total == 1) {
            finish(task);
            task.callback.onWriteSuccess(BleWriteState.DATA_WRITE_SINGLE, BleWriteState.DATA_WRITE_SINGLE, packet);
            return;
        }
        // After the last packet the task is finished before the callback, so the callback may
        // start the next write; current is then a one-based count, e.g. with 3 packets the
        // callbacks see 1/3, 2/3, then 3/3.
        if (task.current >= total) {
            finish(task);
        }
        task.callback.onWriteSuccess(task.current, total, packet);
        // Continues only if this task is still registered, since the success callback may have
        // disconnected the device.
        if (task.current < total && mWriteTaskMap.get(key) == task) {
            writeNext(task);
        }
    }

    /**
     * The two-argument remove deletes the entry only when it still maps to this task, so a newer
     * task under the same key survives.
     */
    private void finish(WriteTask task) {
        mMainHandler.removeCallbacks(task.timeout);
        mWriteTaskMap.remove(task.key, task);
    }

    private class WriteTask {
        final String key;
        final BluetoothGatt gatt;
        final BluetoothGattCharacteristic characteristic;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        /**
         * Index of the packet in flight; after each success it also equals the number of packets
         * already written.
         */
        int current;
        /**
         * Runs on the main handler when a packet gets no write result in time; it ends the task
         * and reports a TimeoutException.
         */
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                finish(WriteTask.this);
                callback.onWriteFailure(new TimeoutException());
            }
        };

        WriteTask(String key, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                  List<byte[]> packets, BleWriteCallback callback) {
            this.key = key;
            this.gatt = gatt;
            this.characteristic = characteristic;
            this.packets = packets;
            this.callback = callback;
        }
    }

    /**
     * 转发 Gatt 回调给调用方，同时处理写结果
     */
    private class GattCallbackWrapper extends BluetoothGattCallback {

        /**
         * Key of the device this GATT belongs to, used to find its WriteTask.
         */
        private final String mKey;
        private final BluetoothGattCallback mCallback;

        GattCallbackWrapper(String key, BluetoothGattCallback callback) {
            mKey = key;
            mCallback = callback;
        }

        /**
         * Only the events overridden in this wrapper reach the caller's callback, and those are
         * forwarded on the thread the system calls them on.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BleLog.i("onConnectionStateChange status: " + status + " newState: " + newState);
            mCallback.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BleLog.i("onServicesDiscovered status: " + status);
            mCallback.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mCallback.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mCallback.onCharacteristicChanged(gatt, characteristic);
        }

        /**
         * The overload that receives the notified value as a separate array, as used from API 33.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            mCallback.onCharacteristicChanged(gatt, characteristic, value);
        }

        /**
         * Write results go to the write queue, not to the caller's callback, and are posted so
         * task handling happens on the main thread.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onWriteResult(mKey, status);
                }
            });
        }
    }
}
