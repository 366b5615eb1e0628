/*
 * Holds a report as string series plus three inner-class beans for averages, pie-chart values and
 * scores, together with a customer id and a type string. It has the same series names as
 * ReportData, but every series is a List of String instead of Float. Its star bars are doubles,
 * and the single score text is split into six texts. Moving data between the two classes therefore
 * needs explicit conversion. All members are plain getter and setter pairs that store and return
 * references without copying or checks.
 */
package com.cymeza.respirator.entity;

import java.util.List;

/**
 * Built empty through the implicit constructor and filled by setters. Nothing ties the lengths of
 * the series lists together, and unset lists read as null.
 */
public class ResponseReportData {

    /**
     * Customer id kept as an opaque string; it is not checked for null or format.
     */
    private  String customerId;
    /**
     * Values are kept as strings, so numbers arrive already formatted. Any arithmetic on them
     * needs parsing, which fails on non-numeric text, for example Float.parseFloat("abc") throws
     * NumberFormatException.
     */
    private  List<String> ahiDatas;
    private  List<String> caiDatas;
    private  List<String> hiDatas;
    private  List<String> oaiDatas;
    private  List<String> vtDatas;
    private  List<String> mvDatas;
    private  List<String> rrDatas;
    private  List<String> exhalePressureDatas;
    private  List<String> inhalePressureDatas;
    private  List<String> leak90Datas;
    private  List<String> p90pressureDatas;
    private  List<String> sniDatas;
    private  List<String> pressureDatas;
    private  List<String> maxPressureDatas;
    private  List<String> treatmentTimeDatas;
    /**
     * The three nested bean types are inner, non-static classes. Values for these fields must
     * therefore be created from a ResponseReportData instance, for example response.new
     * PieChartData().
     */
    private  StatisticAvgData historicalReportAvg;
    private  PieChartData pieChartData;
    private  CalculationData calculationData;

    /**
     * Free-form type string; nothing here restricts which values it may hold.
     */
    private String type;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<String> getPressureDatas() {
        return pressureDatas;
    }

    public void setPressureDatas(List<String> pressureDatas) {
        this.pressureDatas = pressureDatas;
    }

    public List<String> getMaxPressureDatas() {
        return maxPressureDatas;
    }

    public void setMaxPressureDatas(List<String> maxPressureDatas) {
        this.maxPressureDatas = maxPressureDatas;
    }

    public List<String> getLeak90Datas() {
        return leak90Datas;
    }

    public void setLeak90Datas(List<String> leak90Datas) {
        this.leak90Datas = leak90Datas;
    }

    public List<String> getTreatmentTimeDatas() {
        return treatmentTimeDatas;
    }

    public void setTreatmentTimeDatas(List<String> treatmentTimeDatas) {
        this.treatmentTimeDatas = treatmentTimeDatas;
    }

    public List<String> getOaiDatas() {
        return oaiDatas;
    }

    public void setOaiDatas(List<String> oaiDatas) {
        this.oaiDatas = oaiDatas;
    }

    public List<String> getCaiDatas() {
        return caiDatas;
    }

    public void setCaiDatas(List<String> caiDatas) {
        this.caiDatas = caiDatas;
    }

    public List<String> getHiDatas() {
        return hiDatas;
    }

    public void setHiDatas(List<String> hiDatas) {
        this.hiDatas = hiDatas;
    }

    public List<String> getAhiDatas() {
        return ahiDatas;
    }

    public void setAhiDatas(List<String> ahiDatas) {
        this.ahiDatas = ahiDatas;
    }

    public List<String> getVtDatas() {
        return vtDatas;
    }

    public void setVtDatas(List<String> vtDatas) {
        this.vtDatas = vtDatas;
    }

    public List<String> getMvDatas() {
        return mvDatas;
    }

    public void setMvDatas(List<String> mvDatas) {
        this.mvDatas = mvDatas;
    }

    public List<String> getRrDatas() {
        return rrDatas;
    }

    public void setRrDatas(List<String> rrDatas) {
        this.rrDatas = rrDatas;
    }

    public List<String> getExhalePressureDatas() {
        return exhalePressureDatas;
    }

