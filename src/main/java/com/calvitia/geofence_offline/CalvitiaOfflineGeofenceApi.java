/*
 * Registers platform geofences around properties known to a CoreApi and removes them again. A
 * caller obtains an instance through newInstance and then works through the single
 * OfflineGeofencesImpl returned by offlineGeofences(). That object holds the GeofencingClient, a
 * store of notification details keyed by geofence id, and the radius and dwell options. Adding
 * first stores the notification detail, then checks permissions, reads the property's centroid and
 * radius, builds one geofence with enter, exit and dwell transitions and registers it against a
 * broadcast PendingIntent. Results reach the caller asynchronously through callbacks, with
 * platform errors translated into OfflineGeofenceException codes.
 */
package com.calvitia.geofence_offline;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.geofence_offline.offline.NotificationDetail;
import com.calvitia.geofence_offline.offline.CalvitiaOfflineGeofenceBroadcastReceiver;
import com.calvitia.geofence_offline.offline.OfflineGeofenceException;
import com.calvitia.geofence_offline.offline.OfflineGeofenceId;
import com.calvitia.geofence_offline.offline.OfflineGeofenceSharedPref;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.calcs.MapCalc;
import com.calvitia.positioning.coreObjects.PropertyInfo;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * One OfflineGeofences object is built in the constructor, and every call to offlineGeofences()
 * returns that same object.
 */
public class CalvitiaOfflineGeofenceApi implements OfflineGeofenceApi {
    private final Context mContext;
    private final CoreApi coreApi;
    private final OfflineGeofences offlineGeofences;

    public static OfflineGeofenceApi newInstance(@NonNull Context context, @NonNull CoreApi coreApi) {
        return new CalvitiaOfflineGeofenceApi(context, coreApi);
    }

    /**
     * Private, so newInstance is the way in. The inner implementation is created here at once,
     * which obtains the GeofencingClient from the same context.
     */
    private CalvitiaOfflineGeofenceApi(@NonNull Context context, @NonNull CoreApi coreApi) {
        Logger.d("CalvitiaGeofenceApi: context=%s, coreApi=%s,  ", context, coreApi);
        this.mContext = context;

        this.coreApi = coreApi;
        offlineGeofences = new OfflineGeofencesImpl(context);
    }

    /**
     * Non-static inner class, so it reads mContext and coreApi from the enclosing instance that
     * created it.
     */
    class OfflineGeofencesImpl implements OfflineGeofences {
        /**
         * Read on every add: radius_m is the fallback radius and dwellTime_min sets the loitering
         * delay. Defaults are 30 m and 2 min.
         */
        private OfflineGeofenceOptions offlineGeofenceOptions = new OfflineGeofenceOptions();

        private final GeofencingClient geofencingClient;
        private final OfflineGeofenceSharedPref offlineGeofenceSharedPref;

        private OfflineGeofencesImpl(Context context) {
            geofencingClient = LocationServices.getGeofencingClient(context);
            offlineGeofenceSharedPref = new OfflineGeofenceSharedPref(context);
        }

        /**
         * Builds one geofence whose request id is the string form of the OfflineGeofenceId.
         * removeOfflineGeofence later derives the same string from the property id to find it.
         */
        private Geofence createOfflineGeofence(OfflineGeofenceId geofenceId, double latitude, double longitude, int radiusMeters, long expirationMs) {
            Logger.d("createOfflineGeofence: geofenceId=%s, lat=%s, lon=%s, radiusMeters=%s, expirationMs=%s,  ", geofenceId, latitude, longitude, radiusMeters, expirationMs);

            // Minutes become milliseconds and are narrowed to int: the default of 2 gives 120000.
            // Values above 35791 minutes exceed the int range when cast.
            int loiteringDelayMs = (int) TimeUnit.MINUTES.toMillis(offlineGeofenceOptions.dwellTime_min);
            return new Geofence.Builder()
                    // Set the request ID of the geofence. This is a string to identify this
                    // geofence.
                    .setRequestId(geofenceId.getGeofenceId())

                    // Set the circular region of this geofence.
                    .setCircularRegion(latitude, longitude, radiusMeters)

                    // Set the expiration duration of the geofence. This geofence gets automatically
                    // removed after this period of time.
                    .setExpirationDuration(expirationMs)

                    // Set the loitering delay here for DWELL Transition
                    .setLoiteringDelay(loiteringDelayMs)

                    // Set the transition types of interest. Alerts are only generated for these
                    // transition. We track ENTER, EXIT and DWELL transitions by setting the
                    // appropriate values here.
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL)

