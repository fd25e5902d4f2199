package com.calvitia.template_core.utils;

import android.content.Context;

import com.calvitia.template_core.R;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class UnitsConverter {
    public static int dpToPx(float dp, Context context) {
        // 160 dpi is the baseline density, so at 480 dpi 10 dp becomes 30 px. The cast truncates
        // toward zero rather than rounding.
        float px = dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
        return (int) px;
    }
    public static int pxToDp(float px, Context context) {
        float dp = px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
        return (int) dp;
    }

    public static String timestampToDateAndTime(long timestamp){
        DateTime dateTime = new DateTime(timestamp);
        // Formats in the default time zone and locale, with hh giving a 12-hour clock paired with
        // the a marker.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("d. MMMM yyyy, hh:mm a");
        return dateTime.toString(fmt);
    }

    /**
     * Convert timestamp to how much time ago has passed
     * e.g. 1h and 20min ago
     * @param timestamp - timestamp to be converted
     * @return - String of hours and minutes, or only minutes if less than an hour passed
     */
    public static String timestampToTimeAgo(long timestamp, Context context){
        // Interval requires the end not to be before the start, so a timestamp later than now
        // throws IllegalArgumentException.
        Interval interval = new Interval(timestamp, System.currentTimeMillis());
        Period period = interval.toPeriod();
        //Extract total hours and leftover minutes from the interval.
        long hours = interval.toDuration().getStandardHours();
        long minutes = interval.toDuration().getStandardMinutes() % 60;
        if (hours > 0){
            return context.getResources().getString(R.string.hours_and_minutes_ago, String.valueOf(hours), String.valueOf(minutes));
        } else {
            return context.getResources().getString(R.string.minutes_ago, String.valueOf(minutes));
        }
    }
}
