/*
 * Exercises the older screens: version check, SMS and e-mail sign-in, registration, profile
 * editing, QR scanning and Wi-Fi set-up against the backend through Host. Backend requests are
 * written to backendLog, and many checks wait on lines in it, such as a path followed by "-> 0".
 * signIn logs in over plain HTTP and saves the token and user data the older screens read, so
 * screens can open already signed in. pause advances the clock past the older screens' tap
 * debounce, and setUp resets the debounce's static field and other shared statics that outlive a
 * single test in the same JVM.
 */
package com.cymeza.breathcloud.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.CheckBox;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.app.Constans;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.view.activity.WelcomeActivity;
import com.cymeza.breathcloud.view.activity.common.CommonInputInfoActivity;
import com.cymeza.breathcloud.view.activity.connect.ConnectNetStep1Activity;
import com.cymeza.breathcloud.view.activity.connect.ConnectNetStep2Activity;
import com.cymeza.breathcloud.view.activity.connect.ConnectNetStep3Activity;
import com.cymeza.breathcloud.view.activity.connect.FirstConnectNetActivity;
import com.cymeza.breathcloud.view.activity.connect.SelectDeviceTypeActivity;
import com.cymeza.breathcloud.view.activity.login.LoginActivity;
import com.cymeza.breathcloud.view.activity.register.EmailRegisterActivity;
import com.cymeza.breathcloud.view.activity.register.InputVerifyCodeActivity;
import com.cymeza.breathcloud.view.activity.register.ModifyPhoneActivity;
import com.cymeza.breathcloud.view.activity.register.ScanNumberActivity;
import com.cymeza.breathcloud.view.activity.register.UserInfoActivity;
import com.cymeza.respirator.utils.CusWifiUtil;
import com.cymeza.respirator.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

