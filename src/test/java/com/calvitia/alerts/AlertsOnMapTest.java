/*
 * Runs the whole museum program behind the gate and checks that a scheduled alert reaches the
 * map's alert list. The clock is fixed at the alert's time, and the first property is downloaded
 * and opened. Location services are then started through the core's private API with one position
 * fix. Once the repository holds an active alert, the map tab is opened and its alerts button
 * followed to the list dialog. The After step closes the gate and restores the clock for other
 * tests.
 */
package com.calvitia.alerts;

import static com.calvitia.app_template.ProgramGate.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.alerts.ui.AlertsSimpleListDialogFragment;
import com.calvitia.app_template.ProgramGate;
import com.calvitia.app_template.presentation.properties.PropertyHomeFragment;
import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.CalvitiaPrivateApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.ui.map.MapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Alerts behind the gate, in the program: while the forge demonstration is under way, the museum's
 * map shows its alerts button, whose list holds the ongoing scheduled alert.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsOnMapTest {
    @After
    public void close() {
        ProgramGate.close();
        DateTimeUtils.setCurrentMillisSystem();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    public void mapShowsTheOngoingAlerts() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 14, 18, 30, DateTimeZone.UTC).getMillis());
        MainActivity activity = ProgramGate.startBehindGate();
        RecyclerView properties = activity.findViewById(com.calvitia.ui_components.R.id.propertyListRv);
        waitFor(() -> properties.getChildCount() > 0);
        // The first tap on the property row starts its download, and the wait ends when the status
        // text reads "Up to date". A second tap then opens the property's home screen.
        properties.getChildAt(0).performClick();
        waitFor(() -> "Up to date".equals(ProgramGate.text(activity, com.calvitia.ui_components.R.id.tvDownloadStatus)));
        properties.getChildAt(0).performClick();
        waitFor(() -> ProgramGate.screen(activity) instanceof PropertyHomeFragment);
        // location services started (permission granted), then the platform's location in the museum's
        // yard: the user's property gets its alerts scheduled
        Field privateApi = CalvitiaCoreApi.class.getDeclaredField("privateApi");
        // privateApi is a non-public field declared on CalvitiaCoreApi, so it is read by
        // reflection. getDeclaredField searches that class only, not its parents.
        privateApi.setAccessible(true);
        CalvitiaPrivateApi core = (CalvitiaPrivateApi) privateApi.get(activity.provideCalvitiaCoreApi());
        // The fine-location permission is granted before location services start.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AtomicBoolean started = new AtomicBoolean();
        core.startLocationServices(activity, new CoreApi.LocationServicesCallback() {
            public void onSuccess() { started.set(true); }
            public void onFailure(SdkError error) { }
        });
        waitFor(started::get);
        core.getCpp().addGpsCellularData(new LatLng(41.14, -104.82), 5f);
        // Property 1's active alerts in the repository turning non-empty shows that the alert has
        // been scheduled before the map is opened.
        waitFor(() -> !activity.provideAlertsApi().repo().getActiveAlerts(1).isEmpty());
        ((BottomNavigationView) activity.findViewById(com.calvitia.app_template.R.id.bottomNavigationView)).setSelectedItemId(4);
        // A one-element array lets the wait lambda store the fragment it finds, since lambdas can
        // only capture effectively final locals.
        MapFragment[] map = new MapFragment[1];
        // The wait also needs the alerts button visible, so the click below never lands on a
        // hidden button.
        waitFor(() -> (map[0] = (MapFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MapFragment).findFirst().orElse(null)) != null
                && map[0].requireView().findViewById(com.calvitia.ui.R.id.btnAlertsMapNew).getVisibility() == View.VISIBLE);
        map[0].requireView().findViewById(com.calvitia.ui.R.id.btnAlertsMapNew).performClick();
        waitFor(() -> {
            // The list dialog is a child fragment of the map, so it is looked up in the map's
            // child fragment manager, not the activity's.
            Fragment list = map[0].getChildFragmentManager().findFragmentByTag(AlertsSimpleListDialogFragment.TAG);
            return list != null && list.getView() != null && texts(list.getView(), new ArrayList<>()).contains("Forge demonstration");
        });
    }
}
