/*
 * Carries a product model name, a product line name and a product model id as three independent
 * strings. No field is checked or defaulted, so each stays null until its setter is called.
 */
package com.cymeza.breathcloud.entity;

public class ResponseCheckProductModelBySn {
    private String productModelName;
    private String productLineName;
    private String productModelId;

    public String getProductModelName() {
        return productModelName;
    }

    public void setProductModelName(String productModelName) {
        this.productModelName = productModelName;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }

    public String getProductModelId() {
        return productModelId;
    }

    public void setProductModelId(String productModelId) {
        this.productModelId = productModelId;
    }
}
