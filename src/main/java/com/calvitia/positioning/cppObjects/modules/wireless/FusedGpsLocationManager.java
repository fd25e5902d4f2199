package com.calvitia.positioning.cppObjects.modules.wireless;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.Task;
import com.calvitia.positioning.core.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Serves locations from the fused provider client first and falls back to the platform
 * LocationManager. Continuous updates are delivered on one shared background HandlerThread.
 */
public class FusedGpsLocationManager {
    private Context context;
    public interface Listener {
        void onNewLocation(Location location);
    }
    /**
     * 10 000 ms between continuous updates, for both the fused request and the platform request.
     */
    private static final long updateIntervalMillis = TimeUnit.SECONDS.toMillis(10);
    /**
     * Static, so the flag is shared by every instance.
     */
    private static boolean simulateLocation = false;

    private final FusedLocationProviderClient fusedClient;
    private final LocationManager locationManager;

    /**
     * Both maps are keyed by listener; platformListeners holds the LocationManager fallback and
     * fusedCallbacks holds the fused request.
     */
    private final HashMap<Listener, LocationListener> platformListeners = new HashMap<>();
    private final HashMap<Listener, LocationCallback> fusedCallbacks = new HashMap<>();
    private HandlerThread handlerThread = null;

    public FusedGpsLocationManager(Context context) {
        this.context = context;
        fusedClient = LocationServices.getFusedLocationProviderClient(context.getApplicationContext());
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // region * Oneshot Location Requests
    // ================================================================
    // Oneshot Location Requests
    // ================================================================

    public void oneShotLocation(FusedGpsLocationManager.Listener listener, boolean isFineLocation) {
        boolean hasFineLocationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarseLocationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either fine or coarse permission suffices here, as in requestFromLocationManager.
        if (!hasFineLocationPermission && !hasCoarseLocationPermission) {
            throw new SecurityException("Missing location permissions (Fine or coarse)");
        }

        if (fusedClient != null) {
            // Attempt to use Fused GMS location - default and preferred option
            Task<Location> task = fusedClient.getCurrentLocation(isFineLocation ? Priority.PRIORITY_HIGH_ACCURACY : Priority.PRIORITY_BALANCED_POWER_ACCURACY, null);
            // A successful task can still carry a null location when no fix is obtained, and the
            // listener receives that null.
            task.addOnSuccessListener(listener::onNewLocation);
            task.addOnFailureListener(ignored -> oneShotLastLocation(listener));

        } else if (locationManager != null) {
            // Fallback to LocationManager API if GMS unavailable
            String provider = isFineLocation ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Trigger a proper one-shot on newer Android devices
                locationManager.getCurrentLocation(provider, null, Runnable::run, loc -> {
                    if (loc == null) {
                        // Fall back to the last known location
                        oneShotLastLocation(listener);
                    } else {
                        listener.onNewLocation(loc);
                    }
                });
            } else {
                // Older devices use a single update request
                locationManager.requestSingleUpdate(provider, listener::onNewLocation, null);
            }
        } else {
            // Last resort - no location available
            listener.onNewLocation(null);
        }
    }

    /**
     * Best-effort last known location; the listener may receive null.
     */
    public void oneShotLastLocation(FusedGpsLocationManager.Listener listener) {
        if (fusedClient != null) {
            // Attempt to use Fused GMS location - default and preferred option
            Task<Location> task = fusedClient.getLastLocation();
            task.addOnSuccessListener(listener::onNewLocation);
            // A failed task answers the listener with null.
            task.addOnFailureListener(ignored -> listener.onNewLocation(null));

        } else if (locationManager != null) {
            // Fallback to LocationManager API if GMS unavailable
            Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            listener.onNewLocation(lastLocation);

        } else {
            // Last resort - no location available
            listener.onNewLocation(null);
        }
    }

    // endregion

    // region * Location Requests
    // ================================================================
    // Location Requests
    // ================================================================

    /**
     * Request fused updates for the given listener
     * Falls back to LocationManager when fused location becomes unavailable
     *
     * @param listener Listener to receive events
     */
    public void requestUpdates(Context context, FusedGpsLocationManager.Listener listener) {
        if (platformListeners.get(listener) != null || fusedCallbacks.get(listener) != null) {
            // Prevent a second request to update
            return;
        }

        // Wraps the caller's listener; the caller's listener is the key stored in fusedCallbacks
        // and the listener handed to the platform fallback.
        Listener wrapped = location -> {
            if (simulateLocation) {
                String packageName = "release";
                String buildType = packageName.toLowerCase();

                /**
                 * don't allow simulated location for release apps.
                 */
                if (buildType.contains("release")) {
                    simulateLocation = false;
                }else if (simulateLocation) {
                    double[] latitudes = {43.593950,43.593951,43.593952,43.593953,43.593954};
                    double[] longitudes = {-79.642161,-79.642162,-79.642163,-79.642164,-79.642165};
                    Random r = new Random();
                    int coordinateIndex = r.nextInt(latitudes.length);
                    location.setLatitude(latitudes[coordinateIndex]);
                    location.setLongitude(longitudes[coordinateIndex]);
                }
            }
            listener.onNewLocation(location);
        };

        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, updateIntervalMillis).build();

