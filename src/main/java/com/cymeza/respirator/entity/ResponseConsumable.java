/*
 * Read-only reply bean for one consumable part. The numbers are doubles, so fractional values are
 * kept. Nothing here derives proportion from useTime and suggestUseTime; each value is used
 * exactly as received.
 */
package com.cymeza.respirator.entity;

/**
 * @Description: 描述：呼吸机耗材信息
 */
public class ResponseConsumable {

    private String id;  // 耗材id
    private String type;  // 耗材类型名称
    private String suggest;  // 更换建议
    private String url;  // 购买地址
    private double proportion;  // 剩余百分比
    private double useTime;  // 已使用时间
    private double suggestUseTime;  // 建议使用时间

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getUrl() {
        return url;
    }

    public double getProportion() {
        return proportion;
    }

    public double getUseTime() {
        return useTime;
    }

    public double getSuggestUseTime() {
        return suggestUseTime;
    }
}
