/*
 * Mutable form bean shared by submitting, editing and draft-saving a warranty card; every field is
 * a String with a getter and setter, so dates, ids and the image list all travel as text, and
 * nothing here validates them.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：电子保修卡填写信息（提交、修改保修卡及保存草稿）
 */
public class EcardSaveBean {

    private String warrantyCardId;  // 保修卡id（修改时使用）
    private String productModelId;  // 产品型号id
    private String name;  // 姓名
    private String phoneNumber;  // 手机号
    private String verificationCode;  // 短信验证码
    /**
     * Kept as text, so its format is whatever the caller writes; the bean does no parsing.
     */
    private String purchaseDate;  // 购买日期
    private String purchaseChannel;  // 购买渠道
    /**
     * Free text held beside purchaseChannel; the bean does not link the two fields.
     */
    private String otherPurchaseChannel;  // 其他购买渠道
    private String sn;  // 设备序列号
    private String area;  // 所在地区
    private String address;  // 详细地址
    /**
     * Example: two uploaded addresses a and b are stored as the single string a,b.
     */
    private String voucher;  // 购买凭证图片地址，多张以逗号分隔
    private String userId;  // 用户id

    public String getWarrantyCardId() {
        return warrantyCardId;
    }

    public void setWarrantyCardId(String warrantyCardId) {
        this.warrantyCardId = warrantyCardId;
    }

    public String getProductModelId() {
        return productModelId;
    }

    public void setProductModelId(String productModelId) {
        this.productModelId = productModelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getPurchaseChannel() {
        return purchaseChannel;
    }

    public void setPurchaseChannel(String purchaseChannel) {
        this.purchaseChannel = purchaseChannel;
    }

    public String getOtherPurchaseChannel() {
        return otherPurchaseChannel;
    }

    public void setOtherPurchaseChannel(String otherPurchaseChannel) {
        this.otherPurchaseChannel = otherPurchaseChannel;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVoucher() {
        return voucher;
    }

    /**
     * Replaces the whole string; adding an image means appending to the existing value with a
     * comma.
     */
    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
