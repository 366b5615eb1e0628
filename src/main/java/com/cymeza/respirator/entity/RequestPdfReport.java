/*
 * Mutable request bean for a PDF report that carries both a period range and a list of single
 * days; nothing here checks which of them is set or whether they agree.
 */
package com.cymeza.respirator.entity;

import java.util.List;

/**
 * @Description: 描述：生成PDF报告请求参数
 */
public class RequestPdfReport {

    private String deviceId;  // 设备序列号
    private String phone;  // 手机号
    private String startDate;  // 周期报告开始日期
    private String endDate;  // 周期报告结束日期
    private List<String> thatDayList;  // 日报告日期列表

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public List<String> getThatDayList() {
        return thatDayList;
    }

    /**
     * Keeps the caller's list object itself, so changes made to that list before sending show up
     * in this request.
     */
    public void setThatDayList(List<String> thatDayList) {
        this.thatDayList = thatDayList;
    }
}
