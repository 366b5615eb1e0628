/*
 * Checks a ventilator's consumables against a backend whose today is fixed by the backend.today
 * system property, which is set before the Host is built and cleared after each test. The main
 * screen's reminder leads to the consumable list. tap lays the whole list out so any row's buttons
 * can be pressed, and replaceDate reads the stored date afterwards to see what a tap changed. The
 * expected shares, days used and suggestions all follow from how far today lies from each
 * replacement date.
 */
package com.cymeza.respirator.view.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;
import com.cymeza.respirator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A ventilator's consumables: the replacement reminder, their days used and suggestions, replacing and buying one. */
@RunWith(RobolectricTestRunner.class)
public class ConsumableTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        // Set before new Host() so the backend's day is fixed from the start.
        System.setProperty("backend.today", "2026-12-10");
        host = new Host();
        host.signIn("1001");
    }

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty("backend.today");
    }

    /**
     * The extras these screens read, for device AS10000001; device_status is passed through
     * unchanged.
     */
    private Intent forVentilator(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("device_sn", "AS10000001");
        intent.putExtra("device_name", "卧室的呼吸机");
        intent.putExtra("device_id", "11");
        intent.putExtra("product_line_id", "1");
        intent.putExtra("device_status", 3);
        return intent;
    }

    /** Taps a button of a consumable in the list, as a finger would. */
    private void tap(int position, int button) {
        RecyclerView list = host.view(R.id.recycler_view);
        // Exact width with unspecified height makes the RecyclerView lay out every row, so
        // findViewHolderForAdapterPosition finds a holder at any position instead of returning
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        // Runs what the click posted before the test reads the screen or the store.
        host.idle();
    }

    private String replaceDate(String id) {
        return host.backend.store.find("consumables", "id", id).get("replaceDate").getAsString();
    }

    @Test
    public void theReminderLeadsToTheConsumablesWhichAreReplacedAndBought() throws Exception {
        host.launch(forVentilator(RespiratorMainActivity.class));
        // With today fixed, the mask is past its time and the reminder names it.
        assertTrue(host.waitUntil(() -> host.screen().contains("面罩已到建议更换时间，请及时更换")));
        host.click(R.id.tv_remind);
        assertTrue(host.follow() instanceof RespiratorConsumableActivity);
        assertTrue(host.waitUntil(() -> host.screen().contains("空气滤芯")));

        tap(3, R.id.tv_replace);
        // Replacing the air filter only asks, in a dialog, for it to be reset on the device; after
        // confirming, its stored date is still one month before today.
        assertTrue(host.screen().contains("-- dialog\n  请在设备上重置空气滤芯的使用时间\n  确定\n"));
        host.click(R.id.tv_confirm);
        assertEquals("2026-11-10", replaceDate("5004"));

        tap(0, R.id.tv_replace);
        // Replacing the mask moves its date to today: 0 days used, 90 to go, 100% left.
        assertTrue(host.waitUntil(() -> host.screen().contains("100%\n  面罩\n  已使用0天，建议90天后更换\n")));
        assertEquals("2026-12-10", replaceDate("5001"));

        tap(0, R.id.tv_buy);
        StaticH5Activity mall = (StaticH5Activity) host.follow();
        // The buy button opens a web page; its last loaded URL is fetched directly so the HTML can
        // be checked for the product heading.
        String page = shadowOf((WebView) mall.findViewById(com.cymeza.breathcloud.R.id.web_view)).getLastLoadedUrl();
        try (InputStream in = new URL(page).openStream()) {
            // With the delimiter \A, the Scanner returns the whole stream as one token.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html, html.contains("<h1>忆安呼吸机面罩</h1>"));
        }
    }

    @Test
    public void daysUsedShareLeftAndSuggestionFollowTheReplacementDateAndServiceLife() {
        // a month earlier: the air filter was replaced that day, the mask is near its 90 days, nothing is due
        System.setProperty("backend.today", "2026-11-10");
        // The property changes after the Host was built, so this test relies on the backend
        // reading it when it answers.
        host.launch(forVentilator(RespiratorMainActivity.class));
        assertTrue(host.answered());
        // The reminder stays hidden while nothing is due.
        assertEquals(View.GONE, host.view(R.id.tv_remind).getVisibility());
        host.launch(forVentilator(RespiratorConsumableActivity.class));
        assertTrue(host.waitUntil(() -> host.screen().contains("空气滤芯")));
        String screen = host.screen();
        // Each share equals days left over service life, rounded to the nearest percent: the mask
        // has 8 of 90 days left (8.9, shown as 9%), the tube 110 of 180 (61.1, shown as 61%) and
        // the filter 30 of 30 (100%).
        assertTrue(screen, screen.contains("9%\n  面罩\n  已使用82天，建议8天后更换\n")
                && screen.contains("61%\n  管路\n  已使用70天，建议110天后更换\n")
                && screen.contains("100%\n  空气滤芯\n  已使用0天，建议30天后更换\n"));

        // on the day of its service life and past it, a consumable is due
        System.setProperty("backend.today", "2026-12-10");
        host.launch(forVentilator(RespiratorConsumableActivity.class));
        assertTrue(host.waitUntil(() -> host.screen().contains("空气滤芯")));
        screen = host.screen();
        // A month later the mask is at 112 days and the filter at exactly its 30; both show 0% and
        // the overdue text, so reaching the service life already counts as due.
        assertTrue(screen, screen.contains("0%\n  面罩\n  已使用112天，已超过建议使用时间，请及时更换\n")
                && screen.contains("0%\n  空气滤芯\n  已使用30天，已超过建议使用时间，请及时更换\n"));
    }
}
