/*
 * Static helpers that read the device clock in the default time zone. They return either single
 * calendar fields or formatted strings for the current moment, the previous day, or the first and
 * last day of the current month. Each call builds its own Calendar and SimpleDateFormat, so
 * nothing is shared between calls.
 */
package com.welrolia.nonroadmachinery.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间获取工具类
 */
public class TimeUtils {
    /**
     * 获取年份
     * @return
     */
    public static int getYear(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }
    /**
     * 获取月份
     * @return
     */
    public static int getMonth(){
        // Calendar.MONTH counts from 0, so January gives 0 and is returned as 1; the result runs
        // from 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH)+1;
    }
    /**
     * 获取日份
     * @return
     */
    public static int getDay(){
        // Day of the month, starting at 1.
        return Calendar.getInstance().get(Calendar.DATE);
    }
    /**
     * 获取小时
     * @return
     */
    public static int getHour(){
        // 24-hour clock, 0 to 23.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
    /**
     * 获取分钟
     * @return
     */
    public static int getMinute(){
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTime() {
        return getFormatedDateTime(getCurrentTimeMillis());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getFormatedDateTime(long timeStamp) {
        String strDateTime = "";
        try {
            // Precision stops at minutes, so seconds are dropped; any formatting exception leaves
            // the result as "".
            String dateTimeFormat = "yyyy-MM-dd HH:mm";
            SimpleDateFormat formatter = new SimpleDateFormat(dateTimeFormat);
            strDateTime = formatter.format(new Date(timeStamp));
        } catch (Exception ex) {
        }
        return strDateTime;
    }

    public static String getTime() {
        String strDateTime = "";
        try {
            // Fourteen digits with no separators: year, month, day, hour, minute and second.
            String dateTimeFormat = "yyyyMMddHHmmss";
            SimpleDateFormat formatter = new SimpleDateFormat(dateTimeFormat);
            strDateTime = formatter.format(new Date());
        } catch (Exception ex) {
        }
        return strDateTime;
    }

    /**
     * 前一天日期
     * @return 返回 yyyy-MM-dd
     */
    public static String getLastDayTime() {
        String strDateTime;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//创建日期格式
        calendar.setTime(new Date());//日期对象和 Calendar 绑定
        // add adjusts larger fields too, so on the first of a month this yields the last day of
        // the previous month, and on the first of January a day in the previous year.
        calendar.add(Calendar.DATE, -1);//日期-1
        strDateTime = sdf.format(calendar.getTime());
        return strDateTime;
    }
    /**
     * 本月一号
     * @return 返回 yyyy-MM-dd 00:00:00
     */
    public static String getStartTime(){
        String startTime;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");//创建日期格式
        // Only the day changes; year and month stay current, and the time part is replaced by the
        // fixed " 00:00:00" suffix below.
        calendar.set(Calendar.DATE, 1);//设置1号
        startTime = sdf.format(calendar.getTime());
        startTime+= " 00:00:00";
        return startTime;
    }
    /**
     * 本月一号
     * @return 返回 yyyy-MM-dd
     */
    public static String getStartDay(){
        String startTime;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//创建日期格式
        calendar.set(Calendar.DATE, 1);//设置1号
        startTime = sdf.format(calendar.getTime());
        return startTime;
    }
    /**
     * 返回 yyyy-MM-dd 23:59:59 这个月最后一天
     */
    public static String getEndTime() {
        String endTime;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");//创建日期格式
        calendar.set(Calendar.DATE, 1);//设置1号
        // roll changes only the day field and wraps within the month, so stepping back from day 1
        // lands on day 31, 30, 29 or 28 depending on the month, while month and year stay
        // unchanged.
        calendar.roll(Calendar.DATE, -1);//在本月内回滚到最后1天
        endTime = sdf.format(calendar.getTime());
        endTime+= " 23:59:59";
        return endTime;
    }
    /**
     * 返回 yyyy-MM-dd  这个月最后一天
     */
    public static String getEndDay(){
        String endTime;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");//创建日期格式
        calendar.set(Calendar.DATE, 1);//设置1号
        // Same roll as in getEndTime, without the time suffix.
        calendar.roll(Calendar.DATE, -1);//在本月内回滚到最后1天
        endTime = sdf.format(calendar.getTime());

        return endTime;
    }
}
