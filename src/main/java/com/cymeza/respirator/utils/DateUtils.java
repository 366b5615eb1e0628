/*
 * Turns the date strings a server may send into Date values, and back into text for the respirator
 * charts. The private parse method does the shared work: it accepts 10 to 13 digit epoch numbers,
 * or tries each entry of SERVER_PATTERNS in turn, and both formDate and getTime fall back on it.
 * getTimes builds evenly spaced HH:mm axis labels on top of getTime. Each call creates its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.cymeza.respirator.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 描述：呼吸机图表用的日期工具：服务端时间字符串格式化、时间字符串转毫秒、时间轴刻度
 */
public class DateUtils {

    /**
     * 服务端可能返回的时间格式
     */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd",
            "yyyy/MM/dd"
    };

    private DateUtils() {
    }

    /**
     * 把服务端返回的时间字符串（各种常见格式或毫秒时间戳）格式化成指定格式
     *
     * @param date    时间字符串
     * @param pattern 目标格式，如 yyyy-MM-dd HH:mm:ss
     * @return 格式化后的时间，无法解析时原样返回
     */
    public static String formDate(String date, String pattern) {
        // When parse gives null, the original string is handed back unformatted, and a null input
        // comes back as null.
        Date parsed = parse(date);
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
    }

    /**
     * 时间字符串转毫秒时间戳（字符串形式）
     *
     * @param date    时间字符串
     * @param pattern 时间字符串的格式
     * @return 毫秒时间戳，无法解析时为"0"
     */
    public static String getTime(String date, String pattern) {
        Date parsed = null;
        if (date != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over. A mismatch then falls back to the general parse.
                format.setLenient(false);
                parsed = format.parse(date.trim());
            } catch (ParseException e) {
                parsed = parse(date);
            }
        }
        // A null or unparseable date yields "0", so callers can pass the result to Long.parseLong
        // without a NumberFormatException from this method.
        return String.valueOf(parsed == null ? 0L : parsed.getTime());
    }

    /**
     * 把开始时间到结束时间平均分成count个刻度，返回每个刻度的时间（HH:mm）
     *
     * @param startTime 开始时间 yyyy-MM-dd HH:mm:ss
     * @param endTime   结束时间 yyyy-MM-dd HH:mm:ss
     * @param count     刻度个数
     */
    public static List<String> getTimes(String startTime, String endTime, int count) {
        List<String> times = new ArrayList<>();
        if (count <= 0) {
            return times;
        }
        long start = Long.parseLong(getTime(startTime, "yyyy-MM-dd HH:mm:ss"));
        long end = Long.parseLong(getTime(endTime, "yyyy-MM-dd HH:mm:ss"));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        for (int i = 0; i < count; i++) {
            // Ticks include both ends. For 08:00 to 10:00 with count 5, the step is two hours
            // divided by 4, giving 08:00, 08:30, 09:00, 09:30 and 10:00. With count 1 only the
            // start is used, which also avoids dividing by zero.
            long time = count == 1 ? start : start + (end - start) * i / (count - 1);
            times.add(format.format(new Date(time)));
        }
        return times;
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        String value = date.trim();
        if (value.isEmpty()) {
            return null;
        }
        // Ten digits are read as epoch seconds and multiplied by 1000. Eleven to thirteen digits
        // are taken as milliseconds already.
        if (value.matches("\\d{10,13}")) {
            long time = Long.parseLong(value);
            return new Date(value.length() == 10 ? time * 1000 : time);
        }
        // Order matters because parse(String) accepts a matching prefix. The more detailed
        // patterns come first so that "yyyy-MM-dd" cannot match a full timestamp and drop its
        // time.
        for (String pattern : SERVER_PATTERNS) {
            try {
                // Building a pattern with a letter the platform does not support throws
                // IllegalArgumentException. That case is caught along with ParseException, and the
                // loop moves on to the next pattern.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException | IllegalArgumentException ignored) {
                // 尝试下一种格式
            }
        }
        return null;
    }
}
