/*
 * Subclass of AlertsRemoteApi that only forwards its Gson to the parent constructor and overrides
 * nothing.
 */
package com.calvitia.alerts.datasource.remote;

import com.google.gson.Gson;

/**
 * Debug-only variant of AlertsRemoteApi; AlertsRepository refuses to run with one.
 */
public class FakeAlertsRemoteApi extends AlertsRemoteApi {
    public FakeAlertsRemoteApi(Gson gson) {
        super(gson);
    }
}
