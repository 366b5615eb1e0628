/*
 * Single-field request bean identifying one warranty card by id for a detail lookup.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：获取电子保修卡详情请求参数
 */
public class RequestElectronicCardDetail {

    private String id;  // 保修卡id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
