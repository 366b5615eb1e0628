/*
 * Paged request for warranty cards filtered by phone number.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：获取电子保修卡列表请求参数
 */
public class RequestElectronicCardList {

    private String phone;  // 手机号
    /**
     * page and size are 0 until set; no default page size is applied here.
     */
    private int page;  // 页码
    private int size;  // 每页条数

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
