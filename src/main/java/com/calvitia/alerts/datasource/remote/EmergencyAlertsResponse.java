/*
 * Describes a response of emergency alerts: each entry carries the shared BaseAlertResponse fields
 * and a configuration that adds audio and vibration flags to the base configuration.
 */
package com.calvitia.alerts.datasource.remote;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class EmergencyAlertsResponse {
    @Expose
    public List<EmergencyAlertResponse> alerts = new ArrayList<>();

    public static class EmergencyAlertResponse extends BaseAlertResponse {
        @Expose
        public Configuration configuration;

        public static class Configuration extends BaseAlertResponse.BaseConfiguration {
            @Expose
            private boolean audio;
            @Expose
            private boolean vibration;
        }
    }
}
