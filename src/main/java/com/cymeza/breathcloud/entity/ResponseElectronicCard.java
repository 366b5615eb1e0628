/*
 * One row of the electronic warranty card list, read-only: the card id, product line and model
 * names, the purchase date and a ready-to-show audit status text.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：电子保修卡列表项
 */
public class ResponseElectronicCard {

    private String warrantyCardId;  // 保修卡id
    private String productLineName;  // 产品线名称
    private String productModelName;  // 产品型号名称
    /**
     * Kept as the string received; no date parsing happens here.
     */
    private String purchaseDate;  // 购买日期
    private String auditStatusUserDesc;  // 审核状态描述

    public String getWarrantyCardId() {
        return warrantyCardId;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public String getProductModelName() {
        return productModelName;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getAuditStatusUserDesc() {
        return auditStatusUserDesc;
    }
}
