package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play services' geofencing (a service of the device, absent on this machine): a
 * Robolectric shadow of LocationServices whose getGeofencingClient(Context) hands out a client that
 * keeps the added geofences by request id, drops them on remove and completes each task at once.
 * Registered in src/test/resources/robolectric.properties (shadows=), so the tests and the start
 * command use it; LocationServices' other members stay Play services' own.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {
    @Implementation
    protected static GeofencingClient getGeofencingClient(Context context) {
        // A new client per call, each with its own maps; Play services keeps geofences
        // device-wide.
        return new Client();
    }

    static final class Client implements GeofencingClient {
        final Map<String, Geofence> geofences = new HashMap<>();
        final Map<String, PendingIntent> intents = new HashMap<>();

        @Override
        public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
            for (Geofence geofence : request.getGeofences()) {
                geofences.put(geofence.getRequestId(), geofence);
                intents.put(geofence.getRequestId(), intent);
            }
            // The intents are never fired, unlike Play services, which sends them on geofence
            // transitions.
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> removeGeofences(List<String> requestIds) {
            geofences.keySet().removeAll(requestIds);
            intents.keySet().removeAll(requestIds);
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> removeGeofences(PendingIntent intent) {
            intents.values().removeIf(intent::equals);
            geofences.keySet().retainAll(intents.keySet());
            return Tasks.forResult(null);
        }

        @Override
        public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
            throw new UnsupportedOperationException("no Play services API key on this machine");
        }
    }
}
