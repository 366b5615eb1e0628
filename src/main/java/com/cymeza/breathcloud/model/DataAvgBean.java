/*
 * Carries averaged usage and breathing-event figures plus day counts, each set and read through
 * plain accessors, with a toString that prints every field. Most averages are doubles, but caiAvg,
 * hiAvg and oaiAvg are floats and useTime is a String, so callers mixing them get float precision
 * on those three. No setter validates its input, and an unset field reads as 0, 0.0 or null.
 */
package com.cymeza.breathcloud.model;

public class DataAvgBean {
    private double ahiAvg;//平均ahi
    private double leakAvg;//平均泄露
    /**
     * Held as text rather than a number; the class imposes no format, and it stays null until set.
     */
    private String useTime;//使用时间
    private double p90Avg;//平均p90
    private double sniAvg;//平均AEC%
    private double pressureAvg;//平均压力
    /**
     * usageDays, effectiveDays and totalDays are set independently; nothing enforces that
     * effectiveDays or usageDays stays at or below totalDays.
     */
    private int usageDays;//使用天数
    private int effectiveDays;//有效天数
    private int totalDays;//总天数
    /**
     * Float, unlike the double averages above, so a value such as 0.1 keeps only about seven
     * significant digits here.
     */
    private float caiAvg;//平均中枢性呼吸暂停指数
    private float hiAvg;//平均鼾声指数
    private double aiAvg;//平均呼吸暂停指数
    private float oaiAvg;//平均阻塞性呼吸暂停指数

    public float getCaiAvg() {
        return caiAvg;
    }

    public void setCaiAvg(float caiAvg) {
        this.caiAvg = caiAvg;
    }

    public float getHiAvg() {
        return hiAvg;
    }

    public void setHiAvg(float hiAvg) {
        this.hiAvg = hiAvg;
    }

    public float getOaiAvg() {
        return oaiAvg;
    }

    public void setOaiAvg(float oaiAvg) { this.oaiAvg = oaiAvg; }

    public double getAiAvg() {
        return aiAvg;
    }

    public void setAiAvg(double aiAvg) { this.aiAvg = aiAvg; }

    public double getPressureAvg() {
        return pressureAvg;
    }

    public void setPressureAvg(double pressureAvg) {
        this.pressureAvg = pressureAvg;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }


    public double getAhiAvg() {
        return ahiAvg;
    }

    public void setAhiAvg(double ahiAvg) {
        this.ahiAvg = ahiAvg;
    }

    public double getLeakAvg() {
        return leakAvg;
    }

    public void setLeakAvg(double leakAvg) {
        this.leakAvg = leakAvg;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }



    public double getP90Avg() {
        return p90Avg;
    }

    public void setP90Avg(double p90Avg) {
        this.p90Avg = p90Avg;
    }

    public double getSniAvg() {
        return sniAvg;
    }

    public void setSniAvg(double sniAvg) {
        this.sniAvg = sniAvg;
    }

    public int getUsageDays() {
        return usageDays;
    }

    public void setUsageDays(int usageDays) {
        this.usageDays = usageDays;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    /**
     * Concatenates all thirteen fields in declaration order; useTime alone is wrapped in single
     * quotes, so a null useTime prints as useTime='null', while an ahiAvg of 3.5 prints as
     * ahiAvg=3.5.
     */
    @Override
    public String toString() {
        return "DataAvgBean{" +
                "ahiAvg=" + ahiAvg +
                ", leakAvg=" + leakAvg +
                ", useTime='" + useTime + '\'' +
                ", p90Avg=" + p90Avg +
                ", sniAvg=" + sniAvg +
                ", pressureAvg=" + pressureAvg +
                ", usageDays=" + usageDays +
                ", effectiveDays=" + effectiveDays +
                ", totalDays=" + totalDays +
                ", caiAvg=" + caiAvg +
                ", hiAvg=" + hiAvg +
                ", aiAvg=" + aiAvg +
                ", oaiAvg=" + oaiAvg +
                '}';
    }
}
