/*
 * Opens a ventilator's main screen either directly with extras or by tapping it in MainActivity's
 * health tab, then checks what it shows for the device's state and serial. setUp copies customer
 * 1001's profile from the store into UserUtils; the report's file name is built from the saved
 * name. The serial's prefix picks the figures: AS gets the single-level ones and BF the bi-level
 * ones. The PDF test asks for a period report through the share dialog and two date pickers, then
 * reads the shared file back through its content URI with PDFBox.
 */
package com.cymeza.respirator.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.respirator.R;
import com.cymeza.respirator.widgt.RespiratorMainTabView;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A ventilator's main screen: opened from the health tab, its state, its two tabs, the device type and the PDF report. */
@RunWith(RobolectricTestRunner.class)
public class RespiratorMainTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // signed in with complete personal information, as logging in leaves customer 1001
        host.signIn("1001");
        Context context = RuntimeEnvironment.getApplication();
        JsonObject customer = host.backend.store.find("customers", "id", "1001");
        // Each field comes from the stored row so the saved profile matches the backend; the area
        // joins province and city with no separator.
        UserUtils.saveUserName(context, customer.get("name").getAsString());
        UserUtils.saveUserPhone(context, customer.get("phone").getAsString());
        UserUtils.saveUserGender(context, customer.get("sex").getAsString());
        UserUtils.saveUserBirthday(context, customer.get("birthday").getAsString());
        UserUtils.saveArea(context, customer.get("province").getAsString() + customer.get("city").getAsString());
        UserUtils.saveHeight(context, customer.get("height").getAsString());
        UserUtils.saveWeight(context, customer.get("weight").getAsString());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private RespiratorMainActivity open(String sn) {
        // Every serial is opened with the same extras; only device_sn varies.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RespiratorMainActivity.class)
                .putExtra("device_sn", sn).putExtra("device_name", "").putExtra("device_id", "11")
                .putExtra("product_line_id", "1").putExtra("device_status", 3);
        RespiratorMainActivity activity = (RespiratorMainActivity) host.launch(intent);
        // The test requires host.answered() before returning the activity.
        assertTrue(host.answered());
        return activity;
    }


    /** Opens a device of the health tab's list, as a finger would. */
    private RespiratorMainActivity openFromHealthTab(int position) {
        MainActivity main = host.launch(MainActivity.class);
        ((TabLayout) main.findViewById(com.cymeza.breathcloud.R.id.tab_layout)).getTabAt(1).select();
        // Waits for BF3 to be listed so the list is filled before it is laid out.
        assertTrue(host.waitUntil(() -> host.screen().contains("忆安双水平呼吸机 BF3")));
        RecyclerView list = host.view(com.cymeza.breathcloud.R.id.rv_added_device_list);
        // Exact width with unspecified height lays out every row, so the holder at position is not
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The tap goes to ll_item inside the row, not to the row view itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.cymeza.breathcloud.R.id.ll_item).performClick();
        host.idle();
        RespiratorMainActivity activity = (RespiratorMainActivity) host.follow();
        assertTrue(host.answered());
        return activity;
    }

    private void selectTab(int position) {
        ((RespiratorMainTabView) host.view(R.id.main_tab)).getTabAt(position).select();
        assertTrue(host.answered());
    }

    private boolean shown(int id) {
        return host.view(id).isShown();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void opensFromTheHealthTabWithTheDeviceStateAndSwitchesItsTabs() {
        // Position 0 is AS10000001, which shows no offline text; position 1 is BF30000001, which
        // is offline.
        RespiratorMainActivity activity = openFromHealthTab(0);
        assertEquals("AS10000001", activity.getIntent().getStringExtra("device_sn"));
        String offline = activity.getString(R.string.device_offline);
        assertFalse(host.screen().contains(offline));
        assertTrue(shown(R.id.calendar_view));

        // Tab 1 swaps calendar_view for date_view, and tab 0 swaps them back.
        selectTab(1);
        assertTrue(shown(R.id.date_view));
        assertFalse(shown(R.id.calendar_view));
        selectTab(0);
        assertTrue(shown(R.id.calendar_view));
        assertFalse(shown(R.id.date_view));

        // BF30000001 is offline: the screen says so and offers to set up its network
        openFromHealthTab(1);
        String screen = host.screen();
        // The offline text, the confirm label and the network set-up label must follow one another
        // in that order, each on its own line.
        assertTrue(screen, screen.contains(offline + "\n  " + activity.getString(R.string.sure) + "\n  "
                + activity.getString(R.string.go_distribution_network)));
    }

    @Test
    public void theSerialsPrefixChoosesTheSingleOrBiLevelFigures() {
        // AS: single level, P90 pressure, leak and AHI; a score and the events' pie in the period report
        open("AS10000001");
        assertTrue(shown(R.id.ll_sick1));
        assertFalse(shown(R.id.ll_sick2));
        assertTrue(shown(R.id.pressure_layout));
        assertFalse(shown(R.id.tidal_volume_layout));
        assertFalse(shown(R.id.mve_layout));
        assertFalse(shown(R.id.rr_layout));
        assertTrue(shown(R.id.ahi_layout));
        selectTab(1);
        // Only the single-level period report has a score and a pie chart of events.
        assertTrue(shown(R.id.score_view));
        assertTrue(shown(R.id.pie_chart_view));
        View tips = host.view(R.id.treatment_tip_view);
        assertEquals(host.current().getString(R.string.respirator_tip_use_time), text(tips, R.id.respirator_tv_treatment_tip_name1));

        // BF: bi-level, inhale and exhale pressure, tidal volume, minute ventilation and rate; no score nor pie
        for (JsonObject r : host.backend.store.findAll("usageRecords", "sn", "BF30000001")) {
            if (r.get("daysAgo").getAsInt() == 2) {
                r.addProperty("daysAgo", 1);    // its last night becomes yesterday, the day the report opens on
            }
        }
        RespiratorMainActivity bf = open("BF30000001");
        assertTrue(shown(R.id.ll_sick2));
        assertFalse(shown(R.id.ll_sick1));
        // For BF, the two pressure labels start with the IPAP and EPAP strings.
        assertTrue(((TextView) host.view(R.id.pressure_tv1)).getText().toString().startsWith(bf.getString(R.string.ipap_str) + ":"));
        assertTrue(((TextView) host.view(R.id.pressure_tv2)).getText().toString().startsWith(bf.getString(R.string.epap_str) + ":"));
        assertTrue(shown(R.id.tidal_volume_layout));
        assertTrue(shown(R.id.mve_layout));
        assertTrue(shown(R.id.rr_layout));
        selectTab(1);
        assertFalse(shown(R.id.score_view));
        assertFalse(shown(R.id.pie_chart_view));
        tips = host.view(R.id.treatment_tip_view);
        // The first tip for BF is the respiratory rate, where AS shows use time.
        assertEquals(bf.getString(R.string.respirator_respiratory_rate), text(tips, R.id.respirator_tv_treatment_tip_name1));
    }

    /** Picks a date with the report dialog's date picker. */
    private void pick(int id, LocalDate date) {
        host.click(id);
        // The latest dialog is the DatePicker that the click opened; setting the wheel's default
        // value selects the date before OK is pressed.
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        DateEntity entity = new DateEntity();
        entity.setYear(date.getYear());
        entity.setMonth(date.getMonthValue());
        entity.setDay(date.getDayOfMonth());
        picker.getWheelLayout().setDefaultValue(entity);
        picker.getOkView().performClick();
        // Lets the chosen date reach the report dialog before the next click.
        host.idle();
    }

    private void askForPeriodReport(LocalDate from, LocalDate to) {
        // Share icon, then period report, then start date, end date and confirm.
        host.click(R.id.iv_share);
        host.click(R.id.tv_generate_period_report);
        pick(R.id.tv_start_time, from);
        pick(R.id.tv_end_time, to);
        host.click(R.id.tv_confirm);
    }

    @Test
    public void thePdfReportOfAPeriodIsDownloadedAndOfferedForSharing() throws Exception {
        // the file access the share button asks for (all files, Android 11+) is granted
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        RespiratorMainActivity activity = open("AS10000001");
        // The period that has data ends yesterday; today has none.
        LocalDate yesterday = LocalDate.now().minusDays(1);

        // a period without data: the server's reason
        askForPeriodReport(LocalDate.now(), LocalDate.now());
        // The refusal is the server's reason, shown as a toast.
        assertTrue(host.answered());
        assertTrue(host.screen(), host.screen().contains("-- toast: 所选日期暂无治疗数据，无法生成报告"));

        // From minusDays(6) to yesterday is seven days, both ends included.
        askForPeriodReport(yesterday.minusDays(6), yesterday);
        Intent[] chooser = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the first non-null one is
        // kept in the array; the lambda can assign to an array element but not to a local
        // variable.
        assertTrue(host.waitUntil(() -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF is shared through the app's FileProvider authority.
        assertEquals("com.cymeza.breathcloud.fileprovider", uri.getAuthority());

        // downloaded while "loading" shows, into the external storage, and shared from there
        String name = activity.getString(R.string.respirator_period_data_report, "张建国");
        // The file name comes from the report string formatted with the name saved in setUp.
        assertTrue(uri.getPath(), uri.getPath().endsWith("heyercare/" + name));
        boolean loadingShown = false;
        // A ProgressDialog with the loading message must have been shown, and it must be dismissed
        // by now.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && activity.getString(R.string.common_file_loading)
                    .equals(String.valueOf(shadowOf((ProgressDialog) d).getMessage()))) {
                loadingShown = true;
                assertFalse(d.isShowing());
            }
        }
        assertTrue(loadingShown);
        // Opens the shared file through the content resolver, as a receiving app would, and
        // extracts its text with PDFBox.
        try (InputStream in = activity.getContentResolver().openInputStream(uri); PDDocument pdf = PDDocument.load(in)) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("Device AS10000001 (single level)"));
            // LocalDate.toString gives ISO dates, the form the report is expected to print.
            assertTrue(text, text.contains("Period report " + yesterday.minusDays(6) + " ~ " + yesterday));
        }
    }
}
