/*
 * Converts between date text and epoch milliseconds with SimpleDateFormat in Locale.CHINA and the
 * default time zone, and turns a past instant into a relative label. descriptiveData formats
 * through getDateToString, so both use the same pattern handling.
 */
package com.melvotix.melvotix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Uses the pattern "yyyy-MM-dd HH:mm:ss" and has the same 0 result for text it can't read.
     */
    public static long getStringToDate(String time) {
        return getStringToDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Milliseconds of the time written in the pattern; 0 when it can't be read.
     */
    public static long getStringToDate(String time, String pattern) {
        // Each call builds its own SimpleDateFormat, so no formatter is shared between threads; a
        // null time or pattern ends in the caught NullPointerException and gives 0.
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String getDateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * How long ago: 刚刚 under a minute, N分钟前, N小时前 today, 昨天 HH:mm, else the date.
     */
    public static String descriptiveData(long millis) {
        // A future millis gives a negative diff, which takes the first branch.
        long diff = System.currentTimeMillis() - millis;
        // Truncated to midnight at the start of today in the default time zone; the last two
        // branches compare against it.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            // Whole minutes, truncated: a diff of 119 seconds gives 1.
            return diff / (60 * 1000L) + "分钟前";
        } else if (millis >= today.getTimeInMillis()) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (millis >= today.getTimeInMillis() - 24 * 60 * 60 * 1000L) {
            return getDateToString(millis, "昨天 HH:mm");
        }
        return getDateToString(millis, "yyyy-MM-dd");
    }
}
