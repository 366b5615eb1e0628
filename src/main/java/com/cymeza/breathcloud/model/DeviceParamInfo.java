/*
 * Holds one device's settings as returned by getDevicePram in IHttpHelperImpl, one String field
 * per setting with a plain getter and setter. Every field starts as the empty string, so a getter
 * returns "" rather than null until a setter stores something else, and a setter given null does
 * make its getter return null. Numeric-looking settings such as pressures, times and levels are
 * kept as text, so callers that need numbers must parse them and handle "" themselves;
 * Integer.parseInt("") throws NumberFormatException. No setter checks ranges or relations between
 * fields.
 */
package com.cymeza.breathcloud.model;

public class DeviceParamInfo {

    /**
     * Separate from deviceId below; the class never links or compares the two.
     */
    private String id ="";
    private String deviceId ="";
    /**
     * Flag value kept as raw text; no bit layout is decoded here.
     */
    private String flagBit ="";//标志位
    private String treatmentType ="";//治疗模式
    private String initialPressure ="";//初始压力
    private String treatmentPressure ="";//治疗压力
    /**
     * Lower and upper pressure limits are not checked against each other or against
     * treatmentPressure, so a maximum below the minimum is stored as given.
     */
    private String treatmentPressureMin ="";//治疗压力下限
    private String treatmentPressureMax ="";//压力上限
    private String breathRate ="";//呼吸速率
    private String inhaleTime ="";//吸气时间
    /**
     * As with the pressure limits, inhaleTimeMin and inhaleTimeMax are stored independently with
     * no ordering check.
     */
    private String inhaleTimeMin ="";//吸气时间下限
    private String inhaleTimeMax ="";//吸气时间上限
    private String triggerSensitivity ="";//触发灵敏度
    /**
     * Stored apart from exhaleReleaseLevel; nothing here keeps the level consistent with this
     * setting.
     */
    private String exhaleFreed ="";//呼气释压
    private String exhaleReleaseLevel ="";//呼气释压级别
    private String airLeak ="";//空气泄漏
    private String humidifyLevel ="";//湿化级别
    private String risePressureTime ="";//压力上升时间
    /**
     * autoBoot and autoShutdown are independent strings; the class imposes no time format on
     * either.
     */
    private String autoBoot ="";//自动启动时间
    private String autoShutdown ="";//自动关机
    private String language ="";//语言
    private String backlightSetting ="";//背光设置
    /**
     * These four display fields share the same inline comment and, like the rest, hold whatever
     * text was set with no format check.
     */
    private String pressureUnit ="";//显示
    private String timeFormat ="";//显示
    private String dateFormat ="";//显示
    private String date ="";//显示
    /**
     * Distinct from tmode below; both are plain strings and nothing ties one to the other.
     */
    private String operatingMode ="";//运行模式
    private String deviceType ="";//设备型号
    private String mpsVersion ="";//主控制板软件版本
    /**
     * The inline comment lists two-character codes; because the field is a String, a value of "1"
     * would not equal "01", so comparisons must use the exact stored text.
     */
    private String tmode ="";//定时功能运行模式 00：无效  01：普通运行模式 02：睡眠模式
    /**
     * No code values are documented for this field; it defaults to "" like the others.
     */
    private String rmode ="";//提醒模式

    public String getId() {
        return id;
    }

    /**
     * Passing null here replaces the "" default, after which getId returns null.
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

    public void setTreatmentPressure(String treatmentPressure) {
        this.treatmentPressure = treatmentPressure;
    }

    public String getTreatmentPressureMin() {
        return treatmentPressureMin;
    }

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

    public void setDate(String date) {
        this.date = date;
    }

    public String getOperatingMode() {
        return operatingMode;
    }

    public void setOperatingMode(String operatingMode) {
        this.operatingMode = operatingMode;
    }

    /**
     * Shares its name with the field in CustomerBundlingDeviceIdData, but the two classes are
     * separate and nothing here copies one into the other.
     */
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

    /**
     * Stores the code as given; no check limits it to the values listed on the field.
     */
    public void setTmode(String tmode) {
        this.tmode = tmode;
    }

    public String getRmode() {
        return rmode;
    }

    public void setRmode(String rmode) {
        this.rmode = rmode;
    }
}
