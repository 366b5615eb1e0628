/*
 * Formats numbers for display and checks or masks mobile phone numbers.
 */
package com.cymeza.basecommon.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * @Description: 描述：数字、手机号处理工具类
 */
public class NumberUtils {

    //大陆手机号：1开头，第二位3-9，共11位
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 保留一位小数（四舍五入），如 3.25 -> "3.3"，3 -> "3.0"
     */
    public static String getOneDecimalNum(double num) {
        // Building the BigDecimal from the decimal string keeps binary error out of the rounding:
        // 2.45 becomes "2.45" and rounds to "2.5", whereas new BigDecimal(2.45) is slightly below
        // 2.45 and would give "2.4".
        return new BigDecimal(String.valueOf(num)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 去掉小数部分（四舍五入取整），如 85.6 -> "86"
     */
    public static String getRemoveDotNum(double num) {
        return new BigDecimal(String.valueOf(num)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 是否是手机号
     */
    public static boolean isPhoneNum(String phone) {
        // Surrounding spaces are trimmed before matching, so " 13812341234 " passes.
        return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    /**
     * 去掉数字字符串多余的0和小数点，如 "2.50" -> "2.5"，"3.0" -> "3"
     */
    public static String removeZeroAndDot(String num) {
        if (num == null) {
            return "";
        }
        // Only strings with a dot after the first character are trimmed; "100" keeps its zeros and
        // ".50" is returned unchanged.
        if (num.indexOf(".") > 0) {
            // The pattern is anchored at the end, so all trailing zeros go: "10.00" becomes "10.",
            // and the next line turns it into "10".
            num = num.replaceAll("0+?$", "");//去掉多余的0
            num = num.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return num;
    }

    /**
     * 隐藏手机号中间四位，如 13812341234 -> 138****1234；不是11位的号码原样返回
     */
    public static String setPhoneMiddleStar(String phone) {
        // Null becomes an empty string; any other length is returned as is.
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
