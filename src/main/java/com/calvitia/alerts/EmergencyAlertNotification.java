/*
 * Presents one emergency alert response as an in-app notification of type "alert". The id, title
 * and subtitle are read from the wrapped response each time they are requested, while the
 * auto-dismiss flag is fixed at construction.
 */
package com.calvitia.alerts;

import android.text.Html;
import android.text.Spanned;

import com.calvitia.alerts.datasource.remote.EmergencyAlertsResponse;
import com.calvitia.inapp_notification.InAppNotification;

public class EmergencyAlertNotification implements InAppNotification {
    private final EmergencyAlertsResponse.EmergencyAlertResponse emergencyAlert;
    private final boolean autoDismiss;

    public EmergencyAlertNotification(EmergencyAlertsResponse.EmergencyAlertResponse emergencyAlert, boolean autoDismiss) {
        this.emergencyAlert = emergencyAlert;
        this.autoDismiss = autoDismiss;
    }

    @Override
    public boolean autoDismiss() {
        return autoDismiss;
    }

    public EmergencyAlertsResponse.EmergencyAlertResponse getEmergencyAlert() {
        return emergencyAlert;
    }

    @Override
    public int getFallbackLogoDrawableResource() {
        return R.drawable.ic_alert_colored;
    }

    @Override
    public String getId() {
        return emergencyAlert.getId();
    }

    @Override
    public String getItemType() {
        return "alert";
    }

    @Override
    public String getLogoUrl() {
        // No logo URL is ever given; the only image this class provides is the drawable resource
        // from getFallbackLogoDrawableResource.
        return null;
    }

    @Override
    public Spanned getSubtitle() {
        // The localized message is parsed as HTML on every call with flags 0, so any markup in it
        // becomes spans.
        return Html.fromHtml(emergencyAlert.getLocalizedMessage(), 0);
    }

    @Override
    public String getTitle() {
        return emergencyAlert.getLocalizedName();
    }
}
