/*
 * Holds the static steps the map tests share, most of them returning only once a MapGate wait
 * succeeds, so callers can chain them. open must come first: it starts the stub server, builds the
 * activity, waits for its first property-list result, puts the core and map API behind the gate,
 * and reruns the host's SDK setup. sampleProperty and userAt then act on the returned activity.
 * shown polls a fragment manager, while mapFragment and tappable read the current state without
 * waiting.
 */
package com.calvitia.ui.map;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calvitia.corepositioning.cppObjects.swig.AssistPosInputType;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.map.MapApi;
import com.calvitia.map.MapGate;
import com.calvitia.map.views.CustomMapParams;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.CalvitiaForegroundWakeService;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.stubs.server.StubServer;
import com.calvitia.ui.R;
import com.calvitia.ui.utils.common.Keys;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * For tests of the map screen's jobs: the SDK's own host, CalvitiaMapActivity, started (it ends on
 * the licence refusal), then the steps after a successful check, up to MapFragment shown in it.
 */
final class MapUiGate {
    /**
     * Holds only static members, so it is never instantiated.
     */
    private MapUiGate() {
    }

    static CalvitiaMapActivity open() throws Exception {
        // the map screen's static sheet debounce (3 s timer) outlives a test that ends before it
        Keys.Prefs.TIMER_ON = false;
        // These are static flags, so they stay changed for every later test in the same process.
        Keys.Prefs.MAP_SHEET_LOADING = false;
        // Started before the activity is built, so the server is already running when the host
        // starts up.
        StubServer.start();
        CalvitiaMapActivity activity = Robolectric.buildActivity(CalvitiaMapActivity.class).setup().get();
        // Any result is awaited, including the refusal, so the host's own start has finished
        // before the core is put behind the gate.
        MapGate.waitFor(() -> activity.viewModel.getPropertyListInitResult().getValue() != null);
        // The order matters: the core is put behind the gate first, then the map API is set up on
        // the base-map container, then the host's setup is rerun with both in place.
        MapGate.coreBehindGate(activity.coreApi);
        MapGate.mapSetUp(activity.mapApi, CustomMapParams.newBuilder(activity, activity.findViewById(R.id.flBaseMap)).build());
        activity.setupCalvitiaSdk(null);
        // mapFragment returns null until the setup has committed MapFragment into the map-UI
        // container.
        MapGate.waitFor(() -> mapFragment(activity) != null);
        return activity;
    }

    static MapFragment mapFragment(Activity activity) {
        // The cast throws ClassCastException if any activity other than CalvitiaMapActivity is
        // passed.
        return (MapFragment) ((CalvitiaMapActivity) activity).getSupportFragmentManager().findFragmentById(R.id.flMapUi);
    }

    /** The sample property downloaded through the core, plotted and selected on the map. */
    static void sampleProperty(CalvitiaMapActivity activity) throws Exception {
        // A mutable holder the anonymous listener can set; the wait below polls it.
        AtomicBoolean downloaded = new AtomicBoolean();
        activity.coreApi.properties().startDownload(1, new PropertyDownloadManager.Listener() {
            public void onProgress(int propertyId, int progress, int total) { }
            // onFail does nothing, so a failed download shows only as this wait never ending.
            public void onComplete(int propertyId) { downloaded.set(true); }
            public void onFail(int propertyId, Exception e) { }
        });
        MapGate.waitFor(downloaded::get);
        AtomicBoolean plotted = new AtomicBoolean();
        // The flag takes isPlotted as reported, so a callback reporting false keeps the wait
        // going.
        activity.mapApi.data().selectPropertyAndDrawIfNeeded(1, new MapApi.DefaultPropertyPlotListener() {
            @Override
            public void onPlotted(boolean isPlotted) { plotted.set(isPlotted); }
        });
        MapGate.waitFor(plotted::get);
    }

    /** The engine's location services started (the platform's service binding as the host gives it) and the user reported at zone. */
    static void userAt(CalvitiaMapActivity activity, MercatorZone zone) throws Exception {
        // The permission is granted before location services start, so their start can succeed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // bindService on the service's component is answered with the binder of a service instance
        // built by Robolectric, so the host's binding reaches a real
        // CalvitiaForegroundWakeService.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(activity, CalvitiaForegroundWakeService.class),
                Robolectric.buildService(CalvitiaForegroundWakeService.class).create().get().onBind(new Intent()));
        AtomicBoolean started = new AtomicBoolean();
        activity.coreApi.setup().startLocationServices(activity, new CoreApi.LocationServicesCallback() {
            public void onSuccess() { started.set(true); }
            public void onFailure(SdkError error) { }
        });
        MapGate.waitFor(started::get);
        ((CalvitiaCoreApi) activity.coreApi).assistedPositioning().setAssistPosSelectedCurrentLocation(AssistPosInputType.kUser, zone);
        MapGate.waitFor(() -> activity.coreApi.locations().getLastKnownPosition() != null);
    }

    /** The fragment under tag once its view exists. */
    static Fragment shown(FragmentManager fm, String tag) throws Exception {
        // The fragment can be registered before its view exists, so both the lookup and the view
        // are checked.
        MapGate.waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag);
    }

    /** The view a tap on the text reaches: the text's nearest ancestor with a click listener. */
    static View tappable(View view, String text) {
        // Unlike row in MapSearchDialogTest, this climbs past ancestors without listeners.
        // Example: a label inside a plain layout inside a clickable card returns the card. If no
        // ancestor has a listener, the climb stops at the topmost View, whose parent is not a
        // View, and that view is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View at = view;
            while (!at.hasOnClickListeners() && at.getParent() instanceof View) at = (View) at.getParent();
            return at;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
