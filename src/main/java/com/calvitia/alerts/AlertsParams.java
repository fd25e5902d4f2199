/*
 * Carries the settings that AlertsApi.Setup.initialize takes: a context, an InAppNotificationsApi,
 * an optional navigation provider and an optional token. The constructor is package-private, so
 * other packages create instances through Builder.
 */
package com.calvitia.alerts;

import android.content.Context;

import com.calvitia.inapp_notification.InAppNotificationsApi;
import com.calvitia.ui.MapUiApi;

public class AlertsParams {
    Context context;
    InAppNotificationsApi inAppNotificationsApi;
    MapUiApi.AppNavigationProvider appNavigationProvider;
    String firebaseTokenForEmergencyAlerts;

    AlertsParams(Context context, InAppNotificationsApi inAppNotificationsApi) {
        this.context = context;
        this.inAppNotificationsApi = inAppNotificationsApi;

        // Defaults the navigation provider to the context when the context implements
        // AppNavigationProvider; the builder setter can replace it afterwards.
        if (this.appNavigationProvider == null && context instanceof MapUiApi.AppNavigationProvider) {
            this.appNavigationProvider = (MapUiApi.AppNavigationProvider) context;
        }
    }

    public static class Builder {
        private final AlertsParams params;

        public Builder(Context context, InAppNotificationsApi inAppNotificationsApi) {
            this.params = new AlertsParams(context, inAppNotificationsApi);
        }

        /**
         * Returns the same instance on every call, so setters used after build still change an
         * already returned AlertsParams.
         */
        public AlertsParams build() {
            return params;
        }

        public Builder setAppNavigationProvider(MapUiApi.AppNavigationProvider appNavigationProvider) {
            this.params.appNavigationProvider = appNavigationProvider;
            return this;
        }

        public Builder setFirebaseTokenForEmergencyAlerts(String firebaseTokenForEmergencyAlerts) {
            this.params.firebaseTokenForEmergencyAlerts = firebaseTokenForEmergencyAlerts;
            return this;
        }
    }
}
