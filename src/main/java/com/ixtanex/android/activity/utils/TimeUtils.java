/*
 * Turns durations into display text. format and formatShort take milliseconds and give clock-style
 * strings. formatTime and getFormatTimeUnit take seconds and together give a number with one
 * decimal and its matching unit label. Each splits the duration by repeated division, with each
 * unit taking what the larger units leave.
 */
package com.ixtanex.android.activity.utils;

import android.content.Context;

import com.ixtanex.hudm.R;

public class TimeUtils {

    /**
     * MONTH is fixed at 30 days and YEAR at 12 such months (360 days), so the year and month
     * counts in format differ from calendar ones.
     */
    public final static long SECOND = 1000;
    public final static long MINUTE = 60 * SECOND;
    public final static long HOUR = 60 * MINUTE;
    public final static long FULL_TIME_DAY = 24 * HOUR;
    public final static long FULL_TIME_WEEK = 7 * FULL_TIME_DAY;
    public final static long MONTH = 30 * FULL_TIME_DAY;
    public final static long YEAR = 12 * MONTH;

    private final static String DELIMITER = ":";
    private static final String ZERO = "0";
    private static String POINT_FORMAT = "%1$s.%2$s";

    private static final int SINGLE_DIGIT_LIMIT = 9;

    /**
     * Writes delta padded to two digits, so 7 becomes 07 and 12 stays 12, followed by ':' unless
     * it is the seconds field.
     */
    private static void appendTimeUnit(StringBuilder builder, long delta, boolean isSeconds) {
        if (delta > SINGLE_DIGIT_LIMIT) {
            builder.append(delta);
            if (!isSeconds)
                builder.append(DELIMITER);
        } else {
            builder.append(ZERO);
            builder.append(delta);
            if (!isSeconds)
                builder.append(DELIMITER);
        }
    }

    /**
     * Years, months and days are written as localized plurals, followed by a clock part. Hours
     * appear only when non-zero; minutes and seconds always appear. Example: 3,725,000 ms is 1 h,
     * 2 min and 5 s, giving 01:02:05, while 125,000 ms gives 02:05. Leftover milliseconds are
     * dropped.
     */
    public static String format(Context context, long mseconds) {
        StringBuilder b = new StringBuilder();

        int years = (int) (mseconds / TimeUtils.YEAR);
        long y_s = (long) years * TimeUtils.YEAR;
        int month = (int) ((mseconds - y_s) / TimeUtils.MONTH);
        long y_m = (long) month * TimeUtils.MONTH;
        int days = (int) ((mseconds - y_s - y_m) / TimeUtils.FULL_TIME_DAY);
        long y_d = (long) days * TimeUtils.FULL_TIME_DAY;
        int hours = (int) ((mseconds - y_s - y_m - y_d) / TimeUtils.HOUR);
        long y_h = (long) hours * TimeUtils.HOUR;
        int min = (int) ((mseconds - y_s - y_m - y_d - y_h) / TimeUtils.MINUTE);
        long y_min = (long) min * TimeUtils.MINUTE;
        int sec = (int) ((mseconds - y_s - y_m - y_d - y_h - y_min) / TimeUtils.SECOND);

        if (years > 0) {
            b.append(context.getResources().getQuantityString(R.plurals.year_s, years, years));
            b.append(" ");
        }

        if (month > 0) {
            b.append(context.getResources().getQuantityString(R.plurals.month_s, month, month));
            b.append(" ");
        }

        if (days > 0) {
            b.append(context.getResources().getQuantityString(R.plurals.day_s, days, days));
            b.append(" ");
        }

        if (hours > 0) {
            appendTimeUnit(b, hours, false);
        }

        appendTimeUnit(b, min, false);
        appendTimeUnit(b, sec, true);
        return b.toString();
    }

    /**
     * Same clock layout, but with no year, month or day parts, so hours keep counting past 23:
     * 90,000,000 ms gives 25:00:00.
     */
    public static String formatShort(long mseconds) {
        String s = "";
        long seconds = mseconds / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds - hours * 3600) / 60;
        long secs = seconds - hours * 3600 - minutes * 60;

        if (hours > 0) {
            s += hours > 9 ? hours + ":" : "0" + hours + ":";
        }

        s += minutes > 9 ? minutes + ":" : "0" + minutes + ":";
        s += secs > 9 ? secs + "" : "0" + secs + "";

        return s;
    }

    /**
     * Shows the largest non-zero unit with one decimal taken from the next unit, dividing that
     * remainder by 6 to get tenths. Examples: 5400 s and 90 s both give 1.5, and 45 s gives 45.
     * The decimal is truncated, not rounded.
     */
    public static String formatTime(long seconds) {

        long hours = seconds / 3600;
        long minutes = (seconds - (hours * 3600)) / 60;
        long sec = seconds - (hours * 3600) - (minutes * 60);
        String time;

        if (hours > 0) {
            time = timePointFormat(hours, minutes);
        } else if (minutes > 0) {
            time = timePointFormat(minutes, sec);
        } else {
            time = timeSimpleFormat(sec);
        }
        return time;
    }

    /**
     * second is below 60 here, so second / 6 is a single digit from 0 to 9.
     */
    private static String timePointFormat(long first, long second) {
        second = second / 6;
        return String.format(POINT_FORMAT, String.valueOf(first), String.valueOf(second));
    }

    private static String timeSimpleFormat(long seconds) {
        return String.valueOf(seconds);
    }

    /**
     * Returns the unit label for the value formatTime shows for the same seconds, using the same
     * scale choice and the same division by 6. The singular is used only when that value is
     * exactly 1.0: 3900 s shows 1.0 and gets the hour label, while 4000 s shows 1.1 and gets the
     * plural.
     */
    public static String getFormatTimeUnit(long seconds, Context context) {

        long hours = seconds / 3600;
        long minutes = (seconds - (hours * 3600)) / 60;
        long sec = seconds - (hours * 3600) - (minutes * 60);
        String unit;

        if (hours > 0) {
            unit = prefixFormatHoursMinutes(hours, minutes, context);
        } else if (minutes > 0) {
            unit = prefixFormatMinutesSeconds(minutes, sec, context);
        } else {
            unit = prefixFormatSeconds(sec, context);
        }
        return unit;
    }

    private static String prefixFormatHoursMinutes(long hours, long minutes, Context context) {
        String formatPrefix;
        minutes = minutes / 6;
        if (hours == 1 && minutes == 0) {
            formatPrefix = context.getString(R.string.hour);
        } else {
            formatPrefix = context.getString(R.string.hours);
        }
        return formatPrefix;
    }

    private static String prefixFormatMinutesSeconds(long minutes, long seconds, Context context) {
        String formatPrefix;
        seconds = seconds / 6;
        if (minutes == 1 && seconds == 0) {
            formatPrefix = context.getString(R.string.minute);
        } else {
            formatPrefix = context.getString(R.string.minutes);
        }
        return formatPrefix;
    }

    /**
     * Zero seconds takes the plural label, as does any count other than 1.
     */
    private static String prefixFormatSeconds(long seconds, Context context) {
        String formatPrefix;
        if (seconds == 1) {
            formatPrefix = context.getString(R.string.second);
        } else {
            formatPrefix = context.getString(R.string.seconds);
        }
        return formatPrefix;
    }
}
