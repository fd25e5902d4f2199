/*
 * Wraps the GoogleApiClient fused location API in two request holders: a continuous stream fanned
 * out to registered callbacks, and a single-fix request whose waiting callbacks are answered once.
 * Public entry points build the holder's LocationRequest lazily, call connect(), then try
 * startUpdates. While the client is not yet connected, startUpdates returns false and a Runnable
 * reposts itself every 100 ms on the holder's Handler until it succeeds. The fused API only ever
 * sees each holder's own LocationCallback, which forwards results to the caller callbacks held in
 * that holder's set.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.HashSet;
import java.util.Set;

/**
 * The same instance is handed to the client builder as connection listener and to the settings
 * check as result callback.
 */
public class FusedGpsCellular implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    private Context context;
    private GoogleApiClient googleApiClient;

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 500;
    public static final int REQUEST_CHECK_SETTINGS = 32;

    /**
     * Pairs a request with the single callback registered with the fused API, the caller callbacks
     * it fans out to, and the Handler whose Looper delivers updates and runs retries.
     */
    static final class RequestHolder {
        LocationRequest locationRequest;
        LocationCallback callback;
        Set<LocationCallback> callbacks = new HashSet<>();
        boolean oneShot;
        /**
         * Handler() binds to the Looper of the constructing thread, so this object must be built
         * on a thread that has one, such as the main thread.
         */
        Handler handler = new Handler();
        /**
         * Incremented on every continuous start try, whether it succeeded or not.
         */
        int attempts = 0;
    }

    RequestHolder continuous = new RequestHolder();
    RequestHolder oneShot = new RequestHolder();

    /**
     * Keeps reposting until startUpdates returns true; the one-shot callback removes it once a
     * result arrives.
     */
    Runnable oneShotRetry = new Runnable() {
        @Override
        public void run() {
            if (!FusedGpsCellular.this.startUpdates(oneShot)) {
                oneShot.handler.postDelayed(oneShotRetry, 100);
            }
        }
    };

    Runnable continuousRetry = new Runnable() {
        @Override
        public void run() {
            if (!FusedGpsCellular.this.startUpdates(continuous)) {
                continuous.attempts++;
                continuous.handler.postDelayed(continuousRetry, 100);
                return;
            }
            continuous.attempts++;
        }
    };

    public FusedGpsCellular(Context context) {
        this.context = context;
        continuous.oneShot = false;
        oneShot.oneShot = true;

        // connect() is asynchronous, so onConnected fires later, after both holder callbacks below
        // have been assigned.
        connect();
        continuous.callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Iterates a copy, so a callback may unregister itself during delivery without a
                // ConcurrentModificationException.
                for (LocationCallback callback : new HashSet<>(continuous.callbacks)) {
                    if (callback != null) {
                        callback.onLocationResult(locationResult);
                    }
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                for (LocationCallback callback : continuous.callbacks) {
                    if (callback != null) {
                        callback.onLocationAvailability(locationAvailability);
                    }
                }
            }
        };

        oneShot.callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Snapshot and clear before delivering, so each waiting callback gets exactly one
                // result and any added during delivery wait for the next request.
                Set<LocationCallback> waiting = new HashSet<>(oneShot.callbacks);
                oneShot.callbacks.clear();
                oneShot.handler.removeCallbacks(oneShotRetry);
                for (LocationCallback callback : waiting) {
                    if (callback != null) {
                        callback.onLocationResult(locationResult);
                    }
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                for (LocationCallback callback : oneShot.callbacks) {
                    if (callback != null) {
                        callback.onLocationAvailability(locationAvailability);
                    }
                }
            }
        };

    }

    /**
     * The set collapses duplicates. Registering does not start updates; startLocationUpdates must
     * be called for results to flow.
     */
    public void registerLocationCallback(LocationCallback callback) {
        if (callback != null) {
            continuous.callbacks.add(callback);
        }
    }

    public void unRegisterLocationCallback(LocationCallback callback) {
        if (callback != null) {
            continuous.callbacks.remove(callback);
            // Removing the last callback stops the continuous request and may disconnect the
            // client.
            if (continuous.callbacks.size() == 0) {
                stopLocationUpdates();
            }
        }
    }

    /**
     * A null callback is stored, but every forwarding loop skips null entries.
     */
    public void getLocationOneShot(LocationCallback callback) {
        oneShot.callbacks.add(callback);

        // Built once and reused: a single high-accuracy update with no interval.
        if (oneShot.locationRequest == null) {
            oneShot.locationRequest = LocationRequest.create()
                    .setNumUpdates(1)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(0);
        }
        connect();
        // The first attempt runs 100 ms later on the holder's handler. Each call posts one more
        // retry, and removeCallbacks drops all of them.
        oneShot.handler.postDelayed(oneShotRetry, 100);
    }

    public void startLocationUpdates() {
        if (continuous.locationRequest == null) {
            continuous.locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)
                    .setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        }
        connect();
        // Right after the first connect() the client is usually not connected yet, so this
        // normally takes the retry path.
        if (!startUpdates(continuous)) {
            continuous.attempts++;
            continuous.handler.postDelayed(continuousRetry, 100);
        } else {
            continuous.attempts++;
        }
    }

    /**
     * Returns true once the request has been handled: either updates were requested, or, without
     * fine permission, every callback got null. It returns false when there are no callbacks or no
     * connection, which callers treat as "retry". Example: a connected one-shot with permission
     * denied sends null to each callback, removes the request, clears the set and returns true, so
     * the retry stops.
     */
    boolean startUpdates(RequestHolder holder) {
        if (holder == null || holder.callbacks.size() == 0) {
            return false;
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, holder.locationRequest,
                        holder.callback, holder.handler.getLooper());
            } else {
                // Without permission, report a null result to every callback
                for (LocationCallback callback : holder.callbacks) {
                    if (callback != null) {
                        callback.onLocationResult(null);
                    }
                }
                // Only the one-shot holder clears its callbacks; continuous callbacks stay
                // registered for later start attempts.
                if (holder.oneShot) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, holder.callback);
                    holder.callbacks.clear();
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Only the continuous request is removed, and only while the client is connected. With no
     * one-shot waiting, the client is then disconnected; starting updates or a one-shot request
     * connects it again.
     */
    public void stopLocationUpdates() {
        // The pending retry is removed first, so it cannot re-request updates after this stop.
        continuous.handler.removeCallbacks(continuousRetry);
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, continuous.callback);
        }
        if (googleApiClient != null && oneShot.callbacks.isEmpty()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Because exceptions are swallowed, callers only see a failed setup as startUpdates returning
     * false, which keeps their retries reposting.
     */
    private void connect() {
        try {
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(context)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).build();
            }

            if (!googleApiClient.isConnected()) {
                googleApiClient.connect();
            }
        } catch(Exception e) {
            // Connection setup failures are ignored
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The settings check is built from the one-shot request, not the continuous one.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(oneShot.locationRequest);

        builder.setAlwaysShow(true);


        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        // The outcome arrives in onResult on this same instance.
        result.setResultCallback(this);
    }

    /**
     * Left empty: a suspended or failed connection leaves isConnected false, so posted retries
     * keep trying.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Every recognised code just breaks, so the settings outcome changes no state and update
        // requests proceed regardless.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied, but could be resolved by the user.
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied and cannot be resolved.
                break;
        }
    }
}
