/*
 * String helpers: an empty check, formatting of an eight-hex-digit device version into dotted
 * form, and copying text to the system clipboard.
 */
package com.cymeza.basecommon.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    //将蓝牙返回的设备版本号转换成用点隔开的版本号
    public static String getDeviceVersion(String deviceVersion) {
        // Only an eight-character input is converted. Each two-character pair is read as hex and
        // the parts are joined with dots, so "0105020A" gives 1.05.2.10. Any other length gives an
        // empty string, and non-hex characters make parseInt throw.
        if (deviceVersion != null && deviceVersion.length() == 8) {
            StringBuilder sb = new StringBuilder();
            String str1 = deviceVersion.substring(0, 2);
            String str2 = deviceVersion.substring(2, 4);
            String str3 = deviceVersion.substring(4, 6);
            String str4 = deviceVersion.substring(6, 8);
            int version1 = Integer.parseInt(str1, 16);
            int version2 = Integer.parseInt(str2, 16);
            int version3 = Integer.parseInt(str3, 16);
            int version4 = Integer.parseInt(str4, 16);
            sb.append(version1 + ".");
            // Only the second part is padded to two digits.
            if (version2 < 10) {
                sb.append("0" + version2 + ".");
            } else {
                sb.append(version2 + ".");
            }
            sb.append(version3 + ".");
            sb.append("" + version4);
            return sb.toString();
        } else {
            return "";
        }
    }

    public static void copyContent(Context context, String content) {
        // Null or empty text leaves the clipboard unchanged.
        if (isEmpty(content)) {
            return;
        }

        //创建ClipboardManager对象
        ClipboardManager clipboardManager = (ClipboardManager) (context.getSystemService(Context.CLIPBOARD_SERVICE));
        //创建ClipData对象
        //第一个参数只是一个标记，随便传入
        //第二个参数是要复制到剪贴板的文本
        ClipData clipData = ClipData.newPlainText("Label", content);
        //传入clipData对象
        clipboardManager.setPrimaryClip(clipData);
    }
}
