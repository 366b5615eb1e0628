/*
 * Read-only product entry from the server, plus one mutable select flag for local UI state that
 * starts false.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：可添加的产品线/设备信息
 */
public class ResponseAddDeviceInfo {

    private String id;  // id
    private String productName;  // 名称
    private String url;  // 图片地址
    private boolean select;  // 是否选中（本地使用）

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only select has a setter, so it is the one field a list can toggle.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
