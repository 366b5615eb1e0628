/*
 * Walks from a ventilator's settings into device management, then renames the device, starts a
 * network switch and unbinds it, checking each step on screen and in the bindings row for
 * AS10000001. The id tv_right confirms both the rename and the unbind dialog. After unbinding, the
 * main screen's device tab no longer lists the device among the owner's devices.
 */
package com.cymeza.respirator.view.activity;

import android.content.Intent;
import android.widget.EditText;

import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.respirator.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Managing a ventilator from its settings: its details, renaming it, switching its network and unbinding it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.signIn("1001");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * find returns null once the row is gone, so this is only called while the binding exists.
     */
    private String bindingName() {
        return host.backend.store.find("bindings", "sn", "AS10000001").get("name").getAsString();
    }

    private void rename(String name) {
        // tv_name opens the edit field, and tv_right confirms the new text.
        host.click(R.id.tv_name);
        ((EditText) host.view(R.id.et_alter_content)).setText(name);
        host.click(R.id.tv_right);
    }

    @Test
    public void showsRenamesSwitchesNetworkAndUnbindsTheVentilator() {
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), RespiratorSettingActivity.class);
        settings.putExtra("device_sn", "AS10000001");
        settings.putExtra("device_name", "卧室的呼吸机");
        settings.putExtra("device_id", "11");
        // This screen takes product_line rather than product_line_id.
        settings.putExtra("product_line", "1");
        host.launch(settings);
        host.click(R.id.ll_device_manage);
        assertTrue(host.follow() instanceof RespiratorDeviceManageActivity);
        assertTrue(host.waitUntil(() -> host.screen().contains("设备型号：忆安单水平呼吸机 AS1\n  设备编号：AS10000001\n"
                + "  设备名称\n  卧室的呼吸机\n")));

        rename("");
        // An empty name is refused with a toast and the stored name stays as it was.
        assertTrue(host.screen().contains("-- toast: 请输入设备名称"));
        assertEquals("卧室的呼吸机", bindingName());

        rename("客厅的呼吸机");
        assertTrue(host.waitUntil(() -> host.screen().contains("设备名称\n  客厅的呼吸机\n")));
        assertEquals("客厅的呼吸机", bindingName());

        host.click(R.id.ll_switch_network);
        // Switching network only starts ConnectActivity, which is taken from the application's
        // queue and not followed.
        Intent connect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), connect.getComponent().getClassName());

        host.click(R.id.ll_device_unbind);
        assertTrue(host.screen().contains("-- dialog\n  确定要解绑该设备吗？\n  取消\n  确定\n"));
        host.click(R.id.tv_right);
        // Confirming the unbind finishes the management screen and deletes the binding row.
        assertTrue(host.waitUntil(() -> host.current().isFinishing()));
        assertNull(host.backend.store.find("bindings", "sn", "AS10000001"));

        MainActivity main = (MainActivity) host.follow();
        ((TabLayout) main.findViewById(com.cymeza.breathcloud.R.id.tab_layout)).getTabAt(1).select();
        // After unbinding, AS1 appears under the recommended devices instead of under "我的设备" (my
        // devices).
        assertTrue(host.screen(), host.waitUntil(() -> host.screen().contains("我的设备\n  离线\n  忆安双水平呼吸机 BF3\n"
                + "  离线\n  忆安制氧机 O20\n  添加设备\n  推荐设备\n  忆安单水平呼吸机 AS1\n")));
    }
}
