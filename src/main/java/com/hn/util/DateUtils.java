/*
 * Formats timestamps with shared SimpleDateFormat instances, which use the default locale and time
 * zone, and compares times by calendar day. SimpleDateFormat keeps mutable state, so formatDate
 * and formatDateTime synchronize on the format they use. isWithinDayRange builds a window around
 * the current time from day counts and accepts a time inside it or on the same calendar day as
 * either edge.
 */
package com.hn.util;

import android.text.format.Time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * 12小时制格式
     */
    public static final DateFormat timeFormat12 = new SimpleDateFormat("h:mm a");
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static final DateFormat chineseDateTimeFormat = new SimpleDateFormat("MM月dd日 HH时mm分");
    public static final DateFormat chineseTimeFormat = new SimpleDateFormat("HH时mm分");

    public static String formatDateTime(long timeMillis) {
        return formatDateTime(new Date(timeMillis));
    }

    public static String formatDateTime(Date date) {
        synchronized (dateTimeFormat) {
            return dateTimeFormat.format(date);
        }
    }

    public static String formatDate(Date date) {
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }

    public static String formatDate(long timeMillis) {
        return formatDate(new Date(timeMillis));
    }

    public static boolean isSameDay(long firstMillis, long secondMillis) {
        Time first = new Time(), second = new Time();
        first.set(firstMillis);
        second.set(secondMillis);
        // Each Time is set in the default time zone, so two instants match when their year, month
        // and day of month agree there, whatever their time of day.
        return (second.year == first.year) && (second.month == first.month) && (second.monthDay == first.monthDay);
    }

    /**
     * 判断过去或者未来几天的时间戳是否距离当前日期在 fore时间和back时间内
     */
    public static boolean isWithinDayRange(long timeMillis, int beforeDay, int afterDay) {
        // Rejects a window whose left edge would come after its right edge: beforeDay -2 with
        // afterDay 1 means from two days ahead to one day ahead, so it returns false.
        if(-beforeDay > afterDay) return false;

        long current = System.currentTimeMillis();
        // DAY_IN_MILLIS is a long, so the product is computed in long arithmetic and large day
        // counts do not overflow int.
        long leftDate = current - (beforeDay * android.text.format.DateUtils.DAY_IN_MILLIS);
        long rightDate = current + (afterDay * android.text.format.DateUtils.DAY_IN_MILLIS);

        // With beforeDay 1 and afterDay 0, the window runs from 24 hours ago to now. An earlier
        // hour of yesterday still matches through the left same-day test, and a later hour of
        // today through the right one.
        return isSameDay(leftDate, timeMillis) //在左边相同天
            || isSameDay(rightDate, timeMillis) //或者在右边相同天
            || (timeMillis >= leftDate && timeMillis <= rightDate);
    }
}
