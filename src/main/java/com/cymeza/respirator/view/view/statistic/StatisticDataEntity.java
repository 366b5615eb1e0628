/*
 * Holds one statistic as a display label and a ready-formatted value string that includes its
 * unit; both fields are mutable, and no formatting happens here.
 */
package com.cymeza.respirator.view.view.statistic;

/**
 * @Description: 描述：统计数据的一项：描述文字与数值（已带单位）
 */
public class StatisticDataEntity {

    private String desc;
    private String value;

    public StatisticDataEntity(String desc, String value) {
        this.desc = desc;
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
