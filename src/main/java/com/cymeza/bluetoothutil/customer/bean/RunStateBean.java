/*
 * Holds six int state values through plain getters and setters, with no logic, defaults of 0 and
 * no checks on what is stored.
 */
package com.cymeza.bluetoothutil.customer.bean;

public class RunStateBean {
    /**
     * startOrOff and the other flag-named fields accept any int, not only 0 and 1.
     */
    private int startOrOff;
    private int voiceOnOrOff;
    private int inActive;
    private int clearAlarm;
    private int durationOrPluse;
    /**
     * alarmInfo is stored as a raw int, and nothing here splits it into flags or maps it to a
     * message.
     */
    private int alarmInfo;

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

    public int getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(int alarmInfo) {
        this.alarmInfo = alarmInfo;
    }
}