                    // Create the geofence.
                    .build();
        }

        @Override
        public void addOfflineGeofence(int propertyId, long expirationMs, @Nullable AddOfflineGeofenceCallback callback) {
            Logger.d("addGeofence: propertyId=%s, expirationMs=%s, callback=%s,  ", propertyId, expirationMs, callback);

            OfflineGeofenceId offlineGeofenceId = new OfflineGeofenceId(propertyId);
            // The store is written before doAddGeofence runs any check, so the saved value stays
            // even when the add then reports a failure.
            offlineGeofenceSharedPref.saveNotificationDetail(offlineGeofenceId.getGeofenceId(), null);

            doAddGeofence(offlineGeofenceId, expirationMs, callback);
        }

        @Override
        public void addOfflineGeofence(int propertyId, long expirationMs, @NonNull NotificationDetail notificationDetail, @Nullable AddOfflineGeofenceCallback callback) {
            Logger.d("addGeofence: propertyId=%s, expirationMs=%s, notificationDetail=%s, callback=%s,  ", propertyId, expirationMs, notificationDetail, callback);

            OfflineGeofenceId offlineGeofenceId = new OfflineGeofenceId(propertyId);
            offlineGeofenceSharedPref.saveNotificationDetail(offlineGeofenceId.getGeofenceId(), notificationDetail);
            doAddGeofence(offlineGeofenceId, expirationMs, callback);
        }

