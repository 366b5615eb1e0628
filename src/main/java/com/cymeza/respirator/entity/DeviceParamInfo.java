/*
 * Carries a flat set of device parameter values, every one held as a String and passed in and out
 * through matching getter and setter pairs with no logic between them. Each field starts as an
 * empty string, so a new instance never returns null from a getter unless a setter was handed
 * null. No field is parsed, converted or checked against another, so whatever reads these values
 * must do its own parsing and range checks.
 */
package com.cymeza.respirator.entity;

/**
 * Has only the implicit no-argument constructor, so an instance is built with every field empty
 * and then filled one setter at a time; no call order is required.
 */
public class DeviceParamInfo {

    /**
     * Because of the empty default, an empty string may mean either a value never set or one set
     * to empty, and the two cannot be told apart here.
     */
    private String id="";
    private String deviceId="";
    private String flagBit="";
    private String treatmentType="";
    private String initialPressure="";
    private String treatmentPressure="";
    /**
     * The min and max values sit beside treatmentPressure as independent strings; nothing here
     * keeps min at or below max, or the treatment value between them, so a treatment value of "12"
     * with a min of "15" is stored as given.
     */
    private String treatmentPressureMin="";
    private String treatmentPressureMax="";
    private String breathRate="";
    private String inhaleTime="";
    /**
     * Same pattern as the pressure trio: inhaleTimeMin, inhaleTime and inhaleTimeMax are unrelated
     * fields as far as this class goes.
     */
    private String inhaleTimeMin="";
    private String inhaleTimeMax="";
    private String triggerSensitivity="";
    private String exhaleFreed="";
    private String exhaleReleaseLevel="";
    private String airLeak="";
    private String humidifyLevel="";
    private String risePressureTime="";
    private String autoBoot="";
    private String autoShutdown="";
    private String language="";
    private String backlightSetting="";
    private String pressureUnit="";
    private String timeFormat="";
    /**
     * dateFormat and timeFormat are stored apart from date; the date string is not parsed or
     * checked against either format.
     */
    private String dateFormat="";
    private String date="";
    private String operatingMode="";
    private String deviceType="";
    private String mpsVersion="";
    /**
     * tmode and rmode are kept alongside operatingMode without any link between them; setting one
     * leaves the others untouched.
     */
    private String tmode="";
    private String rmode="";

    public String getId() {
        return id;
    }

    /**
     * Stores the argument as is, including null or surrounding spaces; a later getId returns
     * exactly that reference.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFlagBit() {
        return flagBit;
    }

    public void setFlagBit(String flagBit) {
        this.flagBit = flagBit;
    }

    public String getTreatmentType() {
        return treatmentType;
    }

    public void setTreatmentType(String treatmentType) {
        this.treatmentType = treatmentType;
    }

    public String getInitialPressure() {
        return initialPressure;
    }

    public void setInitialPressure(String initialPressure) {
        this.initialPressure = initialPressure;
    }

    public String getTreatmentPressure() {
        return treatmentPressure;
    }

    /**
     * Accepts any text, numeric or not; a value such as "abc" is kept and returned unchanged,
     * since no parsing happens here.
     */
    public void setTreatmentPressure(String treatmentPressure) {
        this.treatmentPressure = treatmentPressure;
    }

    public String getTreatmentPressureMin() {
        return treatmentPressureMin;
    }

    /**
     * Changing the minimum does not touch treatmentPressure or treatmentPressureMax, so a caller
     * updating limits must set each field it means to change.
     */
    public void setTreatmentPressureMin(String treatmentPressureMin) {
        this.treatmentPressureMin = treatmentPressureMin;
    }

    public String getTreatmentPressureMax() {
        return treatmentPressureMax;
    }

    public void setTreatmentPressureMax(String treatmentPressureMax) {
        this.treatmentPressureMax = treatmentPressureMax;
    }

    public String getBreathRate() {
        return breathRate;
    }

    public void setBreathRate(String breathRate) {
        this.breathRate = breathRate;
    }

    public String getInhaleTime() {
        return inhaleTime;
    }

    public void setInhaleTime(String inhaleTime) {
        this.inhaleTime = inhaleTime;
    }

    public String getInhaleTimeMin() {
        return inhaleTimeMin;
    }

    public void setInhaleTimeMin(String inhaleTimeMin) {
        this.inhaleTimeMin = inhaleTimeMin;
    }

    public String getInhaleTimeMax() {
        return inhaleTimeMax;
    }

    public void setInhaleTimeMax(String inhaleTimeMax) {
        this.inhaleTimeMax = inhaleTimeMax;
    }

    public String getTriggerSensitivity() {
        return triggerSensitivity;
    }

    public void setTriggerSensitivity(String triggerSensitivity) {
        this.triggerSensitivity = triggerSensitivity;
    }

    public String getExhaleFreed() {
        return exhaleFreed;
    }

    public void setExhaleFreed(String exhaleFreed) {
        this.exhaleFreed = exhaleFreed;
    }

    public String getExhaleReleaseLevel() {
        return exhaleReleaseLevel;
    }

    public void setExhaleReleaseLevel(String exhaleReleaseLevel) {
        this.exhaleReleaseLevel = exhaleReleaseLevel;
    }

    public String getAirLeak() {
        return airLeak;
    }

    public void setAirLeak(String airLeak) {
        this.airLeak = airLeak;
    }

    public String getHumidifyLevel() {
        return humidifyLevel;
    }

    public void setHumidifyLevel(String humidifyLevel) {
        this.humidifyLevel = humidifyLevel;
    }

    public String getRisePressureTime() {
        return risePressureTime;
    }

    public void setRisePressureTime(String risePressureTime) {
        this.risePressureTime = risePressureTime;
    }

    public String getAutoBoot() {
        return autoBoot;
    }

    public void setAutoBoot(String autoBoot) {
        this.autoBoot = autoBoot;
    }

    public String getAutoShutdown() {
        return autoShutdown;
    }

    public void setAutoShutdown(String autoShutdown) {
        this.autoShutdown = autoShutdown;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBacklightSetting() {
        return backlightSetting;
    }

    public void setBacklightSetting(String backlightSetting) {
        this.backlightSetting = backlightSetting;
    }

    public String getPressureUnit() {
        return pressureUnit;
    }

    public void setPressureUnit(String pressureUnit) {
        this.pressureUnit = pressureUnit;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDate() {
        return date;
    }

    /**
     * The value replaces the previous date string whole; there is no merge with dateFormat or
     * timeFormat.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getOperatingMode() {
        return operatingMode;
    }

    public void setOperatingMode(String operatingMode) {
        this.operatingMode = operatingMode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getMpsVersion() {
        return mpsVersion;
    }

    public void setMpsVersion(String mpsVersion) {
        this.mpsVersion = mpsVersion;
    }

    public String getTmode() {
        return tmode;
    }

    public void setTmode(String tmode) {
        this.tmode = tmode;
    }

    public String getRmode() {
        return rmode;
    }

    /**
     * Like every other setter it overwrites only its own field, so the order in which setters are
     * called does not change the result.
     */
    public void setRmode(String rmode) {
        this.rmode = rmode;
    }
}
