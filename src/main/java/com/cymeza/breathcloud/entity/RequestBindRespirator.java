/*
 * Request body for binding a device to a user: five independently set String fields with no
 * checks.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：绑定呼吸机请求参数
 */
public class RequestBindRespirator {

    /**
     * Named deviceId but documented as the serial number; RequestBindDevice carries the same kind
     * of value in a field named sn.
     */
    private String deviceId;  // 设备序列号
    private String customerId;  // 用户id
    private String name;  // 设备名称
    private String productId;  // 产品id
    /**
     * Free text; nothing in this class limits it to the two listed codes.
     */
    private String type;  // 设备类型：hx 呼吸机，zy 制氧机

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
