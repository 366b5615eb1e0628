/*
 * Mutable request bean that names a warranty card by id along with its new region and address;
 * every field starts null, and nothing here checks them.
 */
package com.cymeza.respirator.entity;

/**
 * @Description: 描述：修改电子保修卡地区/地址请求参数
 */
public class RequestAlterElectronicCard {

    private String id;  // 保修卡id
    private String region;  // 所在地区
    private String address;  // 详细地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
