/*
 * Read-only data about the device the user currently uses, as returned by the server. The online
 * state is an int rather than a boolean, and the model and network-module types are plain strings.
 */
package com.cymeza.breathcloud.model;

/**
 * @Description: 描述：用户当前使用的设备：设备编号、名称、型号、联网模块类型与在线状态
 */
public class DeviceData {

    private String deviceId;
    private String name;
    //设备型号，如 AS、BF 系列
    private String deviceType;
    //联网模块类型
    private String deviceModuleType;
    //1 在线 0 离线
    private int online;

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceModuleType() {
        return deviceModuleType;
    }

    public int getOnline() {
        return online;
    }
}
