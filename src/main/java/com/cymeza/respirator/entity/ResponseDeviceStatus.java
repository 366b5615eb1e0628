package com.cymeza.respirator.entity;

/**
 * @Description: 描述：设备绑定及在线状态
 */
public class ResponseDeviceStatus {

    /**
     * Both flags are the strings "1" or "0", so compare them as text.
     */
    private String bind;  // 是否绑定：1 已绑定，0 未绑定
    private String online;  // 是否在线：1 在线，0 离线

    public String getBind() {
        return bind;
    }

    public String getOnline() {
        return online;
    }
}
