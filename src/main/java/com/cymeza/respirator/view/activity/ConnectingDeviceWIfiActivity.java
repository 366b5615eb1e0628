/*
 * Sends the Wi‑Fi name and password to a device over a TCP socket, then waits for the device to
 * come online, showing a spinning image and offering a failure dialog or a support call along the
 * way. Control runs from initData through sendWifiMsg to TCP_sendMsg on a worker thread; a
 * matching reply stores a certificate id in mSendCertificate and starts checkCertificate, whose
 * presenter queries come back through isCertificate. A positive certificate starts a second timer
 * whose state queries come back through isOnlineAndBinding, which opens the success screen. Both
 * timers post to handler for UI work, and a 104‑second delayed check shows the failure dialog if
 * no certificate id was ever stored. The socket, streams and both Timers are shared fields
 * released by closeConnect and closeResource, which onDestroy also calls.
 */
package com.cymeza.respirator.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.ConnectingDeviceWifiActivityContract;
import com.cymeza.respirator.entity.ResponseDeviceCertificate;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.presenter.ConnectingDeviceWIfiPresenter;
import com.cymeza.respirator.utils.Crc16Utils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.utils.PopupDialog;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <b>description:</b>         设备WiFi的连接等待界面 <br>
 */
public class ConnectingDeviceWIfiActivity
        extends BaseActivity<ConnectingDeviceWIfiPresenter>
        implements ConnectingDeviceWifiActivityContract.IView {

    /**
     * Request code passed to requestPermissions when asking for CALL_PHONE.
     */
    private final int REQUEST_CALL_PERMISSION = 1;
    private final int REQUEST_TO_SETTING_CALL = 2;
    private TextView tv_show_fail;
    private ImageView iv_connecting_loading;
    private TextView tv_device_connectings;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private TextView tv_connecting_fail_times;
    private String deviceSn;
    private String wifiPwd;
    private String wifiSsid;
    private TextView tv_go_flow_path;
    private static final int DEFAULT_TIMEOUT = 20;
    /** 设备热点的地址与端口是设置：系统属性指定时连接该地址，默认设备热点的192.168.20.18:2000 */
    public static final String DEVICE_AP_HOST_PROPERTY = "respirator.device.ap.host";
    /**
     * Read with Integer.getInteger, so it must be a JVM system property holding a decimal integer;
     * if it is absent or not parsable the default port is used.
     */
    public static final String DEVICE_AP_PORT_PROPERTY = "respirator.device.ap.port";
    /**
     * Set only by TCP_sendMsg when the device reply matches; while it is null or blank the delayed
     * check in initData treats the connection as failed.
     */
    private String mSendCertificate;
    private OutputStream mOutStream;
    private InputStream mInStream;
    private PopupDialog popupDialog;
    /**
     * Each Timer owns its own thread, and once cancel() has run it rejects new tasks with
     * IllegalStateException, so these instances can each be scheduled at most once per activity.
     */
    private Timer timer = new Timer();
    private Timer timerCertificate = new Timer();
    /**
     * Counts state queries; the limit in isCertificate subtracts mCertificateTimes so both phases
     * share one budget of about 50 queries.
     */
    private int timeCount = 0;
    private Socket mSocket;
    private int mCertificateTimes = 0;
    /**
     * Guards against scheduling the state poll twice, since isCertificate can be called again by a
     * certificate query already in flight when the timer is cancelled.
     */
    private boolean mStatePollingStarted = false;
    private AlertDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connecting_device;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_show_fail = findViewById(R.id.tv_show_fail);
        iv_connecting_loading = findViewById(R.id.iv_connecting_loading);
        tv_device_connectings = findViewById(R.id.tv_device_connectings);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        iv_3 = findViewById(R.id.iv_3);
        iv_4 = findViewById(R.id.iv_4);
        tv_connecting_fail_times = findViewById(R.id.tv_connecting_fail_times);
        testText();
        // Tapping the fail-times text dials the support number, asking for CALL_PHONE first if it
        // is not granted.
        tv_connecting_fail_times.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkCallPermission();
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // Fallback run on the main thread after 104 seconds: if no certificate id has arrived it
        // closes the socket and both timers, then shows the failure dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isBlank(mSendCertificate)) {
                    LogUtils.getInstance().e(" postDelayed = timer.cancel()  timer.cancel()");
                    closeConnect();
                    closeResource();
                    showPopupDialog(R.string.sure, R.string.cancel);
                }
            }
        }, 104 * 1000);
        setTitle(getString(R.string.device_connecting));
        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra("device_sn");
            wifiPwd = getIntent().getStringExtra("wifi_pwd");
            wifiSsid = getIntent().getStringExtra("wifi_ssid");
            // Starts networking on a worker thread; the icon choice below runs at once without
            // waiting for it.
            sendWifiMsg();
            // Serial numbers containing "AS" get the single-path icon set; every other serial gets
            // the double-path set.
            if (deviceSn.contains("AS")) {
                // 单路图标
                iv_1.setImageResource(R.mipmap.connecting_single_1);
                iv_2.setImageResource(R.mipmap.connecting_single_2);
                iv_3.setImageResource(R.mipmap.connecting_single_3);
                iv_4.setImageResource(R.mipmap.connecting_single_4);
            } else {
                // 双路图
                iv_1.setImageResource(R.mipmap.connecting_double_1);
                iv_2.setImageResource(R.mipmap.connecting_double_2);
                iv_3.setImageResource(R.mipmap.connecting_double_3);
                iv_4.setImageResource(R.mipmap.connecting_double_4);
            }
        }
        // setFlags replaces every paint flag, including anti-aliasing, which is why anti-aliasing
        // is switched back on right after.
        tv_show_fail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿
        tv_show_fail.getPaint().setAntiAlias(true);
        TextUtils.setBoldText(tv_device_connectings);
        tv_show_fail.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Manual failure link: opens ConnectFailActivity with "showFail" and the
                        // three connection extras, leaving this activity and its timers running.
                        Intent intent = new Intent(
                                ConnectingDeviceWIfiActivity.this, ConnectFailActivity.class);
                        intent.putExtra("isComing", "showFail");
                        intent.putExtra("wifi_ssid", wifiSsid);
                        intent.putExtra("wifi_pwd", wifiPwd);
                        intent.putExtra("device_sn", deviceSn);
                        startActivity(intent);
                    }
                });
        // 让动画一直旋转
        RotateAnimation animation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 3 seconds about the image centre; a repeat count of -1 is
        // Animation.INFINITE, so it spins until cleared in onStop.
        animation.setDuration(3 * 1000);
        animation.setRepeatCount(-1);
        iv_connecting_loading.startAnimation(animation);
    }

    /**
     * 每2秒查询一次设备证书，超过50次后提示连接失败
     */
    private void checkCertificate() {
        // Runs on the timer thread with no initial delay and a 2‑second period. The counter rises
        // before each query, so the 51st run (51 > 50, about 100 s) still sends a query, then
        // cancels the timer and posts -1 so the UI work happens on the main thread.
        timerCertificate.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        mCertificateTimes++;
                        mPresenter.getDeviceDeviceCertificate(
                                ConnectingDeviceWIfiActivity.this, deviceSn, mSendCertificate);
                        if (mCertificateTimes > 50) {
                            if (timerCertificate != null) {
                                timerCertificate.cancel();
                            }
                            handler.sendEmptyMessage(-1);
                        }
                    }
                },
                0,
                2000);
    }

    /**
     * 发送WIFI帐号密码
     */
    private void sendWifiMsg() {
        // Each value becomes two hex digits per byte and is padded to 64 hex digits (32 bytes).
        // For example, SSID "ab" gives "6162" followed by 60 zeros. The CRC covers the fixed
        // header and both blocks but not the trailer; values longer than 32 bytes are left at full
        // length.
        final String msg = str2HexStr(wifiSsid);
        String msg1 = str2HexStr(wifiPwd);
        final String finalMWifiSsid = getString(msg);
        final String finalMWifiPwd = getString(msg1);
        LogUtils.getInstance().e(" sb.msg2--======1 wifiSsid " + wifiSsid);
        final String mCalculate = bytes2HexString(
                Crc16Utils.calculate(hexString2Bytes("50250040" + finalMWifiSsid + finalMWifiPwd)));
        // Socket I/O must stay off the main thread, because Android throws
        // NetworkOnMainThreadException for network calls made there.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        TCP_sendMsg("50250040" + finalMWifiSsid + finalMWifiPwd + mCalculate + "160D0A0D0A");
                    }
                })
                .start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showPopupDialog(R.string.sure, R.string.cancel);
                    break;
                case -1:
                    LogUtils.getInstance().e(" Handler= timer.cancel()  timer.cancel()");
                    closeResource();
                    closeConnect();
                    showPopupDialog(R.string.sure, R.string.cancel);
                    break;
            }
        }
    };

    @Override
    protected void onReturnClick() {
        // Navigates to the main screen through its ARouter path instead of finishing, so this
        // activity and its timers stay alive until destroyed.
        ARouter.getInstance().build("/app/MainActivity").navigation();
    }

    /**
     * 重写手机的返回键
     */
    @Override
    public void onBackPressed() {
        ARouter.getInstance().build("/app/MainActivity").navigation();
    }

    @Override
    public void onStop() {
        super.onStop();
        iv_connecting_loading.clearAnimation();
    }

    /**
     * Colours characters 28–37 of the string resource and underlines from 28 to the end. Because
     * the indices are fixed, every translation of that string must be at least 38 characters long,
     * or setSpan throws IndexOutOfBoundsException.
     */
    private void testText() {
        String str = getResources().getString(R.string.connecting_fail_times);
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.color_29986D));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        int start = 28;
        int end = 38;
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan, 28, str.length(), 0);
        tv_connecting_fail_times.setText(spannableString);
    }

    /**
     * 检查是否拥有权限
     */
    private void checkCallPermission() {
        // Places the call only when CALL_PHONE is already granted; otherwise this tap only raises
        // the permission request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestCallPermission();
        }
        else {
            call();
        }
    }

    /**
     * 申请拨打电话权限
     */
    private void requestCallPermission() {
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
    }

    /**
     * 打电话：在有相关权限的情况下……
     */
    private void call() {
        // ACTION_CALL dials straight away instead of opening the dialer; any exception, such as a
        // missing handler, is swallowed, so the tap then does nothing.
        try {
            String mPhone = getString(R.string.connecting_fail_phone);
            Intent phone = new Intent();
            phone.setAction(Intent.ACTION_CALL);
            phone.setData(Uri.parse("tel:" + mPhone));
            startActivity(phone);
        } catch (Exception e) {
        }
    }

    /**
     * Convert byte[] to hex string.这里我们可以将byte转换成int，然后利用Integer.toHexString(int)来转换成16进制字符串。
     *
     * @param src byte[] data
     * @return hex string
     */
    public static String bytes2HexString(byte[] src) {
        // Masking with 0xFF stops negative bytes from sign-extending, and single digits are
        // zero-padded, so the output is always two uppercase characters per byte. Example: -1
        // becomes "ff", then "FF"; 5 becomes "5", then "05".
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < src.length; n++) {
            stmp = Integer.toHexString(src[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public static byte[] hexString2Bytes(String hexString) {
        // Returns null for null, empty or odd-length input. Each pair becomes high nibble << 4 OR
        // low nibble; for example "1a" is uppercased to "1A", giving 1 << 4 | 10 = 26. Uppercasing
        // first lets charToByte's uppercase table match lowercase input.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        if (hexString.length() % 2 != 0) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Convert char to byte
     *
     * @param c char
     * @return byte
     */
    private static byte charToByte(char c) {
        // The position in the table is the nibble value; any character outside the table yields
        // -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 字符串转换成16进制字符串
     *
     * @param str
     * @return String
     */
    public static String str2HexStr(String str) {
        // String.getBytes() uses the platform default charset, which is UTF‑8 on Android. Masking
        // with 0xF0 before shifting keeps the high nibble in 0–15 even for negative bytes; for
        // example "Hi" is 0x48 0x69, giving "4869".
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }

    /**
     * 将16进制字符串在末尾补0，补足到64个字符（32字节）
     *
     * @param mWifiSsid ，Wifi名称
     * @return String
     */
    private String getString(String mWifiSsid) {
        // Appends '0' until the string reaches 64 characters; input already 64 or longer is
        // returned unchanged.
        int length = mWifiSsid.length();
        if (length < 64) {
            int div = 64 - length;
            for (int i = 0; i < div; i++) {
                mWifiSsid += "0";
            }
        }
        return mWifiSsid;
    }

    /**
     * 将16进制字符串转换成10进制
     *
     * @param s
     * @return
     */
    public static String SixTweenToTen(String s) {
        // Parses base 16 and returns base 10 as text, for example "0A" → "10"; non-hex input
        // throws NumberFormatException.
        String ten = String.valueOf(Integer.parseInt(s, 16));
        return ten;
    }

    /**
     * 将数字转化成字节数组
     *
     * @param s
     * @return
     */
    public static byte[] Stringtobytes(String s) {
        // Takes a decimal string. Values 16 and up go through hex text, e.g. "255" → "ff" → {0xFF}
        // and "4096" → "1000" → {0x10, 0x00}. Values 0–15 become one byte, and negative values
        // leave the empty array.
        byte[] buf = new byte[0];
        if (Integer.parseInt(s) >= 16) {
            String string = Integer.toHexString(Integer.parseInt(s));
            buf = hexString2Bytes(string);
        }
        else {
            if (Integer.parseInt(s) == 0) {
                buf = new byte[] {0x00};

            }
            else if (Integer.parseInt(s) == 1) {
                buf = new byte[] {0x01};

            }
            else if (Integer.parseInt(s) == 2) {
                buf = new byte[] {0x02};

            }
            else if (Integer.parseInt(s) == 3) {
                buf = new byte[] {0x03};

            }
            else if (Integer.parseInt(s) == 4) {
                buf = new byte[] {0x04};

            }
            else if (Integer.parseInt(s) == 5) {
                buf = new byte[] {0x05};

            }
            else if (Integer.parseInt(s) == 6) {
                buf = new byte[] {0x06};

            }
            else if (Integer.parseInt(s) == 7) {
                buf = new byte[] {0x07};

            }
            else if (Integer.parseInt(s) == 8) {
                buf = new byte[] {0x08};

            }
            else if (Integer.parseInt(s) == 9) {
                buf = new byte[] {0x09};

            }
            else if (Integer.parseInt(s) == 10) {
                buf = new byte[] {0x0A};

            }
            else if (Integer.parseInt(s) == 11) {
                buf = new byte[] {0x0B};

            }
            else if (Integer.parseInt(s) == 12) {
                buf = new byte[] {0x0C};

            }
            else if (Integer.parseInt(s) == 13) {
                buf = new byte[] {0x0D};

            }
            else if (Integer.parseInt(s) == 14) {
                buf = new byte[] {0x0E};

            }
            else if (Integer.parseInt(s) == 15) {
                buf = new byte[] {0x0F};

            }
        }
        return buf;
    }

    /**
     * 通过TCP向设备发送WIFI配置，并读取设备返回的证书标识
     *
     * @param msg 16进制字符串形式的报文
     */
    public void TCP_sendMsg(String msg) {
        int port;
        // Cleared before connecting so that the closeConnect in finally touches only this
        // attempt's socket and streams.
        mSocket = null;
        mOutStream = null;
        mInStream = null;
        try {
            port = Integer.getInteger(DEVICE_AP_PORT_PROPERTY, 2000);
            try {
                // A failed connect is only logged and leaves mSocket null, so nothing is sent, no
                // certificate id is stored, and the 104‑second check in initData later reports
                // failure.
                mSocket = new Socket(System.getProperty(DEVICE_AP_HOST_PROPERTY, "192.168.20.18"), port);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mSocket != null) {
                byte[] open = hexString2Bytes(msg);
                mOutStream = mSocket.getOutputStream();
                mOutStream.write(open);
                LogUtils.getInstance().e(" sb.msg2--======" + open.length);
                mOutStream.flush();
                // Half-closes the socket so the device sees the end of the request while the input
                // side stays open for its reply.
                mSocket.shutdownOutput(); // 输出流结束，写关闭标记
                // 监听数据
                mInStream = mSocket.getInputStream();
                // A single read() with no socket timeout blocks until the device answers or
                // closes. The whole 1024-byte buffer is hex-encoded to 2048 characters whatever
                // the byte count, so the substring indices below stay in range.
                byte[] b = new byte[1024];
                // The read itself happens inside this log argument, so deleting the log line would
                // also delete the read.
                LogUtils.getInstance().e("返回监听1----input.read(b) = " + mInStream.read(b));
                String s_rec = bytes2HexString(b);
                LogUtils.getInstance().e("返回监听1.1----" + s_rec);
                LogUtils.getInstance().e("返回监听2----" + s_rec);
                String substring = s_rec.substring(0, 30);
                // Hex characters 2–3 are the reply's second byte, which must be 0x24 for the
                // certificate id to be taken.
                if ("24".equals(s_rec.substring(2, 4))) {
                    // 获取证书标识，共两个字节
                    String juShow = s_rec.substring(12, 14);
                    String sub = s_rec.substring(14, 16);
                    String ligic = SixTweenToTen(juShow) + "." + SixTweenToTen(sub);
                    mSendCertificate = ligic;
                    LogUtils.getInstance().e(
                            "返回监听3---- = input.read(b) = 1111111111111");
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.getInstance().e(
                                            "返回监听3---- = input.read(b) = 2222222222222222");
                                    checkCertificate();
                                }
                            });
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including failed connects and parse errors, so the streams and
            // socket are closed after each attempt.
            closeConnect();
        }
    }

    /**
     * Closes output, then input, then socket; an IOException from an earlier close skips the later
     * ones, and only mSocket is reset to null.
     */
    private void closeConnect() {
        try {
            if (mOutStream != null) {
                mOutStream.close();
            }
            if (mInStream != null) {
                mInStream.close();
            }
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isOnlineAndBinding(ResponseDeviceStatus data) {
        // Bind "0" does nothing; only bind "1" with online "1" stops the state timer and opens the
        // success screen, and any other combination lets polling continue.
        if (data.getBind().equals("0")) {
            // 未绑定
        }
        else if (data.getBind().equals("1")) {
            if (data.getOnline().equals("1")) {
                timeCount = 0;
                LogUtils.getInstance().e(" isOnlineAndBinding = timer.cancel()  timer.cancel()");
                if (timer != null) {
                    timer.cancel();
                }
                ARouter.getInstance().build("/respirator/ConnectSuccessActivity").navigation();
            }
        }
    }

    /**
     * Builds a new dialog only when none exists or the last one is no longer showing, and the
     * activity is not destroyed, so the fallback and both timers cannot stack several dialogs.
     * Title and message use the same string. The positive button opens ConnectFailActivity with
     * "timeOut" and finishes; the negative one goes to the main screen.
     */
    private void showPopupDialog(int positive, int negative) {
        if (popupDialog == null) {
            if (!isDestroyed()) {
                popupDialog = PopupDialog.create(this,
                        getResources().getString(R.string.connect_wifi_fail),
                        getResources().getString(R.string.connect_wifi_fail),
                        getResources().getString(positive),
                        v -> {
                            popupDialog.cancel();
                            Intent intent = new Intent(ConnectingDeviceWIfiActivity.this, ConnectFailActivity.class);
                            intent.putExtra("isComing", "timeOut");
                            intent.putExtra("wifi_ssid", wifiSsid);
                            intent.putExtra("wifi_pwd", wifiPwd);
                            intent.putExtra("device_sn", deviceSn);
                            startActivity(intent);
                            finish();
                        },
                        getResources().getString(negative),
                        v -> {
                            popupDialog.cancel();
                            ARouter.getInstance().build("/app/MainActivity").navigation();
                        }, false, false, false, false);
                popupDialog.show();
            }
        }
        else if (!popupDialog.isShowing() && !isDestroyed()) {
            popupDialog = PopupDialog.create(this,
                    getResources().getString(R.string.connect_wifi_fail),
                    getResources().getString(R.string.connect_wifi_fail),
                    getResources().getString(positive),
                    v -> {
                        popupDialog.cancel();
                        Intent intent = new Intent(ConnectingDeviceWIfiActivity.this, ConnectFailActivity.class);
                        intent.putExtra("isComing", "timeOut");
                        intent.putExtra("wifi_ssid", wifiSsid);
                        intent.putExtra("wifi_pwd", wifiPwd);
                        intent.putExtra("device_sn", deviceSn);
                        startActivity(intent);
                        finish();
                    },
                    getResources().getString(negative),
                    v -> {
                        popupDialog.cancel();
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                    }, false, false, false, false);
            popupDialog.show();
        }
    }

    @Override
    public void isCertificate(ResponseDeviceCertificate data) {
        // Stops certificate queries on the first answer. A true certificate starts state polling
        // every 2 seconds with the budget left over; for example, found on the 10th query, it
        // stops when timeCount reaches 41 (41 > 40), about 80 seconds later, and posts 0. The
        // IllegalStateException catch covers a timer that closeResource has already cancelled. A
        // false certificate shows the certificate-failure dialog.
        if (timerCertificate != null) {
            timerCertificate.cancel();
        }
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (data.getCertificate()) {
                            if (mStatePollingStarted) {
                                return;
                            }
                            mStatePollingStarted = true;
                            // 设备有证书，定时查询设备的在线与绑定状态
                            try {
                            timer.schedule(
                                    new TimerTask() {
                                        @Override
                                        public void run() {
                                            timeCount++;
                                            mPresenter.getDeviceState(ConnectingDeviceWIfiActivity.this, deviceSn);
                                            LogUtils.getInstance().e("isCertificate deviceSn = " + deviceSn);
                                            if (timeCount > 50 - mCertificateTimes) {
                                                if (timer != null) {
                                                    timer.cancel();
                                                }
                                                handler.sendEmptyMessage(0);
                                            }
                                        }
                                    },
                                    0,
                                    2000);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            LogUtils.getInstance().e("certificate_fail deviceSn = " + deviceSn);
                            showDialogs(getResources().getString(R.string.certificate_fail), false);
                        }
                    }
                });
    }

    private void showDialogs(String msg, boolean isShowCancle) {
        // Uses a custom layout whose only button goes to the main screen. The dialog cannot be
        // cancelled, the question icon is shown only when isShowCancle is true, and the divider
        // backgrounds get alpha 150 of 255.
        mDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.popup_dialog_new, null);
        TextView time = view.findViewById(R.id.common_dialog_message_tv);
        TextView mSetings = view.findViewById(R.id.tv_go_settings);
        mSetings.setText(R.string.sure);
        ImageView iv_ques = view.findViewById(R.id.iv_ques);
        if (isShowCancle) {
            iv_ques.setVisibility(View.VISIBLE);
        }
        else {
            iv_ques.setVisibility(View.GONE);
        }
        time.setText(msg);
        View view1 = view.findViewById(R.id.common_dialog_vertical_line);
        View view2 = view.findViewById(R.id.iv_line);
        view1.getBackground().setAlpha(150);
        view2.getBackground().setAlpha(150);
        mSetings.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                    }
                });
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setView(view, 0, 0, 0, 0);
        mDialog.setCancelable(false);
        LogUtils.getInstance().e("wifi网络连接断开mDialog Show");
        if (!isDestroyed()) {
            mDialog.show();
        }
        // Width is set after show() to 80% of the display width (1080 px gives 864 px); these
        // attributes are applied even when show() was skipped for a destroyed activity.
        Display d = getWindowManager().getDefaultDisplay();
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    /**
     * Cancels both timers and closes the socket without clearing mSocket; it runs together with
     * closeConnect from the fallback, handler message -1 and onDestroy.
     */
    private void closeResource() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerCertificate != null) {
            timerCertificate.cancel();
        }
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestory");
        closeConnect();
        closeResource();
    }

    /**
     * Null or whitespace-only text counts as blank, so "  " gives false here.
     */
    public boolean isNotBlank(String str) {
        if (str == null || str.trim().length() == 0) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Exact inverse of isNotBlank: null, "" and "  " all give true.
     */
    public boolean isBlank(String str) {
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        else {
            return false;
        }
    }
}
