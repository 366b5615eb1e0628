/*
 * Detail of one electronic warranty card as returned by the server, together with its audit
 * records. Getters exist only for the fields the detail page shows. The identifying and
 * purchase-channel fields are still held, so they stay part of the object when it is serialized as
 * a whole.
 */
package com.cymeza.breathcloud.entity;

import java.util.List;

/**
 * @Description: 描述：电子保修卡详情
 */
public class ResponseElectronicCardDetail {

    // 以下五项不在详情页显示：修改保卡时详情以json传给添加页，按EcardSaveBean读取
    private String warrantyCardId;  // 保修卡id
    private String productModelId;  // 产品型号id
    private String area;  // 所在地区
    private String purchaseChannel;  // 购买渠道
    private String otherPurchaseChannel;  // 其他购买渠道
    private String sn;  // 设备序列号
    private String productModelName;  // 产品型号名称
    /**
     * Boxed Integer, so a missing warranty period stays null instead of 0. Check it before doing
     * arithmetic, since unboxing null throws.
     */
    private Integer warranty;  // 保修期（月）
    private String name;  // 姓名
    private String phoneNumber;  // 手机号
    private String purchaseDate;  // 购买日期
    private String endDate;  // 保修截止日期
    private String address;  // 地址
    /**
     * One string holds every image address, so splitting on commas gives the list; for example
     * "a.jpg,b.jpg" yields two entries.
     */
    private String voucher;  // 购买凭证图片地址，多张以逗号分隔
    private String auditStatusUserDesc;  // 审核状态描述
    /**
     * Null unless the response supplies it; each record carries only its remark.
     */
    private List<AuditRecord> auditRecords;  // 审核记录

    public String getSn() {
        return sn;
    }

    public String getProductModelName() {
        return productModelName;
    }

    public Integer getWarranty() {
        return warranty;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getAddress() {
        return address;
    }

    public String getVoucher() {
        return voucher;
    }

    public String getAuditStatusUserDesc() {
        return auditStatusUserDesc;
    }

    public List<AuditRecord> getAuditRecords() {
        return auditRecords;
    }

    /**
     * 审核记录
     */
    public static class AuditRecord {
        private String remark;  // 审核备注（未通过原因）

        public String getRemark() {
            return remark;
        }
    }
}
