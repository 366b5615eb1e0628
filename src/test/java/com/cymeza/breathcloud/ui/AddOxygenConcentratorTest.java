/*
 * Walks through adding an oxygen concentrator with customer 1001 signed in and the backend's
 * request log captured, so bind requests can be counted. Scans are made by posting a
 * decode-succeeded message to the barcode view's handler. The scan screen's result is then handed
 * back by hand to the screen that asked for it. The concentrator is put in Bluetooth range with
 * BluetoothNearby before any screen looks for it. The first test checks the serial-number rules,
 * then binds a scanned device and finds it in the health tab. The second test checks how a
 * connection ends for this customer's device, for another customer's, and for one out of range.
 */
package com.cymeza.breathcloud.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cymeza.bluetoothutil.BlueToothUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.BluetoothNearby;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.AddDeviceActivity;
import com.cymeza.breathcloud.ui.activity.BlueToothConnectActivity;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.breathcloud.ui.activity.adddevice.BindDeviceInputActivity;
import com.cymeza.breathcloud.ui.activity.adddevice.BindDeviceScanActivity;
import com.cymeza.breathcloud.ui.activity.adddevice.BindDeviceScanPreActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import device.OxygenConcentrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding an oxygen concentrator: its serial number scanned or typed and checked, the device found over Bluetooth, bound. */
@RunWith(RobolectricTestRunner.class)
public class AddOxygenConcentratorTest {

