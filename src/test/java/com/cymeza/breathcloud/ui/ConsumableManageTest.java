/*
 * Drives the consumables screen through the Host helper for a signed-in customer on a fixed
 * backend day. The test checks the device list, one expanded device's consumables, and two replace
 * taps. The first replace tap only shows a dialog. The second writes a replace date and reloads
 * the list. The device and tapConsumable helpers lay the outer list out at full width with
 * unbounded height, so each wanted row has a view holder; tapConsumable uses that holder to reach
 * the row's nested consumables list.
 */
package com.cymeza.breathcloud.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.ConsumableManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mine tab's consumables: every device of the customer with its consumables, replacing one. */
@RunWith(RobolectricTestRunner.class)
public class ConsumableManageTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        // Set before the Host is created and cleared in tearDown, so the fixed day does not carry
        // into other test classes. The replaceDate assertion below compares against this same
        // value.
        System.setProperty("backend.today", "2026-12-10");
        host = new Host();
        host.signIn("1001");
    }

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty("backend.today");
    }

    /** A device's row of the list, laid out whole as on a long screen. */
    private View device(int position) {
        RecyclerView list = host.view(R.id.recycler_view);
        // With an UNSPECIFIED height the list measures every row, so rows below a phone-sized
        // screen still get view holders. Otherwise findViewHolderForAdapterPosition could return
        // null and the click would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapConsumable(int devicePosition, int position, int button) {
        RecyclerView consumables = device(devicePosition).findViewById(R.id.recycler_view);
        consumables.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        // Idling after the click lets the work it posts run before the caller asserts on the
        // screen.
        host.idle();
    }

    @Test
    public void listsTheDevicesWithTheirConsumablesAndReplacesOne() {
        // as the Mine tab starts it: no device chosen
        host.launch(new Intent(RuntimeEnvironment.getApplication(), ConsumableManageActivity.class)
                .putExtra(ConsumableManageActivity.PARAM_DEVICE_ID, ""));
        assertTrue(host.waitUntil(() -> host.screen().contains("卧室的呼吸机\n  0%\n  面罩\n")));

        device(1).findViewById(R.id.iv_arrow).performClick();
        host.idle();
        String oxygen = String.join("\n", Host.texts(device(1)));
        assertTrue(oxygen, oxygen.startsWith("忆安制氧机 O20\n75%\n过滤棉\n已使用15天，建议45天后更换\n"));

        // For the fourth consumable of the first device, the test expects a dialog telling the
        // user to reset the time on the device. The dialog is confirmed to close it before the
        // next tap.
        tapConsumable(0, 3, R.id.tv_replace);
        assertTrue(host.screen().contains("-- dialog\n  空气滤芯请在设备上重置使用时间\n"));
        host.click(R.id.tv_confirm);

        // Replacing the second consumable of the second device is expected to set record 5006's
        // replaceDate to the fixed day and reload the list. After the reload, usage reads 0 days
        // and 100%.
        tapConsumable(1, 1, R.id.tv_replace);
        // the list is loaded again, with only the first device open
        assertTrue(host.waitUntil(() -> device(1).findViewById(R.id.recycler_view).getVisibility() == View.GONE));
        assertEquals("2026-12-10", host.backend.store.find("consumables", "id", "5006").get("replaceDate").getAsString());
        device(1).findViewById(R.id.iv_arrow).performClick();
        host.idle();
        assertTrue(String.join("\n", Host.texts(device(1))).contains("100%\n湿化瓶\n已使用0天，建议90天后更换"));
    }
}