        LocationCallback cb = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult location) {
                Logger.vv("onLocationResult: %s", location);
                // Only the newest location of a batched result is forwarded.
                wrapped.onNewLocation(location.getLastLocation());
            }

            @Override
            public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
                // When fused location becomes unavailable, the platform provider takes over.
                // requestFromLocationManager first removes the fused request for this listener, so
                // only one source delivers.
                if (!locationAvailability.isLocationAvailable()) {
                    requestFromLocationManager(context, listener);
                }
            }
        };

        HandlerThread handlerThread = getHandlerThread();
        // Results arrive on the shared handler thread, not the caller's thread.
        fusedClient.requestLocationUpdates(request, cb, handlerThread.getLooper());
        fusedCallbacks.put(listener, cb);
    }

    public void removeUpdates(Listener listener) {
        if (fusedClient != null) {
            LocationCallback cb = fusedCallbacks.get(listener);
            if (cb != null) {
                fusedClient.removeLocationUpdates(cb);
                fusedCallbacks.remove(listener);
            }
        }

        if (locationManager != null) {
            LocationListener ml = platformListeners.get(listener);
            if (ml != null) {
                locationManager.removeUpdates(ml);
                platformListeners.remove(listener);
            }
        }
    }

    /**
     * Cancels every fused and platform request and quits the handler thread; the next request
     * builds a fresh thread.
     */
    public void stopAll() {
        if (fusedClient != null) {
            for (LocationCallback cb : fusedCallbacks.values()) {
                fusedClient.removeLocationUpdates(cb);
            }
            fusedCallbacks.clear();
        }

        if (locationManager != null) {
            for (LocationListener l : platformListeners.values()) {
                locationManager.removeUpdates(l);
            }
            platformListeners.clear();
        }

        if (handlerThread != null && handlerThread.isAlive()) {
            handlerThread.quit();
        }
        handlerThread = null;
    }

    // endregion

    // region * Sub-Requests
    // ================================================================
    // Sub-Requests
    // ================================================================

    /**
     * Request updates from LocationManager (last option)
     * @param context application context
     * @param listener listener to register
     */
    @SuppressLint("MissingPermission")
    void requestFromLocationManager(Context context, Listener listener) {
        boolean hasFineLocationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarseLocationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasFineLocationPermission && !hasCoarseLocationPermission) {
            return;
        }

        // Clears any fused request and earlier platform listener for this listener, so repeated
        // unavailability reports do not stack registrations.
        removeUpdates(listener);

        // Prioritize method when dealing with Location Manager:
        // 1. FUSED_PROVIDER (Android 12+)
        // 2. GPS
        // 3. Network
        // 4. Any other provider

        List<String> availableProviders = locationManager.getAllProviders();
        // Stays null only when the provider list is empty, and that case reports a null location.
        String bestProvider = null;
        if (availableProviders.isEmpty()) {
            // no providers were found
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !availableProviders.contains(LocationManager.FUSED_PROVIDER)) {
            if (availableProviders.contains(LocationManager.GPS_PROVIDER)) {
                // Prefer GPS
                bestProvider = LocationManager.GPS_PROVIDER;
            } else if (availableProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                // Fallback to Network if available
                bestProvider = LocationManager.NETWORK_PROVIDER;
            } else {
                // Default to any listed provider
                bestProvider = availableProviders.get(0);
            }
        } else {
            // Use preferred FUSED_PROVIDER if available
            bestProvider = LocationManager.FUSED_PROVIDER;
        }

        // If no provider found, don't request location
        if (bestProvider == null) {
            listener.onNewLocation(null);
            return;
        }

        LocationListener ml = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                listener.onNewLocation(location);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(@NonNull String s) {
            }

            @Override
            public void onProviderDisabled(@NonNull String s) {
            }
        };

        HandlerThread handlerThread = getHandlerThread();
        // Delivers at most one update every 10 000 ms, and only after the device has moved at
        // least 1 metre.
        locationManager.requestLocationUpdates(bestProvider, updateIntervalMillis, 1, ml, handlerThread.getLooper());
        platformListeners.put(listener, ml);
    }

    public void onDestroy() {
        stopAll();
    }

    /**
     * A Thread can be started only once. stopAll nulls the field after quitting, so a quit thread
     * is never restarted here.
     */
    private HandlerThread getHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("FusedGpsLocationManager");
        }
        if (!handlerThread.isAlive()) {
            handlerThread.start();
        }
        return handlerThread;
    }

    // endregion
}
