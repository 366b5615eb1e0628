/*
 * Carries one report as a mutable holder: status, message and sick values, many Float series, a
 * two-level list of start/end string pairs, and three nested beans for scores, averages and
 * pie-chart values. Every member is reached through a plain getter and setter pair, and none of
 * them validates, converts or copies anything, so the object shows exactly what the last setter
 * stored. Reference fields start as null and numeric fields as zero. Nothing enforces an order of
 * calls or a relation between fields, such as matching list lengths.
 */
package com.cymeza.respirator.entity;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled
 * through setters. Reading a field before setting it gives a null list or bean, or a zero number.
 */
public class ReportData {
    /**
     * Nested score bean. It is null until setCalculationData is called, so a reader must check it
     * before calling its getters.
     */
    private CalculationDataBean calculationData;
    private HistoricalReportAvgBean historicalReportAvg;
    private PieChartDataBean pieChartData;
    /**
     * Free-text message with no format imposed here; it is null when unset.
     */
    private String msg;
    /**
     * status and sick are plain ints with no range check. An unset value reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int status;
    private int sick;
    /**
     * Each series list is kept by reference: the setter stores the caller's list and the getter
     * hands back that same list. Later changes made to it by either side therefore show up in this
     * report.
     */
    private List<Float> pressureDatas;
    private List<Float> inhalePressureDatas;
    private List<Float> exhalePressureDatas;
    private List<Float> maxPressureDatas;
    private List<Float> leak90Datas;
    /**
     * A flat Float series, separate from the TimeBean pairs in treatmentTimeList2; this class does
     * not keep the two in step.
     */
    private List<Float> treatmentTimeDatas;
    /**
     * Two-level list whose inner lists may differ in length. Each TimeBean in it is tied to an
     * enclosing ReportData because TimeBean is not a static class.
     */
    private List<List<TimeBean>> treatmentTimeList2;
    private List<Float> ahiDatas;
    private List<Float> caiDatas;
    private List<Float> hiDatas;
    private List<Float> oaiDatas;
    private List<Float> vtDatas;
    private List<Float> mvDatas;
    private List<Float> rrDatas;
    private List<Float> sniDatas;
    /**
     * The accessors keep this field's exact spelling, with a lowercase p in pressure, so the
     * derived property name is p90pressureDatas.
     */
    private List<Float> p90pressureDatas;

    /**
     * Overwrites any earlier message; passing null clears it.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setSick(int sick) {
        this.sick = sick;
    }

    public int getSick() {
        return sick;
    }

    public CalculationDataBean getCalculationData() {
        return calculationData;
    }

    /**
     * Stores the bean reference itself, so later setter calls on that bean change what this report
     * returns.
     */
    public void setCalculationData(CalculationDataBean calculationData) {
        this.calculationData = calculationData;
    }

    public HistoricalReportAvgBean getHistoricalReportAvg() {
        return historicalReportAvg;
    }

    public void setHistoricalReportAvg(HistoricalReportAvgBean historicalReportAvg) {
        this.historicalReportAvg = historicalReportAvg;
    }

    /**
     * Returns the stored bean itself, or null when unset. Setters called on the returned bean
     * change this report's values directly.
     */
    public PieChartDataBean getPieChartData() {
        return pieChartData;
    }

