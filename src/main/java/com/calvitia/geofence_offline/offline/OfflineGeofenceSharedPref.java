/*
 * Keeps one NotificationDetail per geofence id in a private preferences file, stored as Gson JSON
 * under the id string. The broadcast receiver reads it back when a dwell fires, so the ids used to
 * save must match the geofence request ids.
 */
package com.calvitia.geofence_offline.offline;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calvitia.positioning.core.utils.Logger;

public class OfflineGeofenceSharedPref {
    private static final String SHARED_PREF_CALVITIA_GEOFENCE = "SHARED_PREF_CALVITIA_GEOFENCE";

    private final SharedPreferences sharedPref;

    public OfflineGeofenceSharedPref(Context context) {
        this.sharedPref = context.getSharedPreferences(SHARED_PREF_CALVITIA_GEOFENCE, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored for the key, since Gson gives null for null input, and
     * also when the stored JSON fails to parse.
     */
    NotificationDetail getNotificationDetail(String geofenceIdForProperty) {
        Logger.d("getNotificationDetail: geofenceIdForProperty=%s,  ", geofenceIdForProperty);

        String json = sharedPref.getString(geofenceIdForProperty, null);

        try {
            return new Gson().fromJson(json, NotificationDetail.class);
        } catch (Exception ex) {
            return null;
        }
    }

    public void saveNotificationDetail(String geofenceIdForProperty, NotificationDetail notificationDetail) {
        Logger.d("saveNotificationDetail: geofenceIdForProperty=%s, notificationDetail=%s,  ", geofenceIdForProperty, notificationDetail);

        SharedPreferences.Editor edit;
        // Passing null deletes the entry, so no notification is shown for that geofence
        // afterwards.
        if (notificationDetail == null) {
            edit = sharedPref.edit().remove(geofenceIdForProperty);
        } else {
            edit = sharedPref.edit().putString(geofenceIdForProperty, new Gson().toJson(notificationDetail));
        }
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting whether the write succeeded.
        edit.apply();
    }
}
