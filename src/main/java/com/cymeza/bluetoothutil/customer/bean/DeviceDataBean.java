/*
 * Holds one set of ten int readings as a plain mutable value object: each private field has a
 * getter that returns it unchanged and a setter that overwrites it, with no validation, conversion
 * or checks between fields. Fields never set keep Java's default of 0, so a reader can't tell a
 * reported zero from a value that was never assigned.
 */
package com.cymeza.bluetoothutil.customer.bean;

/**
 * Setters accept any int, negatives included, so any range or unit rule must be enforced by
 * whatever code fills this object.
 */
public class DeviceDataBean {
    private int realOxyConcentration;
    private int realOxyFlow;
    private int timingTime;
    private int alarmCode;
    private int pressure;
    /**
     * cumulativeTime and singleOxygenationTime are separate fields, and nothing here derives one
     * from the other.
     */
    private int cumulativeTime;
    private int singleOxygenationTime;
    private int respiratoryRate;
    /**
     * settingOxyFlow is stored apart from realOxyFlow, so the two may hold different values.
     */
    private int settingOxyFlow;
    private int settingGear;

    public int getRealOxyConcentration() {
        return realOxyConcentration;
    }

    public void setRealOxyConcentration(int realOxyConcentration) {
        this.realOxyConcentration = realOxyConcentration;
    }

    public int getRealOxyFlow() {
        return realOxyFlow;
    }

    public void setRealOxyFlow(int realOxyFlow) {
        this.realOxyFlow = realOxyFlow;
    }

    public int getTimingTime() {
        return timingTime;
    }

    public void setTimingTime(int timingTime) {
        this.timingTime = timingTime;
    }

    public int getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(int alarmCode) {
        this.alarmCode = alarmCode;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getCumulativeTime() {
        return cumulativeTime;
    }

    public void setCumulativeTime(int cumulativeTime) {
        this.cumulativeTime = cumulativeTime;
    }

    public int getSingleOxygenationTime() {
        return singleOxygenationTime;
    }

    public void setSingleOxygenationTime(int singleOxygenationTime) {
        this.singleOxygenationTime = singleOxygenationTime;
    }

    public int getRespiratoryRate() {
        return respiratoryRate;
    }

    public void setRespiratoryRate(int respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }

    public int getSettingOxyFlow() {
        return settingOxyFlow;
    }

    public void setSettingOxyFlow(int settingOxyFlow) {
        this.settingOxyFlow = settingOxyFlow;
    }

    public int getSettingGear() {
        return settingGear;
    }

    public void setSettingGear(int settingGear) {
        this.settingGear = settingGear;
    }
}
