/*
 * Stores the login token, user profile fields, the connected device number and a few yes/no flags
 * as strings in one private SharedPreferences file, and reads them back. Every write and removal
 * goes through an editor that is committed before the method returns, so a saved value is readable
 * straight after. Text saves skip null or empty input, booleans are kept as "1" or "0", and reads
 * give an empty string when a key was never saved.
 */
package com.cymeza.basecommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserUtils {
    //保存的Token
    public static final String KEY_LOGIN_TOKEN = "login_token";
    //是否首次登录
    public static final String KEY_IS_FIRST_LOGIN = "is_first_login";

    //当前用户Id
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_PHONE = "user_phone";
    public static final String KEY_USER_GENDER = "user_gender";
    public static final String KEY_USER_BIRTHDAY = "user_birthday";
    public static final String KEY_USER_AVATAR_URL = "user_avatar_url";
    public static final String KEY_USER_HEIGHT = "user_height";
    public static final String KEY_USER_WEIGHT = "user_weight";
    public static final String KEY_USER_AREA = "user_area";
    public static final String KEY_USER_AREA_CODE = "user_area_code";
    //蓝牙连接的设备编号
    public static final String KEY_BLUETOOTH_CONNECT_DEVICE_NO = "device_no";
    /**
     * All keys in this class live in this one preferences file, so a key string must not be reused
     * for two different values.
     */
    private final static String SP_FILE_NAME = "save";

    //是否有更新提醒
    public static final String KEY_IS_REMIND_UPDATE = "remind_update";

    //是否再提示提醒
    public static final String KEY_TIPS_REMIND = "tips_remind";

    //======================================================数据保存接口================================================================
    public static void saveTipsRemind(Context context, boolean isTipRemind) {
        // Stored as "1" or "0"; isTipRemind treats only "1" as true.
        saveData(context, KEY_TIPS_REMIND, isTipRemind ? "1" : "0");
    }

    public static void saveRemindUpdate(Context context, boolean isUpdate){
        saveData(context, KEY_IS_REMIND_UPDATE, isUpdate ? "1" : "0");
    }

    public static void saveDeviceNo(Context context, String deviceNo) {
        if (deviceNo != null && deviceNo.length() > 0) {
            // Stored in upper case, so getDeviceNo returns "AB12" after saving "ab12".
            saveData(context, KEY_BLUETOOTH_CONNECT_DEVICE_NO, deviceNo.toUpperCase());
        }
    }

    public static void saveToken(Context context, String token) {
        // A null or empty token is ignored and the previously saved token stays, so this method
        // cannot clear the token.
        if (token != null && token.length() > 0) {
            saveData(context, KEY_LOGIN_TOKEN, token);
        }
    }

    /**
     * Stored as "1" or "0"; isFirstLogin reads it back.
     */
    public static void saveIsFirstLogin(Context context, boolean isFirst) {
        saveData(context, KEY_IS_FIRST_LOGIN, isFirst ? "1" : "0");
    }

    public static void saveUserId(Context context, String userId) {
        // As with the other profile savers, empty input is skipped, so a field can only be emptied
        // through clearData.
        if (userId != null && userId.length() > 0) {
            saveData(context, KEY_USER_ID, userId);
        }
    }

    public static void saveUserName(Context context, String userName) {
        if (userName != null && userName.length() > 0) {
            saveData(context, KEY_USER_NAME, userName);
        }
    }

    public static void saveUserPhone(Context context, String userPhone) {
        if (userPhone != null && userPhone.length() > 0) {
            saveData(context, KEY_USER_PHONE, userPhone);
        }
    }

    public static void saveUserGender(Context context, String userGender) {
        if (userGender != null && userGender.length() > 0) {
            saveData(context, KEY_USER_GENDER, userGender);
        }
    }

    public static void saveUserBirthday(Context context, String userBirthday) {
        if (userBirthday != null && userBirthday.length() > 0) {
            saveData(context, KEY_USER_BIRTHDAY, userBirthday);
        }
    }

    public static void saveUserAvatarUrl(Context context, String userAvatarUrl) {
        if (userAvatarUrl != null && userAvatarUrl.length() > 0) {
            saveData(context, KEY_USER_AVATAR_URL, userAvatarUrl);
        }
    }

    public static void saveArea(Context context, String area) {
        if (area != null && area.length() > 0) {
            saveData(context, KEY_USER_AREA, area);
        }
    }

    public static void saveAreaCode(Context context, String areaCode) {
        if (areaCode != null && areaCode.length() > 0) {
            saveData(context, KEY_USER_AREA_CODE, areaCode);
        }
    }

    public static void saveHeight(Context context, String height) {
        if (height != null && height.length() > 0) {
            saveData(context, KEY_USER_HEIGHT, height);
        }
    }

    public static void saveWeight(Context context, String weight) {
        if (weight != null && weight.length() > 0) {
            saveData(context, KEY_USER_WEIGHT, weight);
        }
    }

    //======================================================数据读取接口================================================================
    public static String getDeviceNo(Context context) {
        // Gives an empty string when no number was saved or after clearDeviceNo.
        return getData(context, KEY_BLUETOOTH_CONNECT_DEVICE_NO);
    }

    public static String getToken(Context context) {
        return getData(context, KEY_LOGIN_TOKEN);
    }

    public static boolean isFirstLogin(Context context) {
        String firstLogin = getData(context, KEY_IS_FIRST_LOGIN);
        // Any value but "1", including the empty string of a missing key, reads as false. First
        // login is therefore false until saveIsFirstLogin(context, true) runs.
        if (firstLogin != null && firstLogin.equals("1")) {
            return true;
        }

        return false;
    }

    public static boolean isRemindUpdate(Context context){
        String isRemindUpdate = getData(context, KEY_IS_REMIND_UPDATE);
        // Same rule: a missing key or "0" means false.
        if (isRemindUpdate != null && isRemindUpdate.equals("1")) {
            return true;
        }
        return false;
    }

    public static boolean isTipRemind(Context context){
        String isTipRemind = getData(context, KEY_TIPS_REMIND);
        if (isTipRemind != null && isTipRemind.equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * Profile getters return exactly the saved string, or an empty one before any save or after
     * clearData.
     */
    public static String getUserId(Context context) {
        return getData(context, KEY_USER_ID);
    }

    public static String getUserName(Context context) {
        return getData(context, KEY_USER_NAME);
    }

    public static String getUserPhone(Context context) {
        return getData(context, KEY_USER_PHONE);
    }
    public static String getUserGender(Context context) {
        return getData(context, KEY_USER_GENDER);
    }

    public static String getUserBirthday(Context context) {
        return getData(context, KEY_USER_BIRTHDAY);
    }

    public static String getUserAvatarUrl(Context context) {
        return getData(context, KEY_USER_AVATAR_URL);
    }

    public static String getUserHeight(Context context) {
        return getData(context, KEY_USER_HEIGHT);
    }

    public static String getUserWeight(Context context) {
        return getData(context, KEY_USER_WEIGHT);
    }

    public static String getUserArea(Context context) {
        return getData(context, KEY_USER_AREA);
    }

    public static String getUserAreaCode(Context context) {
        return getData(context, KEY_USER_AREA_CODE);
    }

    //======================================================数据清除接口================================================================
    public static void clearDeviceNo(Context context){
        // Removes only the device number; the profile, token and flags stay.
        SharedPreferences.Editor s = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit();
        s.remove(KEY_BLUETOOTH_CONNECT_DEVICE_NO);
        s.commit();
    }

    public static void clearData(Context context){
        SharedPreferences.Editor s = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit();
        // Removes the profile fields only; the token, first-login flag, device number and both
        // reminder flags are kept.
        s.remove(KEY_USER_ID);
        s.remove(KEY_USER_NAME);
        s.remove(KEY_USER_PHONE);
        s.remove(KEY_USER_GENDER);
        s.remove(KEY_USER_BIRTHDAY);
        s.remove(KEY_USER_AVATAR_URL);
        s.remove(KEY_USER_HEIGHT);
        s.remove(KEY_USER_WEIGHT);
        s.remove(KEY_USER_AREA);
        s.remove(KEY_USER_AREA_CODE);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        s.commit();
    }

    private static void saveData(Context context, String key, String value) {
        // Each save opens a fresh editor and commits one key, so several saves mean several
        // separate writes.
        SharedPreferences.Editor s = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit();
        s.putString(key, value);
        s.commit();
    }

    private static String getData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // The empty-string default is what the boolean readers compare against and what callers
        // see for unset keys.
        return sp.getString(key, "");
    }
}
