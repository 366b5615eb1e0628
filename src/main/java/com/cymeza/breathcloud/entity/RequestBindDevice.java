/*
 * Single-field request bean carrying a device serial number, null until set.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：绑定制氧机请求参数
 */
public class RequestBindDevice {

    private String sn;  // 设备序列号

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
