/*
 * Keeps an alert's identity and payload final, with one mutable timestamp that is set after
 * construction rather than passed in.
 */
package com.calvitia.alerts.datasource.local;

/**
 * A cached alert: its id, property, the alert JSON as received and the time (s) its row was last
 * written. Concrete, because lists of it are read back from JSON.
 */
public class BaseAlert {
    public final String alertId;

    public final int propertyId;

    public final String json;

    /**
     * Package-private and 0 until set; the unit is seconds, not milliseconds.
     */
    long lastChangedTimestampInS;

    public BaseAlert(String alertId, int propertyId, String json) {
        this.alertId = alertId;
        this.propertyId = propertyId;
        this.json = json;
    }

    public long getLastChangedTimestampInS() {
        return lastChangedTimestampInS;
    }

    public void setLastChangedTimeStampInS(long lastChangedTimestampInS) {
        this.lastChangedTimestampInS = lastChangedTimestampInS;
    }
}
