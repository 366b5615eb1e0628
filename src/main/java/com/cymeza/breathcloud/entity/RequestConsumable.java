/*
 * Single-field request bean asking for a device's consumables by device id, which stays null until
 * set.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：获取耗材列表请求参数
 */
public class RequestConsumable {

    private String deviceId;  // 设备id

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
