/*
 * Holds one day's opening hours as Gson deserializes them and converts the times to minutes since
 * midnight for comparisons; open24Hrs overrides both stored times.
 */
package com.calvitia.positioning.coreObjects;

import com.google.gson.annotations.Expose;

import android.content.Context;

import java.util.Calendar;

/**
 * Opening hours of one day, as the CMS gives them: day of week (Calendar.SUNDAY..SATURDAY) and
 * "HH:mm" open and close times.
 */
public class Hours {
    @Expose
    private int dayOfWeek;
    @Expose
    private String openTime;
    @Expose
    private String closeTime;
    @Expose
    private boolean open24Hrs;

    public Hours() {
    }

    public Hours(int dayOfWeek, String openTime, String closeTime, boolean open24Hrs) {
        this.dayOfWeek = dayOfWeek;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.open24Hrs = open24Hrs;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public boolean isOpen24Hrs() {
        return open24Hrs;
    }

    public int getOpenAsMinuteOfDay() {
        // Open all day spans minute 0 to minute 1440, whatever times are stored.
        return open24Hrs ? 0 : toMinuteOfDay(openTime);
    }

    public int getCloseAsMinuteOfDay() {
        return open24Hrs ? 24 * 60 : toMinuteOfDay(closeTime);
    }

    public boolean isDayOfWeekMatch(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK) == dayOfWeek;
    }

    public String getOpenCloseTime(Context context) {
        return open24Hrs ? "24h" : openTime + " - " + closeTime;
    }

    private static int toMinuteOfDay(String time) {
        // A null time, or one without a colon, counts as midnight.
        if (time == null || !time.contains(":")) return 0;
        String[] parts = time.trim().split(":");
        // Only the first two characters after the colon are read, so "18:45pm" and "18:45" both
        // give 18*60+45 = 1125, and "09:30" gives 570.
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim().substring(0, 2));
    }
}
