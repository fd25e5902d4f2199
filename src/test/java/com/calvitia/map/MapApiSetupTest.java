package com.calvitia.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;
import com.calvitia.map.models.events.ClickType;
import com.calvitia.map.models.events.MapClickEvent;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.map.views.CustomMapParams;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * J26 behind the licence gate: the map's own steps after a successful core setup put the map
 * fragment into the host's container and finish the setup; a tap on bare map reaches the MapApi
 * click listeners as a deselection; the downloaded sample property is plotted and selected, and
 * selecting one of its entities tells the selection listeners and pins it on its floor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MapApiSetupTest {

    public static class HostActivity extends AppCompatActivity implements CalvitiaMapApiProvider {
        MapApi mapApi;
        CoreApi coreApi;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(0x7f0affff);
            setContentView(container);
        }

        @Override
        public MapApi provideCalvitiaMapApi() {
            return mapApi;
        }

        @Override
        public CoreApi provideCalvitiaCoreApi() {
            return coreApi;
        }
    }

    /** Reaches the core's private api, for the core's own step after a successful licence check. */
    static class Core extends CalvitiaCoreApi {
        Core(android.content.Context context) {
            super(context);
        }

        void licenceVerified() {
            privateApi.getCalvitiaLicence().onLicenceStatusChanged(LicenceStatus.VERIFIED);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private HostActivity activity;
    private Core core;
    private CalvitiaMapApi api;

    /** Core setup (refused by the licence), then the map's own steps after a successful check. */
    private void setUpMap() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        core = new Core(activity.getApplication());
        AtomicBoolean refused = new AtomicBoolean();
        core.setup().initialize(null, new CoreApi.CoreInitCallback() {
            public void onSuccess() { }
            public void onFailure(SdkError error) { refused.set(true); }
        });
        waitFor(refused::get);
        core.licenceVerified();
        activity.coreApi = core;
        api = (CalvitiaMapApi) CalvitiaMapApi.newInstance(activity, core);
        activity.mapApi = api;
        FrameLayout container = activity.findViewById(0x7f0affff);
        CustomMapParams params = CustomMapParams.newBuilder(activity, container).build();

        // the map's steps that follow a successful core setup (SetupImpl.initialize's onSuccess)
        AtomicBoolean mapReady = new AtomicBoolean();
        api.routingMapManager.registerListeners();
        api.mapPackageDownloader.initialize();
        api.mapFragment = (MainMapFragment) Calvitia.newInstance(activity, params);
        api.addFragment(container.getId(), activity.getSupportFragmentManager().beginTransaction(), api.mapFragment);
        MapApi.MapViewSetupListener setupDone = ((CalvitiaMapApi.SetupImpl) api.setup()).createMapViewSetupListener(activity);
        api.mapFragment.setMapViewSetupListener(ok -> { setupDone.onMapViewSetup(ok); mapReady.set(ok); });
        api.mapFragment.setMapEventManager(api.mapView.eventManager);
        waitFor(mapReady::get);
    }

    @Test
    public void setupAddsMapAndDeliversClicks() throws Exception {
        setUpMap();
        assertTrue(api.setup().isInitialized());
        CalvitiaMapView mapView = api.mapFragment.getMapView();
        assertNotNull(mapView);
        assertEquals(api.mapFragment, activity.getSupportFragmentManager().findFragmentById(0x7f0affff));

        List<MapClickEvent> clicks = new ArrayList<>();
        api.mapView().addMapClickListener(clicks::add);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40, 40, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> !clicks.isEmpty());
        assertEquals(ClickType.CLICK_TYPE_DESELECT, clicks.get(0).getClickType());
    }

    @Test
    public void plotsSamplePropertyAndSelectsEntity() throws Exception {
        setUpMap();
        AtomicBoolean downloaded = new AtomicBoolean();
        core.properties().startDownload(1, new PropertyDownloadManager.Listener() {
            public void onProgress(int propertyId, int progress, int total) { }
            public void onComplete(int propertyId) { downloaded.set(true); }
            public void onFail(int propertyId, Exception e) { }
        });
        waitFor(downloaded::get);

        AtomicBoolean plotted = new AtomicBoolean();
        api.data().selectPropertyAndDrawIfNeeded(1, new MapApi.DefaultPropertyPlotListener() {
            @Override
            public void onPlotted(boolean isPlotted) { plotted.set(isPlotted); }
        });
        waitFor(plotted::get);
        assertEquals(1, api.data().getSelectedPropertyId());

        List<Entity> selected = new ArrayList<>();
        api.data().addMapSelectionChangeListener(new MapSelectionChangeListener() {
            public void onPropertySelectionChange(int propertyId, int previousPropertyId) { }
            public void onBuildingSelectionChange(int propertyId, int buildingId, int previousBuildingId) { }
            public void onFloorSelectionChange(int propertyId, int buildingId, int floorId) { }
            public void onEntitySelectionChange(Entity entity) { selected.add(entity); }
        });
        AtomicReference<Entity> rodeo = new AtomicReference<>();
        core.properties().getEntity(1, 11, 103, rodeo::set);
        waitFor(() -> rodeo.get() != null);
        AtomicBoolean done = new AtomicBoolean();
        api.data().selectEntity(rodeo.get(), done::set);
        waitFor(() -> !selected.isEmpty());
        assertEquals(103, selected.get(0).getEntityId());
        assertTrue(done.get());
        assertEquals("the pin on the entity's floor", 1,
                api.mapView().layers().getBuildingLayers(11).getFloorLayer(1).getPinLayer().getAll().size());
    }
}
