/*
 * Tests that open the ventilator main screen for AS10000001 and compare what HomeFragment shows
 * with the backend store's usageRecords. A record's daysAgo counts back from TODAY, which is one
 * day ahead of the phone, so daysAgo 2 is the phone's yesterday. Helpers rebuild the expected
 * values straight from the records: use minutes, event counts and chart points, with the charts'
 * added end points removed. The calendar helper reaches another day by moving back whole months
 * and clicking that day's cell, and it then waits for the requests to be answered.
 */
package com.cymeza.respirator.view.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.breathcloud.host.Host;
import com.cymeza.respirator.R;
import com.cymeza.respirator.view.activity.FullScreenBarChartActivity;
import com.cymeza.respirator.view.activity.FullScreenLineChartActivity;
import com.cymeza.respirator.view.activity.RespiratorMainActivity;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily report of a ventilator (HomeFragment): the stand-in's usage records of customer 1001's AS10000001. */
@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {

    /**
     * The serial of customer 1001's device, whose records every test reads.
     */
    private static final String SN = "AS10000001";
    /** The stand-in's today (backend.today), a day after the phone's: its records count back from it. */
    private static final LocalDate TODAY = LocalDate.now().plusDays(1);
    private Host host;

    @Before
    public void setUp() throws Exception {
        // Set before the Host and its backend are created, and cleared only after host.stop().
        System.setProperty("backend.today", TODAY.toString());
        host = new Host();
        host.signIn("1001");
    }

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty("backend.today");
    }

    /** The ventilator's main screen, as the health tab opens it, once its requests are answered. */
    private void open(String sn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RespiratorMainActivity.class)
                .putExtra("device_sn", sn).putExtra("device_name", "忆安单水平呼吸机 AS1").putExtra("device_id", "11")
                .putExtra("product_line_id", "1").putExtra("device_status", 3);
        host.launch(intent);
        // The report is checked only after every request the screen made has been answered.
        assertTrue(host.answered());
    }


    /** The device's usage record of a day, or null. */
    private JsonObject record(LocalDate day) {
        for (JsonObject r : host.backend.store.findAll("usageRecords", "sn", SN)) {
            // Maps daysAgo to a date: if the phone's date is the 10th, TODAY is the 11th, and
            // daysAgo 2 gives the 9th. The first matching record is returned.
            if (TODAY.minusDays(r.get("daysAgo").getAsInt()).equals(day)) {
                return r;
            }
        }
        return null;
    }

    private static int minutes(JsonObject record) {
        int sum = 0;
        for (JsonElement e : record.getAsJsonArray("sessions")) {
            Duration d = Duration.between(LocalTime.parse(e.getAsJsonObject().get("start").getAsString()),
                    LocalTime.parse(e.getAsJsonObject().get("end").getAsString()));
            // A session that passes midnight has a negative duration and gets a day added: 23:00
            // to 01:30 is −21 h 30 min, plus 24 h gives 150 minutes. Seconds are truncated.
            sum += (int) (d.isNegative() ? d.plusDays(1) : d).toMinutes();
        }
        return sum;
    }

    private static int count(JsonObject record, String type) {
        int n = 0;
        for (JsonElement e : record.getAsJsonArray("events")) {
            // Counts events whose type matches exactly, such as "OA".
            n += e.getAsJsonObject().get("type").getAsString().equals(type) ? 1 : 0;
        }
        return n;
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private boolean shown(int id) {
        return host.view(id).isShown();
    }

    /** Picks a day in the month calendar that the month label opens. */
    private void pickInCalendar(LocalDate day) {
        host.click(R.id.respirator_ll_calendar_open);
        // The calendar opens on the month of the phone's yesterday, so the search starts from the
        // first day of that month. Each click moves back one month: if yesterday is 2 March and
        // the day is 20 February, there is one click.
        LocalDate shown = LocalDate.now().minusDays(1).withDayOfMonth(1);
        for (; shown.isAfter(day.withDayOfMonth(1)); shown = shown.minusMonths(1)) {
            host.click(R.id.respirator_tv_calendar_pre_month);
        }
        // The day cells are flattened, and the first leaf whose text equals the day number is
        // clicked.
        for (View cell : cells(host.view(R.id.respirator_ll_calendar_dialog_days))) {
            if (((TextView) cell).getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                cell.performClick();
                break;
            }
        }
        // Picking a day requests that day's report, so the assertions that follow wait for its
        // answer.
        assertTrue(host.answered());
    }

    /**
     * Depth-first, collecting leaf views in layout order.
     */
    private static List<View> cells(ViewGroup group) {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                cells.addAll(cells((ViewGroup) child));
            } else {
                cells.add(child);
            }
        }
        return cells;
    }

    /** The y values of a data set, without the start and end points the charts add at x 0 and 60. */
    private static List<Float> values(IDataSet<? extends Entry> set) {
        List<Float> values = new ArrayList<>();
        // Index 1 up to count − 2 drops the first and last entries.
        for (int i = 1; i < set.getEntryCount() - 1; i++) {
            Entry e = set.getEntryForIndex(i);
            // A bar entry is read through its first stacked value; any other entry through getY.
            values.add(e instanceof BarEntry ? ((BarEntry) e).getYVals()[0] : e.getY());
        }
        return values;
    }

    private static float sum(List<Float> values) {
        float sum = 0;
        for (float v : values) {
            sum += v;
        }
        return sum;
    }

    /** The points of each data set of a chart: x, y. */
    private static List<List<float[]>> entries(Chart<?> chart) {
        List<List<float[]>> sets = new ArrayList<>();
        for (IDataSet<? extends Entry> set : chart.getData().getDataSets()) {
            List<float[]> points = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Unlike values(), every entry is kept, including the end points, since both
                // charts must match point for point.
                points.add(new float[]{e.getX(), e instanceof BarEntry ? ((BarEntry) e).getYVals()[0] : e.getY()});
            }
            sets.add(points);
        }
        return sets;
    }

    private static void assertSameEntries(List<List<float[]>> expected, List<List<float[]>> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).size(), actual.get(i).size());
            for (int j = 0; j < expected.get(i).size(); j++) {
                // Compares x and y within 0.01.
                assertArrayEquals(expected.get(i).get(j), actual.get(i).get(j), 0.01f);
            }
        }
    }

    @Test
    public void theDaysWithDataAreMarkedAndEachDayShowsItsReportOrNoData() {
        open(SN);
        LocalDate yesterday = LocalDate.now().minusDays(1);

        // the week of yesterday: yesterday selected, the other days with records in the brand colour
        LinearLayout week = host.view(R.id.respirator_ll_calendar_week_days);
        // getDayOfWeek runs from Monday = 1 to Sunday = 7, so % 7 makes Sunday 0. For a Wednesday
        // this steps back 3 days to the Sunday on or before yesterday.
        LocalDate sunday = yesterday.minusDays(yesterday.getDayOfWeek().getValue() % 7);
        int brand = host.current().getResources().getColor(R.color.common_brand_color);
        for (int i = 0; i < 7; i++) {
            TextView cell = (TextView) week.getChildAt(i);
            LocalDate day = sunday.plusDays(i);
            assertEquals(String.valueOf(day.getDayOfMonth()), cell.getText().toString());
            // Only days before yesterday are checked, because yesterday carries the selected
            // style. A day is in the brand colour exactly when it has a record.
            if (day.isBefore(yesterday)) {
                assertEquals(day.toString(), record(day) != null, cell.getCurrentTextColor() == brand);
            }
        }

        // yesterday's report: its use time, and its samples and events in the charts
        JsonObject record = record(yesterday);
        assertTrue(shown(R.id.home_data_layout));
        // The use time is split as minutes / 60 and minutes % 60: 455 minutes shows "7" and "35".
        assertEquals(String.valueOf(minutes(record) / 60), text(R.id.hour_tv));
        assertEquals(String.valueOf(minutes(record) % 60), text(R.id.minute_tv));
        Chart<?> pressure = host.view(R.id.chart_pressure);
        List<Float> samples = new ArrayList<>();
        for (JsonElement e : record.getAsJsonArray("samples")) {
            samples.add(e.getAsJsonObject().get("p").getAsFloat());
        }
        // The first pressure data set, without its end points, equals the samples' p values in
        // order.
        assertEquals(samples, values(pressure.getData().getDataSetByIndex(0)));
        Chart<?> ahi = host.view(R.id.chart_ahi);
        ChartData<?> bars = ahi.getData();
        // The three bar sets hold OA, CA and H in that order, and each set's values add up to that
        // event's count.
        assertEquals(3, bars.getDataSetCount());
        assertEquals(count(record, "OA"), sum(values(bars.getDataSetByIndex(0))), 0f);
        assertEquals(count(record, "CA"), sum(values(bars.getDataSetByIndex(1))), 0f);
        assertEquals(count(record, "H"), sum(values(bars.getDataSetByIndex(2))), 0f);

        // a day without a record: the no-data state
        LocalDate empty = yesterday.minusDays(1);
        // Steps back until a day has no record, to reach the no-data state.
        while (record(empty) != null) {
            empty = empty.minusDays(1);
        }
        pickInCalendar(empty);
        assertFalse(shown(R.id.home_data_layout));
        assertTrue(host.screen(), shown(R.id.empty_layout));
        assertEquals(host.current().getString(R.string.not_data), text(R.id.net_state_tv));

        // and back to a day with one
        LocalDate other = empty.minusDays(1);
        // Steps back from that day until one has a record, to check that the report comes back.
        while (record(other) == null) {
            other = other.minusDays(1);
        }
        pickInCalendar(other);
        assertTrue(shown(R.id.home_data_layout));
        assertEquals(String.valueOf(minutes(record(other)) / 60), text(R.id.hour_tv));
    }

    @Test
    public void aChartOpensFullScreenWithTheSameData() {
        open(SN);
        Chart<?> leak = host.view(R.id.chart_leak);
        List<List<float[]>> daily = entries(leak);
        leak.performClick();
        FullScreenLineChartActivity line = (FullScreenLineChartActivity) host.follow();
        // The full-screen chart is the first child of content_view.
        Chart<?> full = (Chart<?>) ((FrameLayout) line.findViewById(R.id.content_view)).getChildAt(0);
        assertSameEntries(daily, entries(full));
        assertEquals(line.getString(R.string.leak), text(R.id.title_name));
        assertEquals("L/min", text(R.id.unit));

        // The main screen is opened again, to reach the AHI chart.
        open(SN);
        Chart<?> ahi = host.view(R.id.chart_ahi);
        daily = entries(ahi);
        ahi.performClick();
        FullScreenBarChartActivity bar = (FullScreenBarChartActivity) host.follow();
        full = (Chart<?>) ((FrameLayout) bar.findViewById(R.id.content_view)).getChildAt(0);
        assertSameEntries(daily, entries(full));
        // The bar chart screen shows times per hour as its unit, where the leak chart showed
        // L/min.
        assertEquals(bar.getString(R.string.times_per_hour), text(R.id.unit));
    }
}
