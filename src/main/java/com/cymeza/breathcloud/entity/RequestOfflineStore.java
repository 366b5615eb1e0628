/*
 * Request for stores by city name and the caller's position, which travels as one origins string
 * whose coordinate format the caller sets.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：获取线下门店请求参数
 */
public class RequestOfflineStore {

    private String name;  // 城市名称
    private String origins;  // 当前位置经纬度

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrigins() {
        return origins;
    }

    public void setOrigins(String origins) {
        this.origins = origins;
    }
}
