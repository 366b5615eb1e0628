/*
 * Drives the oxygen concentrator's screen from start to finish under Robolectric. A simulated
 * OxygenConcentrator is placed where the Bluetooth scan finds it, the device list on the main
 * screen opens its screen, and the connect screen links the two. Each step then presses a button
 * and lets the host run the pending work. After that it checks both the concentrator's own state
 * and the lines of text the screen shows. setUp signs in and grants the Bluetooth permissions
 * before any activity starts, and tearDown disconnects the shared BlueToothUtils instance before
 * stopping the host.
 */
package com.cymeza.breathcloud.ui;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.bluetoothutil.BlueToothUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.BluetoothNearby;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.BlueToothConnectActivity;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.breathcloud.ui.activity.OxygenMainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.OxygenConcentrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The oxygen concentrator's screen: what the device reports over Bluetooth, and the commands that change it. */
@RunWith(RobolectricTestRunner.class)
public class OxygenMainTest {

    /**
     * A new Host is made in setUp and stopped in tearDown, so each test starts from its own host.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.signIn("1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void tearDown() {
        // BlueToothUtils is reached through getInstance on the application, so the connection is
        // dropped here; otherwise the next test would begin already connected.
        BlueToothUtils.getInstance(RuntimeEnvironment.getApplication()).disconnectDevice();
        host.stop();
    }

    /** The texts the concentrator's screen shows, one a line. */
    private static String screen(Activity activity) {
        // Every text under the decor view gets its own line, and the whole ends with a newline
        // too. A contains check on a string ending in "\n" therefore matches a whole line:
        // "档位：2\n" does not match a line reading "档位：23".
        return String.join("\n", Host.texts(activity.getWindow().getDecorView())) + "\n";
    }

    private void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A click only queues work, so the host is idled here to let handlers and device replies
        // run before the caller reads the screen or the concentrator.
        host.idle();
    }

    @Test
    public void theScreenShowsTheConcentratorsStateAndFollowsItsCommands() {
        OxygenConcentrator concentrator = new OxygenConcentrator("O200000001");
        BluetoothNearby.place(concentrator);

        MainActivity home = host.launch(MainActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(host.waitUntil(() -> host.screen().contains("忆安制氧机 O20")));
        RecyclerView list = host.view(R.id.rv_added_device_list);
        // A RecyclerView makes no view holders until it is measured and laid out, so it gets a
        // width of exactly 1080 pixels and an unbounded height; without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The concentrator's row is taken to be at adapter position 2.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_item).performClick();
        host.idle();

        // not connected yet: the connect screen connects it and closes
        Activity oxygen = host.follow();
        // The first follow gives the oxygen screen, which shows "蓝牙未连接" and starts the connect
        // screen; the second follow gives that connect screen.
        assertTrue(oxygen instanceof OxygenMainActivity);
        assertTrue(screen(oxygen), screen(oxygen).startsWith("制氧机\n设备SN：O200000001\n蓝牙未连接\n连接设备\n"));
        Activity connect = host.follow();
        assertTrue(connect instanceof BlueToothConnectActivity);
        assertTrue(host.waitUntil(connect::isFinishing));
        // One report interval lets the first status report arrive, so the screen can be compared
        // in full, buttons included.
        host.advance(OxygenConcentrator.REPORT_INTERVAL);
        assertEquals("制氧机\n设备SN：O200000001\n蓝牙已连接\n运行中\n供氧模式：连续\n氧浓度：94.8%\n实时流量：2 L/min\n设定流量：2 L/min\n"
                + "档位：2\n定时：未设置\n报警：无\n真空压力：50 kPa\n呼吸频率：16 次/分\n本次供氧：0 分钟\n累计供氧：1200 小时\n"
                + "待机\n清除报警\n流量 -\n流量 +\n定时 -\n定时 +\n统计\n脉冲供氧\n", screen(oxygen));

        press(oxygen, R.id.tv_flow_up);
        assertEquals(3, concentrator.flow());
        // Raising the flow from 2 to 3 L/min also changes the reported concentration, from 94.8%
        // to 94.2%.
        assertTrue(screen(oxygen).contains("氧浓度：94.2%\n实时流量：3 L/min\n设定流量：3 L/min\n"));

        press(oxygen, R.id.tv_timer_up);
        assertEquals(30, concentrator.timerMinutes());
        assertTrue(screen(oxygen).contains("定时剩余：30 分钟\n"));
        // Sixty report intervals take the remaining time down one minute, from 30 to 29.
        host.advance(60 * OxygenConcentrator.REPORT_INTERVAL);
        assertTrue(screen(oxygen).contains("定时剩余：29 分钟\n"));

        concentrator.raiseAlarm(0x12);
        // The raised alarm shows on screen only after the next report, not at once.
        host.advance(OxygenConcentrator.REPORT_INTERVAL);
        assertTrue(screen(oxygen).contains("报警：代码 12\n"));
        press(oxygen, R.id.tv_clear_alarm);
        assertEquals(0, concentrator.alarm());
        assertTrue(screen(oxygen).contains("报警：无\n"));

        // in pulse mode flow ± sets the gear
        press(oxygen, R.id.tv_mode_switch);
        // The mode button toggles, so after switching to pulse mode it reads "连续供氧", the way back
        // to continuous.
        assertTrue(screen(oxygen).contains("运行中\n供氧模式：脉冲\n"));
        assertTrue(screen(oxygen).contains("\n统计\n连续供氧\n"));
        press(oxygen, R.id.tv_flow_up);
        assertEquals(3, concentrator.flow());
        assertEquals(3, concentrator.gear());
        assertTrue(screen(oxygen).contains("实时流量：3 L/min\n设定流量：3 L/min\n档位：3\n"));

        // In standby the concentration and real-time flow read zero, while the set flow of 3 L/min
        // stays. The power button then reads "开机".
        press(oxygen, R.id.tv_on_off);
        assertFalse(concentrator.isRunning());
        // This snapshot is kept so the damaged report below can be shown to leave the screen
        // exactly as it was.
        String standby = screen(oxygen);
        assertTrue(standby, standby.contains("蓝牙已连接\n待机\n供氧模式：脉冲\n氧浓度：0.0%\n实时流量：0 L/min\n设定流量：3 L/min\n"));
        assertTrue(standby.contains("\n开机\n清除报警\n"));

        // a report damaged on the way fails its check code and changes nothing
        concentrator.sendDamagedReport();
        // Only idling, not advancing the clock, so the damaged report is the only one delivered
        // and no regular report can mask a change.
        host.idle();
        assertEquals(standby, screen(oxygen));

        press(oxygen, R.id.tv_statistic);
        // The statistics line repeats the standby values: set flow 3, gear 3 and 0.0%.
        assertTrue(screen(oxygen).contains("统计：累计供氧 1200 小时，本次供氧 0 分钟，设定流量 3 L/min，档位 3，氧浓度 0.0%\n"));
    }
}
