/*
 * Formats durations and millisecond timestamps as text.
 */
package com.calvitia.positioning.core.utils.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time labels for logs and the database's created-at columns. */
public class TimeHelper {
    /** A duration in ms as e.g. "1h 2m 3s", "4.5s" or "120ms". */
    public static String toLabel(long durationMs) {
        long abs = Math.abs(durationMs);
        String sign = durationMs < 0 ? "-" : "";
        // Negative durations keep a leading "-": -120 gives "-120ms", and 4500 gives "4.5s".
        if (abs < 1000) return sign + abs + "ms";
        if (abs < 60_000) return sign + String.format(Locale.US, "%.1fs", abs / 1000.0);
        // For 3723000 ms: h=1, m=62%60=2, s=3723%60=3, giving "1h 2m 3s"; under an hour the hours
        // part is left out, so 90000 gives "1m 30s".
        long h = abs / 3_600_000, m = (abs / 60_000) % 60, s = (abs / 1000) % 60;
        return sign + (h > 0 ? h + "h " : "") + m + "m " + s + "s";
    }

    public static String getTimeDateFromTimeStamp(long timestampMs) {
        // A new formatter is made per call, so no SimpleDateFormat, which isn't thread-safe, is
        // shared between threads; it uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timestampMs));
    }

    public static String getSimplifiedTimeDateFromTimeStamp(long timestampMs) {
        return new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US).format(new Date(timestampMs));
    }
}