        /**
         * Runs its checks in a fixed order: fine location, background location, property,
         * centroid. The first check that fails reports through the callback and returns before
         * anything is registered. With a null callback, such failures are silent.
         */
        private void doAddGeofence(OfflineGeofenceId offlineGeofenceId, long expirationMs, AddOfflineGeofenceCallback callback) {
            Logger.d("doAddGeofence: geofenceId=%s, expirationMs=%s, callback=%s,  ", offlineGeofenceId, expirationMs, callback);
            // Code 2001 covers both permission failures, so only the message tells them apart.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onFailure(new OfflineGeofenceException(2001, "Missing ACCESS_FINE_LOCATION permission."));
                }
                return;
            }

            // Android 10 (Q) and later also require background location for geofence alerts.
            // Earlier versions skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(mContext, "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onFailure(new OfflineGeofenceException(2001, "Missing ACCESS_BACKGROUND_LOCATION permission."));
                }
                return;
            }


            // A property unknown to the core API yields null, reported as code 2002.
            PropertyInfo info = coreApi.properties().getInfo(offlineGeofenceId.getPropertyId());
            if (info == null) {
                if (callback != null) {
                    callback.onFailure(new OfflineGeofenceException(2002, "Invalid propertyId " + offlineGeofenceId.getPropertyId()));
                }
                return;
            }

            IMercator centroid = info.getCentroid();
            if (centroid == null) {
                if (callback != null) {
                    callback.onFailure(new OfflineGeofenceException(2003, "Invalid centroid for property " + offlineGeofenceId.getPropertyId()));
                }
                return;
            }
            // Converts the centroid's x and y into latitude and longitude, which the geofence
            // region requires.
            LatLng center = MapCalc.toLatLng(centroid.getX(), centroid.getY());
            double latitude = center.getLatitude();
            double longitude = center.getLongitude();

            // A radius of zero or less falls back to the option default (30 m unless changed). A
            // positive radius gets 2 m added, so 50 becomes 52.
            int radiusMeters = info.getRadius();
            if (radiusMeters <= 0) {
                radiusMeters = offlineGeofenceOptions.radius_m;
            } else {
                radiusMeters += 2;
            }
            Geofence geofence = createOfflineGeofence(offlineGeofenceId, latitude, longitude, radiusMeters, expirationMs);

            // Create an offline geofence request object.
            GeofencingRequest request = new GeofencingRequest.Builder()
                    // INITIAL_TRIGGER_DWELL: to track offline Geofence if user is already in it.
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL)

                    // Add the offline geofence created above.
                    .addGeofence(geofence)

                    // Build the geofence request.
                    .build();

            // Specify the broadcast receiver that receives offline geofence events.
            Intent intent = new Intent(mContext, CalvitiaOfflineGeofenceBroadcastReceiver.class);
            // Every add uses the same intent and request code 123, so all geofences share one
            // PendingIntent. FLAG_UPDATE_CURRENT reuses it rather than creating another.
            PendingIntent pendingIntent;
            // From Android 12 (S) a mutability flag is mandatory. FLAG_MUTABLE lets location
            // services add the geofencing event extras when firing the broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(mContext, 123, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(mContext, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Registration is asynchronous: this method returns before the outcome, which arrives
            // later through one of the two listeners.
            geofencingClient.addGeofences(request, pendingIntent)
                    .addOnSuccessListener(v -> {
                        Logger.d("doAddGeofence: addOnSuccessListener");
                        if (callback != null) {
                            callback.onSuccess(offlineGeofenceId);
                        }
                    })
                    .addOnFailureListener(e -> {
                        Logger.w(e, "doAddGeofence: addOnFailureListener ");
                        Logger.w("doAddGeofence: %s, %s", e.getMessage(), e.getLocalizedMessage());
                        // Platform failures are turned into library codes before reaching the
                        // callback.
                        OfflineGeofenceException ex = parseReason(e);
                        if (callback != null) {
                            callback.onFailure(ex);
                        }
                    });
        }

        /**
         * Lint's permission warning is suppressed because removeGeofences is called here without a
         * permission check.
         */
        @SuppressLint("MissingPermission")
        private void doRemoveOfflineGeofence(@NonNull String geofenceId, @Nullable Consumer<Boolean> callback) {
            Logger.d("doRemoveGeofence: geofenceId=%s, callback=%s,  ", geofenceId, callback);

            List<String> geofenceIds = new ArrayList<>();
            geofenceIds.add(geofenceId);
            Task<Void> task = geofencingClient.removeGeofences(geofenceIds);

            // The stored detail is cleared as soon as removal is requested, whether or not the
            // removal task later succeeds.
            offlineGeofenceSharedPref.saveNotificationDetail(geofenceId, null);

            // The callback gets only true or false. The exception from a failed removal is not
            // passed on.
            task.addOnSuccessListener(v -> {
                if (callback != null) {
                    callback.accept(true);
                }
            }).addOnFailureListener(e -> {
                if (callback != null) {
                    callback.accept(false);
                }
            });
        }

        /**
         * Maps known ApiException status codes to library codes, for example
         * GEOFENCE_TOO_MANY_GEOFENCES to 1001. Any other exception, or an unlisted status code,
         * becomes 3000 carrying the original message, which may be null.
         */
        private OfflineGeofenceException parseReason(Exception e) {
            if (e instanceof ApiException) {
                int statusCode = ((ApiException) e).getStatusCode();

                switch (statusCode) {
                    case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                        return new OfflineGeofenceException(1000, "Offline Geofence service is not available now");
                    case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                        return new OfflineGeofenceException(1001, "Your app has registered more than 100 offline geofences. Remove unused ones before adding new offline geofences.");
                    case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                        return new OfflineGeofenceException(1002, "You have provided more than 5 different PendingIntents");
                    case GeofenceStatusCodes.GEOFENCE_REQUEST_TOO_FREQUENT:
                        return new OfflineGeofenceException(1005, "Your app has been adding offline Geofences too frequently");
                    case GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION:
                        return new OfflineGeofenceException(1004, "User did not give sufficient location permission");
                }
            }

            return new OfflineGeofenceException(3000, e.getMessage());
        }

        /**
         * Rebuilds the geofence id from the property id the same way the add path does, so callers
         * never need the id string itself.
         */
        @Override
        public void removeOfflineGeofence(int propertyId, @Nullable Consumer<Boolean> callback) {
            OfflineGeofenceId geofenceId = new OfflineGeofenceId(propertyId);
            Logger.d("removeGeofence: geofenceId=%s, callback=%s,  ", geofenceId.getGeofenceId(), callback);

            doRemoveOfflineGeofence(geofenceId.getGeofenceId(), callback);
        }
    }

    @Override
    @NotNull
    public OfflineGeofences offlineGeofences() {
        return offlineGeofences;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Public fields with setters. Changes affect only geofences added afterwards, because the
     * values are read when each geofence is built.
     */
    public static class OfflineGeofenceOptions {
        public int radius_m = 30;
        public int dwellTime_min = 2;

        /**
         * Sets only the fallback used when a property's own radius is zero or less.
         */
        public void setDefaultRadius(int radius_m) {
            this.radius_m = radius_m;
        }

        /**
         * Takes minutes, which are converted to milliseconds when each geofence is built.
         */
        public void setDwellTime_min(int dwellTime_min) {
            this.dwellTime_min = dwellTime_min;
        }
    }
}
