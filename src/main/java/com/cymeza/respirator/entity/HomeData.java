/*
 * Gathers the values for one view into a single object: a statistics bean, several lists of events
 * named by measure, hourly counts and a time axis as string lists, two device dates, bubble and
 * score beans, and a few numeric counters and flags. The four nested static classes hold those
 * parts; the outer class only references them and adds no logic, so every value arrives through a
 * setter and leaves through the matching getter. The outer class and each nested class implement
 * Serializable, so the whole graph can go through Java serialization as long as the list objects
 * stored in it are serializable too.
 */
package com.cymeza.respirator.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-argument constructor; an instance starts with all references null and
 * all numbers zero, then is filled by setters in any order.
 */
public class HomeData implements Serializable {

    /**
     * Null until setStatisticData runs; callers reading its Double fields must check this
     * reference first.
     */
    private DeviceStatisticsVOBean statisticData;
    /**
     * Each event list holds EventsBean items; the setter keeps the caller's list reference rather
     * than a copy, so changes made to that list afterwards show through the getter.
     */
    private List<EventsBean> cai;
    private List<EventsBean> oai;
    private List<EventsBean> hi;
    private List<EventsBean> sni;
    private List<EventsBean> leak;
    /**
     * ahiCount below is a separate int; it is not computed from the ahi list, so the two change
     * only through their own setters.
     */
    private List<EventsBean> ahi;
    private List<EventsBean> pressure;
    /**
     * Counts are held as strings, one per entry, so summing them needs parsing; a list of "2",
     * "0", "5" gives 7 only after each entry is converted.
     */
    private List<String> ahiCountByhour;
    /**
     * afDeviceDate and aeDeviceDate are plain strings with no parsing or ordering check between
     * them.
     */
    private String afDeviceDate;
    private String aeDeviceDate;
    private BubbleBean bubble;
    private ScoreBean score;
    /**
     * Primitive fields default to 0 or 0.0, so a zero here may mean either unset or a real zero;
     * unlike the boxed values in DeviceStatisticsVOBean they can never be null.
     */
    private double sniSum;
    private int ahiCount;
    /**
     * sick, online and status are ints with no enforced range; any int, including negatives, is
     * stored as given.
     */
    private int sick;
    private int online;
    private int status;
    /**
     * rr, exhalePressure, mv and vt follow the same list-of-events shape as the fields above.
     */
    private List<EventsBean> rr;
    private List<EventsBean> exhalePressure;
    private List<EventsBean> mv;
    /**
     * The time list is independent of the event lists; nothing here checks that it has the same
     * length as rr, mv or vt, so a caller pairing them by index must check lengths.
     */
    private List<String> time;
    private List<EventsBean> vt;

    public DeviceStatisticsVOBean getStatisticData() {
        return statisticData;
    }

    public void setStatisticData(DeviceStatisticsVOBean statisticData) {
        this.statisticData = statisticData;
    }

    public List<EventsBean> getCai() {
        return cai;
    }

    /**
     * Stores the reference directly; passing the same list to two setters, such as setCai and
     * setOai, leaves both fields sharing one list.
     */
    public void setCai(List<EventsBean> cai) {
        this.cai = cai;
    }

    public List<EventsBean> getOai() {
        return oai;
    }

    public void setOai(List<EventsBean> oai) {
        this.oai = oai;
    }

    public List<EventsBean> getHi() {
        return hi;
    }

    public void setHi(List<EventsBean> hi) {
        this.hi = hi;
    }

    public List<EventsBean> getSni() {
        return sni;
    }

    public void setSni(List<EventsBean> sni) {
        this.sni = sni;
    }

    public List<EventsBean> getLeak() {
        return leak;
    }

    public void setLeak(List<EventsBean> leak) {
        this.leak = leak;
    }

    public List<EventsBean> getAhi() {
        return ahi;
    }

    public void setAhi(List<EventsBean> ahi) {
        this.ahi = ahi;
    }

    public List<EventsBean> getPressure() {
        return pressure;
    }

    /**
     * Replacing the list drops only this field's reference; any other field sharing the same list
     * keeps it.
     */
    public void setPressure(List<EventsBean> pressure) {
        this.pressure = pressure;
    }

    /**
     * Null is accepted and later returned by getAhiCountByhour, so readers must handle a missing
     * list as well as an empty one.
     */
    public void setAhiCountByhour(List<String> ahiCountByhour) {
        this.ahiCountByhour = ahiCountByhour;
    }

