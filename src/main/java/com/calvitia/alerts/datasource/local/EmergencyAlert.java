/*
 * Local form of an emergency alert: the base alert data plus whether its configuration asks for
 * list view. Two instances are equal when their alert ids match, whatever their other fields, so
 * sets and maps hold one entry per id.
 */
package com.calvitia.alerts.datasource.local;

import java.util.Objects;

public class EmergencyAlert extends BaseAlert {
    public boolean isConfigurationListView;

    public EmergencyAlert(String alertId, int propertyId, boolean isConfigurationListView, String alertJson) {
        super(alertId, propertyId, alertJson);

        this.isConfigurationListView = isConfigurationListView;
    }

    /**
     * toString delegates here; the stored JSON comes last, after a line break, and is printed in
     * full.
     */
    public String asString() {
        return "EmergencyAlert{" +
            "alertId='" + alertId + '\'' +
            ", propertyId=" + propertyId +
            ", lastChangedTimestampInS=" + lastChangedTimestampInS + "\n" +
            "..., alertJson='" + json + '\'' +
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

        EmergencyAlert that = (EmergencyAlert) o;

        return alertId.equals(that.alertId);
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
