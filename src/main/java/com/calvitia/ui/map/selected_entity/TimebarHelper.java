/*
 * Turns an opening-hours entry into a TimeBar by comparing the current minute of the day in a
 * given time zone with the entry's open and close minutes. It uses status id 10 inside that window
 * and 11 outside it, and adds localized open or closed text plus an "opens" or "closes" time, or
 * an open-24-hours label. Two parallel paths exist: createTimeBar reads strings through a Context
 * and createTimeBarWithResources through a Resources object. Each needs its matching constructor,
 * because the constructor for the other path sets this field to null. A null first entry or any
 * exception gives status id 12 with the closed text and no next status.
 */
package com.calvitia.ui.map.selected_entity;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.calvitia.positioning.coreObjects.Hours;
import com.calvitia.ui.R;
import com.calvitia.ui.models.property.TimeBar;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimebarHelper {
    private final TimeZone timezone;
    private final Context appContext;
    private final Resources resources;

    public TimebarHelper(Context context, TimeZone timezone){
        // Keeps the application context rather than the context passed in.
        this.appContext = context.getApplicationContext();
        this.timezone = timezone;
        this.resources = null;
    }

    public TimebarHelper(Resources resources, TimeZone timezone){
        this.resources = resources;
        this.timezone = timezone;
        this.appContext = null;
    }

    @Deprecated
    public TimeBar createTimeBar(Hours hours1, @Nullable Hours hours2) {
        if (hours1 != null) {
            try {

                int minuteOfTheDay = getCurrentMinuteOfTheDay(timezone);

                // Both bounds are exclusive: with open 540 (9:00) and close 1020 (17:00), 10:30
                // gives minute 630 and id 10, while exactly 540 or 1020 gives 11.
                int openclose = (minuteOfTheDay > hours1.getOpenAsMinuteOfDay()) && (minuteOfTheDay < hours1.getCloseAsMinuteOfDay())
                    ? 10
                    : 11;
                String openCloseResult = getWorkingTimeFromHours(hours1, openclose);
                String statusStr = openclose == 10
                    ? appContext.getString(R.string.open)
                    : appContext.getString(R.string.closed);
                return new TimeBar(openclose, statusStr, openCloseResult);
            } catch (Exception exception) {
                // ignore
            }
        }

        // Reached when hours1 is null or any step above throws; the result has id 12 and no
        // next-status text.
        String statusStr = appContext.getString(R.string.closed);
        return new TimeBar(12, statusStr, null);
    }


    /**
     * Same logic as createTimeBar, but strings come from resources, so it suits callers holding
     * only a Resources object.
     */
    public TimeBar createTimeBarWithResources(Hours hours1, @Nullable Hours hours2) {
        if (hours1 != null) {
            try {

                int minuteOfTheDay = getCurrentMinuteOfTheDay(timezone);

                int openclose = (minuteOfTheDay > hours1.getOpenAsMinuteOfDay()) && (minuteOfTheDay < hours1.getCloseAsMinuteOfDay())
                    ? 10
                    : 11;
                String openCloseResult = getWorkingTimeFromHoursWithResources(hours1, openclose);
                String statusStr = openclose == 10
                    ? resources.getString(R.string.open)
                    : resources.getString(R.string.closed);
                return new TimeBar(openclose, statusStr, openCloseResult);
            } catch (Exception exception) {
                // ignore
            }
        }

        String statusStr = resources.getString(R.string.closed);
        return new TimeBar(12, statusStr, null);
    }

    /**
     * The calendar is created in the default locale and then switched to the given zone so hour
     * and minute are read there; 14:05 gives 14*60+5 = 845.
     */
    private int getCurrentMinuteOfTheDay(TimeZone timezone) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeZone(timezone);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return (hourOfDay * 60) + minute;
    }

    @SuppressWarnings("deprecation")
    private String getWorkingTimeFromHours(Hours hours, int openClose) {
        if (hours == null) {
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder();
            // The 24-hour label takes precedence over the open/close comparison.
            if (hours.isOpen24Hrs()){
                builder.append(appContext.getString(R.string.open24hours));
            }else {
                // Inside the window the text names the closing time ("closes" plus the time), and
                // outside it names the opening time.
                if (openClose == 10) {
                    builder.append(appContext.getString(R.string.closes)).append(" ");
                    builder.append(hours.getCloseTime());
                } else {
                    builder.append(appContext.getString(R.string.opens)).append(" ");
                    builder.append(hours.getOpenTime());
                }
            }


            return builder.toString();
        } catch (Exception ex) {
            //ignore
        }
        // Null when building the text throws.
        return null;
    }
    /**
     * Resources counterpart of getWorkingTimeFromHours, with the same branches and the same null
     * results.
     */
    private String getWorkingTimeFromHoursWithResources(Hours hours, int openClose) {
        if (hours == null) {
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder();
            if (hours.isOpen24Hrs()){
                builder.append(resources.getString(R.string.open24hours));
            }else {
                if (openClose == 10) {
                    builder.append(resources.getString(R.string.closes)).append(" ");
                    builder.append(hours.getCloseTime());
                } else {
                    builder.append(resources.getString(R.string.opens)).append(" ");
                    builder.append(hours.getOpenTime());
                }
            }

            return builder.toString();
        } catch (Exception ex) {
            //ignore
        }
        return null;
    }


}
