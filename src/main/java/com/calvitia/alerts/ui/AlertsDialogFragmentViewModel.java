/*
 * Loads alerts by id for a dialog and exposes them as LiveData. fetchAlerts passes the ids to the
 * AlertsApi repository, whose callback posts the list; the factory from createProvider is needed
 * because the constructor also takes an AlertsApi.
 */
package com.calvitia.alerts.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.alerts.AlertsApi;
import com.calvitia.alerts.datasource.local.BaseAlert;

import java.util.List;

/**
 * View model in charge of loading the alerts.
 */
public class AlertsDialogFragmentViewModel extends AndroidViewModel {
    private final AlertsApi alertsApi;
    /**
     * Holds null until the first fetch delivers its result.
     */
    private final MutableLiveData<List<BaseAlert>> alertsLiveData = new MutableLiveData<>();

    public AlertsDialogFragmentViewModel(@NonNull Application application,
                                         AlertsApi alertsApi) {
        super(application);

        this.alertsApi = alertsApi;
    }

    /**
     * Access the viewmodel.
     */
    public static ViewModelProvider.Factory createProvider(@NonNull final Application application,
                                                           final AlertsApi alertsApi) {
        // The factory captures the application and the API so the ViewModelProvider can build the
        // model with both arguments.
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Any class the model can be assigned to is accepted, so asking for a supertype
                // also returns this model.
                if (modelClass.isAssignableFrom(AlertsDialogFragmentViewModel.class)) {
                    //noinspection unchecked
                    return (T) new AlertsDialogFragmentViewModel(application, alertsApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    /**
     * postValue lets the repository's callback run on any thread; each completed fetch replaces
     * the previous list.
     */
    public void fetchAlerts(@NonNull List<String> alertIds) {
        alertsApi.repo().getAlerts(alertIds, alertsLiveData::postValue);
    }

    public LiveData<List<BaseAlert>> getAlertsLiveData() {
        return alertsLiveData;
    }

    public void init() {
    }
}
