/*
 * Stores and reads simple values in one private SharedPreferences file named by FILE_NAME, under
 * the public key constants below. setParam picks the typed put from the value's runtime class and
 * commits it. Each typed getter returns a fixed default when the key is absent, and clear wipes
 * the whole file. A key should be read with the getter matching the type it was written with.
 */
package com.cymeza.respirator.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>
 * 保存实体 使用统一的sharepreferences
 */
public class SPUtils {
    /**
     * Every method opens this same file in MODE_PRIVATE, so all keys share one store and clear()
     * removes them together.
     */
    private final static String FILE_NAME = "cymeza";
    private final static String JSON_CACHE = "JSON_CACHE";
    public final static String WIFI_SSID = "ssid";
    public final static String WIFI_BSSID = "wifi_bssid";
    public final static String WIFI_PSW = "wifi_psw";
    public final static String IS_PROMPT = "is_prompt";
    public final static String USER_INFO = "user_info";
    public final static String IS_FRIST = "is_frist";
    public final static String TOKEN = "token";
    public final static String ADDRESS = "address";
    public final static String SCAN_CODE_LOOK_DATA = "scan_code_look_data";
    public final static String RECORD_TIME = "record_time";
    public final static String LOGIN_SUCCESS = "login_success";
    //升级包地址
    public final static String APK_URL = "apk_url";


    /**
     * 存入对象
     *
     * @param mContext
     * @param key
     * @param object
     */
    public static void setParam(Context mContext, String key, Object object) {

        // The branch is chosen by the boxed type's simple name: passing 5 gives "Integer" and
        // reaches putInt. A null object throws here before the file is opened. A type outside the
        // five listed, such as Double, matches no branch, so the commit below writes nothing.
        String simpleName = object.getClass().getSimpleName();
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(simpleName)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(simpleName)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(simpleName)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(simpleName)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(simpleName)) {
            editor.putLong(key, (Long) object);
        }
        // commit() writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }


    public static int getParamInt(Context mContext, String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        // A missing key yields -1, so a stored -1 looks the same as no value.
        return preferences.getInt(key, -1);
    }

    public static boolean getParamBoolean(Context mContext, String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    public static float getParamFloat(Context mContext, String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getFloat(key, 0);
    }

    public static long getParamLong(Context mContext, String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, 0);
    }

    public static String getParamString(Context mContext, String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        // Absent keys give an empty string rather than null, so callers should test for emptiness.
        return preferences.getString(key, "");
    }


    /**
     * 清除数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Removes every key in the file, including TOKEN and the Wi-Fi entries.
        sPreferences.edit().clear().commit();
    }

}
