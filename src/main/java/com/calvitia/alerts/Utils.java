/*
 * Turns an alert schedule into one display string. It parses dtStart with a fixed pattern and
 * expands the recurrence from it. It then skips instances whose end has passed, shifts the chosen
 * start to the device zone and collapses every failure into an empty string.
 */
package com.calvitia.alerts;

import com.google.ical.compat.jodatime.DateTimeIterator;
import com.google.ical.compat.jodatime.DateTimeIteratorFactory;
import com.calvitia.alerts.datasource.remote.AlertsResponse;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/**
 * Helpers for showing alerts.
 */
public class Utils {
    /**
     * Static helpers only; not instantiable.
     */
    private Utils() {
    }

    /**
     * The start of the alert instance that is ongoing now, or else of the next one, in the
     * device's zone and locale ("12/14/26, 9:00 AM"). The recurrence is expanded as AlertsScheduler
     * does (RRULE from dtStart, in UTC); without a recurrence it is dtStart itself. "" when there
     * is no schedule, it cannot be read, or no instance ends after now.
     */
    public static String getStartTimeFromSchedule(AlertsResponse.Response.Schedule schedule) {
        if (schedule == null || schedule.getDtStart() == null) return "";
        try {
            DateTime start = DateTime.parse(schedule.getDtStart(), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
            String recurrence = schedule.getRecurrence();
            if (recurrence != null && !recurrence.isEmpty()) {
                // Hours may be fractional: 1.5 gives 5,400,000 ms, and the cast drops any
                // sub-millisecond part.
                long durationMs = (long) (schedule.getDurationHrs() * 60 * 60 * 1000);
                DateTimeIterator events = DateTimeIteratorFactory.createDateTimeIterator(recurrence, start, DateTimeZone.UTC, false);
                // Skips the instances that ended before now; the next one is ongoing or upcoming.
                events.advanceTo(DateTime.now(DateTimeZone.UTC).minus(durationMs));
                // Example: with a duration of 2 h and now at 10:00 UTC, advanceTo(08:00) skips a
                // 07:00 instance, which ended at 09:00, and keeps a 09:00 one, which is still
                // ongoing. When no instance is left, as after a COUNT or UNTIL runs out, the
                // result is "".
                if (!events.hasNext()) return "";
                start = events.next();
            }
            return DateTimeFormat.shortDateTime().print(start.withZone(DateTimeZone.getDefault()));
        } catch (Exception e) {
            return "";
        }
    }
}
