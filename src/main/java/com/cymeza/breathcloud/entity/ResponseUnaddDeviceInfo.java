/*
 * A recommended device the user has not added yet: a product name, a recommendation image address
 * and a mall address, exposed through getters only.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：未添加（推荐）设备信息
 */
public class ResponseUnaddDeviceInfo {

    private String productName;  // 产品名称
    private String recommendUrl;  // 推荐图片地址
    private String mallUrl;  // 商城地址

    public String getProductName() {
        return productName;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public String getMallUrl() {
        return mallUrl;
    }
}
