package com.calvitia.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.alerts.datasource.local.EmergencyAlert;
import com.calvitia.alerts.datasource.local.ScheduledAlert;
import com.calvitia.alerts.ui.AlertsSimpleListDialogFragment;
import com.calvitia.alerts.ui.ChooseDesignatedSafeAreaDialogFragment;
import com.calvitia.alerts.ui.EntitiesDialogFragment;
import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;
import com.calvitia.inapp_notification.CalvitiaInAppNotificationsApi;
import com.calvitia.inapp_notification.InAppNotificationsApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.CalvitiaCoreApiProvider;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.stubs.server.StubServer;
import com.calvitia.ui.MapUiApi;
import com.calvitia.alerts.datasource.remote.EmergencyAlertsResponse;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Alerts behind the licence gate: the alerts API set up as the app does once the core is initialised
 * (the gate refuses; the test takes that next step itself). Entering a property schedules its
 * alerts and walking into a trigger zone shows the alert in the in-app bar; the menu's alert list
 * comes from the server, with the entities dialog of an alert's blocked areas; an emergency alert's
 * in-app notification opens the alert's dialog and its safe-area chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertsApiTest {
    public static class Host extends AppCompatActivity
            implements CalvitiaCoreApiProvider, AlertsApiProvider, MapUiApi.AppNavigationProvider {
        // static, so a host re-created by a rotation provides them as the app's does
        static CoreApi coreApi;
        static AlertsApi alertsApi;

        @Override
        protected void onCreate(Bundle state) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(state);
        }

        public CoreApi provideCalvitiaCoreApi() { return coreApi; }
        public AlertsApi provideAlertsApi() { return alertsApi; }
        public FragmentActivity provideFragmentActivity() { return this; }
        public void navigateToMapView() { }
    }

    /** Reaches the core's private api, for the engine's own steps after a successful licence check. */
    static class Core extends CalvitiaCoreApi {
        Core(Context context) {
            super(context);
        }

        void licenceVerifiedAndPositionAt(Context context, double lat, double lon) throws InterruptedException {
            privateApi.getCalvitiaLicence().onLicenceStatusChanged(LicenceStatus.VERIFIED);
            AtomicBoolean started = new AtomicBoolean();
            privateApi.startLocationServices(context, new CoreApi.LocationServicesCallback() {
                public void onSuccess() { started.set(true); }
                public void onFailure(SdkError error) { }
            });
            await(started::get);
            positionAt(lat, lon);
        }

        void positionAt(double lat, double lon) {
            privateApi.getCpp().addGpsCellularData(new LatLng(lat, lon), 5f);
        }
    }

    private ActivityController<Host> controller;
    private Host host;
    private Core core;
    private CalvitiaAlertsApi alerts;
    private FrameLayout bar;
    private InAppNotificationsApi inApp;

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private boolean shows(String tag, String text) {
        Fragment f = host.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.getView() != null && texts(f.getView(), new ArrayList<>()).contains(text);
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        core = new Core(host.getApplication());
        AtomicBoolean refused = new AtomicBoolean();
        core.setup().initialize(null, new CoreApi.CoreInitCallback() {
            public void onSuccess() { }
            public void onFailure(SdkError error) { refused.set(true); }
        });
        await(refused::get);
        // the app's step after the core's initialisation (setupAlertSdk), and the property's data
        host.coreApi = core;
        alerts = (CalvitiaAlertsApi) CalvitiaAlertsApi.newInstance(host.getApplicationContext(), core);
        host.alertsApi = alerts;
        bar = new FrameLayout(host);
        inApp = new CalvitiaInAppNotificationsApi(host.getSupportFragmentManager(), bar);
        alerts.setup().initialize(new AlertsParams.Builder(host, inApp).build());
        AtomicReference<Object> infos = new AtomicReference<>();
        AtomicReference<Object> property = new AtomicReference<>();
        AtomicReference<Object> building = new AtomicReference<>();
        AtomicReference<Object> smithy = new AtomicReference<>();
        core.properties().getInfos(infos::set);
        await(() -> infos.get() != null);
        core.properties().getData(1, property::set);
        core.buildings().getBuildingData(11, building::set);
        core.buildings().getBuildingData(12, smithy::set);
        await(() -> property.get() != null && building.get() != null && smithy.get() != null);
    }

    @After
    public void clock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void enteringPropertySchedulesItsAlerts() throws Exception {
        // the server's scheduled alert is under way at 18:30 UTC; no property is selected on a map
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 14, 18, 30, DateTimeZone.UTC).getMillis());
        CompletableFuture<Set<ScheduledAlert>> ongoing = new CompletableFuture<>();
        alerts.addAlertsOnChangeListener((propertyId, before, after) -> {
            if (propertyId == 1) ongoing.complete(after);
        });
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        core.licenceVerifiedAndPositionAt(host, 41.14, -104.82);
        await(ongoing::isDone);
        assertEquals("al-forge-demo", ongoing.get().iterator().next().alertId);

        // walking into the Blacksmith Workshop (the alert's trigger zone) puts the alert in the in-app bar
        core.positionAt(41.1399326, -104.8192605);
        await(() -> texts(bar, new ArrayList<>()).contains("Forge demonstration"));
    }

    @Test
    public void menuListDialogThenBlockedAreasChooser() throws Exception {
        // the menu entry: active alert ids of the property, then the list dialog
        AtomicReference<List<String>> ids = new AtomicReference<>();
        alerts.getActiveAlerts(1, ids::set);
        await(() -> ids.get() != null);
        assertEquals(List.of("em-severe-weather"), ids.get());
        AtomicReference<EntityZone> chosen = new AtomicReference<>();
        assertTrue(alerts.views().displayAlertListDialog(ids.get(), host.getSupportFragmentManager(), chosen::set));
        await(() -> shows(AlertsSimpleListDialogFragment.TAG, "Severe weather"));

        // "view on map" on an alert with two blocked areas opens the entities dialog with both
        host.getSupportFragmentManager().findFragmentByTag(AlertsSimpleListDialogFragment.TAG)
                .requireView().findViewById(R.id.btn_view_on_map).performClick();
        await(() -> shows(EntitiesDialogFragment.TAG, "Corral Garden") && shows(EntitiesDialogFragment.TAG, "Visitor Parking"));

        // choosing one hands its zone to the caller and closes the list
        host.getSupportFragmentManager().findFragmentByTag(EntitiesDialogFragment.TAG)
                .requireView().findViewById(R.id.btnView).performClick();
        await(() -> host.getSupportFragmentManager().findFragmentByTag(AlertsSimpleListDialogFragment.TAG) == null);
        assertTrue(List.of(401, 402).contains(chosen.get().getEntityId()));
    }

    @Test
    public void emergencyNotificationOpensSafeAreaChooser() throws Exception {
        AtomicReference<List<EmergencyAlert>> active = new AtomicReference<>();
        alerts.repo().getEmergencyAlerts(1, active::set);
        await(() -> active.get() != null);
        EmergencyAlertsResponse.EmergencyAlertResponse alert =
                new Gson().fromJson(active.get().get(0).json, EmergencyAlertsResponse.EmergencyAlertResponse.class);
        // an activated push in the foreground goes to the in-app bar (the app's observer), where the user taps it
        inApp.showInInAppNotificationBar(new EmergencyAlertNotification(alert, false), true);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) bar.getChildAt(0)).getChildAt(0).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Severe weather", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shows(ChooseDesignatedSafeAreaDialogFragment.TAG, "Rodeo Gallery"));

        // a rotation re-creates the chooser; tapping its row then closes it
        host = controller.recreate().get();
        await(() -> shows(ChooseDesignatedSafeAreaDialogFragment.TAG, "Rodeo Gallery"));
        RecyclerView rows = host.getSupportFragmentManager().findFragmentByTag(ChooseDesignatedSafeAreaDialogFragment.TAG)
                .requireView().findViewById(R.id.rv_list);
        rows.getChildAt(0).performClick();
        await(() -> host.getSupportFragmentManager().findFragmentByTag(ChooseDesignatedSafeAreaDialogFragment.TAG) == null);
    }

    /** A destroyed alerts api is let go: the core's position listeners no longer hold it. */
    @Test
    public void destroyedApiLetGo() throws Exception {
        WeakReference<AlertsApi> destroyed = new WeakReference<>(CalvitiaAlertsApi.newInstance(host.getApplicationContext(), core));
        destroyed.get().lifecycle().onDestroy();
        await(() -> {
            System.gc();
            return destroyed.get() == null;
        });
    }
}
