/*
 * Feeds two emergency data messages for the same alert straight into the messaging service. The
 * first has status ACTIVATED, the second DEACTIVATED. The test then inspects the shadowed
 * NotificationManager after each one. Both messages carry the same id, so the removal must hit the
 * notification the activation posted.
 */
package com.calvitia.alerts.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.calvitia.alerts.pushnotification.AlertsFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/**
 * Alerts behind the gate: an emergency FCM data message with the app in the background is posted as
 * a system notification (tag = alert id) that opens the app with the alert; its deactivation
 * removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmergencyPushTest {
    /**
     * Only the status varies between calls. The alert id em-1 stays fixed, so the notification tag
     * matches across activation and deactivation.
     */
    private static RemoteMessage push(String status) {
        return new RemoteMessage.Builder("sender@fcm")
                .addData("AlertType", "EMERGENCY_ALERT")
                .addData("Status", status)
                .addData("AlertJsonData", "{\"_id\":\"em-1\",\"propertyId\":1,\"name\":{\"en\":\"Severe weather\"},"
                        + "\"message\":{\"en\":\"Move inside\"}}")
                .build();
    }

    @Test
    public void activatedShowsNotificationDeactivatedRemovesIt() {
        // setupService creates the service through its lifecycle, so onMessageReceived runs with a
        // valid context.
        AlertsFirebaseMessagingService service = Robolectric.setupService(AlertsFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(push("ACTIVATED"));
        // Looked up by tag em-1 (the alert's _id) and id 15675. A different tag or id would make
        // the lookup return null.
        Notification notification = shadowOf(manager).getNotification("em-1", 15675);
        assertNotNull(notification);
        assertEquals("Severe weather", shadowOf(notification).getContentTitle().toString());
        assertEquals("Move inside", shadowOf(notification).getContentText().toString());
        // Posting the notification also creates the EMERGENCY_ALERTS channel it uses.
        assertNotNull(manager.getNotificationChannel("EMERGENCY_ALERTS"));

        service.onMessageReceived(push("DEACTIVATED"));
        // Deactivation cancels the same tag-and-id pair, so the lookup now finds nothing.
        assertNull(shadowOf(manager).getNotification("em-1", 15675));
    }
}
