/*
 * Shared helpers that bring the core and the map to the state a successful licence check would
 * leave, since tests run with the check refused. coreBehindGate must run before mapSetUp: it
 * clears the engine's map data, lets the core's setup fail, then applies the licence's success
 * step. mapSetUp then repeats the map setup's success branch by hand, wiring the routing manager,
 * package downloader, fragment, setup listener and event manager. waitFor drives the main looper
 * for both helpers and for the tests.
 */
package com.calvitia.map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.map.views.CustomMapParams;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.LicenceGate;
import com.calvitia.positioning.SdkError;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * For tests of the map's jobs behind the licence gate: the core's setup runs and is refused, then
 * the licence and the map take the project's own steps that follow a successful check.
 */
public final class MapGate {
    private MapGate() {
    }

    /** Runs the main looper (its clock too) until done holds, for at least 60 s (a loaded CI machine). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Advancing the looper runs main-thread work, and the sleep gives other threads real time;
        // the loop ends as soon as done holds.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Asserts rather than returning quietly, so a wait that runs out fails the test at this
        // point.
        assertTrue(done.getAsBoolean());
    }

    /** The core's setup (refused: no key ships), then the core's step after a successful check. */
    public static void coreBehindGate(CoreApi core) throws InterruptedException {
        // the engine's map data is process-wide: drop the sample property an earlier test loaded
        MapDataManager.getInstance().unloadPropertyData(1);
        for (int buildingId : new int[] {11, 12}) MapDataManager.getInstance().unloadBuildingData(buildingId);
        AtomicBoolean refused = new AtomicBoolean();
        core.setup().initialize(null, new CoreApi.CoreInitCallback() {
            public void onSuccess() { }
            public void onFailure(SdkError error) { refused.set(true); }
        });
        // The refusal is awaited first, so the failed setup has finished reporting before the
        // licence is marked passed.
        waitFor(refused::get);
        LicenceGate.passed(core);
    }

    /** The map's steps that follow a successful core setup (SetupImpl.initialize's onSuccess). */
    public static void mapSetUp(MapApi mapApi, CustomMapParams params) throws InterruptedException {
        CalvitiaMapApi api = (CalvitiaMapApi) mapApi;
        AppCompatActivity activity = (AppCompatActivity) params.getActivity();
        AtomicBoolean mapReady = new AtomicBoolean();
        api.routingMapManager.registerListeners();
        api.mapPackageDownloader.initialize();
        // The fragment is stored on the API first, because the following steps add it and wire it
        // through api.mapFragment.
        api.mapFragment = (MainMapFragment) Calvitia.newInstance(activity, params);
        api.addFragment(params.getBaseMapContainer().getId(), activity.getSupportFragmentManager().beginTransaction(), api.mapFragment);
        MapApi.MapViewSetupListener setupDone = ((CalvitiaMapApi.SetupImpl) api.setup()).createMapViewSetupListener(activity);
        // Wraps the setup's own listener so its completion step still runs and the wait below can
        // see the result. A false result leaves mapReady unset, and waitFor then fails after its
        // timeout.
        api.mapFragment.setMapViewSetupListener(ok -> { setupDone.onMapViewSetup(ok); mapReady.set(ok); });
        api.mapFragment.setMapEventManager(api.mapView.eventManager);
        waitFor(mapReady::get);
    }
}
