/*
 * Local form of a scheduled alert: base alert data plus the schedule start text, duration in
 * hours, recurrence rule text, icon URL and list-view flag. Equality and hash code use only the
 * alert id, so two loads of the same alert compare equal even if their schedules differ.
 */
package com.calvitia.alerts.datasource.local;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ScheduledAlert extends BaseAlert {
    public final String dtStart;

    public final double durationHr;

    public final String rRule;

    public final String iconUrl;

    public boolean isConfigurationListView;

    public ScheduledAlert(String alertId, int propertyId, String dtStart, double durationHr,
                          String rRule, String iconUrl, boolean isConfigurationListView, String alertJson) {
        super(alertId, propertyId, alertJson);

        this.dtStart = dtStart;

        this.durationHr = durationHr;

        this.rRule = rRule;

        this.iconUrl = iconUrl;

        this.isConfigurationListView = isConfigurationListView;
    }

    /**
     * Leaves out the icon URL, the list-view flag and the stored JSON; toString returns this text.
     */
    public String asString() {
        return "ScheduledAlert{" +
            "alertId='" + alertId + '\'' +
            ", propertyId=" + propertyId +
            ", dtStart='" + dtStart + '\'' +
            ", durationHr=" + durationHr +
            ", rRule='" + rRule + '\'' +
            ", lastChangedTimestampInS=" + lastChangedTimestampInS +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ScheduledAlert that = (ScheduledAlert) o;

        return alertId.equals(that.alertId);
    }

    /**
     * dtStart must carry milliseconds and a numeric zone offset, as the pattern requires; text in
     * any other shape makes Joda's parse throw IllegalArgumentException.
     */
    public DateTime getDtStartAsDateObject() {
        String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

        return DateTime.parse(dtStart, DateTimeFormat.forPattern(pattern));
    }

    @Override
    public int hashCode() {
        return Objects.hash(alertId);
    }

    public boolean isConfigurationListView() {
        return isConfigurationListView;
    }

    @Override
    public String toString() {
        return asString();
    }
}