    public void setExhalePressureDatas(List<String> exhalePressureDatas) {
        this.exhalePressureDatas = exhalePressureDatas;
    }

    public List<String> getInhalePressureDatas() {
        return inhalePressureDatas;
    }

    public void setInhalePressureDatas(List<String> inhalePressureDatas) {
        this.inhalePressureDatas = inhalePressureDatas;
    }

    public List<String> getSniDatas() {
        return sniDatas;
    }

    public void setSniDatas(List<String> sniDatas) {
        this.sniDatas = sniDatas;
    }

    public List<String> getP90pressureDatas() {
        return p90pressureDatas;
    }

    public void setP90pressureDatas(List<String> p90pressureDatas) {
        this.p90pressureDatas = p90pressureDatas;
    }

    /**
     * Null until set, so a caller reading averages should check it first.
     */
    public StatisticAvgData getHistoricalReportAvg() {
        return historicalReportAvg;
    }

    public void setHistoricalReportAvg(StatisticAvgData historicalReportAvg) {
        this.historicalReportAvg = historicalReportAvg;
    }

    public PieChartData getPieChartData() {
        return pieChartData;
    }

    public void setPieChartData(PieChartData pieChartData) {
        this.pieChartData = pieChartData;
    }

    public CalculationData getCalculationData() {
        return calculationData;
    }

