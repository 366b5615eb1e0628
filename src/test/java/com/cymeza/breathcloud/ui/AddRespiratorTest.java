/*
 * Walks through adding a ventilator with customer 1001 signed in and the backend's log captured.
 * The scan and input screens are opened by their ARouter routes with a product type. Codes are fed
 * in through RemoteView.scanResult or typed. The intents the app starts are drained from the
 * Application's queue to see where it goes next. The tests cover the full path from the add-device
 * list to the network guide, the serial-number checks made before any request, the backend's
 * refusals shown as dialogs, and how device type and online state pick the screen that follows
 * binding.
 */
package com.cymeza.breathcloud.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cymeza.basecommon.entity.DeviceTypeEnum;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseDeviceInfo;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.repository.HealthRepository;
import com.cymeza.breathcloud.ui.activity.AddDeviceActivity;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.breathcloud.ui.activity.adddevice.AddRespiratorInputActivity;
import com.cymeza.breathcloud.ui.activity.adddevice.AddRespiratorScanActivity;
import com.cymeza.respirator.view.activity.BootPageActivity;
import com.cymeza.respirator.view.activity.ConnectActivity;
import com.cymeza.respirator.view.activity.GuideActivity;
import com.huawei.hms.hmsscankit.RemoteView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a ventilator: choosing it, its serial number scanned or typed, binding it, and where the app goes next. */
@RunWith(RobolectricTestRunner.class)
public class AddRespiratorTest {