import device.Ventilator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's sign-in, registration, profile, QR binding and Wi-Fi set-up screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacySignInAndSetUpTest {

    /**
     * Kept as a name because it is compared with getClassName() of started intents and with the
     * class of followed activities.
     */
    private static final String OLD_MAIN = "com.cymeza.breathcloud.view.activity.main.MainActivity";

    private Host host;
    /**
     * Written by the Host's PrintStream in UTF-8 and read back by log() in UTF-8, so both sides
     * decode alike.
     */
    private final ByteArrayOutputStream backendLog = new ByteArrayOutputStream();
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host(new PrintStream(backendLog, true, "UTF-8"));
        app = RuntimeEnvironment.getApplication();
        // A static flag that selects the e-mail flows; set here and again in tearDown because one
        // test switches it on.
        APP.isAbroad = false;
        // The saved privacy agreement lets the older screens go on without asking for it first.
        SPUtils.setParam(app, "is_agree_pri", true);
        // the older screens' last tap, kept from an earlier test whose clock ran ahead of this one's
        Field lastClick = ToolsUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void tearDown() {
        host.stop();
        APP.isAbroad = false;
    }

    private String log() {
        try {
            return backendLog.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this is reached only if that guarantee were
            // broken.
            throw new IllegalStateException(e);
        }
    }

    /** Signs in as the older login screen would: sends the code, logs in, keeps the token and the user's data. */
    private LoginData signIn(String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = host.backend.baseUrl() + "breathing-new/";
        // Asking for a code makes the backend keep one for this phone, which smsCode then returns
        // for the login body.
        http.newCall(new Request.Builder().url(base + "customer/sendMessage/" + phone).build()).execute().close();
        String body = "{\"phone\":\"" + phone + "\",\"phoneCode\":\"" + host.backend.smsCode(phone) + "\"}";
        String answer = http.newCall(new Request.Builder().url(base + "customer/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
        JsonObject data = new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("data");
        // Stored with the "Bearer " prefix under the keys the older screens read for their
        // requests and user data.
        SPUtils.setParam(app, "token", "Bearer " + data.get("token").getAsString());
        SPUtils.setParam(app, "user_info", data.toString());
        // The same data object parsed as LoginData, which the phone-change screen takes as an
        // extra.
        return new Gson().fromJson(data, LoginData.class);
    }

    private String nextStarted() {
        // Each call takes the next started intent off Robolectric's queue, so it consumes it; null
        // means nothing further was started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A person's pace between two taps (the older screens ignore taps closer than half a second). */
    private void pause() {
        // 600 ms is just over the half second, so every tap after a pause is accepted.
        host.advance(600);
    }

    /** The phone is on an open home Wi-Fi, with location on and allowed. */
    private void onHomeWifi() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeWiFi");
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // A sticky broadcast is delivered again to receivers registered later, so screens opened
        // afterwards still see a connected Wi-Fi.
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        // The singleton holds a context from an earlier test's Application; clearing it makes the
        // next use build one for this one.
        Field wifiUtil = CusWifiUtil.class.getDeclaredField("mInstance");  // an earlier test's Application's
        wifiUtil.setAccessible(true);
        wifiUtil.set(null, null);
    }

    @Test
    public void wifiSetUpKeepsAskingUntilTheVentilatorIsOnline() throws Exception {
        signIn("13800000002");
        JsonObject device = host.backend.store.find("devices", "sn", "BF20000005");
        synchronized (host.backend.store) {
            // The device record is edited under the store's monitor, the same lock held when it is
            // switched back online below.
            device.addProperty("online", false);
        }
        onHomeWifi();
        // the ventilator joins the Wi-Fi but is not online at the first look
        try (Ventilator ventilator = new Ventilator("BF20000005", "1.2", null).start()) {
            host.launch(FirstConnectNetActivity.class);
            pause();
            host.click(R.id.next_step_btn);
            // More than three pieces means at least three requests for the in-use device, so the
            // screen asked again after seeing it offline.
            assertTrue(host.waitUntil(() -> log().split("currentDeviceByInuse/1002", -1).length > 3));
            synchronized (host.backend.store) {
                device.addProperty("online", true);
            }
            // Once the device is marked online, the set-up must go through to adding the device
            // with result 0.
            assertTrue(host.screen(), host.waitUntil(() -> log().contains("mate/addMate -> 0")));
        }
    }

    @Test
    public void welcomeChecksTheVersionThenOpensTheOlderLogin() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.launch(WelcomeActivity.class);
        // The version request must return 0 before the clock is moved, so the switch to login
        // follows a finished check.
        assertTrue(host.waitUntil(() -> log().contains("GET breathing-new/version/getVersion/android -> 0")));
        host.idle();
        System.out.println(host.screen());
        // Four seconds of clock let the welcome screen move on by itself to the older login.
        host.advance(4000);
        assertTrue(host.follow() instanceof LoginActivity);
        System.out.println(host.screen());
    }

    @Test
    public void aMandatoryUpdateIsDownloadedIntoTheAppsOwnFiles() {
        synchronized (host.backend.store) {
            // Marking the offered version mandatory makes the welcome screen show the update
            // prompt.
            host.backend.store.find("appVersions", "versionCode", "v1.0.2.0").addProperty("mandatory", "1");
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = host.launch(WelcomeActivity.class);
        assertTrue(host.waitUntil(() -> host.screen().contains("立即更新")));
        host.click(R.id.updata_btn);
        // The download dialog closing marks the end of the download, after which the file is
        // checked.
        assertTrue(host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // The package must land in the app's own external files directory under the name temp.apk
        // and be non-empty.
        assertTrue(new File(welcome.getExternalFilesDir(null), "temp.apk").length() > 0);
    }

    @Test
    public void smsLoginRefusesAWrongCodeThenSignsIn() {
        host.launch(LoginActivity.class);
        host.type(R.id.phone_number_et, "13800000001");
        pause();
        host.click(R.id.verfi_code_btn);
        // Tapping for a code makes the backend record one, so the wait ends once the request was
        // served.
        assertTrue(host.waitUntil(() -> host.backend.smsCode("13800000001") != null));
        String code = host.backend.smsCode("13800000001");
        // The typed code always differs from the real one: if the real code is 000000, 111111 is
        // typed, otherwise 000000.
        host.type(R.id.verfi_code_et, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) host.view(R.id.is_check_agree)).setChecked(true);
        pause();
        host.click(R.id.login_btn);
        assertTrue(host.waitUntil(() -> host.screen().contains("验证码错误")));
        System.out.println(host.screen());
        host.type(R.id.verfi_code_et, code);
        pause();
        host.click(R.id.login_btn);
        // The right code signs in and the login screen finishes itself.
        assertTrue(host.waitUntil(() -> host.current().isFinishing()));
        System.out.println(host.screen());
        System.out.println(nextStarted());
    }

    @Test
    public void emailRegistrationLoginAndPasswordReset() {
        // Switches the older screens to their e-mail variants, which changes where the register
        // button leads.
        APP.isAbroad = true;
        host.launch(LoginActivity.class);
        pause();
        host.click(R.id.reg_user_btn);
        assertTrue(host.follow() instanceof EmailRegisterActivity);
        host.type(R.id.legacy_email_et, "ann@example.com");
        pause();
        host.click(R.id.legacy_send_code_tv);
        // The backend keeps e-mail codes under the address, read through the same smsCode lookup.
        assertTrue(host.waitUntil(() -> host.backend.smsCode("ann@example.com") != null));
        host.type(R.id.legacy_email_code_et, host.backend.smsCode("ann@example.com"));
        host.type(R.id.legacy_password_et, "secret1");
        host.type(R.id.legacy_confirm_password_et, "secret1");
        pause();
        host.click(R.id.legacy_submit_btn);
        assertTrue(host.waitUntil(() -> host.current().isFinishing()));
        // A new account goes on to fill in its profile.
        assertEquals(UserInfoActivity.class.getName(), nextStarted());
        assertEquals("ann@example.com", host.backend.store.find("customers", "email", "ann@example.com").get("email").getAsString());

        // forgotten password: a code to the address, a new password
        Intent forget = new Intent(app, EmailRegisterActivity.class).putExtra("type", Constans.FORGET_PASSWORD);
        host.launch(forget);
        System.out.println(host.screen());
        host.type(R.id.legacy_email_et, "ann@example.com");
        pause();
        host.click(R.id.legacy_send_code_tv);
        assertTrue(host.waitUntil(() -> host.backend.smsCode("ann@example.com") != null));
        host.type(R.id.legacy_email_code_et, host.backend.smsCode("ann@example.com"));
        host.type(R.id.legacy_password_et, "secret2");
        host.type(R.id.legacy_confirm_password_et, "secret2");
        pause();
        host.click(R.id.legacy_submit_btn);
        assertTrue(host.waitUntil(() -> host.current().isFinishing()));

        // e-mail login: the old password is refused, the new one signs in
        host.launch(LoginActivity.class);
        // The phone field also takes an e-mail address in the e-mail variant.
        host.type(R.id.phone_number_et, "ann@example.com");
        host.type(R.id.password_et, "secret1");
        ((CheckBox) host.view(R.id.is_check_agree)).setChecked(true);
        pause();
        host.click(R.id.login_btn);
        // The password from registration was replaced by the reset, so it is refused with this
        // toast.
        assertTrue(host.waitUntil(() -> "邮箱或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        host.type(R.id.password_et, "secret2");
        pause();
        host.click(R.id.login_btn);
        assertTrue(host.waitUntil(() -> host.current().isFinishing()));
        // A successful e-mail login also leads to the profile screen.
        assertEquals(UserInfoActivity.class.getName(), nextStarted());
    }

    @Test
    public void phoneRegistrationByInputVerifyCode() {
        // The phone and device extras let one screen register the account and bind the device in
        // one step.
        Intent intent = new Intent(app, InputVerifyCodeActivity.class).putExtra("phone_number", "13900000009")
                .putExtra("deviceId", "AS20000002");
        host.launch(intent);
        // A little over a minute of clock before time_tv is tapped, so the tap asks for a fresh
        // code.
        host.advance(61000);
        System.out.println(host.screen());
        pause();
        host.click(R.id.time_tv);
        assertTrue(host.waitUntil(() -> host.backend.smsCode("13900000009") != null));
        host.type(R.id.verify_code_et, host.backend.smsCode("13900000009"));
        pause();
        host.click(R.id.registered_btn);
        assertTrue(host.waitUntil(() -> host.screen().contains("账号注册成功")));
        System.out.println(host.screen());
        assertEquals("13900000009", host.backend.store.find("customers", "phone", "13900000009").get("phone").getAsString());
        // Registering also leaves exactly one binding for the device passed in the intent.
        assertEquals(1, host.backend.store.findAll("bindings", "sn", "AS20000002").size());
    }

    /** Runs one of UserInfoActivity's entries through CommonInputInfoActivity and hands its answer back. */
    private void input(UserInfoActivity info, int row, java.util.function.Consumer<Activity> fill) {
        pause();
        info.findViewById(row).performClick();
        host.idle();
        // Idling lets the row's tap start the input screen; its request is taken from the shadow
        // so the same intent can be answered below.
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity input = host.launch(request);
        fill.accept(input);
        // fill must end by saving, which finishes the input screen and sets the result intent
        // handed back next.
        assertTrue(input.isFinishing());
        // The result is delivered to the profile screen as onActivityResult would, with RESULT_OK
        // and the input screen's result intent.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, shadowOf(input).getResultIntent());
    }

    @Test
    public void profileIsCompletedAndThePhoneChanged() throws Exception {
        signIn("13800000001");
        UserInfoActivity info = host.launch(UserInfoActivity.class);
        // The profile screen's choices come from the dictionary request, so no row is edited
        // before it has returned.
        assertTrue(host.waitUntil(() -> log().contains("dicCode/queryDicCodeAll -> 0")));
        input(info, R.id.name_layout, a -> { host.type(R.id.input_et, "张建国"); pause(); host.click(R.id.save_btn); });
        input(info, R.id.region_layout, a -> {
            pause();
            host.click(R.id.location_rl);
            host.click(R.id.confirm_tv);
            pause();
            host.click(R.id.save_btn);
        });
        input(info, R.id.sex_layout, a -> { pause(); host.click(R.id.sex_man_rl); pause(); host.click(R.id.save_btn); });
        input(info, R.id.height_layout, a -> { host.type(R.id.input_et, "172"); pause(); host.click(R.id.save_btn); });
        input(info, R.id.sick_layout, a -> {
            androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recycler_view);
            // Robolectric doesn't lay out this list by itself; measuring and laying it out creates
            // the rows, so getChildAt(0) has a view to tap.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.getChildAt(0).performClick();
            pause();
            host.click(R.id.save_btn);
        });
        System.out.println(Host.texts(info.getWindow().getDecorView()));
        pause();
        info.findViewById(R.id.save_btn).performClick();
        assertTrue(host.waitUntil(info::isFinishing));
        JsonObject saved = host.backend.store.find("customers", "id", "1001");
        System.out.println(saved);
        // Saving a completed profile leads to the older main screen.
        assertEquals(OLD_MAIN, nextStarted());

        // the phone number: a code to the new number, then the change
        Intent modify = new Intent(app, ModifyPhoneActivity.class).putExtra("userInfo", signIn("13800000001"));
        ModifyPhoneActivity phone = (ModifyPhoneActivity) host.launch(modify);
        host.type(R.id.phone_number_et, "13800000099");
        pause();
        host.click(R.id.verfi_code_btn);
        assertTrue(host.waitUntil(() -> host.backend.smsCode("13800000099") != null));
        host.type(R.id.verfi_code_et, host.backend.smsCode("13800000099"));
        pause();
        host.click(R.id.modify_phone_btn);
        assertTrue(host.waitUntil(phone::isFinishing));
        // The stored customer now has the new phone number.
        assertEquals("13800000099", host.backend.store.find("customers", "id", "1001").get("phone").getAsString());
    }

    @Test
    public void scanningLooksAtDataWithoutAnAccountAndBindsADevice() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Type 1 is the look-up mode, which works without a signed-in account.
        ScanNumberActivity look = (ScanNumberActivity) host.launch(new Intent(app, ScanNumberActivity.class).putExtra("type", 1));
        // scanResult hands a code to the capture screen as a scan would; a code too short to be a
        // device number is refused with a notice.
        assertTrue(CaptureFragment.scanResult("AB12"));
        assertTrue(host.screen().contains("设备编号不正确"));
        host.click(R.id.respirator_tv_dialog_positive);
        assertFalse(host.screen().contains("设备编号不正确"));
        pause();
        assertTrue(CaptureFragment.scanResult("AS30000003"));
        // A well-formed number with no owner gets the unbound notice after the backend is asked.
        assertTrue(host.waitUntil(() -> host.screen().contains("该设备未绑定用户")));
        pause();
        host.click(R.id.respirator_tv_dialog_positive);
        assertTrue(CaptureFragment.scanResult("AS10000001"));
        assertTrue(host.waitUntil(look::isFinishing));
        // A bound device ends the scan and hands its number back in the body extra.
        assertEquals("AS10000001", shadowOf(look).getResultIntent().getStringExtra("body"));

        signIn("13800000002");
        // Type 3 is the binding mode, used after signing in.
        ScanNumberActivity bind = (ScanNumberActivity) host.launch(new Intent(app, ScanNumberActivity.class).putExtra("type", 3));
        assertTrue(CaptureFragment.scanResult("AS20000002"));
        assertTrue(host.waitUntil(bind::isFinishing));
        System.out.println(host.screen());
        System.out.println(log());
        // A successful binding goes on to choosing the device type for the Wi-Fi set-up.
        assertEquals(SelectDeviceTypeActivity.class.getName(), nextStarted());

        // its Wi-Fi set-up (an open network): the device comes online, and the home has no data yet, not "not connected"
        onHomeWifi();
        // This device is given the backend's address, unlike the one in the first test, which gets
        // null.
        try (Ventilator ventilator = new Ventilator("AS20000002", "1.2", host.backend.baseUrl()).start()) {
            host.launch(SelectDeviceTypeActivity.class);
            // Each step waits for its button to show, pauses past the debounce, taps it and
            // follows to the next screen.
            for (int step : new int[]{R.id.btn_select, R.id.next_step_1_btn, R.id.next_step_2_btn, R.id.next_step_3_btn}) {
                assertTrue(host.waitUntil(() -> host.view(step).isShown()));
                pause();
                host.click(step);
                host.follow();
            }
            pause();
            host.click(R.id.next_step_btn);
            // Set-up ends when the backend has added the device with result 0.
            assertTrue(host.screen(), host.waitUntil(() -> log().contains("mate/addMate -> 0")));
        }
        // Four seconds of clock after set-up take the app to the older main screen.
        host.advance(4000);
        assertEquals(OLD_MAIN, host.follow().getClass().getName());
        assertTrue(host.waitUntil(() -> log().contains("statistic/dailyData -> ")));
        // The home screen asks for daily statistics and, with none stored for the new device,
        // shows no data.
        assertTrue(host.screen(), host.waitUntil(() -> host.screen().contains("暂无数据")));
    }
}
