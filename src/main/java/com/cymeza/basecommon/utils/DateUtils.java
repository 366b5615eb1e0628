/*
 * Static date helpers working on epoch millisecond timestamps in the device's default time zone.
 * They use Calendar and SimpleDateFormat and share no state; formatters and calendars are created
 * per call.
 */
package com.cymeza.basecommon.utils;

import com.cymeza.basecommon.BaseApplication;
import com.cymeza.basecommon.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static String getFormatDate(String format, long timestamp) {
        // A null or empty pattern yields an empty string instead of a formatter error. A new
        // SimpleDateFormat per call avoids sharing that non-thread-safe class.
        if (format != null && format.length() > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            return simpleDateFormat.format(new Date(timestamp));
        } else {
            return "";
        }
    }

    /**
     * 根据日期，获取是星期几
     */
    public static String getWeekOfDate(long timestamp) {
        Date date = new Date(timestamp);
        // Names are ordered Sunday first because Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to
        // SATURDAY = 7, so subtracting 1 gives the index; Wednesday is 4 and reads weekDays[3].
        String[] weekDays = {
                BaseApplication.getInstance().getApplicationContext().getString(R.string.common_sunday),
                BaseApplication.getInstance().getApplicationContext().getString(R.string.common_monday),
                BaseApplication.getInstance().getApplicationContext().getString(R.string.common_tuesday),
                BaseApplication.getInstance().getApplicationContext().getString(R.string.common_wednesday),
                BaseApplication.getInstance().getApplicationContext().getString(R.string.common_thursday),
                BaseApplication.getInstance().getApplicationContext().getString(R.string.common_friday),
                BaseApplication.getInstance().getApplicationContext().getString(R.string.common_saturday)};

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        if (w < 0)
            w = 0;

        return weekDays[w];
    }

    /**
     * 获取后一天日期
     */
    public static long getNextDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        // Adding to DATE rolls over the month and year, so 31 January becomes 1 February.
        calendar.add(Calendar.DATE, 1);

        Date time = calendar.getTime();
        return time.getTime();
    }

    /**
     * 计算两个日期间间隔的天数
     */
    public static int daysBetween(long smdate, long bdate) {
        if (smdate == 0 || bdate == 0)
            return 0;

        // Divides the millisecond gap by 86,400,000 and truncates, so a 36-hour gap gives 1.
        // Argument order does not matter because of the absolute value, and a zero on either side
        // returns 0.
        return Math.abs((int) ((smdate - bdate) / (24 * 3600 * 1000)));
    }

    /**
     * 获得指定日期的后N天日期
     */
    public static long daysAgoOrAfter(Date curday, int num) {
        Calendar calendar = Calendar.getInstance();
        //日期减 如果不够减会将月变动
        calendar.setTime(curday);
        calendar.add(Calendar.DAY_OF_MONTH, num);

        Date date = calendar.getTime();
        return date.getTime();
    }

    /**
     * 把时间字符串转换成long类型的毫秒数
     */
    public static long string2long(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parses to midnight of that day in the default time zone. A string not in yyyy-MM-dd
            // form is logged and gives 0.
            return format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获得1900年1月1日时间戳
     */
    public static long getStartTime(){
        // Only the year, month and day are set, so the hour, minute, second and millisecond keep
        // the values of the current moment.
        Calendar c = Calendar.getInstance();

        //年份
        c.set(Calendar.YEAR, 1900);
        //月份，Calendar里的月份从0开始计算
        c.set(Calendar.MONTH, 0);
        //日
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime().getTime();
    }
}
