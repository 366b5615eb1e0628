/*
 * Checks the health tab's two lists, the customer's bound devices and the recommended products,
 * and what tapping their cells starts. openHealthTab launches MainActivity, selects the second tab
 * and waits for both lists. tap lays a list out at full width with unbounded height so the wanted
 * row has a view holder, then clicks its ll_item cell. started drains Robolectric's record of
 * started activities and returns the newest. One test signs in through the login screens and the
 * other with signIn, and each expects a different screen for a ventilator tap.
 */
package com.cymeza.breathcloud.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.constant.ARouterConstant;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.breathcloud.ui.activity.PersonalInfoActivity;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;
import com.cymeza.respirator.view.activity.RespiratorMainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health tab: the customer's devices and the recommended ones, from the stand-in's bindings and products. */
@RunWith(RobolectricTestRunner.class)
public class HealthTabTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        // Each test signs in its own way, so setUp only creates the Host.
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }


    /** Opens the health tab of MainActivity and waits for both lists. */
    private void openHealthTab() {
        MainActivity main = host.launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Waits on text from both lists, a recommended product and the add-device entry, because
        // they fill separately.
        assertTrue(host.waitUntil(() -> host.screen().contains("忆安便携制氧机 O18") && host.screen().contains("添加设备")));
    }

    /** Taps a cell of a device list, as a finger would. */
    private void tap(int listId, int position) {
        RecyclerView list = host.view(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_item).performClick();
        host.idle();
    }

    /** The last screen the app asked to start. */
    private Intent started() {
        Intent last = null;
        // getNextStartedActivity hands back the oldest pending start, so the loop drains the queue
        // to reach the newest. The result is null if nothing was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    @Test
    public void listsTheBoundDevicesAndRecommendsTheOthersAndOpensThem() {
        // signed in through the login screens, which store the complete personal information of customer 1001
        assertTrue(host.logIn("13800000001") instanceof MainActivity);

        openHealthTab();
        String screen = host.screen();
        assertTrue(screen, screen.contains("在线\n  忆安单水平呼吸机 AS1\n  卧室的呼吸机\n  离线\n  忆安双水平呼吸机 BF3\n"
                + "  离线\n  忆安制氧机 O20\n  添加设备\n  推荐设备\n  忆安便携制氧机 O18\n"));

        tap(R.id.rv_added_device_list, 0);
        // The first bound device is expected to open the ventilator screen with its serial, ids
        // and status as extras. The status default of 0 makes a missing extra fail the check.
        Intent ventilator = started();
        assertEquals(RespiratorMainActivity.class.getName(), ventilator.getComponent().getClassName());
        assertEquals("AS10000001", ventilator.getStringExtra("device_sn"));
        assertEquals("11", ventilator.getStringExtra("device_id"));
        assertEquals("1", ventilator.getStringExtra("product_line_id"));
        assertEquals(3, ventilator.getIntExtra("device_status", 0));

        // The first recommended product opens the web screen at its mall link.
        tap(R.id.rv_unadd_device_list, 0);
        Intent mall = started();
        assertEquals(StaticH5Activity.class.getName(), mall.getComponent().getClassName());
        assertEquals("http://mall.example/goods/22", mall.getStringExtra(ARouterConstant.PARAM_APP_H5_URL));
    }

    @Test
    public void aVentilatorAsksForThePersonalInformationFirstWhenItIsIncomplete() {
        host.signIn("1001");
        openHealthTab();
        // With signIn alone the personal information is incomplete, so the second bound device is
        // expected to start PersonalInfoActivity and show a toast, while the current screen stays
        // open.
        tap(R.id.rv_added_device_list, 1);
        assertEquals(PersonalInfoActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(host.screen().contains("-- toast: " + host.current().getString(R.string.app_complete_personal_info_first)));
        assertFalse(host.current().isFinishing());
    }
}
