/*
 * Drives the ventilator's main activity through a Host harness and checks the period report tab
 * against the usage records in host.backend.store. Each test signs in with a fresh Host, launches
 * the activity for device SN, selects the report tab and reads its views, charts and screen text.
 * pickInCalendar moves the report's calendar dialog to a given day. points flattens chart data
 * into strings, and useTimes recomputes the expected hours per day from the same records, so both
 * sides can be compared as text. The last test replaces every usage record with two nights built
 * by night() before launching, so each figure can be traced by hand.
 */
package com.cymeza.respirator.view.fragment;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cymeza.breathcloud.host.Host;
import com.cymeza.respirator.R;
import com.cymeza.respirator.view.activity.RespiratorMainActivity;
import com.cymeza.respirator.widgt.RespiratorMainTabView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The period report of a ventilator (ReportFragment) and the figures the stand-in computes from usage records. */
@RunWith(RobolectricTestRunner.class)
public class PeriodReportTest {

    /**
     * The serial sent to the activity; useTimes filters records by it and night() tags records
     * with it, so all three must agree or the charts and the expected values would come from
     * different records.
     */
    private static final String SN = "AS10000001";
    private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private Host host;

    /**
     * Runs before each test, so every test starts from its own signed-in Host; tearDown's
     * host.stop() is its counterpart.
     */
    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.signIn("1001");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void open() {
        // The extras identify the device the activity opens for; device_sn must be SN for the
        // records read by useTimes to be the ones the report loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RespiratorMainActivity.class)
                .putExtra("device_sn", SN).putExtra("device_name", "忆安单水平呼吸机 AS1").putExtra("device_id", "11")
                .putExtra("product_line_id", "1").putExtra("device_status", 3);
        host.launch(intent);
        assertTrue(host.answered());
    }

