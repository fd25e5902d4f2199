/*
 * Loads a property's info, emergency alerts and scheduled alerts on a background thread and
 * exposes each through LiveData, together with a running total of all alerts. init sets the
 * property, registers a change listener on the AlertsApi and starts the first load. Later changes
 * reload only the scheduled alerts. Both count updates are synchronized over the two latest lists.
 * onCleared unregisters the listener.
 */
package com.calvitia.alerts.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.alerts.AlertsApi;
import com.calvitia.alerts.AlertsOnChangeListener;
import com.calvitia.alerts.datasource.local.EmergencyAlert;
import com.calvitia.alerts.datasource.local.ScheduledAlert;
import com.calvitia.positioning.BaseCoreViewModel;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.PropertyInfo;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.Unit;

/**
 * Viewmodel in charge of loading the alerts and the property.
 */
public class AlertsFragmentViewModel extends BaseCoreViewModel {
    /**
     * May be null, in which case only the property info is loaded; updateOngoingAlerts is reached
     * only on paths where it is non-null.
     */
    @Nullable
    private final AlertsApi alertsApi;

    /**
     * Null means not loaded yet; the total count treats a null list as zero.
     */
    private final MutableLiveData<List<EmergencyAlert>> emergencyAlertsLiveData = new MutableLiveData<>(null);
    private final MutableLiveData<List<ScheduledAlert>> scheduledAlertsLiveData = new MutableLiveData<>(null);

    /**
     * -1 means no property yet, so the first init with a real id proceeds; a first init with -1
     * itself returns at once.
     */
    private int propertyId = -1;

    /**
     * Latest lists kept alongside the LiveData for counting; guarded by the synchronized update
     * methods.
     */
    @Nullable
    private List<EmergencyAlert> latestEmergencyAlerts = null;
    @Nullable
    private List<ScheduledAlert> latestScheduledAlerts = null;

    @NonNull
    private final AlertsOnChangeListener alertsOnChangeListener;

    private final MutableLiveData<Integer> totalNumAlerts = new MutableLiveData<>();
    private final MutableLiveData<PropertyInfo> propertyInfoLiveData = new MutableLiveData<>();

    public AlertsFragmentViewModel(@NonNull CoreApi coreApi,
                                   @Nullable AlertsApi alertsApi) {
        super(coreApi);
        this.alertsApi = alertsApi;

        // The lists passed in the event are ignored; the active alerts are reloaded from the
        // repository for the event's property on a background thread.
        this.alertsOnChangeListener = (propertyId, origOngoingAlerts, newOngoingAlerts) -> {
            runBackground(() -> {
                updateOngoingAlerts(propertyId);
                return Unit.INSTANCE;
            });
        };

        // Posts an initial total of 0, since both lists start as null.
        updateTotalNumAlerts(emergencyAlertsLiveData.getValue(), scheduledAlertsLiveData.getValue());
    }

    /**
     * Access the viewmodel.
     */
    public static ViewModelProvider.Factory createProvider(@NonNull final CoreApi coreApi,
                                                           @Nullable final AlertsApi alertsApi) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass.isAssignableFrom(AlertsFragmentViewModel.class)) {
                    //noinspection unchecked
                    return (T) new AlertsFragmentViewModel(coreApi, alertsApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    /**
     * Scheduled alerts are the active alerts flagged for the configuration list view; the
     * emergency list is left as it is.
     */
    private void updateOngoingAlerts(int propertyId) {
        Logger.vStacktrace("updateOngoingAlerts: propertyId=" + propertyId);
        final var alerts = alertsApi.repo().getActiveAlerts(propertyId);

        final var scheduledAlerts = alerts.stream().filter(a -> a.isConfigurationListView).collect(Collectors.toList());
        scheduledAlertsLiveData.postValue(scheduledAlerts);
        updateTotalNumScheduledAlerts(scheduledAlerts);
    }

    private void updateTotalNumAlerts(@Nullable List<EmergencyAlert> emergencyAlerts,
                                      @Nullable List<ScheduledAlert> scheduledAlerts) {
        // Example: 2 emergency alerts and a null scheduled list give 2 + 0 = 2.
        final var totalNumAlerts = (emergencyAlerts != null ? emergencyAlerts.size() : 0) + (scheduledAlerts != null ? scheduledAlerts.size() : 0);
        this.totalNumAlerts.postValue(totalNumAlerts);
    }

    /**
     * Synchronized because the emergency and scheduled updates arrive on different threads, and
     * each must pair its new list with the other's latest one.
     */
    private synchronized void updateTotalNumEmergencyAlerts(@Nullable List<EmergencyAlert> alerts) {
        // The latest lists are kept here, since getValue can still return the old list while a
        // postValue is pending.
        latestEmergencyAlerts = alerts;
        updateTotalNumAlerts(alerts, latestScheduledAlerts);
    }

    private synchronized void updateTotalNumScheduledAlerts(@Nullable List<ScheduledAlert> alerts) {
        latestScheduledAlerts = alerts;
        updateTotalNumAlerts(latestEmergencyAlerts, alerts);
    }

    public LiveData<List<EmergencyAlert>> getEmergencyAlertsLiveData() {
        return emergencyAlertsLiveData;
    }

    public LiveData<PropertyInfo> getPropertyInfoLiveData() {
        return propertyInfoLiveData;
    }

    public LiveData<List<ScheduledAlert>> getScheduledAlertsLiveData() {
        return scheduledAlertsLiveData;
    }

    public LiveData<Integer> getTotalNumAlertsLiveData() {
        return totalNumAlerts;
    }

    /**
     * Call this method upon the alert fragment creation.
     *
     * @param context    is not used
     * @param propertyId is the target property
     */
    public void init(Context context,
                     int propertyId) {
        // Skipping a repeated id also keeps the change listener from being added twice.
        if (this.propertyId == propertyId) {
        // Re-init for the same propertyId so skip.
            return;
        }

        this.propertyId = propertyId;

        if (alertsApi != null) {
            // Registered before the load starts, so changes that happen during loading also cause
            // a reload.
            alertsApi.addAlertsOnChangeListener(alertsOnChangeListener);
        }

        // The work returns Unit because runBackground takes a Kotlin function.
        runBackground(() -> {
            final var propertyInfo = getCoreApi().properties().getInfo(propertyId);
            // A missing property info leaves the LiveData at its previous value.
            if (propertyInfo != null) {
                propertyInfoLiveData.postValue(propertyInfo);
            }

            if (alertsApi == null) {
                return Unit.INSTANCE;
            }

            updateOngoingAlerts(propertyId);
            // On delivery, the list is posted, each alert's JSON is handed to the core alert
            // module, and the total is recounted.
            alertsApi.repo().getEmergencyAlerts(propertyId, (alerts) -> {
                emergencyAlertsLiveData.postValue(alerts);

                alerts.forEach(alert -> ((CalvitiaCoreApi) getCoreApi()).coreAlerts().addAlert(alert.json));

                updateTotalNumEmergencyAlerts(alerts);
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onCleared() {
        if (alertsApi != null) {
            // Matches the registration in init, so the API no longer calls into a cleared model.
            alertsApi.removeAlertsOnChangeListener(alertsOnChangeListener);
        }

        super.onCleared();
    }
}
