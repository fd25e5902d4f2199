/*
 * Receives Firebase Cloud Messaging messages and turns silent data pushes into emergency alert
 * updates, while messages that carry a notification block go to the base service. A silent push is
 * parsed from its "AlertJsonData" entry, and its "Status" decides the outcome: ACTIVATED shows the
 * alert, DEACTIVATED removes it. In the foreground the result goes to the in-app LiveData
 * singletons; in the background a system notification is posted. Each system notification is
 * tagged with the alert id under one fixed numeric id, so removeNotification(String) can cancel
 * exactly that alert. Subclasses must implement onNewToken and may override onCreateNotification
 * to supply their own notification.
 */
package com.calvitia.alerts.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvitia.alerts.EmergencyAlertNotification;
import com.calvitia.alerts.R;
import com.calvitia.alerts.datasource.remote.EmergencyAlertsResponse;
import com.calvitia.positioning.cppObjects.modules.background.CalvitiaBackgroundManager;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * Service class for receiving and handling incoming Firebase Cloud Messaging (FCM) messages.
 * <p>
 * Usage: The target app should extend this class and implement all abstract methods.
 */
public abstract class EmergencyAlertsFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Used twice: as the key of the JSON entry in the push data payload, and as the extra name
     * under which that same JSON is put on the launch intent.
     */
    public static final String EXTRA_ALERT_JSON_DATA = "AlertJsonData";

    /**
     * Every alert notification shares this numeric id, so alerts are told apart only by their tag,
     * which is the alert id.
     */
    private static final int NOT_PROVIDED_NOTIFICATION_ID = 15675;
    private static final String NOT_PROVIDED_NOTIFICATION_TAG = "";

    /**
     * Channel created on Android 8 and later, and only when the library builds the notification
     * itself.
     */
    private final String E_CHANNEL_ID = "EMERGENCY_ALERTS";
    private final String E_CHANNEL_NAME = "Emergency Alerts";

    /**
     * Assigned in onCreate; showEmergencyNotification uses this cached instance, so it must not
     * run before onCreate.
     */
    private NotificationManager notificationManager;

    /**
     * Creates the push notification.
     *
     * @param channelId     that is used for Android 8 and later
     * @param title         of the notification
     * @param text          of the notification
     * @param targetIntent  the intent to be fired when the user tap on notification
     * @return notification
     */
    private Notification createNotification(@NonNull String channelId,
                                            @NonNull String title,
                                            @NonNull String text,
                                            @NonNull Intent targetIntent) {
        // If the launched activity is already in the task, the activities above it are closed
        // instead of stacking a new copy on top.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later, and FLAG_ONE_SHOT
        // lets the tap fire only once. The request code is always 0, so PendingIntents differ only
        // through the intent's data, such as the per-alert deep link.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, targetIntent, flags);

        // On Android 8 and later the channel's sound takes precedence; this sound matters on older
        // versions.
        final var soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Build the notification instance
        return new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_default_notification_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(contentIntent)
                .build();
    }

    /**
     * Lowercases the package name and maps known packages to a short deep-link segment, e.g.
     * "COM.CALVITIA.DEMO" becomes "sandbox". An unknown name such as "Com.Example.App" is returned
     * as given, with its original case, not lowercased.
     */
    @NonNull
    private String createSimpleAppNameForDeeplink(@NonNull String applicationName) {
        final var appName = applicationName.toLowerCase();
        switch (appName) {
            case "com.calvitia.ikea":
                return "calvitia_ikea";
            case "com.calvitia.stclairhealth":
                return "stclair";
            case "com.calvitia.campusgo":
                return "campusgo";
            case "com.calvitia.fifaqatarnavigate":
                return "fifaqatarnavigate";
            case "com.calvitia.demo":
                return "sandbox";
            case "com.mall.mapp":
                return "mallmapp";
            default:
                return applicationName;
        }
    }

    /**
     * Parses a data-only message, optionally attaches the deep link to the app's launch intent,
     * then acts on Status against the app's last known foreground or background state.
     */
    private void doOnMessageReceived(@NonNull RemoteMessage message) {
        final var postedNotification = message.getNotification();
        // A message counts as silent only when it has no notification block at all.
        if (postedNotification == null) {
            // This is a silent push notification.
            Gson gson = new Gson();
            Map<String, String> payload = message.getData();

            String messageData = payload.get(EXTRA_ALERT_JSON_DATA);
            try {
                // Gson returns null for a missing entry, so a payload without "AlertJsonData" ends
                // here; malformed JSON throws and is caught below.
                EmergencyAlertsResponse.EmergencyAlertResponse response =
                        gson.fromJson(messageData, EmergencyAlertsResponse.EmergencyAlertResponse.class);
                if (response == null) {
                    return;
                }

                final var packageManager = getApplicationContext().getPackageManager();
                final var targetIntent = packageManager.getLaunchIntentForPackage(getPackageName());

                // The JSON extra and the deep link are added only for AlertType EMERGENCY_ALERT,
                // compared ignoring case; a missing AlertType fails this check.
                if ("EMERGENCY_ALERT".equalsIgnoreCase(payload.get("AlertType"))) {
                    targetIntent.putExtra(EXTRA_ALERT_JSON_DATA, messageData);
                    // For example, package com.calvitia.demo and id 42 end the path with
                    // sandbox/alerts/emergency_alert?id=42.
                    targetIntent.setData(Uri.parse("https://share.vendor.example/deeplink/" + createSimpleAppNameForDeeplink(getApplicationContext().getPackageName()) + "/alerts/emergency_alert?id=" + response.getId()));
                }

                // Any value other than ACTIVATED or DEACTIVATED, including a missing one, leads to
                // no action.
                String emergencyStatus = payload.get("Status");

                // In the foreground the in-app UI is notified; in the background a system notification is used.
                final var state = CalvitiaBackgroundManager.getInstance().getLastKnownState();
                // The system notification is cancelled in either state, and the in-app UI is told
                // only while the app is in the foreground.
                if ("DEACTIVATED".equalsIgnoreCase(emergencyStatus)) {
                    removeNotification(response.getId());

                    if (state == CalvitiaBackgroundManager.LastKnownState.FOREGROUND) {
                        InAppNotificationLiveDatas.DeactivatedLiveData.getInstance().post(response.getId());
                    }
                } else if ("ACTIVATED".equalsIgnoreCase(emergencyStatus)) {
                    if (state == CalvitiaBackgroundManager.LastKnownState.FOREGROUND) {
                        final var inAppNotification = new EmergencyAlertNotification(response, false);
                        InAppNotificationLiveDatas.ActivatedLiveData.getInstance().post(inAppNotification);
                    } else {
                        // We are in background.
                        showEmergencyNotification(response.getId(), response.getLocalizedName(), response.getLocalizedMessage(), targetIntent);
                    }
                }
            } catch (JsonSyntaxException e) {
                // do nothing
            }
        } else {
            // Non silent push notifications are handled by the default implementation.
            super.onMessageReceived(message);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Looked up once so showEmergencyNotification can use it on each message.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        doOnMessageReceived(message);
    }

    /**
     * Cancels by tag equal to the alert id under the shared numeric id, matching how
     * showEmergencyNotification posts it.
     */
    protected void removeNotification(final String id) {
        final var notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id, NOT_PROVIDED_NOTIFICATION_ID);
    }

    protected void showEmergencyNotification(String id, String title, String body, Intent targetIntent) {
        // A non-null result from the subclass hook is posted as is; the channel is then neither
        // created nor updated here.
        Notification notification = onCreateNotification(title,  body, targetIntent);
        if (notification == null) {
            // Creating a channel with an existing id again does not duplicate it, so doing this on
            // every alert is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creates NotificationChannel info object
                final var notificationChannel = new NotificationChannel(
                        E_CHANNEL_ID,
                        E_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Creates push notification
            notification = createNotification(
                    E_CHANNEL_ID,
                    title,
                    body,
                    targetIntent);
        }

        try {
            // Errors thrown while posting are swallowed, so a failed notification does not reach
            // the messaging service.
            notificationManager.notify(id, NOT_PROVIDED_NOTIFICATION_ID, notification);
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Cancels the notification posted with the NOT_PROVIDED_NOTIFICATION_TAG tag and the given
     * numeric id.
     */
    protected void removeNotification(int id) {
        final var notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOT_PROVIDED_NOTIFICATION_TAG, id);
    }

    public Notification onCreateNotification(@NotNull String title, @NotNull String body, @NotNull Intent targetIntent) {
        return null; // By default, the notification is built within this library.
        // Override this method to supply a custom notification for the given title and body.
    }

    /**
     * Redeclared abstract so each app must decide what to do with a refreshed FCM token.
     */
    @Override
    public abstract void onNewToken(@NonNull String token);
}
