/*
 * Subclass hook that adds only logging on top of OfflineGeofenceBroadcastReceiver; any further
 * reaction to a trigger belongs in onGeofenceTriggered.
 */
package com.calvitia.geofence_offline.offline;

import android.content.Context;

import com.calvitia.positioning.core.utils.Logger;

/**
 * The receiver the offline geofences' PendingIntent reaches: the base shows the notification, and
 * the trigger is logged here.
 */
public class CalvitiaOfflineGeofenceBroadcastReceiver extends OfflineGeofenceBroadcastReceiver {
    @Override
    public void onGeofenceTriggered(Context context, OfflineGeofenceId geofenceId) {
        Logger.i("onGeofenceTriggered", geofenceId);
    }
}
