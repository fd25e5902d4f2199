/*
 * Runs the map API against the stub server in a bare host activity whose only view is a
 * FrameLayout with a fixed id, which serves as the map container. setUpMap builds the host, takes
 * a core through the licence gate with MapGate, and makes a CalvitiaMapApi on that core. It stores
 * both APIs on the host and hands the container to MapGate.mapSetUp. The main looper is paused, so
 * tests advance it and the entity layers' worker threads by hand and poll with MapGate.waitFor.
 * Most tests then call plotSampleProperty, which downloads property 1 and selects and plots it.
 * Results are read through mapView().layers() or the map view's raw layer vector.
 */
package com.calvitia.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvitia.map.models.events.ClickType;
import com.calvitia.map.models.events.MapClickEvent;
import com.calvitia.map.models.layers.BaseMapStyle;
import com.calvitia.map.models.layers.EntityVectorElements;
import com.calvitia.map.models.layers.FloorLayer;
import com.calvitia.map.utils.VectorElementMapBuilder;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.map.views.CustomMapParams;
import com.calvitia.map.views.MapParams;
import com.calvitia.map.views.MapTopNotificationExplanationDialog;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.stubs.server.StubServer;
import com.rallevia.core.MapPos;
import com.rallevia.datasources.GeoJSONVectorTileDataSource;
import com.rallevia.datasources.TileDataSource;
import com.rallevia.geometry.Feature;
import com.rallevia.geometry.FeatureCollection;
import com.rallevia.geometry.PointGeometry;
import com.rallevia.graphics.Color;
import com.rallevia.layers.LayerVector;
import com.rallevia.layers.VectorTileLayer;
import com.rallevia.styles.TextStyleBuilder;
import com.rallevia.vectorelements.Text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Behind the licence gate: the map's own steps after a successful core setup put the map
 * fragment into the host's container and finish the setup; a tap on bare map reaches the MapApi
 * click listeners as a deselection; the downloaded sample property is plotted and selected, and
 * selecting one of its entities tells the selection listeners and pins it on its floor; a change
 * of language redraws its labels in the new language, in place of the old ones, and a change of
 * base map style restyles the entities' elements; a floor's icon layer reports its clearing; a top
 * notification's explanation dialog comes back with its sensors when the activity is recreated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MapApiSetupTest {

    /**
     * The fields start null and are filled by setUpMap. Any code asking the host for an API before
     * that gets null.
     */
    public static class HostActivity extends AppCompatActivity implements CalvitiaMapApiProvider {
        MapApi mapApi;
        CoreApi coreApi;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, because AppCompatActivity needs an AppCompat
            // theme when it is created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The fixed id lets setUpMap pass this view to CustomMapParams and lets the assertions
            // find it with findViewById and findFragmentById.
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

    private HostActivity activity;
    private CoreApi core;
    private CalvitiaMapApi api;

    private void setUpMap() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        core = CalvitiaCoreApi.newInstance(activity.getApplication());
        // The core goes through the gate before the map API is made from it.
        MapGate.coreBehindGate(core);
        // Stored on the host before mapSetUp, so anything asking the host for these APIs during
        // setup gets these instances.
        activity.coreApi = core;
        api = (CalvitiaMapApi) CalvitiaMapApi.newInstance(activity, core);
        activity.mapApi = api;
        MapGate.mapSetUp(api, CustomMapParams.newBuilder(activity, activity.findViewById(0x7f0affff)).build());
    }

    @Test
    public void setupAddsMapAndDeliversClicks() throws Exception {
        setUpMap();
        assertTrue(api.setup().isInitialized());
        CalvitiaMapView mapView = api.mapFragment.getMapView();
        assertNotNull(mapView);
        // The map fragment is the one sitting in the host's container.
        assertEquals(api.mapFragment, activity.getSupportFragmentManager().findFragmentById(0x7f0affff));

        List<MapClickEvent> clicks = new ArrayList<>();
        api.mapView().addMapClickListener(clicks::add);
        // A down and an up at the same point 50 ms apart make a single short tap. At (40, 40) it
        // lands on bare map, so the click arrives as a deselection.
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40, 40, 0));
        // With the looper paused, idleFor advances the clock by a second and runs the gesture's
        // queued messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MapGate.waitFor(() -> !clicks.isEmpty());
        assertEquals(ClickType.CLICK_TYPE_DESELECT, clicks.get(0).getClickType());
    }

    private void plotSampleProperty() throws Exception {
        AtomicBoolean downloaded = new AtomicBoolean();
        core.properties().startDownload(1, new PropertyDownloadManager.Listener() {
            public void onProgress(int propertyId, int progress, int total) { }
            public void onComplete(int propertyId) { downloaded.set(true); }
            // A failed download leaves the flag false, so the wait below never succeeds.
            public void onFail(int propertyId, Exception e) { }
        });
        MapGate.waitFor(downloaded::get);

        AtomicBoolean plotted = new AtomicBoolean();
        // The listener passes isPlotted through, so only a true result ends the wait.
        api.data().selectPropertyAndDrawIfNeeded(1, new MapApi.DefaultPropertyPlotListener() {
            @Override
            public void onPlotted(boolean isPlotted) { plotted.set(isPlotted); }
        });
        MapGate.waitFor(plotted::get);
    }

    @Test
    public void plotsSamplePropertyAndSelectsEntity() throws Exception {
        setUpMap();
        plotSampleProperty();
        assertEquals(1, api.data().getSelectedPropertyId());

        List<Entity> selected = new ArrayList<>();
        api.data().addMapSelectionChangeListener(new MapSelectionChangeListener() {
            public void onPropertySelectionChange(int propertyId, int previousPropertyId) { }
            public void onBuildingSelectionChange(int propertyId, int buildingId, int previousBuildingId) { }
            public void onFloorSelectionChange(int propertyId, int buildingId, int floorId) { }
            public void onEntitySelectionChange(Entity entity) { selected.add(entity); }
        });
        AtomicReference<Entity> rodeo = new AtomicReference<>();
        // Looks up entity 103 in building 11 of property 1, the rodeo, so a real entity is
        // selected.
        core.properties().getEntity(1, 11, 103, rodeo::set);
        MapGate.waitFor(() -> rodeo.get() != null);
        AtomicBoolean done = new AtomicBoolean();
        api.data().selectEntity(rodeo.get(), done::set);
        // Waits for both the listener's call and selectEntity's own result.
        MapGate.waitFor(() -> !selected.isEmpty() && done.get());
        assertEquals(103, selected.get(0).getEntityId());
        // the pin on the entity's floor
        MapGate.waitFor(() -> api.mapView().layers().getBuildingLayers(11).getFloorLayer(1).getPinLayer().getAll().size() == 1);
    }

    /** The point features (the labels) of the map's vector tile sources, with name:lang when lang is given. */
    private long labels(String lang) {
        List<Feature> features = new ArrayList<>();
        LayerVector layers = api.mapFragment.getMapView().getLayers().getAll();
        for (int i = 0; i < layers.size(); i++) {
            // Only vector tile layers with GeoJSON sources hold feature collections; every other
            // layer is skipped.
            if (!(layers.get(i) instanceof VectorTileLayer)) continue;
            TileDataSource source = ((VectorTileLayer) layers.get(i)).getDataSource();
            if (!(source instanceof GeoJSONVectorTileDataSource)) continue;
            for (FeatureCollection collection : ((GeoJSONVectorTileDataSource) source).getFeatureCollections()) {
                for (int j = 0; j < collection.getFeatureCount(); j++) features.add(collection.getFeature(j));
            }
        }
        // Point features are the labels. With a language given, a point counts only when its
        // name:lang value is not empty, so labels("es") equal to labels(null) means every label
        // has a Spanish name.
        return features.stream().filter(f -> f.getGeometry() instanceof PointGeometry)
                .filter(f -> lang == null || !f.getProperties().getObjectElement("name:" + lang).getString().isEmpty()).count();
    }

    @Test
    public void languageChangeReplacesLabels() throws Exception {
        setUpMap();
        plotSampleProperty();
        // the buildings' labels come after the property's, from each building's plotter thread
        MapGate.waitFor(() -> api.data().isBuildingPlotted(11) && api.data().isBuildingPlotted(12)
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("b_plotter_")));
        // Flushes the queued layer loading so the count is taken over finished layers.
        idleLayerWorkers();
        long before = labels(null);
        assertTrue(before > 0);

        api.mapView().config().setLanguageCode("es");
        idleLayerWorkers();
        // The same count both ways shows every label now has its Spanish name. The total not
        // growing shows none of the old-language labels were left beside them.
        assertEquals(before, labels("es"));
        assertEquals(before, labels(null));
    }

    @Test
    public void mapStyleChangeRestylesEntities() throws Exception {
        setUpMap();
        plotSampleProperty();
        AtomicReference<Entity> rodeo = new AtomicReference<>();
        core.properties().getEntity(1, 11, 103, rodeo::set);
        MapGate.waitFor(() -> rodeo.get() != null);
        // the rodeo's label, drawn in red, among the elements of its floor's icon layer
        TextStyleBuilder red = new TextStyleBuilder();
        // Fully opaque red, a colour the style change has to replace.
        red.setColor(new Color(0xffff0000L));
        Text label = new Text(new MapPos(0, 0), red.buildStyle(), "Rodeo");
        EntityVectorElements elements = new EntityVectorElements(103);
        elements.setText(label);
        SparseArray<EntityVectorElements> byEntity = new SparseArray<>();
        byEntity.put(103, elements);
        // Adds the hand-made label for entity 103 to floor 1 of building 11, so the restyle has a
        // text element to act on.
        api.mapView().layers().getBuildingLayers(11).getFloorLayer(1).getIconLayer().addAllVectorElements(byEntity);

        // baseMapStyle is static and changed by applyMapStyle, so it is saved for the finally
        // block to restore for later tests.
        int style = MapParams.baseMapStyle;
        try {
            api.mapView().config().applyMapStyle(BaseMapStyle.DARK, activity);
            // After DARK, the label's font colour must equal what VectorElementMapBuilder builds
            // for the rodeo under the current style, not the red it was drawn with.
            assertEquals(VectorElementMapBuilder.getTextStyle(rodeo.get(), false).buildStyle().getFontColor().getARGB(),
                    label.getStyle().getFontColor().getARGB());
        } finally {
            MapParams.baseMapStyle = style;
        }
    }

    @Test
    public void floorIconLayerClears() throws Exception {
        setUpMap();
        plotSampleProperty();
        FloorLayer floor = api.mapView().layers().getBuildingLayers(11).getFloorLayer(1);
        // clearIconLayer reports the clearing as true, and the layer must then hold no elements.
        assertTrue(floor.clearIconLayer());
        assertEquals(0, floor.getIconLayer().getAll().size());
    }

    /** Runs the entity layers' loading threads until their queues are empty. */
    private static void idleLayerWorkers() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only a live HandlerThread named populateData has a looper to idle; other threads are
            // left alone.
            if (thread instanceof HandlerThread && thread.getName().equals("populateData") && thread.isAlive()) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
    }

    @Test
    public void notificationExplanationSurvivesRecreation() {
        // No map setup is needed here: only the host and the dialog take part.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        MapTopNotificationExplanationDialog.newInstance(10, List.of("Barometer"))
                .show(controller.get().getSupportFragmentManager(), MapTopNotificationExplanationDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the host, and the new one restores its fragments, including the
        // dialog, from saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MapTopNotificationExplanationDialog restored = (MapTopNotificationExplanationDialog)
                controller.get().getSupportFragmentManager().findFragmentByTag(MapTopNotificationExplanationDialog.TAG);
        TextView sensors = restored.getDialog().findViewById(R.id.tv_error_missing_sensor_list);
        // Each sensor name is followed by a newline, so a single sensor shows as "Barometer\n".
        assertEquals("Barometer\n", sensors.getText().toString());
    }
}
