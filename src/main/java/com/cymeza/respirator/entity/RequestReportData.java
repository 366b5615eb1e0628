/*
 * Mutable request bean for a period report covering one customer and a date range; all fields are
 * strings that start null.
 */
package com.cymeza.respirator.entity;

/**
 * @Description: 描述：获取周期报告数据请求参数
 */
public class RequestReportData {

    private String customerId;  // 用户id
    /**
     * Expected as yyyy-MM-dd text; neither its format nor its order against endDate is checked
     * here.
     */
    private String startDate;  // 开始日期 yyyy-MM-dd
    private String endDate;  // 结束日期 yyyy-MM-dd
    /**
     * Typed as String, so a RespiratorType must be passed as its code from getType rather than as
     * the enum itself.
     */
    private String deviceType;  // 呼吸机类型，见 RespiratorType

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
