/*
 * Read-only reply bean for a warranty card, with no setters.
 */
package com.cymeza.respirator.entity;

/**
 * @Description: 描述：呼吸机电子保修卡
 */
public class ResponseElectronicCard {

    private String id;  // 保修卡id
    /**
     * One field with two meanings: either a model name or the sentinel "0" or "1", so check for
     * those before showing it.
     */
    private String type;  // 设备型号；0 未绑定，1 无保修卡
    private String sn;  // 设备序列号
    private String warrantyStartTime;  // 保修开始时间
    /**
     * A boxed Integer that may be null; unboxing it into an int would throw NullPointerException.
     */
    private Integer defectsLiabilityPeriod;  // 保修期（月）
    private String region;  // 所在地区
    private String address;  // 详细地址

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSn() {
        return sn;
    }

    public String getWarrantyStartTime() {
        return warrantyStartTime;
    }

    public Integer getDefectsLiabilityPeriod() {
        return defectsLiabilityPeriod;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }
}