    private Host host;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Used to read the app's string resources for the expected toasts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        host = new Host(new PrintStream(log, true, "UTF-8"));
        host.signIn("1001");
    }

    @After
    public void tearDown() {
        host.stop();
    }


    private void tap(int listId, int position) {
        // Measuring at exactly 1080 pixels wide with unbounded height and then laying out binds a
        // view holder for each row. Without this, the lookup below could find none.
        RecyclerView list = host.view(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        View target = cell.findViewById(R.id.ll_item);
        (target != null ? target : cell.findViewById(R.id.rl_item)).performClick();
        host.idle();
    }

    /** The last screen the app asked to start, or null. */
    private Intent started() {
        Intent last = null;
        // Polls until the queue is empty and keeps the last intent polled. The queue is left
        // empty, so a later call sees only newer starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    private int bindRequests() {
        // The limit -1 keeps trailing empty pieces, so the piece count minus one is the number of
        // bind lines in the log.
        return log.toString().split("POST relation/binding", -1).length - 1;
    }

    /** The scan screen by its route, as the add-device screen opens it, for a product of DeviceTypeEnum type. */
    private void openScan(int type) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // device_id 11 and product_line_id 1 travel with the scan screen, and the product line id
        // shows up again in the boot page's extras.
        ARouter.getInstance().build("/app/AddRespiratorScanActivity").withString("device_name", "忆安单水平呼吸机 AS1")
                .withString("device_id", "11").withInt("device_type", type).withString("product_line_id", "1")
                .navigation();
        assertTrue(host.follow() instanceof AddRespiratorScanActivity);
    }

    /** The input screen, from the scan screen's "input" button. */
    private void openInput(int type) {
        openScan(type);
        host.click(R.id.iv_has_permission_input);
        assertTrue(host.follow() instanceof AddRespiratorInputActivity);
    }

    /** Types a serial number and confirms it. */
    private void enter(String sn) {
        host.type(R.id.et_code, sn);
        host.click(R.id.tv_confirm);
    }

    /** Waits for the app to start its next screen and returns it. */
    private Intent next() {
        // peekNextStartedActivity leaves the queue intact, so the wait does not consume the intent
        // that started() then drains.
        assertTrue(host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return started();
    }

    private void expectMessage(String message) {
        // The screen text is the assertion message, so a failure shows what was on screen.
        assertTrue(host.screen(), host.waitUntil(() -> host.screen().contains(message)));
    }

    @Test
    public void aScannedVentilatorIsBoundAndLeadsToItsNetworkGuide() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.launch(AddDeviceActivity.class);
        assertTrue(host.waitUntil(() -> host.screen().contains("忆安便携制氧机 O18") && host.screen().contains("添加设备")));
        // The exact prefix fixes the order of the title and the product-line names before any
        // device rows.
        assertTrue(host.screen().startsWith("== AddDeviceActivity\n  添加设备\n  全部\n  呼吸机\n  制氧机\n  全部\n"));
        // Position 1 is the ventilator product line, and the list has refreshed once the
        // concentrator model is gone.
        tap(R.id.recycler_product_line, 1);
        assertTrue(host.waitUntil(() -> !host.screen().contains("制氧机 O20")));
        // Only the two ventilator models remain at the end of the list.
        assertTrue(host.screen().endsWith("  呼吸机\n  忆安单水平呼吸机 AS1\n  忆安双水平呼吸机 BF3\n"));

        tap(R.id.recycler_device, 0);
        assertTrue(host.follow() instanceof AddRespiratorScanActivity);
        // RemoteView.scanResult hands the scan screen a read code, and the assertion requires it
        // to report true.
        assertTrue(RemoteView.scanResult("AS20000002"));
        Intent next = next();
        // AS20000002 is offline with network type 0, which sends the app to GuideActivity, as the
        // last test also checks.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AS20000002", next.getStringExtra("device_sn"));

        // The app's own repository asks the backend for this customer's devices and blocks for the
        // first answer.
        List<ResponseDeviceInfo> mine = new HealthRepository().getAddedDeviceList().blockingFirst().getData();
        assertEquals(4, mine.size());
        // The new device comes last, after the customer's three existing ones, and it is offline.
        assertEquals("AS20000002", mine.get(3).getDeviceId());
        assertEquals("忆安单水平呼吸机 AS1", mine.get(3).getProductName());
        assertFalse(mine.get(3).getOnline());
    }

    @Test
    public void badSerialNumbersAreRefusedBeforeAnyRequest() {
        openScan(DeviceTypeEnum.RESPIRATOR.getType());
        // A URL is not a serial number, so it is refused with a toast.
        RemoteView.scanResult("https://example.org/not-a-serial");
        host.idle();
        assertTrue(host.screen().contains("-- toast: " + context.getString(R.string.app_device_code_error_try_again)));

        host.click(R.id.iv_has_permission_input);
        assertTrue(host.follow() instanceof AddRespiratorInputActivity);
        host.click(R.id.tv_confirm);
        assertTrue(host.screen().contains("-- toast: " + context.getString(R.string.app_input_device_code_first)));
        // prefixes AS1-AS8 and BF1-BF6 only, 10 to 14 characters
        for (String sn : new String[]{"AS90000001", "AS00000001", "BF70000001", "O200000001", "XX10000001",
                "AS1000001", "AS100000000001X"}) {
            host.type(R.id.et_code, sn);
            assertEquals(sn, View.INVISIBLE, host.view(R.id.tv_hint).getVisibility());
            host.click(R.id.tv_confirm);
            assertEquals(sn, View.VISIBLE, host.view(R.id.tv_hint).getVisibility());
        }
        // None of them made a bind request or started a screen.
        assertEquals(0, bindRequests());
        assertNull(started());

        // lower case is read as upper case; 14 characters pass the check and the server is asked
        enter("as800000000001");
        // as800000000001 has 14 characters and becomes AS800000000001, which passes the local
        // check. The backend does not know it, so its message is shown after exactly one request.
        expectMessage("未查询到该设备序列号，请核对后重新输入");
        assertEquals(1, bindRequests());
    }

    @Test
    public void refusalsOfTheServerAreShownInADialog() {
        openInput(DeviceTypeEnum.RESPIRATOR.getType());
        // AS19999999 is unknown to the backend and BF20000005 is bound to another account. Each
        // answer shows in a dialog rather than a toast.
        enter("AS19999999");
        expectMessage("-- dialog\n  未查询到该设备序列号，请核对后重新输入\n");
        enter("BF20000005");
        expectMessage("-- dialog\n  该设备已被其他账号绑定，请先由该账号解除绑定\n");

        // The input screen opened for the oxygen type gets a ventilator serial, which the backend
        // refuses as not a concentrator's. None of these refusals starts a screen.
        openInput(DeviceTypeEnum.OXYGEN.getType());
        enter("AS20000002");
        expectMessage("-- dialog\n  该序列号不是制氧机的序列号，请核对后重新输入\n");
        assertNull(started());
    }

    @Test
    public void afterBindingTheDeviceTypeAndOnlineStateChooseTheNextScreen() {
        openInput(DeviceTypeEnum.RESPIRATOR.getType());
        // already bound to this customer (606), network type 0, online
        enter("AS10000001");
        // A device already bound to this customer still binds, and the app returns to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // network type 0, offline
        enter("AS20000002");
        Intent guide = next();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("AS20000002", guide.getStringExtra("device_sn"));
        // network type 1, offline
        enter("AS30000003");
        // ConnectActivity receives the serial, with device_status as the string "1".
        Intent connect = next();
        assertEquals(ConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("AS30000003", connect.getStringExtra("device_sn"));
        assertEquals("1", connect.getStringExtra("device_status"));
        // another network type
        enter("bf40000004");
        // The lower-case serial reaches the boot page in upper case, along with the product line
        // id given to the scan route.
        Intent boot = next();
        assertEquals(BootPageActivity.class.getName(), boot.getComponent().getClassName());
        assertEquals("BF40000004", boot.getStringExtra("device_sn"));
        assertEquals("1", boot.getStringExtra("product_line_id"));
        // Each of the four serials made one bind request, including the one already bound.
        assertEquals(4, bindRequests());
    }
}