    public void setCalculationData(CalculationData calculationData) {
        this.calculationData = calculationData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Has the same nineteen double fields as ReportData.HistoricalReportAvgBean, so values can be
     * copied field by field with no conversion. As an inner class, though, each instance keeps a
     * hidden reference to its enclosing ResponseReportData.
     */
    public class StatisticAvgData{
        private double ahiAvg;
        private double caiAvg;
        private double effectiveDays;
        private double exhalePressureAvg;
        private double hiAvg;
        private double inhalePressureAvg;
        private double leakAvg;
        private double mvAvg;
        private double oaiAvg;
        private double p90Avg;
        private double pressureAvg;
        private double rrAvg;
        private double sniAvg;
        /**
         * Day counts are doubles here as well, with no rounding or bound applied.
         */
        private double totalDays;
        private double usageDays;
        private double useTime;
        private double vtAvg;
        private double allTimeAvg;
        private double validTimeAvg;

        /**
         * Stores and returns the double unchanged, so NaN and negative numbers pass through; the
         * same holds for every accessor in this class.
         */
        public double getVtAvg() {
            return vtAvg;
        }

        public void setVtAvg(double vtAvg) {
            this.vtAvg = vtAvg;
        }

        public double getAhiAvg() {
            return ahiAvg;
        }

        public void setAhiAvg(double ahiAvg) {
            this.ahiAvg = ahiAvg;
        }

        public double getExhalePressureAvg() {
            return exhalePressureAvg;
        }

        public void setExhalePressureAvg(double exhalePressureAvg) {
            this.exhalePressureAvg = exhalePressureAvg;
        }

        public double getUsageDays() {
            return usageDays;
        }

        public void setUsageDays(double usageDays) {
            this.usageDays = usageDays;
        }

        public double getRrAvg() {
            return rrAvg;
        }

        public void setRrAvg(double rrAvg) {
            this.rrAvg = rrAvg;
        }

        public double getInhalePressureAvg() {
            return inhalePressureAvg;
        }

        public void setInhalePressureAvg(double inhalePressureAvg) {
            this.inhalePressureAvg = inhalePressureAvg;
        }

        public double getOaiAvg() {
            return oaiAvg;
        }

        public void setOaiAvg(double oaiAvg) {
            this.oaiAvg = oaiAvg;
        }

        public double getLeakAvg() {
            return leakAvg;
        }

        public void setLeakAvg(double leakAvg) {
            this.leakAvg = leakAvg;
        }

        public double getCaiAvg() {
            return caiAvg;
        }

        public void setCaiAvg(double caiAvg) {
            this.caiAvg = caiAvg;
        }

        public double getP90Avg() {
            return p90Avg;
        }

        public void setP90Avg(double p90Avg) {
            this.p90Avg = p90Avg;
        }

        public double getTotalDays() {
            return totalDays;
        }

        public void setTotalDays(double totalDays) {
            this.totalDays = totalDays;
        }

        public double getEffectiveDays() {
            return effectiveDays;
        }

        public void setEffectiveDays(double effectiveDays) {
            this.effectiveDays = effectiveDays;
        }

        public double getSniAvg() {
            return sniAvg;
        }

        public void setSniAvg(double sniAvg) {
            this.sniAvg = sniAvg;
        }

        public double getUseTime() {
            return useTime;
        }

        public void setUseTime(double useTime) {
            this.useTime = useTime;
        }

        public double getValidTimeAvg() {
            return validTimeAvg;
        }

        public void setValidTimeAvg(double validTimeAvg) {
            this.validTimeAvg = validTimeAvg;
        }

        public double getHiAvg() {
            return hiAvg;
        }

        public void setHiAvg(double hiAvg) {
            this.hiAvg = hiAvg;
        }

        public double getAllTimeAvg() {
            return allTimeAvg;
        }

        public void setAllTimeAvg(double allTimeAvg) {
            this.allTimeAvg = allTimeAvg;
        }

        public double getPressureAvg() {
            return pressureAvg;
        }

        public void setPressureAvg(double pressureAvg) {
            this.pressureAvg = pressureAvg;
        }

        public double getMvAvg() {
            return mvAvg;
        }

        public void setMvAvg(double mvAvg) {
            this.mvAvg = mvAvg;
        }
    }

    /**
     * Has the same three doubles and accessor names as ReportData.PieChartDataBean, including the
     * lowercase i in caiindex, but is tied to an enclosing ResponseReportData instance.
     */
    public class PieChartData {
        private double caiindex;
        private double hiIndex;
        private double oaiIndex;

        public double getOaiIndex() {
            return oaiIndex;
        }

        public void setOaiIndex(double oaiIndex) {
            this.oaiIndex = oaiIndex;
        }

        public double getHiIndex() {
            return hiIndex;
        }

        public void setHiIndex(double hiIndex) {
            this.hiIndex = hiIndex;
        }

        public double getCaiindex() {
            return caiindex;
        }

        public void setCaiindex(double caiindex) {
            this.caiindex = caiindex;
        }
    }

    /**
     * Star bars and score are doubles here, whereas ReportData.CalculationDataBean uses ints for
     * its star bars. Copying from that bean widens int to double without loss. Copying back needs
     * a cast that drops the fraction, so 3.5 becomes 3.
     */
    public class CalculationData {
        private double ahiStarBar;
        private double noiseStarBar;
        private double leakStarBar;
        private double totalScore;
        /**
         * Six separate text fields replace the single text of CalculationDataBean. Each stays null
         * until its setter runs, and nothing requires them to be filled together.
         */
        private String leakText;
        private String ahiText;
        private String dayText;
        private String mvText;
        private String rrText;
        private String vtText;


        public double getAhiStarBar() {
            return ahiStarBar;
        }

        public void setAhiStarBar(double ahiStarBar) {
            this.ahiStarBar = ahiStarBar;
        }

        public double getNoiseStarBar() {
            return noiseStarBar;
        }

        public void setNoiseStarBar(double noiseStarBar) {
            this.noiseStarBar = noiseStarBar;
        }

        public double getLeakStarBar() {
            return leakStarBar;
        }

        public void setLeakStarBar(double leakStarBar) {
            this.leakStarBar = leakStarBar;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        public String getLeakText() {
            return leakText;
        }

        public void setLeakText(String leakText) {
            this.leakText = leakText;
        }

        public String getAhiText() {
            return ahiText;
        }

        public void setAhiText(String ahiText) {
            this.ahiText = ahiText;
        }

        public String getDayText() {
            return dayText;
        }

        public void setDayText(String dayText) {
            this.dayText = dayText;
        }

        public String getMvText() {
            return mvText;
        }

        public void setMvText(String mvText) {
            this.mvText = mvText;
        }

        public String getRrText() {
            return rrText;
        }

        public void setRrText(String rrText) {
            this.rrText = rrText;
        }

        public String getVtText() {
            return vtText;
        }

        /**
         * Stores the string reference directly and accepts null, like the other setters in this
         * class.
         */
        public void setVtText(String vtText) {
            this.vtText = vtText;
        }
    }}
