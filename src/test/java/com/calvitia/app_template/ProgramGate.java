/*
 * Brings MainActivity past its licence check without a valid licence. The activity is started and
 * the helper waits until it shows the refused-licence message. Then it runs the steps a successful
 * check would have run, in order: the core gate, the map setup with the activity's own params, and
 * the core-init callback's three methods. The started activity lives in one static field, so
 * newIntent needs a prior start and close must end each test. waitFor is the shared polling
 * primitive that the other helpers and tests build on.
 */
package com.calvitia.app_template;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.app_template.presentation.properties.PropertyHomeFragment;
import com.calvitia.app_template.presentation.splash.SplashFragment;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.map.MapGate;
import com.calvitia.map.views.CustomMapParams;
import com.calvitia.positioning.LicenceGate;
import com.calvitia.positioning.core.utils.LogTime;
import com.calvitia.stubs.server.StubServer;
import com.calvitia.ui.MapUiApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: the program started through MainActivity and taken past its licence gate by its own step. */
public final class ProgramGate {
    /**
     * Holds at most one activity. Each start replaces it, and close nulls it after tearing it
     * down.
     */
    private static ActivityController<MainActivity> started;

    private ProgramGate() {
    }

    /** Destroys the started activity, so its observers on the SDKs' singletons don't outlive the test. */
    public static void close() {
        if (started != null) {
            // Runs the lifecycle down in order, from pause through stop to destroy, as a real
            // activity would end.
            started.pause().stop().destroy();
            started = null;
        }
    }

    /** Hands the started activity a new intent, as a link tapped while it runs. */
    public static void newIntent(Intent intent) {
        // Requires an earlier startBehindGate or openProperty in the same test. Otherwise started
        // is null and this throws.
        started.newIntent(intent);
    }

    /** Runs the main looper (its clock too) until done holds, for at least 60 s (a loaded CI machine). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each pass advances the looper clock by 20 ms and sleeps 10 ms. The 6000 passes allow 120
        // s of looper time and at least 60 s of wall time.
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // The condition is checked once more, so a wait that ran out fails the test here rather
        // than returning quietly.
        assertTrue(done.getAsBoolean());
    }

    public static Fragment screen(FragmentActivity activity) {
        // Returns null when no fragment is in the container, so callers test instanceof or null
        // before using it.
        return activity.getSupportFragmentManager().findFragmentById(R.id.app_template_container);
    }

    public static String text(FragmentActivity activity, int id) {
        // Throws if the view is missing or is not a TextView. Callers only pass ids of text views.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the program (it stops on the refused licence), then takes its step after a successful check. */
    public static MainActivity startBehindGate() throws Exception {
        // A null intent gives the activity a default launch intent.
        return startBehindGate(null);
    }

    /** The same, launched with the given intent (e.g. a link). */
    public static MainActivity startBehindGate(Intent launch) throws Exception {
        // the engine's map data is process-wide: drop the sample property an earlier start loaded
        MapDataManager.getInstance().unloadPropertyData(1);
        // Buildings 11 and 12 are unloaded along with property 1, so a second start in the same
        // process loads them afresh.
        for (int buildingId : new int[] {11, 12}) MapDataManager.getInstance().unloadBuildingData(buildingId);
        StubServer.start();
        // setup runs create, start and resume, so the activity begins its licence check at once.
        started = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = started.get();
        String licence = activity.getString(com.calvitia.ui.R.string.err_licence);
        // The refused-licence text in tvMessage shows the program has stopped at the gate. The
        // steps below must not run before then.
        waitFor(() -> licence.equals(text(activity, com.calvitia.ui_components.R.id.tvMessage)));
        // the core's and the map's steps after a successful check (the map fragment in flBaseMap), with the app's params
        LicenceGate.passed(activity.coreApi);
        // customParams is private to AppTemplateMainActivity, so it is read through reflection.
        // The map gets the same params the activity would pass it.
        Field params = AppTemplateMainActivity.class.getDeclaredField("customParams");
        params.setAccessible(true);
        MapGate.mapSetUp(activity.mapApi, (CustomMapParams) params.get(activity));
        // the init callback's success path: onCoreInitialized sets up alerts, marketing and sharing, then loads the
        // list; onSuccess hands them the map UI
        Constructor<?> constructor = Class.forName(
                "com.calvitia.app_template.AppTemplateMainActivity$initializeCoreSdk$1").getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        LogTime log = LogTime.getInstance();
        MapUiApi.MapUiInitCallback callback =
                (MapUiApi.MapUiInitCallback) constructor.newInstance(activity, log.start("core"), log.start("sdk"));
        // The order matches the init path. Core setup comes first, then the map, then onSuccess,
        // which hands the map UI to what the core step set up.
        callback.onCoreInitialized();
        callback.onMapInitialized();
        callback.onSuccess();
        // the property list replaces the splash (a launch link may already have moved on from it)
        waitFor(() -> screen(activity) != null && !(screen(activity) instanceof SplashFragment));
        return activity;
    }

    /** Behind the gate, downloads the sample property from the picker and opens its home screen. */
    public static MainActivity openProperty() throws Exception {
        MainActivity activity = startBehindGate();
        // The picker is the first screen behind the gate, so its list is reachable by id at once.
        RecyclerView list = activity.findViewById(com.calvitia.ui_components.R.id.propertyListRv);
        waitFor(() -> list.getChildCount() > 0);
        // The first tap starts the download. The same row is tapped a second time only after it
        // reads "Up to date", and that tap opens the property.
        list.getChildAt(0).performClick();
        waitFor(() -> "Up to date".equals(text(activity, com.calvitia.ui_components.R.id.tvDownloadStatus)));
        list.getChildAt(0).performClick();
        waitFor(() -> screen(activity) instanceof PropertyHomeFragment);
        return activity;
    }
}