    public List<String> getAhiCountByhour() {
        return ahiCountByhour;
    }

    public void setAeDeviceDate(String aeDeviceDate) {
        this.aeDeviceDate = aeDeviceDate;
    }

    public String getAeDeviceDate() {
        return aeDeviceDate;
    }

    /**
     * Accepts any string, including null; no date parsing takes place, so a malformed value is
     * only noticed by whoever reads it.
     */
    public void setAfDeviceDate(String afDeviceDate) {
        this.afDeviceDate = afDeviceDate;
    }

    public String getAfDeviceDate() {
        return afDeviceDate;
    }

    public void setBubble(BubbleBean bubble) {
        this.bubble = bubble;
    }

    public BubbleBean getBubble() {
        return bubble;
    }

    /**
     * Returns 0.0 until set; the value is not derived from the sni list, which can hold any number
     * of events regardless of this sum.
     */
    public double getSniSum() {
        return sniSum;
    }

    public void setSniSum(double sniSum) {
        this.sniSum = sniSum;
    }

    public int getAhiCount() {
        return ahiCount;
    }

    /**
     * Takes the count as given; negative values are stored too, since nothing checks the sign.
     */
    public void setAhiCount(int ahiCount) {
        this.ahiCount = ahiCount;
    }

    public int getSick() {
        return sick;
    }

    public void setSick(int sick) {
        this.sick = sick;
    }

    /**
     * May return null when no score has been set, while getMasterScore on a present ScoreBean
     * returns 0.0 by default.
     */
    public ScoreBean getScore() {
        return score;
    }