    private Host host;
    /**
     * Collects the backend's log lines, which bindRequests counts in.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        // The stream flushes at each line and writes UTF-8, so the Chinese text checked later
        // reads back as it was logged.
        host = new Host(new PrintStream(log, true, "UTF-8"));
        host.signIn("1001");
        // Camera and Bluetooth permissions are granted before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void tearDown() {
        // The app's Bluetooth helper comes from getInstance rather than from a screen, so its
        // connection is closed here explicitly.
        BlueToothUtils.getInstance(RuntimeEnvironment.getApplication()).disconnectDevice();
        host.stop();
    }

    private int bindRequests() {
        // The limit -1 keeps trailing empty pieces, so the piece count minus one equals the number
        // of matches. For example, a log ending in two bind lines splits into three pieces and
        // gives 2.
        return log.toString().split("POST relation/binding", -1).length - 1;
    }

    private void tap(int listId, int position) {
        RecyclerView list = host.view(listId);
        // Measuring at exactly 1080 pixels wide with unbounded height and then laying out binds a
        // view holder for every row, so findViewHolderForAdapterPosition can find the tapped one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        // A row's clickable container is ll_item or, failing that, rl_item.
        View target = cell.findViewById(R.id.ll_item);
        (target != null ? target : cell.findViewById(R.id.rl_item)).performClick();
        host.idle();
    }

    /**
     * The phone's camera, a back camera whose frames are not decoded here, and its beep: the scan screen opens it and
     * takes a code given to its decoder as if read from a frame.
     */
    private static void phoneCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as back-facing, so the scan screen has a camera to open.
        ShadowCamera.addCameraInfo(0, info);
        // Every media source reports a 200 ms duration and no preparation delay, so the beep can
        // be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** The scan screen's decoder reads text from the camera; the screen's answer goes back to the screen that asked. */
    private void scan(Activity asking, Activity scanScreen, String text) throws Exception {
        BarcodeView barcodeView = ((DecoratedBarcodeView) scanScreen.findViewById(R.id.barcode_scanner)).getBarcodeView();
        // resultHandler is private to BarcodeView, so it is reached by reflection.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        // A message whose what is zxing_decode_succeeded and whose object is a QR-code
        // BarcodeResult reaches the view as a successful decode would.
        Message.obtain((Handler) handler.get(barcodeView), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        host.idle();
        // A successful read finishes the scan screen with a result.
        assertTrue(scanScreen.isFinishing());
        // Robolectric does not pass a finished Activity's result on by itself, so the scan
        // screen's result code and intent are delivered to the asking screen here.
        shadowOf(asking).receiveResult(scanScreen.getIntent(), shadowOf(scanScreen).getResultCode(),
                shadowOf(scanScreen).getResultIntent());
        host.idle();
    }

    @Test
    public void aScannedConcentratorIsCheckedFoundBoundAndShownInTheHealthTab() throws Exception {
        phoneCamera();
        OxygenConcentrator concentrator = new OxygenConcentrator("O200000002");
        // The concentrator is placed before any screen opens, so a later Bluetooth scan finds its
        // advertisement.
        BluetoothNearby.place(concentrator);

        Activity add = host.launch(AddDeviceActivity.class);
        // Both texts come from the backend's product list, so their presence means the list
        // request was answered.
        assertTrue(host.waitUntil(() -> host.screen().contains("忆安便携制氧机 O18") && host.screen().contains("添加设备")));
        // Position 2 selects the oxygen concentrator product line, and the list has refreshed once
        // the ventilator model is gone.
        tap(R.id.recycler_product_line, 2);
        assertTrue(host.waitUntil(() -> !host.screen().contains("呼吸机 AS1")));
        tap(R.id.recycler_device, 0);
        Activity pre = host.follow();
        assertTrue(pre instanceof BindDeviceScanPreActivity);
        // The pre screen starts the scan screen itself, so the next follow finds it.
        Activity scanScreen = host.follow();
        assertTrue(scanScreen instanceof BindDeviceScanActivity);

        // the serial number is checked before any request: O15 to O23 and 10 to 12 characters
        scan(pre, scanScreen, "O2000002");
        // O2000002 has only 8 characters, so it is refused with a toast before any request.
        assertTrue(host.screen().contains("-- toast: " + pre.getString(R.string.app_device_code_error_try_again)));
        // After refusing a code, the pre screen starts the scan screen again.
        scanScreen = host.follow();
        assertTrue(scanScreen instanceof BindDeviceScanActivity);
        host.click(R.id.ll_input);
        assertTrue(host.follow() instanceof BindDeviceInputActivity);
        host.click(R.id.tv_confirm);
        assertTrue(host.screen().contains("-- toast: " + pre.getString(R.string.app_input_device_code_first)));
        // Each serial is refused. O14 and O24 fall outside O15 to O23, AS is not a concentrator
        // prefix, and the last two have 9 and 13 characters. The hint hides after typing and shows
        // again on a refused confirm.
        for (String sn : new String[]{"O140000001", "O240000001", "AS10000001", "O20000001", "O200000000002"}) {
            host.type(R.id.et_code, sn);
            assertEquals(sn, View.INVISIBLE, host.view(R.id.tv_hint).getVisibility());
            host.click(R.id.tv_confirm);
            assertEquals(sn, View.VISIBLE, host.view(R.id.tv_hint).getVisibility());
        }
        // None of the refused serials started a new screen.
        assertEquals(host.current(), host.follow());
        // Finishing the input screen leaves the scan screen from before, which takes the next
        // scan.
        host.current().finish();
        assertEquals(0, bindRequests());

        // a right one, read as upper case: the concentrator in range is connected and bound
        scan(pre, scanScreen, "o200000002");
        Activity connect = host.follow();
        assertTrue(connect instanceof BlueToothConnectActivity);
        assertTrue(host.screen().contains("设备SN：o200000002"));
        // The connect screen finishes once the device is connected and bound.
        assertTrue(host.waitUntil(connect::isFinishing));
        assertTrue(concentrator.isConnected());
        assertEquals(1, bindRequests());
        // The backend logs the bind with the serial in upper case, although the screen showed it
        // as scanned.
        assertTrue(log.toString().contains("绑定 O200000002 -> 1001"));
        // Binding finishes every screen of the adding flow.
        assertTrue(add.isFinishing() && pre.isFinishing() && scanScreen.isFinishing());

        MainActivity main = host.launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(host.waitUntil(() -> host.screen().contains("忆安便携制氧机 O18") && host.screen().contains("添加设备")));
        // The list shows two oxygen concentrator entries, both offline, followed by the add
        // button.
        assertTrue(host.screen(), host.screen().contains("  离线\n  忆安制氧机 O20\n  离线\n  忆安制氧机 O20\n  添加设备\n"));
    }

    /** The connect screen as the input and scan screens open it. */
    private Activity connect(String sn) {
        // navigation() without a context starts from the Application that Host gave ARouter, so
        // host.follow picks up the intent from that Application.
        ARouter.getInstance().build("/app/BlueToothConnectActivity").withString("device_sn", sn)
                .withInt("device_status", 1).navigation();
        return host.follow();
    }

    @Test
    public void theConnectionEndsBoundOnlyForTheCustomersOwnDevices() {
        BluetoothNearby.place(new OxygenConcentrator("O200000001"));
        // bound already to this customer (606): done
        Activity mine = connect("O200000001");
        // The screen finishing is the sign that the connection ended bound.
        assertTrue(host.waitUntil(mine::isFinishing));

        // bound to another customer (601): the server's message, not bound
        host.signIn("1002");
        Activity others = connect("O200000001");
        assertTrue(host.waitUntil(() -> host.screen().contains("-- toast: 该设备已被其他账号绑定，请先由该账号解除绑定")));
        assertFalse(others.isFinishing());
        // One bind request was made for each of the two connections that reached the device.
        assertEquals(2, bindRequests());

        // no such device in range: the scan gives up after 10 seconds and offers to try again
        Activity away = connect("O210000009");
        // O210000009 was never placed in range, so advancing the main looper's clock by 10 seconds
        // lets the scan's timeout run.
        host.advance(10000);
        assertTrue(host.screen(), host.screen().contains("连接失败，请确认设备已开机并在手机附近\n  重试\n"));
        assertFalse(away.isFinishing());
        // No bind request is made when the device is not found.
        assertEquals(2, bindRequests());
    }
}