    public void setPieChartData(PieChartDataBean pieChartData) {
        this.pieChartData = pieChartData;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, or null if it was never set. A caller that adds or removes
     * items alters this report's data.
     */
    public List<Float> getAhiDatas() {
        return ahiDatas;
    }

    public void setAhiDatas(List<Float> ahiDatas) {
        this.ahiDatas = ahiDatas;
    }

    public List<Float> getCaiDatas() {
        return caiDatas;
    }

    public void setCaiDatas(List<Float> caiDatas) {
        this.caiDatas = caiDatas;
    }

    public List<Float> getExhalePressureDatas() {
        return exhalePressureDatas;
    }

    public void setExhalePressureDatas(List<Float> exhalePressureDatas) {
        this.exhalePressureDatas = exhalePressureDatas;
    }

    public List<Float> getHiDatas() {
        return hiDatas;
    }

    public void setHiDatas(List<Float> hiDatas) {
        this.hiDatas = hiDatas;
    }

    public List<Float> getInhalePressureDatas() {
        return inhalePressureDatas;
    }

    public void setInhalePressureDatas(List<Float> inhalePressureDatas) {
        this.inhalePressureDatas = inhalePressureDatas;
    }

    public List<Float> getLeak90Datas() {
        return leak90Datas;
    }

    public void setLeak90Datas(List<Float> leak90Datas) {
        this.leak90Datas = leak90Datas;
    }

    public List<Float> getMaxPressureDatas() {
        return maxPressureDatas;
    }

    public void setMaxPressureDatas(List<Float> maxPressureDatas) {
        this.maxPressureDatas = maxPressureDatas;
    }

    public List<Float> getMvDatas() {
        return mvDatas;
    }

    public void setMvDatas(List<Float> mvDatas) {
        this.mvDatas = mvDatas;
    }

    public List<Float> getOaiDatas() {
        return oaiDatas;
    }

    public void setOaiDatas(List<Float> oaiDatas) {
        this.oaiDatas = oaiDatas;
    }

    public List<Float> getP90pressureDatas() {
        return p90pressureDatas;
    }

    public void setP90pressureDatas(List<Float> p90pressureDatas) {
        this.p90pressureDatas = p90pressureDatas;
    }

    public List<Float> getPressureDatas() {
        return pressureDatas;
    }

    public void setPressureDatas(List<Float> pressureDatas) {
        this.pressureDatas = pressureDatas;
    }

    public List<Float> getRrDatas() {
        return rrDatas;
    }

    public void setRrDatas(List<Float> rrDatas) {
        this.rrDatas = rrDatas;
    }

    public List<Float> getSniDatas() {
        return sniDatas;
    }

    public void setSniDatas(List<Float> sniDatas) {
        this.sniDatas = sniDatas;
    }

    public List<Float> getTreatmentTimeDatas() {
        return treatmentTimeDatas;
    }

    public void setTreatmentTimeDatas(List<Float> treatmentTimeDatas) {
        this.treatmentTimeDatas = treatmentTimeDatas;
    }

    /**
     * Returns the outer list by reference. Its inner lists and TimeBean objects are shared in the
     * same way, not copied.
     */
    public List<List<TimeBean>> getTreatmentTimeList2() {
        return treatmentTimeList2;
    }

    public void setTreatmentTimeList2(List<List<TimeBean>> treatmentTimeList2) {
        this.treatmentTimeList2 = treatmentTimeList2;
    }

    public List<Float> getVtDatas() {
        return vtDatas;
    }

    public void setVtDatas(List<Float> vtDatas) {
        this.vtDatas = vtDatas;
    }

    /**
     * An inner, non-static class, so creating one needs an existing ReportData, written as
     * outer.new TimeBean(), and each instance holds a hidden reference to that outer object. Its
     * two fields have package access, so code in this package can read or write them without the
     * accessors.
     */
    public class TimeBean {
        /**
         * Start and end are kept as raw strings. Nothing here parses them, checks their format or
         * checks that start comes before end.
         */
        String startDate;
        String endDate;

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
    }

    /**
     * A static nested class, so it can be created on its own with new
     * ReportData.CalculationDataBean() and holds no link to any ReportData.
     */
    public static class CalculationDataBean {
        /**
         * The three star-bar values are ints with no bound enforced, while totalScore is a double.
         * All of them read 0 until set.
         */
        private int ahiStarBar;
        private int leakStarBar;
        private int noiseStarBar;
        /**
         * A single text field that stays null until setText is called.
         */
        private String text;
        private double totalScore;

        public int getAhiStarBar() {
            return ahiStarBar;
        }

        public void setAhiStarBar(int ahiStarBar) {
            this.ahiStarBar = ahiStarBar;
        }

        public int getLeakStarBar() {
            return leakStarBar;
        }

        public void setLeakStarBar(int leakStarBar) {
            this.leakStarBar = leakStarBar;
        }

        public int getNoiseStarBar() {
            return noiseStarBar;
        }

        public void setNoiseStarBar(int noiseStarBar) {
            this.noiseStarBar = noiseStarBar;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }
    }

    /**
     * Static nested holder of nineteen double values, each 0.0 until set. It computes nothing
     * itself, so callers must supply finished averages and counts.
     */
    public static class HistoricalReportAvgBean {
        /**
         * Day counts are stored as doubles like the averages, so fractional values are accepted
         * and nothing here rounds them.
         */
        private double effectiveDays;
        private double usageDays;
        private double validTimeAvg;
        private double vtAvg;
        private double mvAvg;
        private double rrAvg;
        private double sniAvg;
        private double ahiAvg;
        private double allTimeAvg;
        private double leakAvg;
        private double pressureAvg;
        private double p90Avg;
        private double exhalePressureAvg;
        private double inhalePressureAvg;
        private double useTime;
        private double caiAvg;
        private double oaiAvg;
        private double hiAvg;
        private double totalDays;

        /**
         * Stores the given double unchanged, including NaN or negative values; the same holds for
         * every setter in this bean.
         */
        public void setAllTimeAvg(double allTimeAvg) {
            this.allTimeAvg = allTimeAvg;
        }

        public double getAllTimeAvg() {
            return allTimeAvg;
        }

        public void setValidTimeAvg(double validTimeAvg) {
            this.validTimeAvg = validTimeAvg;
        }

        public double getValidTimeAvg() {
            return validTimeAvg;
        }

        public double getAhiAvg() {
            return ahiAvg;
        }

        public void setAhiAvg(double ahiAvg) {
            this.ahiAvg = ahiAvg;
        }

        public double getCaiAvg() {
            return caiAvg;
        }

        public void setCaiAvg(double caiAvg) {
            this.caiAvg = caiAvg;
        }

        public double getEffectiveDays() {
            return effectiveDays;
        }

        public void setEffectiveDays(double effectiveDays) {
            this.effectiveDays = effectiveDays;
        }

        public double getExhalePressureAvg() {
            return exhalePressureAvg;
        }

        public void setExhalePressureAvg(double exhalePressureAvg) {
            this.exhalePressureAvg = exhalePressureAvg;
        }

        public double getHiAvg() {
            return hiAvg;
        }

        public void setHiAvg(double hiAvg) {
            this.hiAvg = hiAvg;
        }

        public double getInhalePressureAvg() {
            return inhalePressureAvg;
        }

        public void setInhalePressureAvg(double inhalePressureAvg) {
            this.inhalePressureAvg = inhalePressureAvg;
        }

        public double getLeakAvg() {
            return leakAvg;
        }

        public void setLeakAvg(double leakAvg) {
            this.leakAvg = leakAvg;
        }

        public double getMvAvg() {
            return mvAvg;
        }

        public void setMvAvg(double mvAvg) {
            this.mvAvg = mvAvg;
        }

        public double getOaiAvg() {
            return oaiAvg;
        }

        public void setOaiAvg(double oaiAvg) {
            this.oaiAvg = oaiAvg;
        }

        public double getP90Avg() {
            return p90Avg;
        }

        public void setP90Avg(double p90Avg) {
            this.p90Avg = p90Avg;
        }

        public double getPressureAvg() {
            return pressureAvg;
        }

        public void setPressureAvg(double pressureAvg) {
            this.pressureAvg = pressureAvg;
        }

        public double getRrAvg() {
            return rrAvg;
        }

        public void setRrAvg(double rrAvg) {
            this.rrAvg = rrAvg;
        }

        public double getSniAvg() {
            return sniAvg;
        }

        public void setSniAvg(double sniAvg) {
            this.sniAvg = sniAvg;
        }

        public double getTotalDays() {
            return totalDays;
        }

        public void setTotalDays(double totalDays) {
            this.totalDays = totalDays;
        }

        public double getUsageDays() {
            return usageDays;
        }

        public void setUsageDays(double usageDays) {
            this.usageDays = usageDays;
        }

        public double getUseTime() {
            return useTime;
        }

        public void setUseTime(double useTime) {
            this.useTime = useTime;
        }

        public double getVtAvg() {
            return vtAvg;
        }

        public void setVtAvg(double vtAvg) {
            this.vtAvg = vtAvg;
        }
    }

    /**
     * Three doubles, each 0.0 until set. Nothing here makes them sum to any total or stay
     * non-negative.
     */
    public static class PieChartDataBean {
        private double caiindex;
        private double hiIndex;
        private double oaiIndex;

        /**
         * The accessor is getCaiindex with a lowercase i, matching the field, unlike getHiIndex
         * and getOaiIndex. Renaming either the field or the accessor changes that bean property's
         * name.
         */
        public double getCaiindex() {
            return caiindex;
        }

        public void setCaiindex(double caiindex) {
            this.caiindex = caiindex;
        }

        public double getHiIndex() {
            return hiIndex;
        }

        public void setHiIndex(double hiIndex) {
            this.hiIndex = hiIndex;
        }

        public double getOaiIndex() {
            return oaiIndex;
        }

        public void setOaiIndex(double oaiIndex) {
            this.oaiIndex = oaiIndex;
        }
    }
}
