/*
 * Presents a locally stored scheduled alert as an in-app notification of type "alert". Its JSON is
 * parsed once in the constructor into an alert response, which later supplies the title and
 * subtitle, while the id comes directly from the stored record.
 */
package com.calvitia.alerts;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.Gson;
import com.calvitia.alerts.datasource.local.ScheduledAlert;
import com.calvitia.alerts.datasource.remote.AlertsResponse;
import com.calvitia.inapp_notification.InAppNotification;

public class ScheduledAlertNotification implements InAppNotification {
    private final ScheduledAlert scheduledAlert;
    private final AlertsResponse.Response alert;
    private final boolean autoDismiss;

    public ScheduledAlertNotification(ScheduledAlert scheduledAlert, boolean autoDismiss) {
        this.scheduledAlert = scheduledAlert;
        // Parsing happens once here rather than per getter; JSON that Gson cannot parse makes the
        // constructor throw.
        alert = new Gson().fromJson(scheduledAlert.json, AlertsResponse.Response.class);
        this.autoDismiss = autoDismiss;
    }

    @Override
    public boolean autoDismiss() {
        return autoDismiss;
    }

    @Override
    public int getFallbackLogoDrawableResource() {
        return R.drawable.ic_alert_colored;
    }

    @Override
    public String getId() {
        // The id is taken from the stored record, not from the parsed JSON, so the two sources
        // need not agree.
        return scheduledAlert.alertId;
    }

    @Override
    public String getItemType() {
        return "alert";
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public Spanned getSubtitle() {
        // The parsed message is treated as HTML with flags 0 and reparsed on every call.
        return Html.fromHtml(alert.getLocalizedMessage(), 0);
    }

    @Override
    public String getTitle() {
        return alert.getLocalizedName();
    }
}
