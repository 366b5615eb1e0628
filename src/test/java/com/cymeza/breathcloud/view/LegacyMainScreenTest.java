/*
 * Robolectric tests of the older main screen and its personal-centre pages, using a Host whose
 * backend log goes to an in-memory UTF-8 stream. setUp signs in directly through the older API and
 * saves the token and user_info with SPUtils, so screens start signed in. Tests wait on that log:
 * count() tallies how often a line such as "dailyData -> 0" appears, which marks an answered
 * request. Numbers on screen are compared with what current() gets from the newer statistic API
 * for customer 1001. pause() spaces out taps so the older screens do not ignore them.
 */
package com.cymeza.breathcloud.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.utils.DateUtils;
import com.cymeza.breathcloud.view.activity.login.LoginActivity;
import com.cymeza.breathcloud.view.activity.main.FullScreenBarChartActivity;
import com.cymeza.breathcloud.view.activity.main.FullScreenLineChartActivity;
import com.cymeza.breathcloud.view.activity.main.MainActivity;
import com.cymeza.breathcloud.view.activity.main.ShowPdfActivity;
import com.cymeza.breathcloud.view.activity.personal.AboutActivity;
import com.cymeza.breathcloud.view.activity.personal.AccountManagerActivity;
import com.cymeza.breathcloud.view.activity.personal.CancelAccountActivity;
import com.cymeza.breathcloud.view.activity.personal.DeviceManageActivity;
import com.cymeza.breathcloud.view.activity.personal.SettingActivity;
import com.cymeza.breathcloud.view.activity.personal.UsingHelpActivity;
import com.cymeza.breathcloud.widget.calendar.NewCalender;
import com.cymeza.respirator.utils.SPUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's main screen: daily data, period report, full-screen charts and personal centre, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMainScreenTest {

    private Host host;
    /**
     * Host writes its backend log here, and log() and count() read it.
     */
    private final ByteArrayOutputStream backendLog = new ByteArrayOutputStream();
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host(new PrintStream(backendLog, true, "UTF-8"));
        app = RuntimeEnvironment.getApplication();
        // isAbroad is set on the class, so it is reset to false before every test.
        APP.isAbroad = false;
        signIn("13800000001");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private String log() {
        try {
            // UTF-8 matches the PrintStream built in setUp; the checked exception is rethrown
            // unchecked.
            return backendLog.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private int count(String call) {
        // call is used as a regular expression; limit -1 keeps trailing empty pieces, so pieces
        // minus one counts every match, even one at the end: "a X b X" split on "X" gives three
        // pieces, so 2.
        return log().split(call, -1).length - 1;
    }

    /** Signs in as the older login screen would: sends the code, logs in, keeps the token and the user's data. */
    private void signIn(String phone) throws Exception {
        String base = host.backend.baseUrl() + "breathing-new/";
        // The code request only makes the backend issue a code; its response is closed, and
        // smsCode reads the code back.
        new OkHttpClient().newCall(new Request.Builder().url(base + "customer/sendMessage/" + phone).build()).execute().close();
        JsonObject data = post(base + "customer/login", null,
                "{\"phone\":\"" + phone + "\",\"phoneCode\":\"" + host.backend.smsCode(phone) + "\"}").getAsJsonObject("data");
        // The token is saved with the Bearer prefix already attached, next to the login's whole
        // data object.
        SPUtils.setParam(app, "token", "Bearer " + data.get("token").getAsString());
        SPUtils.setParam(app, "user_info", data.toString());
    }

    /** A request as the current version's app makes it (its session, its body). */
    private JsonObject post(String url, String customerId, String body) throws Exception {
        Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), body));
        if (customerId != null) {
            // With a customer id, the request carries that customer's backend session; without
            // one, as for the login, it goes unauthenticated.
            request.header("Authorization", "Bearer " + host.backend.sessionFor(customerId));
        }
        // The response body is parsed as JSON whatever the status, and the caller picks out the
        // fields it needs.
        return new Gson().fromJson(new OkHttpClient().newCall(request.build()).execute().body().string(), JsonObject.class);
    }

    private JsonObject current(String path, String body) throws Exception {
        // Calls the newer statistic API as customer 1001, the same records the older screen reads.
        return post(host.backend.baseUrl() + "breathing-new/statistic/" + path, "1001", body);
    }

    /** A person's pace between two taps (the older screens ignore taps closer than half a second). */
    private void pause() {
        // 600 ms is more than the half-second the older screens ignore between taps.
        host.advance(600);
    }

    private MainActivity launchMain() {
        MainActivity main = host.launch(MainActivity.class);
        // The first dailyData answer together with the daily-detail heading marks the home screen
        // as loaded.
        assertTrue(host.waitUntil(() -> count("dailyData -> 0") > 0 && host.screen().contains("每日详情")));
        return main;
    }

    private void tab(MainActivity main, int index) {
        pause();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(index).performClick();
        host.idle();
    }

    /** Yesterday: the home screen's previous-day button. */
    private void showYesterday() {
        pause();
        host.click(R.id.retreat_btn);
        // A second dailyData answer is the previous day's request; waiting until the loading text
        // is gone leaves the numbers final.
        assertTrue(host.waitUntil(() -> count("dailyData -> 0") > 1 && !host.screen().contains("加载中")));
    }

    @Test
    public void mainScreenSwitchesHomeReportAndPersonalCentre() {
        MainActivity main = launchMain();
        assertTrue(host.screen().contains(DateUtils.getDate(0)));
        tab(main, 1);
        // Exactly one historicalReport answer: opening the report tab loads it once.
        assertTrue(host.waitUntil(() -> count("historicalReport -> 0") == 1));
        assertTrue(host.screen().contains("7天"));
        tab(main, 2);
        assertTrue(host.screen().contains("张建国") && host.screen().contains("138****0001"));
        tab(main, 0);
        assertTrue(main.findViewById(R.id.home_scroll_view).isShown());
        // Back on home, the scroll view shows and the report banner is hidden.
        assertFalse(main.findViewById(R.id.reportBanner).isShown());
    }

    @Test
    public void aRecreatedMainScreenShowsOneTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating restores fragments from saved state; counting the visible ones in container
        // catches tabs shown on top of each other.
        main.recreate();
        host.idle();
        int shown = 0;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            shown += f.getId() == R.id.container && !f.isHidden() ? 1 : 0;
        }
        // Exactly one fragment in container may be visible after recreation.
        assertEquals(1, shown);
    }

    @Test
    public void dailyDataFromTheSameRecordsAndTheCalendarMarksDaysWithData() throws Exception {
        MainActivity main = launchMain();
        showYesterday();
        String yesterday = DateUtils.getDate(-1);
        // The same day's statistics from the newer API; the older screen must show the same
        // values.
        JsonObject now = current("dailyData", "{\"date\":\"" + yesterday + "\",\"customerId\":\"1001\",\"type\":\"AS\"}")
                .getAsJsonObject("data").getAsJsonObject("statisticData");
        assertEquals(now.get("treatmentTime").getAsString(), ((TextView) main.findViewById(R.id.hour_tv)).getText().toString());
        // Compared as doubles within 0.001, so formatting such as trailing zeros does not matter.
        assertEquals(now.get("leak90").getAsDouble(), Double.parseDouble(((TextView) main.findViewById(R.id.leak_tv)).getText().toString()), 0.001);
        assertEquals(now.get("p90Pressure").getAsDouble(), Double.parseDouble(((TextView) main.findViewById(R.id.pressure_tv)).getText().toString()), 0.001);

        // the calendar of this month marks exactly the days the current version's report lists
        pause();
        host.click(R.id.select_date_tv);
        assertTrue(host.waitUntil(() -> main.findViewById(R.id.calender_layout).isShown()));
        String first = DateUtils.getSupportBeginDayofMonth(new java.util.Date());
        String last = DateUtils.getSupportEndDayofMonth(new java.util.Date());
        // The answer's data stays raw JSON text, and each day is then looked up in it as a
        // substring.
        String days = current("isDataByToDay", "{\"startDate\":\"" + first + "\",\"endDate\":\"" + last
                + "\",\"customerId\":\"1001\",\"deviceType\":\"AS\"}").get("data").toString();
        NewCalender calendar = main.findViewById(R.id.nc_calender);
        // The calendar's day grid is its last child.
        GridView grid = (GridView) calendar.getChildAt(calendar.getChildCount() - 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        // An exact width and a tall layout let the grid create a cell for every day of the month.
        grid.layout(0, 0, 1080, 3000);
        Calendar day = Calendar.getInstance();
        List<View> noData = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            // Blank cells pad the grid before the first day of the month.
            if (cell.getText().length() == 0) {
                continue;
            }
            // day starts as today, so setting only the day of the month gives a date in the
            // current month.
            day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(cell.getText().toString()));
            // A cell counts as marked when it has a background, and the assertion requires that
            // exactly for days the report lists.
            boolean marked = cell.getBackground() != null;
            assertEquals(cell.getText().toString(), days.contains(DateUtils.dateToStr(day.getTime())), marked);
            // Unmarked cells that take clicks are kept to open the no-data card below.
            if (!marked && cell.hasOnClickListeners()) {
                noData.add(cell);
            }
        }
        // a day without data: the no-data card
        if (!noData.isEmpty()) {
            noData.get(0).performClick();
            host.idle();
            assertTrue(host.screen().contains("暂无数据"));
        }
    }

    @Test
    public void periodReportFromTheSameRecordsAndItsPdf() throws Exception {
        MainActivity main = launchMain();
        tab(main, 1);
        assertTrue(host.waitUntil(() -> count("historicalReport -> 0") == 1 && !host.screen().contains("加载中")));
        String start = DateUtils.getDate(-7);
        // The report covers the seven days before today: from -7 up to -1.
        String end = DateUtils.getDate(-1);
        JsonObject now = current("historicalReport", "{\"startDate\":\"" + start + "\",\"endDate\":\"" + end
                + "\",\"customerId\":\"1001\",\"deviceType\":\"AS\"}").getAsJsonObject("data");
        assertEquals(now.getAsJsonObject("calculationData").get("totalScore").getAsDouble(),
                Double.parseDouble(((TextView) main.findViewById(R.id.total_branch_tv)).getText().toString()), 0.001);
        // The AHI text from the newer API appears verbatim on the screen.
        assertTrue(host.screen().contains(now.getAsJsonObject("calculationData").get("ahiText").getAsString()));
        assertNotNull(((LineChart) main.findViewById(R.id.treatment_time_chart_view)).getData());

        // the PDF: the share button's window (the button itself is hidden by the code) → download → shown
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        pause();
        main.findViewById(R.id.share_btn).performClick();
        host.idle();
        // The latest popup is the share window opened by share_btn.
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        pause();
        share.getContentView().findViewById(R.id.create_report).performClick();
        // The download ends by starting an activity; peek leaves it queued for follow().
        assertTrue(host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertTrue(host.follow() instanceof ShowPdfActivity);
        // The PDF screen's text names the period with both dates.
        assertTrue(host.screen().contains("Period report " + start + " ~ " + end));
    }

    @Test
    public void fullScreenLineAndBarChartsOpenFromTheirCharts() {
        MainActivity main = launchMain();
        showYesterday();
        pause();
        main.findViewById(R.id.chart_leak).performClick();
        Activity line = host.follow();
        assertTrue(line instanceof FullScreenLineChartActivity);
        assertTrue(host.screen().contains("漏气量"));
        // The full-screen activity puts its chart as the first child of content_view.
        LineChart leak = (LineChart) ((ViewGroup) line.findViewById(R.id.content_view)).getChildAt(0);
        // The leak chart must hold at least three entries.
        assertTrue(leak.getData().getEntryCount() > 2);

        pause();
        main.findViewById(R.id.chart_ahi).performClick();
        Activity bar = host.follow();
        assertTrue(bar instanceof FullScreenBarChartActivity);
        BarChart events = (BarChart) ((ViewGroup) bar.findViewById(R.id.content_view)).getChildAt(0);
        // Three data sets in the event chart.
        assertEquals(3, events.getData().getDataSetCount());
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Lays out the device list, taps its first row, then picks the given item in the list dialog
     * that opens; 1 renames and 2 unbinds, as personalCentreEntries uses them.
     */
    private void deviceAction(DeviceManageActivity manage, int action) {
        RecyclerView list = manage.findViewById(R.id.legacy_device_list);
        // measure(0, 0) means unspecified size; the fixed-size layout then binds the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        host.idle();
        ((androidx.appcompat.app.AlertDialog) dialog()).getListView().performItemClick(null, action, action);
        host.idle();
    }

    @Test
    public void personalCentreEntries() throws Exception {
        MainActivity main = launchMain();
        tab(main, 2);

        // device management: rename, switch (by scanning the other device), unbind
        pause();
        host.click(R.id.device_manage_layout);
        DeviceManageActivity manage = (DeviceManageActivity) host.follow();
        assertTrue(host.waitUntil(() -> host.screen().contains("AS10000001")));
        deviceAction(manage, 1);
        host.type(R.id.respirator_et_dialog_input, "客厅的呼吸机");
        host.click(R.id.respirator_tv_dialog_positive);
        assertTrue(host.waitUntil(() -> host.screen().contains("客厅的呼吸机")));
        pause();
        host.click(R.id.legacy_switch_device_btn);
        // The switch button starts a scanner for a result; its intent is kept so the answer can be
        // delivered to it.
        Intent scan = shadowOf(manage).getNextStartedActivityForResult().intent;
        // Drains the started-activity queue so the later check for the login screen sees only
        // activities started after this point.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the scanner is answered here, not started
        }
        // The scanner's answer carries the scanned serial under "body".
        shadowOf(manage).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("body", "BF30000001"));
        assertTrue(host.waitUntil(() -> host.screen().contains("BF30000001")));
        // Switching also rewrites the device id inside the saved user_info.
        assertEquals("BF30000001", new Gson().fromJson(SPUtils.getParamString(app, "user_info"), LoginData.class).getCustomer().getDeviceId());
        deviceAction(manage, 2);
        host.click(R.id.respirator_tv_dialog_positive);
        assertTrue(host.waitUntil(() -> host.screen().contains("AS10000001")));
        // After unbinding, the list falls back to the first device and the backend holds no
        // binding for the switched-to serial.
        assertNull(host.backend.store.find("bindings", "sn", "BF30000001"));

        // using help: the ventilators' videos
        host.launch(UsingHelpActivity.class);
        assertTrue(host.waitUntil(() -> host.screen().contains("面罩的佩戴与调整")));

        // settings → about (the version check) and account management → cancelling the account
        Intent settings = new Intent(app, SettingActivity.class).putExtra("TouristsMode", false);
        host.launch(settings);
        pause();
        host.click(R.id.legacy_setting_about_layout);
        assertTrue(host.follow() instanceof AboutActivity);
        pause();
        host.click(R.id.about_layout);
        // One getVersion answer marks the version check as done.
        assertTrue(host.waitUntil(() -> count("getVersion/android -> 0") == 1 && !host.screen().contains("加载中")));
        host.launch(settings);
        pause();
        host.click(R.id.legacy_setting_account_layout);
        assertTrue(host.follow() instanceof AccountManagerActivity);
        pause();
        host.click(R.id.cancel_account_layout);
        CancelAccountActivity cancel = (CancelAccountActivity) host.follow();
        assertTrue(host.screen().contains("将138****0001所绑定的账号注销"));
        host.click(R.id.btn_destory);
        // its left button (暂不注销) only closes the dialog; its right button (确定) cancels the account
        host.click(R.id.respirator_tv_dialog_positive);
        // The dialog is gone after its positive button, and the cancel screen is still open.
        assertFalse(host.screen().contains("暂不注销"));
        pause();
        host.click(R.id.btn_destory);
        host.click(R.id.respirator_tv_dialog_negative);
        // The cancel screen finishes once the backend has answered.
        assertTrue(host.waitUntil(cancel::isFinishing));
        assertNull(host.backend.store.find("customers", "id", "1001"));
        // The customer record is deleted and the next started activity is the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
