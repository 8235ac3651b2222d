/*
 * Converts between epoch milliseconds and date text in one of two fixed patterns, chosen by the
 * boolean and read in the device's default time zone.
 */
package com.welrolia.nonroadmachinery.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳互转
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * 时间戳转字符串，isPreciseTime 为 true 时带时分
     */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // callers.
        return new SimpleDateFormat(getFormatPattern(isPreciseTime), Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * 字符串转时间戳，格式不符时返回 0
     */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            return new SimpleDateFormat(getFormatPattern(isPreciseTime), Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            // A failed parse returns 0, which is the same number as the epoch instant itself.
            return 0;
        }
    }

    private static String getFormatPattern(boolean showSpecificTime) {
        return showSpecificTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD;
    }
}
