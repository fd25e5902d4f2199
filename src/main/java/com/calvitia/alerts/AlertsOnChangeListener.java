package com.calvitia.alerts;

import com.calvitia.alerts.datasource.local.ScheduledAlert;

import java.util.Set;

/**
 * Receivers get both sets so they can work out the difference themselves.
 */
public interface AlertsOnChangeListener
{
    /** Called when the set of ongoing alerts for a property changes. */
    void onChangeInOngoingAlerts(int propertyId, Set<ScheduledAlert> origOngoingAlerts, Set<ScheduledAlert> newOngoingAlerts);
}
