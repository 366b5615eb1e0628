/*
 * Immutable holder for one scan result: the platform device, the name taken from the
 * advertisement, and the signal strength.
 */
package com.cymeza.bluetoothutil.data;

import android.bluetooth.BluetoothDevice;

/**
 * @description 扫描到的蓝牙设备
 */
public class BleDevice {

    private final BluetoothDevice mDevice;
    //广播中的设备名称
    private final String mName;
    private final int mRssi;

    public BleDevice(BluetoothDevice device, String name, int rssi) {
        mDevice = device;
        mName = name;
        mRssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        // Falls back to the name the system holds for the device when the advertisement carried no
        // name.
        return mName != null ? mName : mDevice.getName();
    }

    public String getMac() {
        return mDevice.getAddress();
    }

    public String getKey() {
        return mDevice.getAddress();
    }

    public int getRssi() {
        return mRssi;
    }
}
