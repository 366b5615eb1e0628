/*
 * Carries nine int values in a mutable holder with one getter and one setter per field and no
 * logic between them. Several names match fields of DeviceDataBean in the same package, but
 * nothing here links or copies values between the two classes, so each must be filled on its own.
 */
package com.cymeza.bluetoothutil.customer.bean;

/**
 * Unset fields read as 0, and setters store any int without range checks.
 */
public class EventStatisticalBean {
    private int cumulativeTime;
    /**
     * minutes is held exactly as given and is not computed from cumulativeTime or any other field.
     */
    private int minutes;
    private int oxygenFlowRate;
    private int gear;
    private int realOxyConcentration;
    private int realOxyFlow;
    /**
     * alarmCode is kept as a raw int, and no decoding of its bits or values happens here.
     */
    private int alarmCode;
    private int pressure;
    private int respiratoryRate;

    public int getCumulativeTime() {
        return cumulativeTime;
    }

    public void setCumulativeTime(int cumulativeTime) {
        this.cumulativeTime = cumulativeTime;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getOxygenFlowRate() {
        return oxygenFlowRate;
    }

    public void setOxygenFlowRate(int oxygenFlowRate) {
        this.oxygenFlowRate = oxygenFlowRate;
    }

    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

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

    public int getRespiratoryRate() {
        return respiratoryRate;
    }

    public void setRespiratoryRate(int respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }
}
