/*
 * Device state codes 1 to 3: unbound, Bluetooth not connected, and Bluetooth connected.
 */
package com.cymeza.basecommon.constant;

public class  OxygenConstant {
    //设备未绑定状态
    public static final int DEVICE_STATUS_UNBIND = 1;
    //设备未连接蓝牙状态
    public static final int DEVICE_STATUS_BLUETOOTH_UNCONNECT = 2;
    //设备已连接蓝牙状态
    public static final int DEVICE_STATUS_BLUETOOTH_CONNECT = 3;
}
