/*
 * Carries one product line id for a request, through a plain getter and setter, and it stays null
 * until set.
 */
package com.cymeza.breathcloud.entity;

public class RequestProductLineVideo {
    private String productLineId;

    public String getProductLineId() {
        return productLineId;
    }

    public void setProductLineId(String productLineId) {
        this.productLineId = productLineId;
    }
}
