/*
 * QR code info for a health advisor or service group: the image address, an enable flag and a
 * contact phone number, all read-only.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：健康顾问/服务群二维码信息
 */
public class ResponseQrInfo {

    private String qrUrl;  // 二维码图片地址
    private boolean qrEnable;  // 二维码是否可用
    private String phoneNumber;  // 联系电话

    public String getQrUrl() {
        return qrUrl;
    }

    public boolean isQrEnable() {
        return qrEnable;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
