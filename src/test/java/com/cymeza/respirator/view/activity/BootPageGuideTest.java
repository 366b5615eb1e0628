/*
 * Opens the boot page and the guide through their ARouter routes with a device serial, as customer
 * 1001, and follows the activities they start through the Host. The boot page's message and next
 * step depend on whether the device is online, and the guide's wording and help targets depend on
 * the serial and the current step. next() reads intents that are only checked, not followed, such
 * as the connect screen, the help page and the main screen.
 */
package com.cymeza.respirator.view.activity;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.respirator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boot page that checks a ventilator with the stand-in, and the two-step guide to its network set-up. */
@RunWith(RobolectricTestRunner.class)
public class BootPageGuideTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // Both tests start signed in as customer 1001.
        host.signIn("1001");
    }

    @After
    public void tearDown() {
        host.stop();
    }


    /** Opens the boot page by its route, as the ventilator's home page and the add screens do. */
    private void openBootPage(String sn) {
        // The route carries the extras the app passes: device_sn and a product line of "1".
        ARouter.getInstance().build("/respirator/BootPageActivity")
                .withString("device_sn", sn).withString("product_line_id", "1").navigation();
        assertTrue(host.follow() instanceof BootPageActivity);
    }

    private Intent next() {
        // Peeks first so the wait does not use up the intent, then takes it; each call moves the
        // queue forward by one.
        assertTrue(host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anOfflineVentilatorIsGuidedToItsNetworkSetUpAndAnOnlineOneIsDone() {
        openBootPage("BF30000001");
        // An offline device gets "设备离线，请为设备配网" (device offline, set up its network) and a button
        // to do so.
        assertTrue(host.waitUntil(() -> host.screen().contains("设备离线，请为设备配网\n  去配网\n")));
        host.click(R.id.respirator_tv_boot_next);
        assertTrue(host.follow() instanceof GuideActivity);
        // For BF30000001 the first step tells the user to turn the knob; AS20000002 in the other
        // test is told to use the device screen instead.
        assertTrue(host.screen(), host.screen().contains("第1步（共2步）\n  设备开机后，旋转旋钮进入WiFi设置，选中“下一步”后按下旋钮\n"
                + "  找不到“下一步”？\n  下一步\n"));
        host.click(R.id.respirator_tv_guide_next);
        assertTrue(host.screen().contains("第2步（共2步）\n  在设备屏幕上点击“开始”，设备开启配网热点后点击下方“去配网”\n"
                + "  找不到“开始”？\n  去配网\n"));
        host.click(R.id.respirator_tv_guide_next);
        // The second "next" leaves the guide for NewConnectActivity with the same device_sn.
        Intent connect = next();
        assertEquals(NewConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("BF30000001", connect.getStringExtra("device_sn"));

        openBootPage("AS10000001");
        // An online device gets a "完成" (done) button that opens MainActivity and finishes the boot
        // page.
        assertTrue(host.waitUntil(() -> host.screen().contains("设备已在线，可以查看治疗数据了\n  完成\n")));
        host.click(R.id.respirator_tv_boot_next);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(host.current().isFinishing());
    }

    @Test
    public void theGuideFitsASingleLevelVentilatorAndShowsWhereTheButtonsAre() {
        ARouter.getInstance().build("/respirator/GuideActivity").withString("device_sn", "AS20000002").navigation();
        GuideActivity guide = (GuideActivity) host.follow();
        assertTrue(host.screen().contains("第1步（共2步）\n  设备开机后，进入设备屏幕上的WiFi设置，点击“下一步”\n"));
        host.click(R.id.respirator_tv_guide_not_find);
        Intent help = next();
        assertEquals(NotFindDetailActivity.class.getName(), help.getComponent().getClassName());
        // On step 1 both CONTENT_TYPE and ACTION_TYPE of the help page are 0; on step 2
        // ACTION_TYPE becomes 1.
        assertEquals(0, help.getIntExtra(NotFindDetailActivity.CONTENT_TYPE, -1));
        assertEquals(0, help.getIntExtra(NotFindDetailActivity.ACTION_TYPE, -1));

        host.click(R.id.respirator_tv_guide_next);
        host.click(R.id.respirator_tv_guide_not_find);
        assertEquals(1, next().getIntExtra(NotFindDetailActivity.ACTION_TYPE, -1));
        // On step 2, back returns to step 1 instead of closing the guide.
        guide.onBackPressed();
        assertTrue(host.screen().contains("第1步（共2步）"));
        assertTrue(!guide.isFinishing());
    }
}
