/*
 * Read-only reply bean; its fields are primitives, so an unset network type reads 0 and an unset
 * online flag reads false.
 */
package com.cymeza.respirator.entity;

/**
 * @Description: 描述：呼吸机联网类型及在线状态
 */
public class CheckDeviceType {

    private int deviceType;  // 设备联网类型（NB 或 WiFi）：0、1
    private boolean online;  // 是否在线

    public int getDeviceType() {
        return deviceType;
    }

    public boolean getOnline() {
        return online;
    }
}