    public void setScore(ScoreBean score) {
        this.score = score;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<EventsBean> getRr() {
        return rr;
    }

    public void setRr(List<EventsBean> rr) {
        this.rr = rr;
    }

    public List<EventsBean> getExhalePressure() {
        return exhalePressure;
    }

    public void setExhalePressure(List<EventsBean> exhalePressure) {
        this.exhalePressure = exhalePressure;
    }

    public List<EventsBean> getMv() {
        return mv;
    }

    public void setMv(List<EventsBean> mv) {
        this.mv = mv;
    }

    public List<String> getTime() {
        return time;
    }

    /**
     * Stores the reference as given; an empty list and null are both kept, and getTime returns
     * whichever was stored.
     */
    public void setTime(List<String> time) {
        this.time = time;
    }

    public List<EventsBean> getVt() {
        return vt;
    }

    /**
     * Like the other outer setters it only overwrites its own field and affects no derived value.
     */
    public void setVt(List<EventsBean> vt) {
        this.vt = vt;
    }

    /**
     * Seven int values, all 0 until set; no range is checked, and setters can be called in any
     * order.
     */
    public static class BubbleBean implements Serializable {
        private int heightX;
        private int leakBubble;
        private int ahiBubble;
        private int mvBubble;
        private int rrBubble;
        private int vtBubble;
        private int treatmentTimeBubble;

        /**
         * heightX is stored as given; nothing in this class relates it to the other bubble values.
         */
        public void setHeightX(int heightX) {
            this.heightX = heightX;
        }

        public int getHeightX() {
            return heightX;
        }

        public int getLeakBubble() {
            return leakBubble;
        }

        public void setLeakBubble(int leakBubble) {
            this.leakBubble = leakBubble;
        }

        public int getAhiBubble() {
            return ahiBubble;
        }

        public void setAhiBubble(int ahiBubble) {
            this.ahiBubble = ahiBubble;
        }

        public int getMvBubble() {
            return mvBubble;
        }

        public void setMvBubble(int mvBubble) {
            this.mvBubble = mvBubble;
        }

        public int getRrBubble() {
            return rrBubble;
        }

        public void setRrBubble(int rrBubble) {
            this.rrBubble = rrBubble;
        }

        public int getVtBubble() {
            return vtBubble;
        }

        public void setVtBubble(int vtBubble) {
            this.vtBubble = vtBubble;
        }

        /**
         * Returns 0 when never set; this is an int while DeviceStatisticsVOBean keeps
         * treatmentTime as a String, and this class converts neither into the other.
         */
        public int getTreatmentTimeBubble() {
            return treatmentTimeBubble;
        }

        public void setTreatmentTimeBubble(int treatmentTimeBubble) {
            this.treatmentTimeBubble = treatmentTimeBubble;
        }
    }

    /**
     * Describes one event entry; every field is a reference and starts as null.
     */
    public static class EventsBean implements Serializable {
        private String customerId;
        /**
         * deviceIds here and deviceId further down are separate fields; setting one leaves the
         * other unchanged.
         */
        private String deviceIds;
        private String endDate;
        /**
         * Boxed Float, so it may be null; assigning getEventParameter() to a primitive float
         * throws NullPointerException when nothing was set.
         */
        private Float eventParameter;
        private String id;
        /**
         * eventType and the later eventTypes are likewise two independent strings.
         */
        private String eventType;
        private String deviceDate;

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getDeviceIds() {
            return deviceIds;
        }

        public void setDeviceIds(String deviceIds) {
            this.deviceIds = deviceIds;
        }

        /**
         * Date strings are returned exactly as stored; no check keeps endDate after startDate.
         */
        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public Float getEventParameter() {
            return eventParameter;
        }

        /**
         * Accepts null, which then comes back from getEventParameter; a float argument is boxed
         * automatically.
         */
        public void setEventParameter(Float eventParameter) {
            this.eventParameter = eventParameter;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public String getDeviceDate() {
            return deviceDate;
        }

        public void setDeviceDate(String deviceDate) {
            this.deviceDate = deviceDate;
        }

        /**
         * These fields sit after the methods above, which makes no difference in Java; their
         * accessors follow the same pattern.
         */
        private String eventTypes;
        private String deviceId;
        private String startDate;
        private String createDate;

        public String getEventTypes() {
            return eventTypes;
        }

        public void setEventTypes(String eventTypes) {
            this.eventTypes = eventTypes;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }

    /**
     * Holds one double score and seven text fields; masterScore defaults to 0.0 and every text
     * field to null.
     */
    public static class ScoreBean implements Serializable {
        private double masterScore;
        private String masterText;
        private String ahiText;
        private String leakText;
        private String timeText;
        private String mvText;
        private String rrText;
        private String vtText;

        /**
         * The setters for mvText, rrText and vtText are grouped before their getters; each still
         * writes only its own field.
         */
        public void setMvText(String mvText) {
            this.mvText = mvText;
        }

        public void setRrText(String rrText) {
            this.rrText = rrText;
        }

        public void setVtText(String vtText) {
            this.vtText = vtText;
        }

        public String getMvText() {
            return mvText;
        }

        public String getRrText() {
            return rrText;
        }

        public String getVtText() {
            return vtText;
        }

        public String getLeakText() {
            return leakText;
        }

        public void setLeakText(String leakText) {
            this.leakText = leakText;
        }

        public String getTimeText() {
            return timeText;
        }

        public void setTimeText(String timeText) {
            this.timeText = timeText;
        }

        public double getMasterScore() {
            return masterScore;
        }

        /**
         * Stores any double, including negatives, NaN or infinity, since no range is enforced.
         */
        public void setMasterScore(double masterScore) {
            this.masterScore = masterScore;
        }

        public String getMasterText() {
            return masterText;
        }

        public void setMasterText(String masterText) {
            this.masterText = masterText;
        }

        public String getAhiText() {
            return ahiText;
        }

        public void setAhiText(String ahiText) {
            this.ahiText = ahiText;
        }
    }

    /**
     * Holds summary values: most are boxed Double, which start as null rather than 0.0, plus
     * String ids, dates and treatmentTime.
     */
    public static class DeviceStatisticsVOBean implements Serializable {
        /**
         * Fields ending in 5 and 95 come in pairs such as urr5 and urr95; they are set
         * independently and no ordering between a pair is checked.
         */
        private Double urr5;
        private Double uvt95;
        private Double usni;
        private Double uhi;
        private Double uoai;
        private Double uavgrr;
        private String customerId;
        private Double uepap5;
        private Double uipap95;
        private Double umv95;
        private Double uvt5;
        /**
         * treatmentTime is a String, not a number, so any arithmetic on it needs parsing first.
         */
        private String treatmentTime;
        private Double p90Pressure;
        private String startDate;
        private String deviceId;
        private Double uavgvt;
        private String serialNumber;
        private Double uahi;
        private Double uai;
        private Double umv5;
        private String deviceDate;
        private Double uavgmv;
        private Double averagePressure;
        private Double uavgtreatipap;
        private Double urr95;
        private String endDate;
        private Double ucai;
        private String deviceType;
        private Double uavgtreatepap;
        private Double initialPressure;
        private String id;
        private Double umaxp;
        private Double uepap95;
        private Double uipap5;
        private Double leak90;
        private String createDate;

        /**
         * Returns null if never set; unboxing, as in double d = stats.getUcai(), then throws
         * NullPointerException, so check for null first.
         */
        public Double getUcai() {
            return ucai;
        }

        public void setUcai(Double ucai) {
            this.ucai = ucai;
        }

        public Double getUepap95() {
            return uepap95;
        }

        public void setUepap95(Double uepap95) {
            this.uepap95 = uepap95;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public Double getUavgrr() {
            return uavgrr;
        }

        public void setUavgrr(Double uavgrr) {
            this.uavgrr = uavgrr;
        }

        public Double getUavgtreatepap() {
            return uavgtreatepap;
        }

        public void setUavgtreatepap(Double uavgtreatepap) {
            this.uavgtreatepap = uavgtreatepap;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public Double getUavgvt() {
            return uavgvt;
        }

        public void setUavgvt(Double uavgvt) {
            this.uavgvt = uavgvt;
        }

        public Double getUavgmv() {
            return uavgmv;
        }

        public void setUavgmv(Double uavgmv) {
            this.uavgmv = uavgmv;
        }

        public Double getUvt5() {
            return uvt5;
        }

        public void setUvt5(Double uvt5) {
            this.uvt5 = uvt5;
        }

        public Double getUrr5() {
            return urr5;
        }

        public void setUrr5(Double urr5) {
            this.urr5 = urr5;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public Double getUipap95() {
            return uipap95;
        }

        public void setUipap95(Double uipap95) {
            this.uipap95 = uipap95;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Double getUai() {
            return uai;
        }

        public void setUai(Double uai) {
            this.uai = uai;
        }

        public Double getUmv95() {
            return umv95;
        }

        public void setUmv95(Double umv95) {
            this.umv95 = umv95;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public Double getUmv5() {
            return umv5;
        }

        public void setUmv5(Double umv5) {
            this.umv5 = umv5;
        }

        public Double getUmaxp() {
            return umaxp;
        }

        public void setUmaxp(Double umaxp) {
            this.umaxp = umaxp;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public Double getAveragePressure() {
            return averagePressure;
        }

        public void setAveragePressure(Double averagePressure) {
            this.averagePressure = averagePressure;
        }

        /**
         * Returned as stored, with no format applied.
         */
        public String getTreatmentTime() {
            return treatmentTime;
        }

        public void setTreatmentTime(String treatmentTime) {
            this.treatmentTime = treatmentTime;
        }

        public Double getUvt95() {
            return uvt95;
        }

        public void setUvt95(Double uvt95) {
            this.uvt95 = uvt95;
        }

        public Double getUipap5() {
            return uipap5;
        }

        public void setUipap5(Double uipap5) {
            this.uipap5 = uipap5;
        }

        public Double getP90Pressure() {
            return p90Pressure;
        }

        public void setP90Pressure(Double p90Pressure) {
            this.p90Pressure = p90Pressure;
        }

        public String getDeviceDate() {
            return deviceDate;
        }

        public void setDeviceDate(String deviceDate) {
            this.deviceDate = deviceDate;
        }

        public Double getUepap5() {
            return uepap5;
        }

        public void setUepap5(Double uepap5) {
            this.uepap5 = uepap5;
        }

        public Double getUsni() {
            return usni;
        }

        public void setUsni(Double usni) {
            this.usni = usni;
        }

        /**
         * Like the other Double getters, may return null; compare with null before unboxing.
         */
        public Double getLeak90() {
            return leak90;
        }

        public void setLeak90(Double leak90) {
            this.leak90 = leak90;
        }

        public Double getUavgtreatipap() {
            return uavgtreatipap;
        }

        public void setUavgtreatipap(Double uavgtreatipap) {
            this.uavgtreatipap = uavgtreatipap;
        }

        public Double getUoai() {
            return uoai;
        }

        public void setUoai(Double uoai) {
            this.uoai = uoai;
        }

        public Double getUhi() {
            return uhi;
        }

        public void setUhi(Double uhi) {
            this.uhi = uhi;
        }

        public Double getUrr95() {
            return urr95;
        }

        public void setUrr95(Double urr95) {
            this.urr95 = urr95;
        }

        public Double getInitialPressure() {
            return initialPressure;
        }

        public void setInitialPressure(Double initialPressure) {
            this.initialPressure = initialPressure;
        }

        public Double getUahi() {
            return uahi;
        }

        public void setUahi(Double uahi) {
            this.uahi = uahi;
        }

        public String getStartDate() {
            return startDate;
        }

        /**
         * Stores the start date string without parsing; no check keeps it before endDate.
         */
        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }
}
