/*
 * Builds navigation in navigating: it registers shadow sensors, opens the map through MapUiGate,
 * loads the sample property, places the user by assisted positioning, and uses RoutingTest's
 * itinerary sheet to request directions and press Go. The tests then move the user with userAt to
 * drive the engine. child reads the nested NavigationModeFragment and its
 * ReachedDestinationOnMapFragment. Speech is checked through ShadowTextToSpeech, whose init
 * callback the test fires itself.
 */
package com.calvitia.ui.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.map.MapGate;
import com.calvitia.ui.R;
import com.calvitia.ui.map.dialog.ReachedDestinationOnMapFragment;
import com.calvitia.ui.map.routing.navigation.NavigationModeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/**
 * Navigation mode behind the licence gate: from the user's position at the main entrance,
 * Go on the route preview enters navigation mode; with speech on, the next instruction is shown
 * and spoken and the remaining distance drops as the user walks, and at the destination the arrival dialog shows the property's
 * end message while the arrival is spoken; its exit ends navigation, its navigate goes on to the
 * itinerary's next stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class NavigationModeTest {
    /** The user's position as set by hand on the map (assisted positioning). */
    private static void userAt(CalvitiaMapActivity activity, int floor, double x, double y) throws Exception {
        // Only floor, x and y vary between calls; the other zone values stay fixed for every
        // position in these tests.
        MapUiGate.userAt(activity, new MercatorZone(1, 11, floor, x, y, 0));
    }

    /**
     * A null parent, a missing child and a child without a view all give null, so waits can poll
     * this until the fragment is really on screen.
     */
    private static Fragment child(Fragment parent, String tag) {
        Fragment child = parent == null ? null : parent.getChildFragmentManager().findFragmentByTag(tag);
        return child != null && child.getView() != null ? child : null;
    }

    /**
     * Behind the gate on a device with the sensors the blue dot needs and location services on,
     * the user at the main entrance routes to the stops and presses Go: the navigation screen.
     */
    private static CalvitiaMapActivity navigating(int... stops) throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // These sensors are registered before open builds the activity, so they already exist when
        // the host and engine start.
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_PRESSURE, Sensor.TYPE_GRAVITY}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        userAt(activity, 1, -11668588.7, 5033013.61);
        // Stop codes follow RoutingTest.itinerary, where 0 means the user's location, so each
        // route starts at the position just set.
        MapFragment map = RoutingTest.itinerary(activity, stops);
        RoutingTest.shown(map, R.id.itineraryDirectionsButton).performClick();
        // Go can be shown before it is enabled, so the wait requires both before the click.
        MapGate.waitFor(() -> RoutingTest.shown(map, R.id.btnGo) != null && RoutingTest.shown(map, R.id.btnGo).isEnabled());
        RoutingTest.shown(map, R.id.btnGo).performClick();
        // Navigation mode counts as entered only once both the fragment and the speech checkbox
        // are shown.
        MapGate.waitFor(() -> child(map, NavigationModeFragment.TAG) != null && RoutingTest.shown(map, R.id.speech_chk_box) != null);
        return activity;
    }

    @Test
    public void instructionsSpokenUntilArrival() throws Exception {
        CalvitiaMapActivity activity = navigating(0, 201);
        MapFragment map = MapUiGate.mapFragment(activity);
        Fragment navigation = child(map, NavigationModeFragment.TAG);
        // The click turns speech on, so the instruction below is spoken as well as shown.
        RoutingTest.shown(map, R.id.speech_chk_box).performClick();

        MapGate.waitFor(() -> navigation.requireView().findViewById(R.id.tvDistance) != null);
        TextView remaining = navigation.requireView().findViewById(R.id.tvDistance);
        // The distance text is captured before the user moves, to compare with the text shown
        // after the move.
        String whole = remaining.getText().toString();
        // Same floor and y as the start, with only x changed, so the engine sees the user walking
        // along the route.
        userAt(activity, 1, -11668535.59, 5033013.61);
        // The speech engine may be created only after navigation begins, so its instance is
        // awaited before it is initialised.
        MapGate.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // The shadow engine is initialised by calling its stored listener by hand with SUCCESS,
        // after the default locale has been made available so speaking can proceed.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The shown instruction must equal the last spoken text, so one wait covers both the
        // display and the speech.
        MapGate.waitFor(() -> ((TextView) navigation.requireView().findViewById(R.id.textView)).getText().toString()
                .equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        MapGate.waitFor(() -> !whole.equals(remaining.getText().toString()));

        // A position on floor 2 that the test treats as the destination's, far enough for the
        // engine to report arrival.
        userAt(activity, 2, -11668562.14, 5033024.24);
        MapGate.waitFor(() -> child(navigation, ReachedDestinationOnMapFragment.TAG) != null);
        View dialog = child(navigation, ReachedDestinationOnMapFragment.TAG).requireView();
        assertEquals("The Western Art Gallery is up the stairs, on the left.", ((TextView) dialog.findViewById(R.id.endMsg)).getText().toString());
        // The arrival is spoken after the end message is shown, so it is awaited separately.
        MapGate.waitFor(() -> activity.getString(R.string.reached_destination_message)
                .equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));

        // exit on the arrival dialog leaves navigation mode and stops navigating
        dialog.findViewById(R.id.btnExitNavigation).performClick();
        // Both must hold: the fragment is removed and the core has no current route.
        MapGate.waitFor(() -> child(map, NavigationModeFragment.TAG) == null && activity.coreApi.routing().getCurrentRoute() == null);
    }

    @Test
    public void arrivalAtAStopNavigatesOnFromTheItinerary() throws Exception {
        // Three stops, so another stop still follows 201 once it is reached.
        CalvitiaMapActivity activity = navigating(0, 201, 204);
        MapFragment map = MapUiGate.mapFragment(activity);
        Fragment navigation = child(map, NavigationModeFragment.TAG);
        // The user jumps straight to the first destination, with no walk in between.
        userAt(activity, 2, -11668562.14, 5033024.24);
        MapGate.waitFor(() -> child(navigation, ReachedDestinationOnMapFragment.TAG) != null);
        // Navigate on the arrival dialog, instead of exit as in the other test.
        child(navigation, ReachedDestinationOnMapFragment.TAG).requireView().findViewById(R.id.btnNavigate).performClick();
        // the reached stop has left the itinerary, which shows again with the next one
        MapGate.waitFor(() -> RoutingTest.shown(map, R.id.itineraryDirectionsButton) != null && child(map, NavigationModeFragment.TAG) == null);
        MapGate.waitFor(() -> EntitySelectionTest.texts(RoutingTest.shown(map, R.id.itineraryDestinations)).contains("Archive Reading Room"));
        // -1 means the reached stop's name is no longer listed.
        assertEquals(-1, EntitySelectionTest.texts(RoutingTest.shown(map, R.id.itineraryDestinations)).indexOf("Western Art Gallery"));
    }
}
