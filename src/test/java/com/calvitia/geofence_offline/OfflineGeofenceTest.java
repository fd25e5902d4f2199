package com.calvitia.geofence_offline;

import static com.calvitia.app_template.ProgramGate.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.calvitia.app_template.ProgramGate;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.geofence_offline.offline.CalvitiaOfflineGeofenceBroadcastReceiver;
import com.calvitia.geofence_offline.offline.NotificationDetail;
import com.calvitia.geofence_offline.offline.OfflineGeofenceException;
import com.calvitia.geofence_offline.offline.OfflineGeofenceId;
import com.google.android.gms.location.Geofence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * J28 behind the gate: OfflineGeofenceApi on the sample property gets as far as Play services, which this host
 * lacks; the manifest's receiver shows the stored notification for a dwell in the property's geofence.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineGeofenceTest {
    @After
    public void close() {
        ProgramGate.close();
    }

    @Test
    public void addReachesPlayServicesAndDwellShowsTheNotification() throws Exception {
        MainActivity activity = ProgramGate.startBehindGate();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        OfflineGeofenceApi api = CalvitiaOfflineGeofenceApi.newInstance(activity, activity.coreApi);
        AtomicReference<OfflineGeofenceException> failed = new AtomicReference<>();
        api.offlineGeofences().addOfflineGeofence(1, 60_000L, new NotificationDetail("Frontier Cowboy Museum", "Welcome, partner",
                android.R.drawable.ic_dialog_info), new OfflineGeofenceApi.OfflineGeofences.AddOfflineGeofenceCallback() {
            public void onSuccess(OfflineGeofenceId id) { }
            public void onFailure(OfflineGeofenceException e) { failed.set(e); }
        });
        waitFor(() -> failed.get() != null);
        assertEquals(3000, failed.get().getCode()); // the request reached Play services, which are not on this host
        assertTrue(failed.get().getMessage(), failed.get().getMessage().contains("LocationServices.API is not available on this device"));

        // Play services' broadcast for a dwell in the property's geofence
        Parcel parcel = Parcel.obtain();
        ((Parcelable) new Geofence.Builder().setRequestId(new OfflineGeofenceId(1).getGeofenceId()).setCircularRegion(43.6, -79.4, 52)
                .setExpirationDuration(60_000L).setLoiteringDelay(120_000).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL).build())
                .writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(parcel.marshall());
        activity.sendBroadcast(new Intent(activity, CalvitiaOfflineGeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_DWELL)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification("calvitia_geofence:1", 0) != null);
        Notification shown = shadowOf(manager).getNotification("calvitia_geofence:1", 0);
        assertEquals("Frontier Cowboy Museum", shadowOf(shown).getContentTitle().toString());
        assertEquals("Welcome, partner", shadowOf(shown).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        AtomicReference<Boolean> removed = new AtomicReference<>();
        api.offlineGeofences().removeOfflineGeofence(1, removed::set);
        waitFor(() -> removed.get() != null);
        assertFalse(removed.get()); // likewise refused by the absent Play services
    }
}
