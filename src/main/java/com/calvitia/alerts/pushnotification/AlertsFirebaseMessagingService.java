package com.calvitia.alerts.pushnotification;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calvitia.alerts.services.EmergencyAlertsFirebaseMessagingService;
import com.calvitia.positioning.core.network.PostFirebaseToken;
import com.calvitia.positioning.core.network.WebApiClient;

/**
 * Override the onNewToken default implementation and send the token to the server
 * using the PostFirebaseToken class
 *
 */
public class AlertsFirebaseMessagingService extends EmergencyAlertsFirebaseMessagingService {
    /**
     * Called by Firebase whenever the registration token changes; the new token is sent to the
     * server at once with a fresh web client.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        final var context = getApplicationContext();
        PostFirebaseToken postFirebaseToken = new PostFirebaseToken(context);

        postFirebaseToken.sendToServer(token, new WebApiClient(context));
    }
}
