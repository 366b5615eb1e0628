/*
 * Static helpers for the app's screens and requests: rounding, phone and email checks, a shared
 * double-click guard, keyboard hiding, language and version lookups, Wi-Fi queries passed to a
 * helper in another package, reading text assets, and building the map of phone details sent after
 * device network setup. Only isFastClick keeps state, a single timestamp shared by every caller.
 */
package com.cymeza.breathcloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * @Description: 描述：旧版通用工具：数值格式化、手机号/邮箱校验、防重复点击、语言、版本号、WiFi信息、
 * 读取assets文件、配网记录的手机信息
 */
public class ToolsUtils {

    /**
     * Matches eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    //两次点击的最小间隔
    private static final long FAST_CLICK_DELAY = 500L;
    private static long lastClickTime;

    private ToolsUtils() {
    }

    /**
     * 保留一位小数（四舍五入）
     */
    public static String formatDouble(double value) {
        // BigDecimal can't hold NaN or infinity, so those values are shown as "0".
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        // The exact binary value is rounded half-up, e.g. 2.25 becomes "2.3" and 7.0 stays "7.0".
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 是否中国大陆手机号
     */
    public static boolean isChinaPhone(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 是否双水平设备（BF系列）：1 是，0 否
     */
    public static int isDoubleLevelDevice(String deviceId) {
        // The prefix check ignores case, so bf01 and BF01 both return 1; null returns 0.
        return deviceId != null && deviceId.toUpperCase(Locale.ROOT).startsWith("BF") ? 1 : 0;
    }

    /**
     * 距上次点击不足500毫秒视为重复点击
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime is monotonic, so changing the wall clock doesn't affect the check.
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        // A zero lastClickTime means no click has been accepted yet. Rejected clicks don't move
        // the timestamp: after a click accepted at 1000 ms, one at 1300 is rejected and one at
        // 1600 is accepted.
        if (lastClickTime != 0 && interval >= 0 && interval < FAST_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 当前系统语言：中文为 "CN"，其他为 "EN"
     */
    public static String isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the language code counts, so zh_TW and zh_CN both give CN.
        return locale != null && "zh".equals(locale.getLanguage()) ? "CN" : "EN";
    }

    /**
     * 请求头 Accept-Language
     */
    public static String languageHeader(Context context) {
        // Built on isZh, so any Chinese locale sends zh-CN.
        return "CN".equals(isZh(context)) ? "zh-CN" : "en-US";
    }

    /**
     * @return 应用版本名，取不到时为空字符串
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be unset, in which case "" is returned as well.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 当前连接WiFi的名称
     */
    public static String getSSID(Context context) {
        return com.cymeza.respirator.utils.ToolsUtils.getSSID(context);
    }

    /**
     * WifiInfo取不到BSSID时，从扫描结果中按当前WiFi名称查找
     */
    public static String getBssId(WifiManager wifiManager) {
        // The context comes from APP.getContext(), not from a caller argument.
        return com.cymeza.respirator.utils.ToolsUtils.getBssId(wifiManager,
                com.cymeza.breathcloud.app.APP.getContext());
    }

    /**
     * 读取assets中的文本文件
     */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1, then decodes all bytes as UTF-8 at
            // once, so multi-byte characters split across chunks stay intact.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset or a read error gives the same empty string as an empty file.
            return "";
        }
    }

    /**
     * 配网记录：手机型号、系统版本、应用版本、设备编号、配网结果与开始时间
     *
     * @param state     配网结果 0 成功 1 失败
     * @param startTime 开始配网时间
     */
    public static Map<String, Object> getPhoneInfo(Context context, String deviceId, int state, String startTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("phoneBrand", Build.BRAND);
        map.put("phoneModel", Build.MODEL);
        map.put("systemVersion", "Android " + Build.VERSION.RELEASE);
        map.put("appVersion", getVersion(context));
        map.put("state", state);
        map.put("startTime", startTime);
        // endTime is the moment this map is built, in yyyy-MM-dd HH:mm:ss.
        map.put("endTime", DateUtils.getStrTime());
        return map;
    }
}
