/*
 * Read-only description of a device the user has already added. It is filled from a response and
 * exposes getters only, with the type matched against DeviceTypeEnum.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：已添加设备信息
 */
public class ResponseDeviceInfo {

    private String deviceId;  // 设备序列号
    private int type;  // 设备类型，见 DeviceTypeEnum
    /**
     * Boxed Boolean rather than boolean, so three states survive: true, false and null. Callers
     * must null-check before unboxing, or a null value throws.
     */
    private Boolean online;  // 是否在线，null 表示未绑定
    private String productId;  // 产品id
    private String productLineId;  // 产品线id
    private String productName;  // 产品名称
    private String customerName;  // 用户自定义名称
    private String url;  // 设备图片地址

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    public Boolean getOnline() {
        return online;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductLineId() {
        return productLineId;
    }

    public String getProductName() {
        return productName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getUrl() {
        return url;
    }
}
