package com.calvitia.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.corepositioning.cppObjects.swig.AssistPosInputType;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.map.MapGate;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.CalvitiaForegroundWakeService;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.ui.R;
import com.calvitia.ui.map.dialog.ReachedDestinationOnMapFragment;
import com.calvitia.ui.map.routing.navigation.NavigationModeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * J15 navigation mode behind the licence gate: from the user's position at the main entrance,
 * Go on the route preview enters navigation mode; with speech on, the next instruction is shown
 * and spoken and the remaining distance drops as the user walks, and at the destination the arrival dialog shows the property's
 * end message while the arrival is spoken; its exit ends navigation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class NavigationModeTest {
    /** The user's position as set by hand on the map (assisted positioning). */
    private static void userAt(CalvitiaMapActivity activity, int floor, double x, double y) {
        ((CalvitiaCoreApi) activity.coreApi).assistedPositioning().setAssistPosSelectedCurrentLocation(AssistPosInputType.kUser, new MercatorZone(1, 11, floor, x, y, 0));
    }

    private static Fragment child(Fragment parent, String tag) {
        Fragment child = parent == null ? null : parent.getChildFragmentManager().findFragmentByTag(tag);
        return child != null && child.getView() != null ? child : null;
    }

    @Test
    public void instructionsSpokenUntilArrival() throws Exception {
        // the device has the inertial sensors and the barometer the blue dot needs
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_PRESSURE, Sensor.TYPE_GRAVITY}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the platform binds the core's foreground service
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(activity, CalvitiaForegroundWakeService.class),
                Robolectric.buildService(CalvitiaForegroundWakeService.class).create().get().onBind(new Intent()));
        AtomicBoolean started = new AtomicBoolean();
        activity.coreApi.setup().startLocationServices(activity, new CoreApi.LocationServicesCallback() {
            public void onSuccess() { started.set(true); }
            public void onFailure(SdkError error) { }
        });
        MapGate.waitFor(started::get);
        userAt(activity, 1, -11668588.7, 5033013.61);
        MapGate.waitFor(() -> activity.coreApi.locations().getCurrentUserZone() != null);
        MapFragment map = RoutingTest.itinerary(activity, 0, 201);
        RoutingTest.shown(map, R.id.itineraryDirectionsButton).performClick();
        MapGate.waitFor(() -> RoutingTest.shown(map, R.id.btnGo) != null && RoutingTest.shown(map, R.id.btnGo).isEnabled());
        RoutingTest.shown(map, R.id.btnGo).performClick();
        MapGate.waitFor(() -> child(map, NavigationModeFragment.TAG) != null && RoutingTest.shown(map, R.id.speech_chk_box) != null);
        Fragment navigation = child(map, NavigationModeFragment.TAG);
        RoutingTest.shown(map, R.id.speech_chk_box).performClick();

        MapGate.waitFor(() -> navigation.requireView().findViewById(R.id.tvDistance) != null);
        TextView remaining = navigation.requireView().findViewById(R.id.tvDistance);
        String whole = remaining.getText().toString();
        userAt(activity, 1, -11668535.59, 5033013.61);
        MapGate.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        String shown = ((TextView) navigation.requireView().findViewById(R.id.textView)).getText().toString();
        assertEquals(shown, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        MapGate.waitFor(() -> !whole.equals(remaining.getText().toString()));

        userAt(activity, 2, -11668562.14, 5033024.24);
        MapGate.waitFor(() -> child(navigation, ReachedDestinationOnMapFragment.TAG) != null);
        View dialog = child(navigation, ReachedDestinationOnMapFragment.TAG).requireView();
        assertEquals("The Western Art Gallery is up the stairs, on the left.", ((TextView) dialog.findViewById(R.id.endMsg)).getText().toString());
        assertEquals(activity.getString(R.string.reached_destination_message),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // exit on the arrival dialog leaves navigation mode and stops navigating
        dialog.findViewById(R.id.btnExitNavigation).performClick();
        MapGate.waitFor(() -> child(map, NavigationModeFragment.TAG) == null);
        assertNull(activity.coreApi.routing().getCurrentRoute());
    }
}
