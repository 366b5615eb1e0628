/*
 * Mutable holder for eight int settings and one String, each exposed through a plain getter and
 * setter with no validation or coupling between fields. The int fields default to 0 and
 * softVersion to null until set, so callers that format or compare softVersion must handle null.
 * Several flag-like names are shared with RunStateBean, yet no code here converts between the two.
 */
package com.cymeza.bluetoothutil.customer.bean;

public class ParametersInfoBean {
    private int oxygenFlowRate;
    private int gear;
    /**
     * Flag-named fields such as startOrOff are plain ints, not booleans, and the class does not
     * restrict them to 0 or 1.
     */
    private int startOrOff;
    private int voiceOnOrOff;
    private int inActive;
    private int clearAlarm;
    private int durationOrPluse;
    private int cumulativeTime;
    private String softVersion;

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

    public int getStartOrOff() {
        return startOrOff;
    }

    public void setStartOrOff(int startOrOff) {
        this.startOrOff = startOrOff;
    }

    public int getVoiceOnOrOff() {
        return voiceOnOrOff;
    }

    public void setVoiceOnOrOff(int voiceOnOrOff) {
        this.voiceOnOrOff = voiceOnOrOff;
    }

    public int getInActive() {
        return inActive;
    }

    public void setInActive(int inActive) {
        this.inActive = inActive;
    }

    public int getClearAlarm() {
        return clearAlarm;
    }

    public void setClearAlarm(int clearAlarm) {
        this.clearAlarm = clearAlarm;
    }

    public int getDurationOrPluse() {
        return durationOrPluse;
    }

    public void setDurationOrPluse(int durationOrPluse) {
        this.durationOrPluse = durationOrPluse;
    }

    public int getCumulativeTime() {
        return cumulativeTime;
    }

    public void setCumulativeTime(int cumulativeTime) {
        this.cumulativeTime = cumulativeTime;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }
}
