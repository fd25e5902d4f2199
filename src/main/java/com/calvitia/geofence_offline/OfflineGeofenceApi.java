package com.calvitia.geofence_offline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.geofence_offline.offline.NotificationDetail;
import com.calvitia.geofence_offline.offline.OfflineGeofenceException;
import com.calvitia.geofence_offline.offline.OfflineGeofenceId;

import org.jetbrains.annotations.NotNull;

import java.util.function.Consumer;

/**
 * Entry point for offline geofences, keyed by property id.
 */
public interface OfflineGeofenceApi {

    /**
     * Gives access to adding and removing offline geofences.
     *
     * @return Offline geofences interface
     */
    @NotNull
    OfflineGeofences offlineGeofences();

    void onDestroy();

    interface OfflineGeofences {
        /**
         * Exactly one of these methods is called per add request, and only when a callback was
         * given. onFailure carries a library code: 2001 missing permission, 2002 unknown property,
         * 2003 no centroid, 1000–1005 platform errors, 3000 anything else.
         */
        interface AddOfflineGeofenceCallback {
            void onSuccess(OfflineGeofenceId offlineGeofenceId);

            void onFailure(OfflineGeofenceException offlineGeofenceException);
        }

        /**
         * Create a platform geofence entry for the given property with the desired expiration duration and empty notification details
         *
         * @param propertyId ID of the property to set up a Geofence entry for
         * @param expirationMs Number of milliseconds the Geofence entry will be active for. After this time has expired, the given property is no longer tracked.
         * @param callback AddOfflineGeofenceCallback to manage the addOffline geofence request result
         */
        void addOfflineGeofence(int propertyId, long expirationMs, @Nullable AddOfflineGeofenceCallback callback);

        /**
         * Create a platform geofence entry for the given property with notification details
         *
         * @param propertyId ID of the property to set up a Geofence entry for
         * @param expirationMs Number of milliseconds the Geofence entry will be active for. After this time has expired, the given property is no longer tracked.
         * @param notificationDetail details to show a proper notification when entering the geofence
         * @param callback AddOfflineGeofenceCallback to manage the addOffline geofence request result
         */
        void addOfflineGeofence(int propertyId, long expirationMs, @NonNull NotificationDetail notificationDetail, @Nullable AddOfflineGeofenceCallback callback);

        /**
         * Remove the platform geofence entry for a given property
         *
         * @param propertyId ID of the property to stop tracking Geofence entries for
         * @param callback callback to be called when the geofence is removed.
         */
        void removeOfflineGeofence(int propertyId, @Nullable Consumer<Boolean> callback);
    }
}
