/*
 * Takes the offline geofence API through a whole add, trigger and remove cycle for the sample
 * property. A single callback stores either the id or the exception in one AtomicReference, so
 * each add's outcome is read right after the call. The first two adds fail synchronously, one for
 * missing permission and one for an unknown property. The third add, made after permissions are
 * granted, completes asynchronously. A hand-built dwell broadcast then goes to the manifest's
 * receiver, which must post the notification passed to the add, and finally the remove must report
 * true.
 */
package com.calvitia.geofence_offline;

import static com.calvitia.app_template.ProgramGate.waitFor;
import static org.junit.Assert.assertEquals;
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
 * Behind the gate: OfflineGeofenceApi adds and removes the sample property's geofence through Play services'
 * stand-in (stubs' ShadowLocationServices); the manifest's receiver shows the stored notification for a dwell in it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineGeofenceTest {
    @After
    public void close() {
        ProgramGate.close();
    }

    @Test
    public void addAndRemoveSucceedAndDwellShowsTheNotification() throws Exception {
        MainActivity activity = ProgramGate.startBehindGate();
        OfflineGeofenceApi api = CalvitiaOfflineGeofenceApi.newInstance(activity, activity.coreApi);
        NotificationDetail detail = new NotificationDetail("Frontier Cowboy Museum", "Welcome, partner", android.R.drawable.ic_dialog_info);
        AtomicReference<Object> added = new AtomicReference<>();
        OfflineGeofenceApi.OfflineGeofences.AddOfflineGeofenceCallback callback = new OfflineGeofenceApi.OfflineGeofences.AddOfflineGeofenceCallback() {
            public void onSuccess(OfflineGeofenceId id) { added.set(id); }
            public void onFailure(OfflineGeofenceException e) { added.set(e); }
        };
        api.offlineGeofences().addOfflineGeofence(1, 60_000L, detail, callback);
        assertEquals(2001, ((OfflineGeofenceException) added.get()).getCode()); // no location permission yet
        // Granting fine and background location lets the next add get past the permission check
        // and reach the property check.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        api.offlineGeofences().addOfflineGeofence(99, 60_000L, detail, callback);
        assertEquals(2002, ((OfflineGeofenceException) added.get()).getCode()); // no such property
        // Cleared so that the wait below ends only on this call's answer, not on the earlier
        // exception.
        added.set(null);
        api.offlineGeofences().addOfflineGeofence(1, 60_000L, detail, callback);
        waitFor(() -> added.get() != null);
        // The returned id must equal the one OfflineGeofenceId builds for property 1, which the
        // broadcast below also uses as its request id.
        assertEquals(new OfflineGeofenceId(1).getGeofenceId(), ((OfflineGeofenceId) added.get()).getGeofenceId());

        // Play services' broadcast for a dwell in the property's geofence
        Parcel parcel = Parcel.obtain();
        ((Parcelable) new Geofence.Builder().setRequestId(new OfflineGeofenceId(1).getGeofenceId()).setCircularRegion(43.6, -79.4, 52)
                .setExpirationDuration(60_000L).setLoiteringDelay(120_000).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL).build())
                .writeToParcel(parcel, 0);
        // The list extra carries each geofence as the marshalled bytes of its parcel.
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(parcel.marshall());
        // The extras use the keys that the Play services geofencing event is parsed from, so the
        // receiver reads this as a dwell transition.
        activity.sendBroadcast(new Intent(activity, CalvitiaOfflineGeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_DWELL)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the tag built for property 1 with id 0. Polling covers
        // the receiver's asynchronous work.
        waitFor(() -> shadowOf(manager).getNotification("calvitia_geofence:1", 0) != null);
        Notification shown = shadowOf(manager).getNotification("calvitia_geofence:1", 0);
        assertEquals("Frontier Cowboy Museum", shadowOf(shown).getContentTitle().toString());
        assertEquals("Welcome, partner", shadowOf(shown).getContentText().toString());
        // The tap target is read from the pending intent's saved intent and must open
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        AtomicReference<Boolean> removed = new AtomicReference<>();
        // The boolean result is handed to removed::set, which stays null until the callback runs.
        api.offlineGeofences().removeOfflineGeofence(1, removed::set);
        waitFor(() -> removed.get() != null);
        assertTrue(removed.get());
    }
}
