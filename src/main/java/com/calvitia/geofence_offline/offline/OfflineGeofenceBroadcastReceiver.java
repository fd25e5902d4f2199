/*
 * Handles geofencing broadcasts and acts only on dwell transitions; error events, enter and exit
 * events are logged or dropped. For a dwell, the first triggering geofence's request id is the
 * key. That key looks up a NotificationDetail saved through OfflineGeofenceSharedPref, and a
 * notification is shown when one exists. The subclass hook onGeofenceTriggered then runs with that
 * id parsed into an OfflineGeofenceId. Subclasses supply only that hook, while event decoding and
 * notification posting stay here.
 */
package com.calvitia.geofence_offline.offline;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.calvitia.geofence_offline.R;
import com.calvitia.positioning.core.utils.Logger;

import java.util.List;

public abstract class OfflineGeofenceBroadcastReceiver extends BroadcastReceiver {
    /**
     * Used as the channel id both when creating the channel and when building each notification,
     * so the two always match; the name users see comes from a string resource.
     */
    private static final String GEOFENCE_CHANNEL_NAME = "GEOFENCE_NOTIFICATION_CHANNEL";

    /**
     * Only feeds the debug log; any code other than the three known transitions prints as unknown.
     */
    private String convertTransitionToString(int geofenceTransition) {
        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "GEOFENCE_TRANSITION_ENTER";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "GEOFENCE_TRANSITION_EXIT";
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return "GEOFENCE_TRANSITION_DWELL";
            default:
                return "GEOFENCE_TRANSITION_UNKNOWN";
        }
    }

    /**
     * Tapping the notification reopens the app through its launcher intent. SINGLE_TOP reuses the
     * activity if it is already on top. FLAG_CANCEL_CURRENT replaces any earlier pending intent
     * with request code 0, and FLAG_IMMUTABLE stops later changes to it.
     */
    private PendingIntent createPendingIntent(Context context) {
        Logger.d("createPendingIntent: context=%s,  ", context);

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(
                context,
                0,
                launchIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    private void showNotification(Context context, String geofenceId, NotificationDetail notificationDetail) {
        Logger.d("showNotification: context=%s, notificationTag=%s, notificationDetail=%s,  ", context, geofenceId, notificationDetail);

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O on, and creating an existing channel
        // again with the same values does nothing, so this can run on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(GEOFENCE_CHANNEL_NAME, context.getString(R.string.geofence_notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The tag is the geofence id and the numeric id is always 0, so a new dwell on the same
        // geofence replaces its earlier notification while different geofences each get their own.
        notificationManager.notify(
                geofenceId,
                0,
                new NotificationCompat.Builder(context, GEOFENCE_CHANNEL_NAME)
                        .setAutoCancel(true)
                        .setContentIntent(createPendingIntent(context))
                        .setContentTitle(notificationDetail.contentTitle)
                        .setContentText(notificationDetail.contentText)
                        .setSmallIcon(notificationDetail.smallIcon)
                        .build()
        );
    }

    public abstract void onGeofenceTriggered(Context context, OfflineGeofenceId geofenceId);

    /**
     * Runs once per broadcast: decode the event, stop on error, then for a dwell show the optional
     * notification and call onGeofenceTriggered.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("onReceive: context=%s, intent=%s,  ", context, intent);

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // On error the status code is logged as readable text and nothing else happens: no
        // notification and no callback.
        if (geofencingEvent.hasError()) {
            Logger.e("onReceive: %s", GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode()));
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        // Enter and exit transitions fall through this check and end the call without any action.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {

            Logger.w("onReceive: geofenceTransition is GEOFENCE_TRANSITION_DWELL");

            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

            // A dwell event with no geofence list is logged and ignored.
            if (triggeringGeofences == null) {
                Logger.w("onReceive: triggeringGeofences was null");
                return;
            }

            // Builds one log string of "requestId toString" pairs joined by spaces; it is used
            // only in the debug line below.
            String triggeringGeofence = triggeringGeofences.stream()
                    .map(geofence -> geofence.getRequestId() + " " + geofence.toString())
                    .reduce((s1, s2) -> s1 + " " + s2)
                    .get();

            Logger.d("onReceive: location: %s, transition: %s, triggeringGeofences: %s",
                    geofencingEvent.getTriggeringLocation(),
                    convertTransitionToString(geofencingEvent.getGeofenceTransition()),
                    triggeringGeofence
            );

            // Only the first geofence is acted on; any others in the same event appear only in the
            // log.
            String geofenceId = triggeringGeofences.get(0).getRequestId();

            // The raw request id string, for example "calvitia_geofence:42", is the preference
            // key, so the detail must have been saved under exactly that string.
            NotificationDetail notificationDetail = new OfflineGeofenceSharedPref(context).getNotificationDetail(geofenceId);
            if (notificationDetail != null) {
                showNotification(context, geofenceId, notificationDetail);
            }

            // Called whether or not a notification was shown; an id that does not parse reaches
            // the subclass with property id -1.
            onGeofenceTriggered(
                    context,
                    OfflineGeofenceId.createFrom(geofenceId)
            );
        }
    }
}
