/*
 * Read-only reply bean describing one respirator; all four fields are strings and stay null unless
 * filled in.
 */
package com.cymeza.respirator.entity;

/**
 * @Description: 描述：呼吸机设备信息
 */
public class ResponseDeviceInfo {

    private String deviceId;  // 设备序列号
    private String name;  // 设备名称
    private String type;  // 设备型号
    private String url;  // 设备图片地址

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