    private void openPeriodReport() {
        open();
        ((RespiratorMainTabView) host.view(R.id.main_tab)).getTabAt(1).select();
        assertTrue(host.answered());
    }


    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** Picks a day in the month calendar that a date of the report opens, starting at the month of shown. */
    private void pickInCalendar(int dateId, LocalDate shown, LocalDate day) {
        host.click(dateId);
        for (LocalDate month = shown.withDayOfMonth(1); month.isAfter(day.withDayOfMonth(1)); month = month.minusMonths(1)) {
            host.click(R.id.respirator_tv_calendar_pre_month);
        }
        for (LocalDate month = shown.withDayOfMonth(1); month.isBefore(day.withDayOfMonth(1)); month = month.plusMonths(1)) {
            host.click(R.id.respirator_tv_calendar_next_month);
        }
        ViewGroup weeks = host.view(R.id.respirator_ll_calendar_dialog_days);
        for (int w = 0; w < weeks.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) weeks.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                TextView cell = (TextView) week.getChildAt(d);
                if (cell.getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                    cell.performClick();
                    assertTrue(host.answered());
                    return;
                }
            }
        }
    }

    /** A chart of the trend charts (ReportLineChartView's layout_chart1..7). */
    private Chart<?> trend(int layoutId) {
        // Each layout_chartN holds its own line_Chart, so the search is scoped to that layout.
        return host.view(layoutId).findViewById(R.id.line_Chart);
    }

    /** The points of a chart's data sets: "x=y" each. */
    private static List<String> points(Chart<?> chart) {
        // One string per data set, in data set order; x is truncated to an int and y keeps its
        // float form, so two points give something like "5=13.0 6=8.0".
        List<String> points = new ArrayList<>();
        for (IDataSet<? extends Entry> set : chart.getData().getDataSets()) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < set.getEntryCount(); i++) {
                line.append(i > 0 ? " " : "").append((int) set.getEntryForIndex(i).getX()).append('=')
                        .append(set.getEntryForIndex(i).getY());
            }
            points.add(line.toString());
        }
        return points;
    }

    /** The use time of each day with a record in the range, in hours to one decimal, as the chart shows it. */
    private String useTimes(LocalDate from, LocalDate to) {
        // Walks each day from from to to inclusive and scans every record for one whose daysAgo
        // lands on that day. The x value is the day's offset from from: in a seven-day range
        // ending yesterday, a record from yesterday gets x 6.
        StringBuilder line = new StringBuilder();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            for (JsonObject r : host.backend.store.findAll("usageRecords", "sn", SN)) {
                if (LocalDate.now().minusDays(r.get("daysAgo").getAsInt()).equals(day)) {
                    int minutes = 0;
                    for (JsonElement e : r.getAsJsonArray("sessions")) {
                        Duration d = Duration.between(LocalTime.parse(e.getAsJsonObject().get("start").getAsString()),
                                LocalTime.parse(e.getAsJsonObject().get("end").getAsString()));
                        // Duration.between of 23:00 and 01:00 is minus 22 hours; adding a day
                        // turns it into 2 hours, or 120 minutes, so sessions that cross midnight
                        // count correctly.
                        minutes += (int) (d.isNegative() ? d.plusDays(1) : d).toMinutes();
                    }
                    // Rounds to one decimal: 100 minutes gives 1.666…, times 10 gives 16.67, which
                    // rounds to 17 and so yields 1.7.
                    line.append(line.length() > 0 ? " " : "").append(day.toEpochDay() - from.toEpochDay()).append('=')
                            .append(Math.round(minutes / 60f * 10f) / 10f);
                }
            }
        }
        return line.toString();
    }

    @Test
    public void theLastSevenDaysShowTheirFiguresAndAnotherRangeCanBeChosen() {
        openPeriodReport();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // The default range is seven days inclusive, ending yesterday: yesterday minus 6 through
        // yesterday.
        LocalDate from = yesterday.minusDays(6);
        assertEquals(from.format(LABEL), text(R.id.respirator_tv_report_start_date));
        assertEquals(yesterday.format(LABEL), text(R.id.respirator_tv_report_end_date));
        assertTrue(host.view(R.id.score_view).isShown());
        assertTrue(text(R.id.respirator_tv_report_score).matches("\\d+"));
        assertTrue(host.view(R.id.pie_chart_view).isShown());
        assertEquals(useTimes(from, yesterday), points(trend(R.id.layout_chart3)).get(0));

        from = yesterday.minusDays(20);
        // The calendar opens at the month of the current start date, which is why the shown month
        // is yesterday minus 6.
        pickInCalendar(R.id.respirator_tv_report_start_date, yesterday.minusDays(6), from);
        assertEquals(from.format(LABEL), text(R.id.respirator_tv_report_start_date));
        assertEquals(useTimes(from, yesterday), points(trend(R.id.layout_chart3)).get(0));

        // a range without records hides the figures and the score; one with records brings both back
        LocalDate empty = LocalDate.now().minusDays(40);
        // The start is moved first, while the end is still yesterday, so start ≤ end holds;
        // setting the end to empty + 5 first would put it before the start, and the report refuses
        // that (see the next test).
        pickInCalendar(R.id.respirator_tv_report_start_date, from, empty);
        pickInCalendar(R.id.respirator_tv_report_end_date, yesterday, empty.plusDays(5));
        assertFalse(host.view(R.id.score_view).isShown());
        // Restoring the end makes the range run from empty to yesterday, which again includes days
        // with records.
        pickInCalendar(R.id.respirator_tv_report_end_date, empty.plusDays(5), yesterday);
        assertTrue(host.view(R.id.score_view).isShown());
        assertTrue(host.view(R.id.pie_chart_view).isShown());
    }

    @Test
    public void aStartAfterTheEndOrAnEndBeforeTheStartIsRefused() {
        openPeriodReport();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        String start = text(R.id.respirator_tv_report_start_date);
        String end = text(R.id.respirator_tv_report_end_date);

        // Today lies after the end (yesterday), so the pick is refused: a toast appears and the
        // start label keeps its old text.
        pickInCalendar(R.id.respirator_tv_report_start_date, yesterday.minusDays(6), LocalDate.now());
        assertTrue(host.screen(), host.screen().contains("-- toast: " + host.current().getString(R.string.respirator_start_time_cannot_be_later_than_end_time)));
        assertEquals(start, text(R.id.respirator_tv_report_start_date));
        // After a refused pick the dialog is not dismissed, so it is closed with back and the
        // looper is idled before the next date is clicked.
        ShadowDialog.getLatestDialog().onBackPressed();     // the calendar stays open: closed by hand
        host.idle();

        // One day before the current start (yesterday minus 6), so the end pick is refused.
        pickInCalendar(R.id.respirator_tv_report_end_date, yesterday, yesterday.minusDays(7));
        assertTrue(host.screen(), host.screen().contains("-- toast: " + host.current().getString(R.string.respirator_end_time_cannot_be_earlier_than_the_start_time)));
        assertEquals(end, text(R.id.respirator_tv_report_end_date));
    }

    /** Sessions "start-end", samples "p/leak" every half hour from the start, events "type×count". */
    private static JsonObject night(int daysAgo, String[] sessions, String[] samples, String... events) {
        // Every time in the record is derived from sessions[0], so at least one session is
        // required. Samples are spaced 30 minutes apart from its start regardless of gaps between
        // sessions. Each event "type×n" becomes n entries stamped at that start: "OA×4" gives four
        // OA events.
        JsonObject night = new JsonObject();
        night.addProperty("sn", SN);
        night.addProperty("daysAgo", daysAgo);
        JsonArray list = new JsonArray();
        for (String s : sessions) {
            list.add(new JsonParser().parse("{\"start\":\"" + s.split("-")[0] + "\",\"end\":\"" + s.split("-")[1] + "\"}"));
        }
        night.add("sessions", list);
        LocalTime t = LocalTime.parse(sessions[0].split("-")[0]);
        list = new JsonArray();
        for (String s : samples) {
            list.add(new JsonParser().parse("{\"t\":\"" + t + "\",\"p\":" + s.split("/")[0] + ",\"leak\":" + s.split("/")[1] + "}"));
            t = t.plusMinutes(30);
        }
        night.add("samples", list);
        list = new JsonArray();
        for (String e : events) {
            for (int i = 0; i < Integer.parseInt(e.split("×")[1]); i++) {
                list.add(new JsonParser().parse("{\"t\":\"" + sessions[0].split("-")[0] + "\",\"type\":\"" + e.split("×")[0] + "\"}"));
            }
        }
        night.add("events", list);
        return night;
    }

    @Test
    public void theReportsFiguresComeFromAKnownSetOfRecords() {
        // two nights: 8 h (effective) two days ago, 2 h yesterday
        JsonArray records = host.backend.store.list("usageRecords");
        // Empties usageRecords and then adds only the two nights below, before open(), so every
        // figure the report shows comes from them.
        while (records.size() > 0) {
            records.remove(0);
        }
        // 22:00 to 02:00 and 02:30 to 06:30 make 4 h + 4 h = 8 h. The ten samples run from 5/5 up
        // to 14/50.
        records.add(night(2, new String[]{"22:00-02:00", "02:30-06:30"},
                new String[]{"5/5", "6/10", "7/15", "8/20", "9/25", "10/30", "11/35", "12/40", "13/45", "14/50"},
                "OA×4", "CA×2", "H×10", "SN×8"));
        records.add(night(1, new String[]{"23:00-01:00"}, new String[]{"8/10", "8/10", "8/10", "8/10"}, "OA×6", "H×6"));

        // yesterday: 2 h 0 min, P90 pressure 8, P90 leak 10, AHI 12 / 2 h; score 50×2/7 + 20 + 30×0.6 = 52
        open();
        // Only yesterday's night (23:00 to 01:00, 2 h) is shown before the tab is changed; 12
        // events over 2 h give AHI 6.0.
        assertEquals("2", text(R.id.hour_tv));
        assertEquals("0", text(R.id.minute_tv));
        assertEquals("8.0", text(R.id.pressure_tv));
        assertEquals("10.0", text(R.id.leak_tv));
        assertEquals("6.0", text(R.id.ahi_tv));
        assertEquals("治疗效果欠佳，请关注下面的各项指标", text(R.id.tv_treatment));
        assertEquals("当晚使用2小时0分钟，使用时长不足，建议每晚使用4小时以上", text(R.id.tv_tip_treatment_time));
        assertEquals("漏气量（P90）10.0L/min，在正常范围内", text(R.id.tv_tip_treatment_leak));
        assertEquals("AHI 6.0次/小时，轻度", text(R.id.tv_tip_treatment_ahi));

        // the last 7 days: 10 h in 7 days, 1 effective day of 8 h, leak (45 + 10) / 2, AHI (16 + 12) / 10 h;
        // score 50×(10/7)/7 + 20×0.25 + 30 = 45: stars 1, 1.5, 5
        ((RespiratorMainTabView) host.view(R.id.main_tab)).getTabAt(1).select();
        assertTrue(host.answered());
        assertEquals("45", text(R.id.respirator_tv_report_score));
        assertEquals(1f, ((RatingBar) host.view(R.id.respirator_rb_report_use_time)).getRating(), 0f);
        assertEquals(1.5f, ((RatingBar) host.view(R.id.respirator_rb_report_leak)).getRating(), 0f);
        assertEquals(5f, ((RatingBar) host.view(R.id.respirator_rb_report_ahi)).getRating(), 0f);
        // 10 h over 7 days is 1.43, shown as 1.4; only the 8 h night counts as an effective day.
        assertEquals("共7天，有效使用1天，平均每晚使用1.4小时，使用时长不足", text(R.id.respirator_tv_treatment_tip1));
        assertEquals("平均漏气量27.5L/min，偏大，请检查面罩佩戴是否合适、头带松紧是否适中", text(R.id.respirator_tv_treatment_tip2));
        assertEquals("平均AHI 2.8次/小时，正常", text(R.id.respirator_tv_treatment_tip3));
        String screen = host.screen();
        // The summary block lists each value followed by its label, one per line with two-space
        // indents, in this order.
        assertTrue(screen, screen.contains("1.4小时\n  平均治疗时长（全部天数）\n  8.0小时\n  平均治疗时长（有效天数）\n"
                + "  1天\n  有效使用天数\n  27.5L/min\n  平均漏气量\n"));
        // one point a day with data: P90 pressure, leak, use time, and AHI with its obstructive, central and hypopnoea parts
        assertEquals("[5=13.0 6=8.0]", points(trend(R.id.layout_chart1)).toString());
        assertEquals("[5=45.0 6=10.0]", points(trend(R.id.layout_chart2)).toString());
        assertEquals("[5=8.0 6=2.0]", points(trend(R.id.layout_chart3)).toString());
        // The four sets are total, OA, CA and H events per hour. Two days ago: 16/8 = 2.0, 4/8 =
        // 0.5, 2/8 = 0.25 shown as 0.3, 10/8 = 1.25 shown as 1.3. Yesterday: 12/2, 6/2, 0 and 6/2.
        // The SN events add to none of them: 4 + 2 + 10 = 16.
        assertEquals("[5=2.0 6=6.0, 5=0.5 6=3.0, 5=0.3 6=0.0, 5=1.3 6=3.0]", points(trend(R.id.layout_chart4)).toString());
    }
}
