/*
 * Date helpers built on SimpleDateFormat and Calendar in the default locale and time zone. Some
 * calls pass straight through to other DateUtils classes. The rest format dates as yyyy-MM-dd or
 * yyyy-MM-dd HH:mm:ss, parse them back to epoch milliseconds, shift by days, find a month's first
 * and last day, count calendar days between dates and compute age in whole years. A new formatter
 * is created on each call.
 */
package com.cymeza.breathcloud.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 描述：旧版日期工具：日期字符串与时间戳互转、相对今天的日期、月初月末、相隔天数、星期、年龄
 */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DAY_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Milliseconds in 24 hours, used only to turn a difference between day starts into a day
     * count.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private DateUtils() {
    }

    /**
     * 服务端时间字符串格式化成指定格式
     */
    public static String formDate(String date, String pattern) {
        return com.cymeza.respirator.utils.DateUtils.formDate(date, pattern);
    }

    /**
     * 时间字符串转毫秒时间戳（字符串形式）
     */
    public static String getTime(String date, String pattern) {
        return com.cymeza.respirator.utils.DateUtils.getTime(date, pattern);
    }

    /**
     * 开始到结束时间平均分成count个刻度（HH:mm）
     */
    public static List<String> getTimes(String startTime, String endTime, int count) {
        return com.cymeza.respirator.utils.DateUtils.getTimes(startTime, endTime, count);
    }

    /**
     * @param offset 相对今天的天数，负数为之前
     * @return yyyy-MM-dd
     */
    public static String getDate(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls the month and year as needed, so an offset of -1 on the first of a month
        // gives the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return format(calendar.getTime(), DAY);
    }

    /**
     * @return 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getStrTime() {
        return format(new Date(), DAY_TIME);
    }

    public static String dateToStr(Date date) {
        return format(date, DAY);
    }

    /**
     * @param withTime 是否带时分秒
     */
    public static String long2Str(long millis, boolean withTime) {
        return format(new Date(millis), withTime ? DAY_TIME : DAY);
    }

    /**
     * @param withTime 字符串是否带时分秒
     * @return 毫秒时间戳，无法解析时为0
     */
    public static long str2Long(String date, boolean withTime) {
        try {
            // A null input makes parse throw NullPointerException, which is caught together with
            // parse failures and returns 0.
            return new SimpleDateFormat(withTime ? DAY_TIME : DAY, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /**
     * 所在月的第一天 yyyy-MM-dd
     */
    public static String getSupportBeginDayofMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime(), DAY);
    }

    /**
     * 所在月的最后一天 yyyy-MM-dd
     */
    public static String getSupportEndDayofMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum follows the real month length, so February gives 28 or 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar.getTime(), DAY);
    }

    /**
     * 两个日期相隔的天数（按自然日计算，结束早于开始时为负数）
     */
    public static int getGapCount(Date startDate, Date endDate) {
        // Both dates are cut to midnight first, so 23:00 to 01:00 the next day counts as 1.
        // Rounding instead of truncating keeps a 23- or 25-hour day across a daylight-saving
        // change at one day.
        return (int) Math.round((startOfDay(endDate) - startOfDay(startDate)) / (double) ONE_DAY);
    }

    /**
     * yyyy-MM-dd 对应的星期
     */
    public static String getWeek(String date) {
        // An unparseable date reaches the week lookup as 0.
        return com.cymeza.basecommon.utils.DateUtils.getWeekOfDate(str2Long(date, false));
    }

    /**
     * 按出生日期计算周岁
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // A birthday in the future gives 0 instead of a negative age.
        if (birth.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's birthday hasn't come yet, e.g. born in month 9
        // and now in month 3 of a later year.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Clears hour, minute, second and millisecond in the default time zone.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
