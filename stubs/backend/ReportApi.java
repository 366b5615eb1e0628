/*
 * Stand-in for BreathCloud's backend server: the ventilator reports (breathing-new/statistic/*): the days that have
 * therapy data (isDataByToDay), a night's report (dailyData), a period's report (historicalReport) and the PDF of
 * them (newPdf), all computed from the raw usage records that the ventilators upload.
 *
 * Data file:
 * - usageRecords: one record per device and night {sn, daysAgo, sessions [{start, end}], samples [{t, ...}],
 *   events [{t, type}]}. The night of day D runs from D 12:00 to D+1 12:00 (the app's time-distribution axis), so a
 *   time "HH:mm" before 12:00 belongs to the morning after D. D = the day the data file is loaded minus daysAgo, so
 *   the records always lie in the last weeks. Samples are taken every 30 minutes of use: single-level (AS) devices
 *   record the pressure p; bi-level (BF) ones ipap and epap, tidal volume vt (ml), respiratory rate rr (bpm) and
 *   minute ventilation mv (L/min); both the leak (L/min). Events: OA obstructive apnoea, CA central apnoea,
 *   H hypopnoea, SN snore.
 * - reportSettings: the rules of the figures and the score (see score()).
 *
 * Figures: use time = the sum of the sessions; an index (AHI, OAI, CAI, HI, snore index) = events / hours of use,
 * AHI counting OA + CA + H; "P90"/"95%" figures are nearest-rank percentiles of the night's samples. The app reads the
 * serial's prefix as the device type (RespiratorType) and asks for the customer's device of that type.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

class ReportApi {

    static final String SINGLE = "AS";
    static final String DOUBLE = "BF";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH");
    private static final LocalTime NOON = LocalTime.of(12, 0);

    private final BackendServer server;
    private final Store store;
    /** The day the data is loaded, or backend.today as QuizApi reads it: the records' daysAgo count back from it. */
    private final LocalDate today = QuizApi.today();

    ReportApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("POST", "breathing-new/statistic/isDataByToDay", this::daysWithData);
        server.on("POST", "breathing-new/statistic/dailyData", this::dailyData);
        server.on("POST", "breathing-new/statistic/historicalReport", this::historicalReport);
        server.on("POST", "breathing-new/statistic/newPdf", this::newPdf);
    }

    // ------------------------------------------------------------------ endpoints

    /** The days between startDate and endDate on which the customer's device of deviceType was used (yyyy-MM-dd). */
    BackendServer.Reply daysWithData(BackendServer.Request request) {
        JsonObject body = request.json();
        LocalDate from = date(text(body, "startDate"));
        LocalDate to = date(text(body, "endDate"));
        if (from == null || to == null) {
            return BackendServer.fail(400, "日期格式有误");
        }
        List<String> days = new ArrayList<>();
        String sn = deviceOfType(request.customerId, text(body, "deviceType"));
        if (sn != null) {
            for (LocalDate day : nights(sn, from, to).keySet()) {
                days.add(DAY.format(day));
            }
        }
        return BackendServer.ok(days);
    }

    /** A night's report (HomeData) of the customer's device of the type; no data: data null (the app's no-data state). */
    BackendServer.Reply dailyData(BackendServer.Request request) {
        JsonObject body = request.json();
        LocalDate day = date(text(body, "date"));
        String type = text(body, "type");
        if (day == null) {
            return BackendServer.fail(400, "日期格式有误");
        }
        String sn = deviceOfType(request.customerId, type);
        Night night = sn == null ? null : nights(sn, day, day).get(day);
        if (night == null) {
            return BackendServer.ok(null);
        }
        return BackendServer.ok(daily(night, request.customerId, type));
    }

    /** A period's report (ResponseReportData), one value a day for the charts; no data in it: data null. */
    BackendServer.Reply historicalReport(BackendServer.Request request) {
        JsonObject body = request.json();
        LocalDate from = date(text(body, "startDate"));
        LocalDate to = date(text(body, "endDate"));
        String type = text(body, "deviceType");
        if (from == null || to == null) {
            return BackendServer.fail(400, "日期格式有误");
        }
        if (from.isAfter(to)) {
            return BackendServer.fail(400, "开始日期不能晚于结束日期");
        }
        String sn = deviceOfType(request.customerId, type);
        TreeMap<LocalDate, Night> nights = sn == null ? new TreeMap<>() : nights(sn, from, to);
        if (nights.isEmpty()) {
            return BackendServer.ok(null);
        }
        return BackendServer.ok(period(nights, from, to, request.customerId, type));
    }

    /**
     * The PDF report of a device of the customer: the period startDate~endDate and/or the days of thatDayList,
     * stored among the files; answers its address. Nothing to report in them: code 404 with the reason (the app
     * shows it).
     */
    BackendServer.Reply newPdf(BackendServer.Request request) throws java.io.IOException {
        JsonObject body = request.json();
        String sn = text(body, "deviceId");
        boolean bound = false;
        for (JsonObject binding : store.findAll("bindings", "customerId", request.customerId)) {
            bound |= text(binding, "sn").equals(sn);
        }
        String type = sn.startsWith(SINGLE) ? SINGLE : sn.startsWith(DOUBLE) ? DOUBLE : null;
        if (!bound || type == null) {
            return BackendServer.fail(400, "该设备未绑定或不支持治疗报告");
        }
        LocalDate from = date(text(body, "startDate"));
        LocalDate to = date(text(body, "endDate"));
        if (from != null && to != null && from.isAfter(to)) {
            return BackendServer.fail(400, "开始日期不能晚于结束日期");
        }
        TreeMap<LocalDate, Night> period = from != null && to != null ? nights(sn, from, to) : new TreeMap<>();
        TreeSet<LocalDate> days = new TreeSet<>();
        if (body.has("thatDayList")) {
            for (JsonElement e : body.getAsJsonArray("thatDayList")) {
                LocalDate day = date(e.getAsString());
                if (day != null) {
                    days.add(day);
                }
            }
        }
        TreeMap<LocalDate, Night> daily = new TreeMap<>();
        for (LocalDate day : days) {
            daily.putAll(nights(sn, day, day));
        }
        if (period.isEmpty() && daily.isEmpty()) {
            return BackendServer.fail(404, "所选日期暂无治疗数据，无法生成报告");
        }

        JsonObject customer = store.find("customers", "id", request.customerId);
        boolean bilevel = DOUBLE.equals(type);
        ReportPdf pdf = new ReportPdf();
        pdf.title("Ventilator therapy report");
        pdf.line("Device " + sn + (bilevel ? " (bi-level)" : " (single level)") + "    Phone "
                + (customer == null ? text(body, "phone") : text(customer, "phone")) + "    Created "
                + TIME.format(LocalDateTime.now()));
        if (!period.isEmpty()) {
            periodPdf(pdf, period(period, from, to, request.customerId, type), period, from, to, bilevel);
        }
        for (LocalDate day : days) {
            Night night = daily.get(day);
            pdf.heading("Daily report " + DAY.format(day));
            if (night == null) {
                pdf.line("No therapy data on this day.");
            } else {
                dailyPdf(pdf, daily(night, request.customerId, type), night, bilevel);
            }
        }
        byte[] bytes = pdf.bytes();

        String name = "report-" + sn + "-" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now())
                + "-" + (store.list("files").size() + 1) + ".pdf";
        JsonObject file = new JsonObject();
        file.addProperty("name", name);
        file.addProperty("contentType", "application/pdf");
        file.addProperty("customerId", request.customerId);
        file.addProperty("base64", java.util.Base64.getEncoder().encodeToString(bytes));
        store.list("files").add(file);
        return BackendServer.ok(server.baseUrl() + "files/" + name);
    }

    @SuppressWarnings("unchecked")
    private void periodPdf(ReportPdf pdf, Map<String, Object> report, TreeMap<LocalDate, Night> nights, LocalDate from,
                           LocalDate to, boolean bilevel) throws java.io.IOException {
        Map<String, Object> avg = (Map<String, Object>) report.get("historicalReportAvg");
        Map<String, Object> calculation = (Map<String, Object>) report.get("calculationData");
        pdf.heading("Period report " + DAY.format(from) + " ~ " + DAY.format(to));
        if (!bilevel) {
            pdf.field("Score", number((Double) calculation.get("totalScore")) + " / 100");
        }
        pdf.field("Days / used / effective (>= " + number(setting("effectiveHours")) + " h)",
                avg.get("totalDays") + " / " + avg.get("usageDays") + " / " + avg.get("effectiveDays"));
        pdf.field("Total use", avg.get("useTime") + " h");
        pdf.field("Average use (all days)", avg.get("allTimeAvg") + " h");
        pdf.field("Average use (effective days)", avg.get("validTimeAvg") + " h");
        pdf.field("Average leak (P90)", avg.get("leakAvg") + " L/min");
        if (bilevel) {
            pdf.field("Average IPAP / EPAP (95%)", avg.get("inhalePressureAvg") + " / " + avg.get("exhalePressureAvg") + " cmH2O");
            pdf.field("Average tidal volume (95%)", avg.get("vtAvg") + " ml");
            pdf.field("Average respiratory rate (95%)", avg.get("rrAvg") + " bpm");
            pdf.field("Average minute ventilation (95%)", avg.get("mvAvg") + " L/min");
        } else {
            pdf.field("Average P90 pressure", avg.get("p90Avg") + " cmH2O");
            pdf.field("Average pressure", avg.get("pressureAvg") + " cmH2O");
        }
        pdf.field("AHI (OAI / CAI / HI)", avg.get("ahiAvg") + " /h (" + avg.get("oaiAvg") + " / " + avg.get("caiAvg")
                + " / " + avg.get("hiAvg") + ")");
        pdf.field("Snore index", avg.get("sniAvg") + " /h");
        List<String[]> rows = new ArrayList<>();
        for (Night night : nights.values()) {
            rows.add(new String[]{DAY.format(night.date), night.minutes() / 60 + " h " + night.minutes() % 60 + " min",
                    night.percentile("leak", 90) + "", bilevel ? night.percentile("ipap", 95) + " / "
                    + night.percentile("epap", 95) : night.percentile("p", 90) + "", round(night.ahi()) + ""});
        }
        pdf.table(new String[]{"Date", "Use", "Leak P90 (L/min)", bilevel ? "IPAP / EPAP 95%" : "P90 pressure", "AHI (/h)"}, rows);
    }

    @SuppressWarnings("unchecked")
    private void dailyPdf(ReportPdf pdf, Map<String, Object> report, Night night, boolean bilevel) throws java.io.IOException {
        Map<String, Object> statistic = (Map<String, Object>) report.get("statisticData");
        Map<String, Object> score = (Map<String, Object>) report.get("score");
        StringBuilder periods = new StringBuilder();
        for (LocalDateTime[] s : night.sessions) {
            periods.append(periods.length() > 0 ? ", " : "").append(s[0].toLocalTime()).append(" - ").append(s[1].toLocalTime());
        }
        pdf.field("Use periods", periods.toString());
        pdf.field("Use time", night.minutes() / 60 + " h " + night.minutes() % 60 + " min");
        if (bilevel) {
            pdf.field("IPAP / EPAP (95%)", statistic.get("uipap95") + " / " + statistic.get("uepap95") + " cmH2O");
            pdf.field("Tidal volume (95%)", statistic.get("uvt95") + " ml");
            pdf.field("Respiratory rate (95%)", statistic.get("urr95") + " bpm");
            pdf.field("Minute ventilation (95%)", statistic.get("umv95") + " L/min");
        } else {
            pdf.field("Score", number((Double) score.get("masterScore")) + " / 100");
            pdf.field("P90 / average / maximum pressure", statistic.get("p90Pressure") + " / " + statistic.get("averagePressure")
                    + " / " + statistic.get("umaxp") + " cmH2O");
        }
        pdf.field("Leak (P90)", statistic.get("leak90") + " L/min");
        pdf.field("AHI (OAI / CAI / HI)", statistic.get("uahi") + " /h (" + statistic.get("uoai") + " / "
                + statistic.get("ucai") + " / " + statistic.get("uhi") + ")");
        pdf.field("Apnoeas and hypopnoeas / snores", report.get("ahiCount") + " / " + report.get("sniSum"));
    }

    // ------------------------------------------------------------------ the reports

    Map<String, Object> daily(Night night, String customerId, String type) {
        boolean bilevel = DOUBLE.equals(type);
        Map<String, Object> statistic = new LinkedHashMap<>();
        statistic.put("id", night.sn + "-" + DAY.format(night.date));
        statistic.put("serialNumber", night.sn);
        statistic.put("deviceId", night.sn);
        statistic.put("customerId", customerId);
        statistic.put("deviceType", type);
        statistic.put("deviceDate", DAY.format(night.date));
        statistic.put("startDate", TIME.format(night.start()));
        statistic.put("endDate", TIME.format(night.end()));
        // hours.minutes: the app shows the whole part as hours and the two decimals as minutes
        statistic.put("treatmentTime", String.format(Locale.ROOT, "%d.%02d", night.minutes() / 60, night.minutes() % 60));
        statistic.put("leak90", night.percentile("leak", 90));
        if (bilevel) {
            statistic.put("uipap95", night.percentile("ipap", 95));
            statistic.put("uipap5", night.percentile("ipap", 5));
            statistic.put("uavgtreatipap", night.mean("ipap"));
            statistic.put("uepap95", night.percentile("epap", 95));
            statistic.put("uepap5", night.percentile("epap", 5));
            statistic.put("uavgtreatepap", night.mean("epap"));
            statistic.put("uvt95", night.percentile("vt", 95));
            statistic.put("uvt5", night.percentile("vt", 5));
            statistic.put("uavgvt", night.mean("vt"));
            statistic.put("umv95", night.percentile("mv", 95));
            statistic.put("umv5", night.percentile("mv", 5));
            statistic.put("uavgmv", night.mean("mv"));
            statistic.put("urr95", night.percentile("rr", 95));
            statistic.put("urr5", night.percentile("rr", 5));
            statistic.put("uavgrr", night.mean("rr"));
        } else {
            statistic.put("p90Pressure", night.percentile("p", 90));
            statistic.put("averagePressure", night.mean("p"));
            statistic.put("umaxp", night.max("p"));
            statistic.put("initialPressure", night.first("p"));
        }
        statistic.put("uahi", round(night.ahi()));
        statistic.put("uai", round(night.index("OA") + night.index("CA")));
        statistic.put("uoai", round(night.index("OA")));
        statistic.put("ucai", round(night.index("CA")));
        statistic.put("uhi", round(night.index("H")));
        statistic.put("usni", round(night.index("SN")));

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("statisticData", statistic);
        data.put("aeDeviceDate", TIME.format(night.start()));
        data.put("afDeviceDate", TIME.format(night.end()));
        data.put("time", night.hoursOfUse());
        if (bilevel) {
            data.put("pressure", night.series("ipap"));
            data.put("exhalePressure", night.series("epap"));
            data.put("vt", night.series("vt"));
            data.put("mv", night.series("mv"));
            data.put("rr", night.series("rr"));
        } else {
            data.put("pressure", night.series("p"));
        }
        data.put("leak", night.series("leak"));
        data.put("ahi", night.eventsByHour());
        data.put("ahiCount", night.count("OA") + night.count("CA") + night.count("H"));
        data.put("ahiCountByhour", night.ahiCountByHour());
        data.put("sniSum", night.count("SN"));

        int heightX = idealWeight(customerId);
        Map<String, Object> bubble = new LinkedHashMap<>();
        bubble.put("heightX", heightX);
        data.put("bubble", bubble);

        double hours = night.minutes() / 60.0;
        double leak = night.percentile("leak", 90);
        Score score = score(hours, leak, night.ahi());
        Map<String, Object> scoreBean = new LinkedHashMap<>();
        scoreBean.put("masterScore", score.total);
        scoreBean.put("masterText", masterText(score.total));
        scoreBean.put("timeText", String.format(Locale.ROOT, "当晚使用%d小时%d分钟，使用时长%s%s", night.minutes() / 60,
                night.minutes() % 60, timeVerdict(hours), hours < setting("effectiveHours") ? "，建议每晚使用4小时以上" : ""));
        scoreBean.put("leakText", leakText("漏气量（P90）", leak));
        scoreBean.put("ahiText", ahiText("AHI", night.ahi()));
        if (bilevel) {
            scoreBean.put("rrText", rangeText("呼吸频率（95%）", night.percentile("rr", 95), "次/分钟", range("rrRange", 1)));
            scoreBean.put("mvText", rangeText("分钟通气量（95%）", night.percentile("mv", 95), "L/min", range("mvRange", 1)));
            scoreBean.put("vtText", rangeText("潮气量（95%）", night.percentile("vt", 95), "ml", range("vtPerKg", heightX)));
        }
        data.put("score", scoreBean);
        return data;
    }

    Map<String, Object> period(TreeMap<LocalDate, Night> nights, LocalDate from, LocalDate to, String customerId, String type) {
        boolean bilevel = DOUBLE.equals(type);
        int totalDays = (int) ChronoUnit.DAYS.between(from, to) + 1;
        String[] daily = bilevel
                ? new String[]{"treatmentTime", "leak90", "inhalePressure", "exhalePressure", "vt", "rr", "mv", "ahi", "oai", "cai", "hi", "sni"}
                : new String[]{"treatmentTime", "leak90", "p90pressure", "pressure", "maxPressure", "ahi", "oai", "cai", "hi", "sni"};
        Map<String, List<String>> lists = new LinkedHashMap<>();
        for (String name : new String[]{"treatmentTime", "leak90", "p90pressure", "pressure", "maxPressure", "inhalePressure",
                "exhalePressure", "vt", "rr", "mv", "ahi", "oai", "cai", "hi", "sni"}) {
            lists.put(name, new ArrayList<>());
        }
        Map<String, List<Double>> used = new LinkedHashMap<>();
        for (String name : daily) {
            used.put(name, new ArrayList<>());
        }
        int minutes = 0;
        int effectiveMinutes = 0;
        int effectiveDays = 0;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String kind : new String[]{"OA", "CA", "H", "SN"}) {
            counts.put(kind, 0);
        }
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            Night night = nights.get(day);
            for (String name : daily) {
                Double value = night == null ? null : dayFigure(night, name);
                lists.get(name).add(value == null ? null : number(value));
                if (value != null) {
                    used.get(name).add(value);
                }
            }
            if (night != null) {
                minutes += night.minutes();
                if (night.minutes() >= setting("effectiveHours") * 60) {
                    effectiveDays++;
                    effectiveMinutes += night.minutes();
                }
                for (String kind : counts.keySet()) {
                    counts.put(kind, counts.get(kind) + night.count(kind));
                }
            }
        }
        double hours = minutes / 60.0;
        int apnoeas = counts.get("OA") + counts.get("CA") + counts.get("H");
        double ahi = hours > 0 ? apnoeas / hours : 0;

        Map<String, Object> avg = new LinkedHashMap<>();
        avg.put("totalDays", totalDays);
        avg.put("usageDays", nights.size());
        avg.put("effectiveDays", effectiveDays);
        avg.put("useTime", round(hours));
        avg.put("allTimeAvg", round(hours / totalDays));
        avg.put("validTimeAvg", effectiveDays > 0 ? round(effectiveMinutes / 60.0 / effectiveDays) : 0);
        avg.put("leakAvg", round(mean(used.get("leak90"))));
        if (bilevel) {
            avg.put("inhalePressureAvg", round(mean(used.get("inhalePressure"))));
            avg.put("exhalePressureAvg", round(mean(used.get("exhalePressure"))));
            avg.put("vtAvg", round(mean(used.get("vt"))));
            avg.put("rrAvg", round(mean(used.get("rr"))));
            avg.put("mvAvg", round(mean(used.get("mv"))));
        } else {
            avg.put("p90Avg", round(mean(used.get("p90pressure"))));
            avg.put("pressureAvg", round(mean(used.get("pressure"))));
        }
        avg.put("ahiAvg", round(ahi));
        avg.put("oaiAvg", round(hours > 0 ? counts.get("OA") / hours : 0));
        avg.put("caiAvg", round(hours > 0 ? counts.get("CA") / hours : 0));
        avg.put("hiAvg", round(hours > 0 ? counts.get("H") / hours : 0));
        avg.put("sniAvg", round(hours > 0 ? counts.get("SN") / hours : 0));

        // the share of each kind of event among the apnoeas and hypopnoeas (the app shows them as percentages)
        Map<String, Object> pie = new LinkedHashMap<>();
        pie.put("oaiIndex", apnoeas > 0 ? counts.get("OA") / (double) apnoeas : 0);
        pie.put("caiindex", apnoeas > 0 ? counts.get("CA") / (double) apnoeas : 0);
        pie.put("hiIndex", apnoeas > 0 ? counts.get("H") / (double) apnoeas : 0);

        double leakAvg = mean(used.get("leak90"));
        Score score = score(hours / totalDays, leakAvg, ahi);
        Map<String, Object> calculation = new LinkedHashMap<>();
        calculation.put("totalScore", score.total);
        calculation.put("noiseStarBar", stars(score.time, setting("timePoints")));
        calculation.put("leakStarBar", stars(score.leak, setting("leakPoints")));
        calculation.put("ahiStarBar", stars(score.ahi, setting("ahiPoints")));
        double validAvg = effectiveDays > 0 ? effectiveMinutes / 60.0 / effectiveDays : 0;
        calculation.put("dayText", String.format(Locale.ROOT, "共%d天，有效使用%d天，平均每晚使用%.1f小时，使用时长%s",
                totalDays, effectiveDays, hours / totalDays, timeVerdict(hours / totalDays)));
        calculation.put("leakText", leakText("平均漏气量", leakAvg));
        calculation.put("ahiText", ahiText("平均AHI", ahi));
        if (bilevel) {
            int heightX = idealWeight(customerId);
            calculation.put("rrText", rangeText("平均呼吸频率", mean(used.get("rr")), "次/分钟", range("rrRange", 1)));
            calculation.put("mvText", rangeText("平均分钟通气量", mean(used.get("mv")), "L/min", range("mvRange", 1)));
            calculation.put("vtText", rangeText("平均潮气量", mean(used.get("vt")), "ml", range("vtPerKg", heightX)));
        }
        // days without data are null: the app leaves them out of the charts
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customerId", customerId);
        data.put("type", type);
        for (Map.Entry<String, List<String>> e : lists.entrySet()) {
            data.put(e.getKey() + "Datas", used.containsKey(e.getKey()) ? e.getValue() : new ArrayList<String>());
        }
        data.put("historicalReportAvg", avg);
        data.put("pieChartData", pie);
        data.put("calculationData", calculation);
        return data;
    }

    /** A night's value of a per-day chart: use time in minutes, the others as the night's report shows them. */
    private static Double dayFigure(Night night, String name) {
        switch (name) {
            case "treatmentTime":
                return (double) night.minutes();
            case "leak90":
                return night.percentile("leak", 90);
            case "p90pressure":
                return night.percentile("p", 90);
            case "pressure":
                return night.mean("p");
            case "maxPressure":
                return night.max("p");
            case "inhalePressure":
                return night.percentile("ipap", 95);
            case "exhalePressure":
                return night.percentile("epap", 95);
            case "vt":
            case "rr":
            case "mv":
                return night.percentile(name, 95);
            case "ahi":
                return round(night.ahi());
            case "oai":
                return round(night.index("OA"));
            case "cai":
                return round(night.index("CA"));
            case "hi":
                return round(night.index("H"));
            default:
                return round(night.index("SN"));
        }
    }

    // ------------------------------------------------------------------ score and advice

    /** The three parts of a score and their sum. */
    static class Score {
        final double time;
        final double leak;
        final double ahi;
        final double total;

        Score(double time, double leak, double ahi) {
            this.time = time;
            this.leak = leak;
            this.ahi = ahi;
            this.total = Math.round(time + leak + ahi);
        }
    }

    /**
     * The treatment score, 0..100, from the three things the app rates (ReportScoreView: use time, leak, AHI):
     * use time: timePoints × hours / fullHours (at most timePoints); leak: leakPoints × the share of the band the
     * leak falls in (leakLimits, leakShares: the app's leak colours 10/20/30 L/min); AHI: ahiPoints × the share of
     * its band (ahiLimits, ahiShares: normal below 5, mild to 15, moderate to 30, severe above). A night is scored
     * with its use time, P90 leak and AHI; a period with its average use over all its days, its average leak and AHI.
     */
    Score score(double hours, double leak, double ahi) {
        double time = setting("timePoints") * Math.min(1, hours / setting("fullHours"));
        return new Score(time, setting("leakPoints") * band(leak, "leakLimits", "leakShares"),
                setting("ahiPoints") * band(ahi, "ahiLimits", "ahiShares"));
    }

    /** A part of the score as stars, 0..5 in half stars (the RatingBars' steps). */
    private static double stars(double points, double max) {
        return max > 0 ? Math.round(points / max * 10) / 2.0 : 0;
    }

    private double band(double value, String limits, String shares) {
        JsonArray limit = settings().getAsJsonArray(limits);
        JsonArray share = settings().getAsJsonArray(shares);
        for (int i = 0; i < limit.size(); i++) {
            if (value <= limit.get(i).getAsDouble()) {
                return share.get(i).getAsDouble();
            }
        }
        return share.get(limit.size()).getAsDouble();
    }

    private String masterText(double score) {
        if (score >= 85) {
            return "治疗效果很好，请继续保持";
        }
        return score >= 60 ? "治疗效果良好，仍有提升空间" : "治疗效果欠佳，请关注下面的各项指标";
    }

    /** 不足 below effectiveHours, 良好 below fullHours, 充足 from there (the app's words for use time). */
    private String timeVerdict(double hours) {
        if (hours <= 0) {
            return "异常";
        }
        if (hours < setting("effectiveHours")) {
            return "不足";
        }
        return hours < setting("fullHours") ? "良好" : "充足";
    }

    private String leakText(String name, double leak) {
        double normal = settings().getAsJsonArray("leakLimits").get(1).getAsDouble();
        return String.format(Locale.ROOT, "%s%.1fL/min，%s", name, leak,
                leak <= normal ? "在正常范围内" : "偏大，请检查面罩佩戴是否合适、头带松紧是否适中");
    }

    private String ahiText(String name, double ahi) {
        JsonArray limits = settings().getAsJsonArray("ahiLimits");
        String verdict = ahi < limits.get(0).getAsDouble() ? "正常" : ahi < limits.get(1).getAsDouble() ? "轻度"
                : ahi < limits.get(2).getAsDouble() ? "中度" : "重度";
        return String.format(Locale.ROOT, "%s %.1f次/小时，%s", name, ahi, verdict);
    }

    private static String rangeText(String name, double value, String unit, double[] range) {
        if (range == null) {
            return String.format(Locale.ROOT, "%s%.1f%s", name, value, unit);
        }
        String verdict = value < range[0] ? "偏低" : value > range[1] ? "偏高" : "在正常范围内";
        return String.format(Locale.ROOT, "%s%.1f%s，%s（正常范围%.0f～%.0f%s）", name, value, unit, verdict, range[0], range[1], unit);
    }

    /** A normal range from the settings, times a factor (the ideal weight for the tidal volume); none without it. */
    private double[] range(String name, int factor) {
        if (factor <= 0) {
            return null;
        }
        JsonArray r = settings().getAsJsonArray(name);
        return new double[]{r.get(0).getAsDouble() * factor, r.get(1).getAsDouble() * factor};
    }

    /** The ideal body weight (kg, Devine) from the customer's height and sex: the tidal volume's range is 8~12 ml/kg. */
    private int idealWeight(String customerId) {
        JsonObject customer = store.find("customers", "id", customerId);
        if (customer == null || !customer.has("height") || customer.get("height").getAsDouble() <= 0) {
            return 0;
        }
        double base = customer.has("sex") && customer.get("sex").getAsInt() == 2 ? 45.5 : 50;
        return (int) Math.round(base + 0.91 * (customer.get("height").getAsDouble() - 152.4));
    }

    private JsonObject settings() {
        return store.object("reportSettings");
    }

    private double setting(String name) {
        return settings().get(name).getAsDouble();
    }

    // ------------------------------------------------------------------ records

    /** The customer's bound device whose serial starts with the type (AS single-level, BF bi-level). */
    String deviceOfType(String customerId, String type) {
        if (type == null || type.isEmpty()) {
            return null;
        }
        for (JsonObject binding : store.findAll("bindings", "customerId", customerId)) {
            String sn = text(binding, "sn");
            if (sn.startsWith(type)) {
                return sn;
            }
        }
        return null;
    }

    /** The device's nights with use between the two days. */
    TreeMap<LocalDate, Night> nights(String sn, LocalDate from, LocalDate to) {
        TreeMap<LocalDate, Night> nights = new TreeMap<>();
        for (JsonObject record : store.findAll("usageRecords", "sn", sn)) {
            LocalDate day = today.minusDays(record.get("daysAgo").getAsInt());
            if (!day.isBefore(from) && !day.isAfter(to)) {
                Night night = new Night(sn, day, record);
                if (night.minutes() > 0) {
                    nights.put(day, night);
                }
            }
        }
        return nights;
    }

    /** A device's night: its use periods, samples and events at their times. */
    static class Night {
        final String sn;
        final LocalDate date;
        final List<LocalDateTime[]> sessions = new ArrayList<>();
        final List<LocalDateTime> sampleTimes = new ArrayList<>();
        final List<JsonObject> samples = new ArrayList<>();
        final List<LocalDateTime> eventTimes = new ArrayList<>();
        final List<String> eventTypes = new ArrayList<>();

        Night(String sn, LocalDate date, JsonObject record) {
            this.sn = sn;
            this.date = date;
            for (JsonElement e : array(record, "sessions")) {
                JsonObject s = e.getAsJsonObject();
                sessions.add(new LocalDateTime[]{at(text(s, "start")), at(text(s, "end"))});
            }
            for (JsonElement e : array(record, "samples")) {
                sampleTimes.add(at(text(e.getAsJsonObject(), "t")));
                samples.add(e.getAsJsonObject());
            }
            for (JsonElement e : array(record, "events")) {
                eventTimes.add(at(text(e.getAsJsonObject(), "t")));
                eventTypes.add(text(e.getAsJsonObject(), "type"));
            }
        }

        private static JsonArray array(JsonObject o, String name) {
            return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
        }

        /** "HH:mm" of this night: from 12:00 on the night's day, before 12:00 on the next morning. */
        LocalDateTime at(String time) {
            LocalTime t = LocalTime.parse(time);
            return (t.isBefore(NOON) ? date.plusDays(1) : date).atTime(t);
        }

        int minutes() {
            long sum = 0;
            for (LocalDateTime[] s : sessions) {
                sum += Math.max(0, Duration.between(s[0], s[1]).toMinutes());
            }
            return (int) sum;
        }

        LocalDateTime start() {
            LocalDateTime start = sessions.get(0)[0];
            for (LocalDateTime[] s : sessions) {
                start = s[0].isBefore(start) ? s[0] : start;
            }
            return start;
        }

        LocalDateTime end() {
            LocalDateTime end = sessions.get(0)[1];
            for (LocalDateTime[] s : sessions) {
                end = s[1].isAfter(end) ? s[1] : end;
            }
            return end;
        }

        int count(String type) {
            return Collections.frequency(eventTypes, type);
        }

        /** Events of the type per hour of use. */
        double index(String type) {
            return minutes() > 0 ? count(type) * 60.0 / minutes() : 0;
        }

        /** (apnoeas + hypopnoeas) per hour of use. */
        double ahi() {
            return index("OA") + index("CA") + index("H");
        }

        private List<Double> values(String field) {
            List<Double> values = new ArrayList<>();
            for (JsonObject sample : samples) {
                if (sample.has(field)) {
                    values.add(sample.get(field).getAsDouble());
                }
            }
            return values;
        }

        /** Nearest-rank percentile of the night's samples of the field, to one decimal. */
        double percentile(String field, int p) {
            List<Double> values = values(field);
            if (values.isEmpty()) {
                return 0;
            }
            Collections.sort(values);
            int rank = (int) Math.ceil(p / 100.0 * values.size());
            return round(values.get(Math.max(0, rank - 1)));
        }

        double mean(String field) {
            return round(ReportApi.mean(values(field)));
        }

        double max(String field) {
            List<Double> values = values(field);
            return values.isEmpty() ? 0 : round(Collections.max(values));
        }

        double first(String field) {
            List<Double> values = values(field);
            return values.isEmpty() ? 0 : values.get(0);
        }

        /** The field's samples as the app's chart events (EventsBean: deviceDate, eventParameter). */
        List<Map<String, Object>> series(String field) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < samples.size(); i++) {
                if (samples.get(i).has(field)) {
                    Map<String, Object> event = new LinkedHashMap<>();
                    event.put("deviceId", sn);
                    event.put("deviceDate", TIME.format(sampleTimes.get(i)));
                    event.put("eventParameter", samples.get(i).get(field).getAsDouble());
                    list.add(event);
                }
            }
            return list;
        }

        /**
         * The apnoeas and hypopnoeas per hour of use, by kind: A1 obstructive, A2 central, A3 hypopnoea (the AHI
         * chart's three bar sets), dated at the start of the hour counted from the first start; hours without such
         * events of a kind are left out.
         */
        List<Map<String, Object>> eventsByHour() {
            List<Map<String, Object>> list = new ArrayList<>();
            String[][] kinds = {{"OA", "A1"}, {"CA", "A2"}, {"H", "A3"}};
            LocalDateTime start = start();
            for (int hour = 0; start.plusHours(hour).isBefore(end()); hour++) {
                for (String[] kind : kinds) {
                    int n = 0;
                    for (int i = 0; i < eventTimes.size(); i++) {
                        long h = Duration.between(start, eventTimes.get(i)).toMinutes() / 60;
                        if (h == hour && eventTypes.get(i).equals(kind[0])) {
                            n++;
                        }
                    }
                    if (n > 0) {
                        Map<String, Object> event = new LinkedHashMap<>();
                        event.put("deviceId", sn);
                        event.put("eventType", kind[1]);
                        event.put("deviceDate", TIME.format(start.plusHours(hour)));
                        event.put("eventParameter", n);
                        list.add(event);
                    }
                }
            }
            return list;
        }

        /** The count of apnoeas and hypopnoeas in each hour of use, counted from the first start. */
        List<String> ahiCountByHour() {
            List<String> list = new ArrayList<>();
            LocalDateTime start = start();
            for (int hour = 0; start.plusHours(hour).isBefore(end()); hour++) {
                int n = 0;
                for (int i = 0; i < eventTimes.size(); i++) {
                    long h = Duration.between(start, eventTimes.get(i)).toMinutes() / 60;
                    if (h == hour && !"SN".equals(eventTypes.get(i))) {
                        n++;
                    }
                }
                list.add(String.valueOf(n));
            }
            return list;
        }

        /** The clock hours ("HH") in which the device was in use (the time-distribution bar). */
        List<String> hoursOfUse() {
            TreeSet<LocalDateTime> hours = new TreeSet<>();
            for (LocalDateTime[] s : sessions) {
                for (LocalDateTime t = s[0].truncatedTo(ChronoUnit.HOURS); t.isBefore(s[1]); t = t.plusHours(1)) {
                    hours.add(t);
                }
            }
            List<String> list = new ArrayList<>();
            for (LocalDateTime t : hours) {
                list.add(HOUR.format(t));
            }
            return list;
        }
    }

    // ------------------------------------------------------------------ helpers

    static double mean(List<Double> values) {
        if (values.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (double v : values) {
            sum += v;
        }
        return sum / values.size();
    }

    static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    /** A figure as the app's String lists carry it: whole numbers without decimals. */
    private static String number(double value) {
        double r = round(value);
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    static LocalDate date(String text) {
        try {
            return text == null || text.isEmpty() ? null : LocalDate.parse(text, DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
