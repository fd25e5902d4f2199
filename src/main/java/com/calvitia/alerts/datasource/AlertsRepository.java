/*
 * Serves scheduled and emergency alerts for properties by reading the local SQLite cache and then
 * refreshing that cache from the remote API. Each fetch method loads the cached rows first and
 * then asks the remote API. It converts each non-null response entry into a local alert that keeps
 * the full entry as JSON, clears the cached rows for the requested properties and stores the new
 * ones. If the response has no alert list or any step throws, the cached rows read at the start
 * are returned. One Gson instance writes the stored JSON and is also handed to the remote API.
 */
package com.calvitia.alerts.datasource;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvitia.alerts.datasource.local.AlertsSqliteHelper;
import com.calvitia.alerts.datasource.local.BaseAlert;
import com.calvitia.alerts.datasource.local.EmergencyAlert;
import com.calvitia.alerts.datasource.local.ScheduledAlert;
import com.calvitia.alerts.datasource.remote.AlertsRemoteApi;
import com.calvitia.alerts.datasource.remote.AlertsResponse;
import com.calvitia.alerts.datasource.remote.EmergencyAlertsResponse;
import com.calvitia.alerts.datasource.remote.FakeAlertsRemoteApi;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class AlertsRepository {
    /**
     * Cache lifetime that isAlertCacheValid compares against, 86400 seconds.
     */
    private static final long ONE_DAY_IN_SECONDS = TimeUnit.DAYS.toSeconds(1);

    private static final Gson gson = new GsonBuilder().create();

    private final AlertsRemoteApi alertsRemoteApi = new AlertsRemoteApi(gson);

    private final AlertsSqliteHelper alertsSqliteHelper;

    public AlertsRepository(Context context) {
        this.alertsSqliteHelper = AlertsSqliteHelper.getInstance(context.getApplicationContext());

        if (alertsRemoteApi instanceof FakeAlertsRemoteApi) {
            throw new IllegalStateException("FakeAlertsRemoteApi should not be used on " +
                "non-debuggable build. Are you mistakenly using FakeAlertsRemoteApi on a release " +
                "build or a production build?");
        }
    }

    // throws exception on failure
    private EmergencyAlert createEmergencyAlert(EmergencyAlertsResponse.EmergencyAlertResponse alert) {
        // The whole response entry is kept as JSON, so fields that have no column of their own can
        // still be read from the cache.
        String json = gson.toJson(alert);

        return new EmergencyAlert(
            alert.getId(),
            alert.getPropertyId(),
            alert.configuration.listView,
            json
        );
    }

    // throws exception on failure
    private ScheduledAlert createScheduledAlert(AlertsResponse.Response alert, String iconUrl) {
        String json = gson.toJson(alert);

        return new ScheduledAlert(
            alert.getId(),
            alert.getPropertyId(),
            alert.getSchedule().getDtStart(),
            alert.getSchedule().getDurationHrs(),
            alert.getSchedule().getRecurrence(),
            iconUrl,
            alert.configuration.listView,
            json
        );
    }

    private boolean isAlertCacheValid(BaseAlert alert) {
        // Compares whole seconds, matching the seconds timestamp stored on save; a row stamped
        // 3600 s ago gives 3600 < 86400 and counts as valid, while one stamped 90000 s ago does
        // not.
        return (System.currentTimeMillis() / 1000L - alert.getLastChangedTimestampInS()) < ONE_DAY_IN_SECONDS;
    }

    private List<EmergencyAlert> save(List<EmergencyAlertsResponse.EmergencyAlertResponse> alerts,
                                      List<Integer> propertiesToClear) {
        // Every entry is converted before anything is deleted, so an exception during conversion
        // leaves the existing cache rows in place; null entries are dropped.
        List<EmergencyAlert> result = alerts.stream().filter(Objects::nonNull).map(this::createEmergencyAlert).collect(Collectors.toList());

        // Clearing by property id rather than by alert id also removes alerts a property no longer
        // has, so an empty response list empties the cache for those properties.
        alertsSqliteHelper.deleteEmergencyAlerts(propertiesToClear);

        alertsSqliteHelper.saveEmergencyAlerts(result);

        return result;
    }

    public ScheduledAlert getAlertFromCache(String alertId) {
        return alertsSqliteHelper.getScheduledAlert(alertId);
    }

    /**
     * Looks in the scheduled table first and in the emergency table only for ids not found there.
     */
    public List<BaseAlert> getAlertsFromCache(List<String> alertIds) {
        return alertsSqliteHelper.getAlertsByAlertIds(alertIds);
    }

    // Emergency alerts
    public List<EmergencyAlert> getEmergencyAlerts(int currentPropertyId) {
        // Delegates to the list overload so single-property requests share the same cache and
        // refresh path.
        List<Integer> idList = Collections.singletonList(currentPropertyId);

        return getEmergencyAlerts(idList);
    }

    // Scheduled alerts
    public List<ScheduledAlert> getScheduledAlerts(int currentPropertyId) {
        // These cached rows are the result if the remote call throws or returns no list.
        List<ScheduledAlert> alerts = alertsSqliteHelper.getScheduledAlerts(currentPropertyId);

        boolean tryNetworkFetch = true;

        boolean hasAtLeastOneValidCache = alerts.stream().anyMatch(this::isAlertCacheValid);

        if (alerts.isEmpty()) {
            tryNetworkFetch = true;
        }

        if (tryNetworkFetch) {
            try {
                AlertsResponse response = alertsRemoteApi.getAlertsResponse(currentPropertyId);

                String iconUrl = response.imageBaseUrl;

                List<AlertsResponse.Response> alertList = response.alerts;

                // A missing list keeps the cache as it is. An empty list instead clears the
                // property below and saves nothing.
                if (alertList == null) {
                    return alerts;
                }

                // Only entries that pass isStatusValid are cached, and the delete below clears the
                // whole property, so entries that fail the check also drop out of the cache.
                List<ScheduledAlert> result = alertList.stream()
                    .filter(Objects::nonNull)
                    .filter(AlertsResponse.Response::isStatusValid)
                    .map((r) -> createScheduledAlert(r, iconUrl))
                    .collect(Collectors.toList());

                alertsSqliteHelper.deleteScheduledAlerts(currentPropertyId);

                alertsSqliteHelper.saveScheduledAlerts(result);

                // Re-reading returns the alerts as they now stand in the table rather than the
                // objects just built.
                alerts = alertsSqliteHelper.getScheduledAlerts(currentPropertyId);
            } catch (Exception ignored) {
            }
        }

        return alerts;
    }

    public boolean updateSync(int currentPropertyId) {
        // No catch here, so any exception from the remote call reaches the caller.
        String syncId = alertsRemoteApi.getLatestSyncIdFromServer(currentPropertyId);

        // True only when the id differs from the stored one and the row is written; an unchanged
        // id returns false without a write.
        return alertsSqliteHelper.saveSyncId(currentPropertyId, syncId);
    }

    public List<EmergencyAlert> getEmergencyAlerts(List<Integer> currentPropertyIds) {
        List<EmergencyAlert> alerts = alertsSqliteHelper.getEmergencyAlerts(currentPropertyIds);

        boolean tryNetworkFetch = true;

        if (alerts.isEmpty()) {
            tryNetworkFetch = true;
        }

        if (tryNetworkFetch) {
            try {
                EmergencyAlertsResponse response = alertsRemoteApi.getEmergencyAlertsResponse(
                    currentPropertyIds);

                List<EmergencyAlertsResponse.EmergencyAlertResponse> alertList = response.alerts;

                // As with scheduled alerts, a missing list returns the cached rows unchanged.
                if (alertList == null) {
                    return alerts;
                }

                // Replaces the cached rows for every requested property id and returns the newly
                // converted alerts, not a re-read of the table.
                alerts = save(alertList, currentPropertyIds);
            } catch (Exception ignored) {
            }
        }

        return alerts;
    }
}
