/*
 * Robolectric tests that drive the ventilator Wi-Fi set-up screens from end to end. Each test
 * signs in through a Host and fakes the phone's location and Wi-Fi state with shadows. It may
 * start a device.Ventilator, whose address is published through two system properties. It then
 * opens screens by ARouter route or Intent and checks the rendered text from host.screen(),
 * started Intents, the backend store and the request log. setUp resets CusWifiUtil's singleton and
 * grants permissions before the phone joins a network; tearDown undoes the timer, ventilator,
 * properties and host, so every test starts from the same phone state.
 */
package com.cymeza.respirator.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.respirator.R;
import com.cymeza.respirator.utils.CusWifiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

import device.Ventilator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bringing a ventilator onto the home Wi-Fi: by SmartConfig (ConnectActivity, EspTouch), through the ventilator's
 * own hotspot (NewConnectActivity → GoConnectDeviceWIfiActivity → ConnectingDeviceWIfiActivity), and the help
 * screens on the way, against the backend stand-in and the ventilator stand-in (device.Ventilator).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSetUpTest {

    /**
     * The router's BSSID is shared by setUp and the no-SSID test, so only the network name changes
     * between them.
     */
    private static final String HOME_BSSID = "aa:bb:cc:dd:ee:01";

    private Host host;
    /**
     * Receives everything the Host prints, so the log assertions, polls() and stopsAsking() search
     * this text.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final Context app = RuntimeEnvironment.getApplication();
    private Ventilator ventilator;
    /**
     * Set only by tests that open ConnectActivity, so tearDown can tell whether its timer needs
     * cancelling.
     */
    private ConnectActivity smartConfig;

    @Before
    public void setUp() throws Exception {
        // Autoflush is on, so each request line is in the log as soon as it is printed and polls()
        // never counts a partly written buffer.
        host = new Host(new PrintStream(log, true, "UTF-8"));
        host.signIn("1001");
        // CusWifiUtil keeps the WifiManager of the Application it first saw, under Robolectric an earlier test's
        Field wifiUtil = CusWifiUtil.class.getDeclaredField("mInstance");
        wifiUtil.setAccessible(true);
        // The target is null because mInstance is static.
        wifiUtil.set(null, null);
        // CALL_PHONE is granted here, so the help-link test must deny it explicitly to reach the
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        // The default phone has location on and is joined to a 2.4 GHz network at 2437 MHz, which
        // is channel 6.
        location(true);
        phoneOnWifi("HomeWiFi", HOME_BSSID, 2437);
    }

    @After
    public void tearDown() throws Exception {
        if (smartConfig != null) {
            ((Timer) field(smartConfig, "timer").get(smartConfig)).cancel();
        }
        if (ventilator != null) {
            ventilator.close();
        }
        // Clearing the properties keeps a later test that starts no ventilator from reading this
        // test's host and port.
        System.clearProperty(ConnectingDeviceWIfiActivity.DEVICE_AP_HOST_PROPERTY);
        System.clearProperty(ConnectingDeviceWIfiActivity.DEVICE_AP_PORT_PROPERTY);
        host.stop();
    }

    private void location(boolean on) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both the overall location switch and the GPS provider are set, so the screen sees the
        // same state whichever of the two it checks.
        shadowOf(manager).setLocationEnabled(on);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** The phone joins a Wi-Fi (a WPA2 one): its connection info, scan result and the system's broadcast. */
    private void phoneOnWifi(String ssid, String bssid, int mhz) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on before the connection info and scan results are installed, so the
        // shadow reports an enabled radio with this network.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setFrequency(mhz);
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult router = new ScanResult();
        router.SSID = ssid;
        router.BSSID = bssid;
        router.frequency = mhz;
        // This capabilities string marks the scanned network as WPA2-PSK.
        router.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(router));
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The broadcast is sticky, so a receiver registered after this call still gets the
        // connected state when it registers.
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        // Idling lets receivers that are already registered react to the broadcast before the test
        // goes on.
        host.idle();
    }

    /** A ventilator in set-up mode near the phone; the app's hotspot address setting points at it. */
    private void ventilator(String sn, String certificate, boolean reachesServer) throws Exception {
        // With reachesServer false, the ventilator is given no server URL: it takes the Wi-Fi
        // details but never reports to the backend, so online() stays false.
        ventilator = new Ventilator(sn, certificate, reachesServer ? host.backend.baseUrl() : null).start();
        System.setProperty(ConnectingDeviceWIfiActivity.DEVICE_AP_HOST_PROPERTY, ventilator.host());
        // The port is stored as a decimal string because system properties hold only strings.
        System.setProperty(ConnectingDeviceWIfiActivity.DEVICE_AP_PORT_PROPERTY, String.valueOf(ventilator.port()));
    }

    private Activity open(String route, String sn) {
        // Every route is opened with the same device_status of "1"; only the route and serial
        // number vary.
        ARouter.getInstance().build(route).withString("device_sn", sn).withString("device_status", "1").navigation();
        // Returns the activity the navigation started, so callers can cast it and read its fields.
        return host.follow();
    }

    private Intent next() {
        // Peeking does not consume the Intent; the get on the next line does, so the following
        // call to next() sees the next started activity.
        assertTrue(host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void expect(String text) {
        // The whole screen dump is the failure message, so a timeout shows what was on screen
        // instead.
        assertTrue(host.screen(), host.waitUntil(() -> host.screen().contains(text)));
    }

    private boolean online(String sn) {
        // The read holds the store's lock, so it is ordered with any code that changes the store
        // under the same monitor.
        synchronized (host.backend.store) {
            return host.backend.store.find("devices", "sn", sn).get("online").getAsBoolean();
        }
    }

    /** How often the stand-in has been asked whether the ventilator is online. */
    private int polls(String sn) {
        // The -1 limit keeps trailing empty pieces, so pieces minus one is the count of matches
        // even at the end of the log: "a X b X" splits into three pieces, giving two, where the
        // default limit would give one.
        return log.toString().split("checkDeviceType/" + sn, -1).length - 1;
    }

    /** Whether, over the next three seconds, the stand-in is asked at most once more (one question may be under way). */
    private boolean stopsAsking(String sn) throws InterruptedException {
        int asked = polls(sn);
        // This is a real sleep, not host.advance, because the polling Timer counts wall-clock
        // time.
        Thread.sleep(3000);
        // One extra request is allowed for a question already on its way when the screen stopped.
        return polls(sn) <= asked + 1;
    }

    /** Whether the screen's receiver still hears the system's Wi-Fi broadcasts. */
    private boolean listening(Activity screen) throws Exception {
        // Reads the screen's own receiver from its field named wifiStatus; contains compares it
        // with the registered receivers.
        Object receiver = field(screen, "wifiStatus").get(screen);
        return shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)).contains(receiver);
    }

    private static Field field(Object o, String name) throws NoSuchFieldException {
        // getDeclaredField looks only at fields declared by the runtime class itself, not
        // inherited ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** CRC-16/MODBUS, bit by bit. */
    private static int crc16(byte[] bytes) {
        // The register starts at 0xFFFF and uses the reflected polynomial 0xA001, shifting least
        // significant bit first, with no final XOR.
        int crc = 0xFFFF;
        for (byte b : bytes) {
            // Masking with 0xFF keeps a negative byte from sign-extending into the upper bits.
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    @Test
    public void smartConfigBringsTheVentilatorOnline() throws Exception {
        // Certificate "1.2" passes the certificate check; the refusal test uses "1.1".
        ventilator("AS30000003", "1.2", true);
        smartConfig = (ConnectActivity) open("/respirator/ConnectActivity", "AS30000003");
        // In the screen dump a bracketed value is an empty field's hint, while a typed value
        // appears plain, as after type() in the 5 GHz test.
        assertTrue(host.screen(), host.screen().contains("设备仅支持2.4G频段的WiFi\n  HomeWiFi\n  [请输入WiFi密码]\n  连接\n"));
        host.type(R.id.et_wifi_secret, "home-pass-1");
        host.click(R.id.btn_connect);
        expect("设备正在连接路由器，请稍候…");
        expect("设备连接路由器成功，正在连接服务器…");
        expect("设备连接服务器成功");
        assertEquals("HomeWiFi", ventilator.ssid());
        assertEquals("home-pass-1", ventilator.password());
        assertTrue(online("AS30000003"));
        assertTrue(log.toString().contains("GET breathing-new/basis/checkDeviceType/AS30000003 -> 200"));
        // Four seconds carry the screen past its countdown to the hand-off to MainActivity.
        host.advance(4000);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void smartConfigAsksForTheLocationServiceAndRefuses5GHz() throws Exception {
        location(false);
        host.launch(new Intent(app, ConnectActivity.class).putExtra("device_sn", "AS30000003"));
        // With location off, opening the screen starts the system location settings instead of the
        // form.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());

        location(true);
        // 5180 MHz is channel 36, in the 5 GHz band.
        phoneOnWifi("HomeWiFi-5G", "aa:bb:cc:dd:ee:05", 5180);
        smartConfig = (ConnectActivity) open("/respirator/ConnectActivity", "AS30000003");
        host.type(R.id.et_wifi_secret, "home-pass-1");
        host.click(R.id.btn_connect);
        assertTrue(host.screen(), host.screen().contains("-- dialog\n  设备暂不支持5G频段的WiFi，请切换到2.4G频段的WiFi\n  去设置\n  取消\n"));
        // nothing is sent: the form stays
        assertTrue(host.screen().contains("  HomeWiFi-5G\n  home-pass-1\n  连接\n"));
    }

    @Test
    public void anEmptyPasswordOrAVentilatorThatNeverComesOnlineEndInFailure() throws Exception {
        // the ventilator joins the Wi-Fi but its network has no way to the server
        ventilator("AS30000003", "1.2", false);
        smartConfig = (ConnectActivity) open("/respirator/ConnectActivity", "AS30000003");
        // The password field is still empty at this click.
        host.click(R.id.btn_connect);
        expect("设备连接路由器失败\n  请输入家中WiFi的密码");
        assertTrue(host.screen().contains("  [请输入WiFi密码]\n  重新配网\n"));

        host.type(R.id.et_wifi_secret, "home-pass-1");
        host.click(R.id.btn_connect);
        expect("设备配网\n  设备连接路由器成功，正在连接服务器…");
        // as if 100 of the code's 103 one-second polls had passed
        field(smartConfig, "timeCount").setInt(smartConfig, 100);
        expect("设备连接服务器失败\n  设备连接服务器失败，请检查家中路由器网络是否正常或联系客服：4000000000");
        assertFalse(online("AS30000003"));
        // and then stops asking
        assertTrue(stopsAsking("AS30000003"));
    }

    @Test
    public void leavingTheSetUpScreensStopsTheirPollsAndWifiListeners() throws Exception {
        ventilator("AS30000003", "1.2", false);
        smartConfig = (ConnectActivity) open("/respirator/ConnectActivity", "AS30000003");
        host.type(R.id.et_wifi_secret, "home-pass-1");
        host.click(R.id.btn_connect);
        // Waiting for the first poll makes sure the screen is closed while polling is running.
        assertTrue(host.waitUntil(() -> polls("AS30000003") > 0));
        assertTrue(listening(smartConfig));
        host.close();
        assertTrue(stopsAsking("AS30000003"));
        assertFalse(listening(smartConfig));

        // The hotspot screen registers its own receiver, so it is checked right after opening and
        // again after closing.
        Activity hotspot = open("/respirator/NewConnectActivity", "BF30000001");
        assertTrue(listening(hotspot));
        host.close();
        assertFalse(listening(hotspot));
    }

    @Test
    public void withoutTheCallPermissionTheHelpLinkAsksForItInsteadOfCalling() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        for (String route : new String[]{"/respirator/ConnectActivity", "/respirator/NewConnectActivity"}) {
            Activity screen = open(route, "AS30000003");
            host.click(R.id.tv_other_question);
            // Drains every started Intent, and none of them may place a call.
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                assertNotEquals(Intent.ACTION_CALL, started.getAction());
            }
            assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        }
    }

    @Test
    public void withoutTheWifiNameTheHotspotSetUpDoesNotGoOn() {
        // UNKNOWN_SSID is the name Android reports when the app cannot read the network's SSID.
        phoneOnWifi(WifiManager.UNKNOWN_SSID, HOME_BSSID, 2437);
        open("/respirator/NewConnectActivity", "BF30000001");
        assertTrue(host.screen(), host.screen().contains("请选择WiFi"));
        host.type(R.id.et_wifi_secret, "home-pass-1");
        host.click(R.id.btn_connect);
        assertTrue(host.screen().contains("-- toast: 请选择WiFi"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void hotspotSetUpSendsTheWifiToTheVentilatorAndEndsOnTheSuccessScreen() throws Exception {
        ventilator("BF30000001", "1.2", true);
        open("/respirator/NewConnectActivity", "BF30000001");
        host.type(R.id.et_wifi_secret, "home-pass-1");
        host.click(R.id.btn_connect);
        assertTrue(host.follow() instanceof GoConnectDeviceWIfiActivity);
        host.click(R.id.tv_go_change_wifi);
        assertTrue(host.screen(), host.screen().contains("-- dialog\n  当前手机未连接设备热点，请前往系统设置连接名称与设备SN号相同的WiFi热点后再继续操作\n  去设置\n"));
        host.click(R.id.tv_confirm);
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, next().getAction());

        // the phone joins the ventilator's hotspot, named by its serial number
        phoneOnWifi("BF30000001", "aa:bb:cc:dd:ee:99", 2437);
        assertTrue(host.follow() instanceof ConnectingDeviceWIfiActivity);
        assertTrue(host.screen().contains("正在向设备发送WiFi信息，请保持手机连接设备热点"));
        Intent success = next();
        assertEquals(ConnectSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("HomeWiFi", ventilator.ssid());
        assertEquals("home-pass-1", ventilator.password());
        assertTrue(online("BF30000001"));
        // The certificate is checked against the backend during the hotspot flow.
        assertTrue(log.toString().contains("GET device/certificate/judge -> 200"));

        host.launch(success);
        assertTrue(host.screen().contains("配网成功\n  设备已成功连接网络，即将返回首页\n  3s\n"));
        host.advance(4000);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theFrameCarriesTheWifiWithItsCrc16AndABadFrameOrNoAnswerEndsInFailure() throws Exception {
        ventilator("BF30000001", "1.2", true);
        Intent connecting = new Intent(app, ConnectingDeviceWIfiActivity.class).putExtra("device_sn", "BF30000001")
                .putExtra("wifi_ssid", "Home WiFi 2.4G").putExtra("wifi_pwd", "home-pass-1");
        host.launch(connecting);
        assertTrue(host.waitUntil(() -> ventilator.ssid() != null));
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        // The expected frame is four header bytes, then the SSID and the password, each cut or
        // zero-padded to 32 bytes by Arrays.copyOf ("Home WiFi 2.4G" is 14 bytes, so 18 zeros
        // follow). After them come the CRC, low byte first, and a five-byte trailer.
        frame.write(new byte[]{0x50, 0x25, 0x00, 0x40});
        frame.write(Arrays.copyOf("Home WiFi 2.4G".getBytes(StandardCharsets.UTF_8), 32));
        frame.write(Arrays.copyOf("home-pass-1".getBytes(StandardCharsets.UTF_8), 32));
        int crc = crc16(frame.toByteArray());
        frame.write(crc & 0xFF);
        // The CRC never exceeds 0xFFFF, so the shift leaves the high byte; write(int) keeps only
        // the low eight bits.
        frame.write(crc >> 8);
        frame.write(new byte[]{0x16, 0x0D, 0x0A, 0x0D, 0x0A});
        assertArrayEquals(frame.toByteArray(), ventilator.lastFrame());
        // The helper is checked against the CRC-16/MODBUS check value for the ASCII string
        // "123456789".
        assertEquals(0x4B37, crc16("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(ConnectSuccessActivity.class.getName(), next().getComponent().getClassName());

        // a 40-character password overruns its 32-byte field: the CRC is not where the length says, no answer
        ventilator.close();
        ventilator("BF30000001", "1.2", true);
        // putExtra replaces wifi_pwd on the same Intent, so only the password differs from the
        // first launch.
        host.launch(connecting.putExtra("wifi_pwd", "0123456789012345678901234567890123456789"));
        // The ventilator counts one frame it discarded without answering.
        assertTrue(host.waitUntil(() -> ventilator.dropped() == 1));
        // The clock is moved well past the time the screen waits for an answer, so the failure
        // dialog appears.
        host.advance(104 * 1000);
        assertTrue(host.screen(), host.screen().contains("-- dialog\n  连接WiFi失败\n  连接WiFi失败\n  取消\n  确定\n"));
        host.click(R.id.respirator_tv_dialog_positive);
        assertTrue(host.follow() instanceof ConnectFailActivity);
        assertTrue(host.screen(), host.screen().contains("设备连接超时"));

        // the ventilator is off: nothing answers at its address
        ventilator.close();
        // The properties still hold the closed ventilator's host and port, so the app connects to
        // an address where nothing listens.
        host.launch(connecting.putExtra("wifi_pwd", "home-pass-1"));
        host.advance(104 * 1000);
        host.click(R.id.respirator_tv_dialog_positive);
        assertTrue(host.follow() instanceof ConnectFailActivity);
    }

    @Test
    public void aVentilatorWithoutAKnownCertificateIsRefused() throws Exception {
        ventilator("BF30000001", "1.1", true);
        host.launch(new Intent(app, ConnectingDeviceWIfiActivity.class).putExtra("device_sn", "BF30000001")
                .putExtra("wifi_ssid", "HomeWiFi").putExtra("wifi_pwd", "home-pass-1"));
        expect("-- dialog\n  设备证书校验失败，请联系客服处理\n  确定\n");
        assertTrue(log.toString().contains("GET device/certificate/judge -> 200"));
        // The wait and idle give any follow-up request time to appear in the log before checking
        // that no isOnlineAndBinding request was made.
        Thread.sleep(2500);
        host.idle();
        assertFalse(log.toString().contains("isOnlineAndBinding"));
        assertFalse(online("BF30000001"));
        host.click(R.id.tv_go_settings);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theHelpScreensOpenFromTheWay() throws Exception {
        open("/respirator/NewConnectActivity", "BF30000001");
        // With an empty password, the toast comes before any check of the Wi-Fi band.
        host.click(R.id.btn_connect);
        assertTrue(host.screen().contains("-- toast: 请输入WiFi密码"));

        // Switching networks while the screen is open exercises its Wi-Fi receiver, so the next
        // click sees the 5 GHz network.
        phoneOnWifi("HomeWiFi-5G", "aa:bb:cc:dd:ee:05", 5180);
        host.type(R.id.et_wifi_secret, "home-pass-1");
        host.click(R.id.btn_connect);
        assertTrue(host.screen(), host.screen().contains("-- dialog\n  设备暂不支持5G频段的WiFi，请切换到2.4G频段的WiFi后再配网\n"));
        host.click(R.id.iv_ques);
        assertTrue(host.follow() instanceof WifiMsgActivity);
        host.click(R.id.tv_go_change_wifi);
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, next().getAction());
        // The help screen finishes itself after sending the user to the Wi-Fi picker.
        assertTrue(host.current().isFinishing());

        host.launch(new Intent(app, GoConnectDeviceWIfiActivity.class).putExtra("device_sn", "BF30000001"));
        host.click(R.id.tv_not_find);
        assertTrue(host.follow() instanceof NoFindDeviceWIfiActivity);
        host.click(R.id.tv_go_old_device_flow_path);
        assertTrue(host.screen().contains("-- dialog\n  您的设备为旧版设备，不支持热点配网，请使用旧版配网流程\n"));
        // Dismissing the dialog leaves the screen in place, so its links to the old and the guided
        // flows can still be clicked.
        host.click(R.id.tv_go_settings);
        host.click(R.id.tv_go_old_flow_path);
        assertEquals(ConnectActivity.class.getName(), next().getComponent().getClassName());
        host.click(R.id.tv_go_flow_path);
        Intent guide = next();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("BF30000001", guide.getStringExtra("device_sn"));
    }
}
