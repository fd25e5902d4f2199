/*
 * Draws a building's cached geometry onto the map's building layers and keeps track of which
 * buildings are drawn or still pending. A call to plot or onPositionChanged reaches plotBuilding.
 * That method starts one background HandlerThread per building and posts an attempt runnable to
 * it. The runnable retries every 250 ms until the property layer and the building layers exist. It
 * then adds polygons, marks the building as plotted, adds polylines and points, and starts icon
 * loading and overlay updates on their own threads. Callers share the two concurrent maps, so a
 * second request for a pending building only adds its listener to the running task.
 */
package com.calvitia.map.position;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallevia.geometry.FeatureVector;
import com.rallevia.layers.VectorElementEventListener;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.MapApi;
import com.calvitia.map.events.ICalvitiaVectorTileClicked;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.CartoCssMapLayer;
import com.calvitia.map.models.layers.FloorLayer;
import com.calvitia.map.models.plotting.IconDetails;
import com.calvitia.map.utils.CartoCssMapBuilder;
import com.calvitia.map.utils.MapHelper;
import com.calvitia.map.utils.PlotHelper;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.positioning.coreObjects.MapPoint;
import com.calvitia.positioning.coreObjects.MapPolygon;
import com.calvitia.positioning.coreObjects.MapPolyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public class MapPlotterForBuilding {
    private VectorElementEventListener vectorElementListener = null;
    private ICalvitiaVectorTileClicked vectorTileClickedListener = null;

    /**
     * Assuming a task starts with zero tries, the first twelve failures each reschedule after
     * retryDelayMillis. The thirteenth failure makes the count 13, which exceeds 12, so the plot
     * gives up after about 3000 ms of waiting in total.
     */
    private final int maxTries = 12;
    private final int retryDelayMillis = 250;
    private final Context context;
    private final MainMapFragment mainFragment;
    /**
     * Package-private because MarkerIconTarget reads plotter.mapApi to find the building layers
     * when a bitmap arrives.
     */
    final MapApi mapApi;
    private final CoreApi coreApi;

    /**
     * Used as a set of building IDs whose polygons have been added; the value is always true.
     * Worker threads write it and callers read it, hence the concurrent map. deletePlottedBuilding
     * removes one entry and onDestroy clears it.
     */
    private final ConcurrentHashMap<Integer, Boolean> plottedBuildings = new ConcurrentHashMap<>();
    /**
     * Holds at most one in-flight task per building ID, which collects every listener waiting on
     * that building. An entry is removed on give-up, or 250 ms after success once its listeners
     * have been told.
     */
    private final ConcurrentHashMap<Integer, MapPlotterTask.Building> pendingBuildings = new ConcurrentHashMap<>();

    /********************************************************************************************/
    public MapPlotterForBuilding(MainMapFragment mainFragment, Context context, MapApi mapApi) {

        // All fields are assigned before the null checks, so the object stays usable even when the
        // camera setup below is skipped. mapApi must be non-null because getCoreApi is called on
        // it.
        this.context = context;
        this.mainFragment = mainFragment;
        this.mapApi = mapApi;
        this.coreApi = mapApi.getCoreApi();

        // With no fragment the constructor stops early and leaves the camera untouched; hasSetup
        // then returns false.
        if (mainFragment == null) {
            Logger.wtf("setupBuildingFocusPosition: ERROR: main map fragment is not initialized.");
            return;
        }

        // The last known position is optional. When it is null only the focus move is skipped, and
        // zoom, tilt and rotation are still applied.
        Position position = coreApi.locations().getLastKnownPosition();

        CalvitiaMapView mapView = mainFragment.getMapView();
        if (mapView == null) {
            Logger.wtf("setupBuildingFocusPosition: ERROR: map view is not initialized.");
            return;
        }

        if (position != null) {
            mapView.setFocusPos(PlotHelper.convert(position), 1);
        }

        // The camera ends at zoom 17, the default tilt and rotation 0.
        mapView.setZoom(17.0F, 1);
        mapView.setTilt(MapHelper.Tilts.getDefault(), 0);
        mapView.setMapRotation(0, 1);
    }

    /********************************************************************************************/
    // MARK: Public Methods
    /********************************************************************************************/
    public boolean hasSetup() {
        // Checks only the two constructor arguments; it says nothing about whether a map view
        // existed.
        return context != null && mainFragment != null;
    }
    /********************************************************************************************/
    public final void setVectorElementListener(VectorElementEventListener vectorElementListener) {
        this.vectorElementListener = vectorElementListener;
    }
    /********************************************************************************************/
    public final void setVectorTileClickedListener(ICalvitiaVectorTileClicked vectorTileClickedListener) {
        this.vectorTileClickedListener = vectorTileClickedListener;
    }
    /********************************************************************************************/
    public boolean isBuildingPlotted(int buildingId) {
        // True only once a worker has added the polygons; a pending plot does not count.
        return plottedBuildings.containsKey(buildingId);
    }
    /********************************************************************************************/
    private void plotBuilding(int buildingId, MapApi.PlotListener listener) {

        // Handle invalid
        if (buildingId < 0) {
            // A negative ID counts as success with nothing drawn, so waiting callers are not left
            // hanging.
            if (listener != null) {
                listener.onPlotted(true);
            }
            return;
        }

        // Check if already plotted
        if (plottedBuildings.containsKey(buildingId)) {
            // A building that is already drawn is reported at once, on the caller's thread.
            if (listener != null) {
                listener.onPlotted(true);
            }
            return;
        }

        // Check if pending plot task
        MapPlotterTask.Building task = pendingBuildings.get(buildingId);
        // An existing task for this building simply takes the new listener (see the else branch),
        // so one building never gets two worker threads.
        if (task == null) {
            // Setup plotter worker thread
            HandlerThread thread = new HandlerThread("b_plotter_" + buildingId);
            thread.start();
            // This looper runs the first attempt and every retry of the task. Its thread quits on
            // success, on give-up or when the map is being destroyed.
            Handler handler = new Handler(thread.getLooper());

            // Each run of this runnable is one plotting attempt on the worker thread.
            task = new MapPlotterTask.Building(() -> {
                // The task is looked up at run time instead of being captured. It is put into
                // pendingBuildings before being posted, so the first run finds it.
                MapPlotterTask.Building curTask = pendingBuildings.get(buildingId);

                // Define retry or finish action
                Consumer<Boolean> retryOrFinish = (b) -> {

                    // While the map is being destroyed, the thread stops without notifying any
                    // listener, and the pending entry stays until onDestroy clears it.
                    if (mapApi.lifecycle().isBeingDestroyed()) {
                        thread.quitSafely();
                        return;
                    }

                    // quitSafely lets the message that is running now finish, so work after a
                    // success report in finishPlot still completes on this thread.
                    if (b) {
                        thread.quitSafely();
                        // Report success on the main thread after a short delay
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {

                            // Alert listeners of success
                            if (curTask != null) {
                                for (MapApi.PlotListener taskListener : curTask.getListeners()) {
                                    if (taskListener != null) {
                                        taskListener.onPlotted(true);
                                    }
                                }
                            }

                            // Removed only after notifying. plottedBuildings is already set at
                            // this point, so a plot call made during the 250 ms delay is answered
                            // from that map instead.
                            pendingBuildings.remove(buildingId);

                        }, 250);
                    } else {

                        // Check if we should retry
                        boolean shouldGiveUp = curTask == null; // shouldn't be null, but still check
                        if (curTask != null) {
                            curTask.setNumTries(curTask.getNumTries() + 1);
                            // Each failed attempt adds one try, and the plot gives up once the
                            // count exceeds maxTries.
                            shouldGiveUp = curTask.getNumTries() > maxTries;
                        }

                        // Check if we need fail plot request
                        if (shouldGiveUp) {

                            // Alert listeners of failure
                            if (curTask != null) {
                                for (MapApi.PlotListener taskListener : curTask.getListeners()) {
                                    if (taskListener != null) {
                                        // Failure is reported on the worker thread, not the main
                                        // thread as success is.
                                        taskListener.onPlotted(false);
                                    }
                                }
                                // Drops any retry of this runnable that is still queued before the
                                // thread quits.
                                handler.removeCallbacks(curTask.getTask());
                            }

                            pendingBuildings.remove((buildingId));
                            thread.quitSafely();
                            return;
                        }

                        // Reschedule task
                        handler.postDelayed(curTask.getTask(), retryDelayMillis);
                    }
                };

                // Checked before any work; accept(false) then takes the destroy branch, which
                // quits the thread.
                if (mapApi.lifecycle().isBeingDestroyed()) {
                    retryOrFinish.accept(false);
                    return;
                }

                // Define complete plotting action
                Consumer<Boolean> finishPlot = (b) -> {
                    // A false result means the prerequisites were missing or layer initialization
                    // failed, and it is counted as a retry.
                    if (!b) {
                        retryOrFinish.accept(false);
                        return;
                    }

                    // Check if building is already drawn
                    if (plottedBuildings.containsKey(buildingId)) {
                        retryOrFinish.accept(true);
                        return;
                    }

                    // Action to report layer load success
                    Consumer<Boolean> onLayersBuilt = (success) -> {

                        if (success) {
                            // Only a successful build marks the building as plotted; a failure
                            // leaves it eligible for the next retry.
                            plottedBuildings.put(buildingId, true);
                        }

                        retryOrFinish.accept(success);
                    };

                    BuildingLayers buildingLayers = mapApi.mapView().layers().getBuildingLayers(buildingId);
                    BuildingData buildingData = coreApi.buildings().getCachedBuildingData(buildingId);
                    BuildingInfo buildingInfo = buildingData != null ? buildingData.getBuildingInfo() : null;
                    // All three are needed to draw. If any is missing, onLayersBuilt(false)
                    // schedules a retry.
                    if (buildingLayers == null || buildingData == null || buildingInfo == null) {
                        onLayersBuilt.accept(false);
                        return;
                    }
                    Map<Integer, MapPolygon> polygons = buildingData.getBuildingPolygons();
                    Map<Integer, MapPolyline> polylines = buildingData.getBuildingPolylines();
                    Map<Integer, MapPoint> points = buildingData.getBuildingPoints();

                    // Data structure to hold drawable elements
                    SparseArray<Map<String, FeatureVector>> floorFeatures = new SparseArray<>();
                    // Unique icons
                    Map<String, List<IconDetails>> icons = new HashMap<>();

                    // Plot building elements
                    populatePolygons(buildingLayers, polygons, floorFeatures, icons);
                    // Success is reported as soon as the polygons are in. Polylines and points
                    // below are still drawn on this thread, because quitSafely waits for this
                    // message to end.
                    onLayersBuilt.accept(true); // report to user that map has loaded here
                    // Polylines and points each get a fresh per-floor array so their floors do not
                    // re-add the polygon features. The icons map is shared so that all three kinds
                    // feed one set of image requests.
                    populatePolylines(buildingLayers, polylines, new SparseArray<>(), icons);
                    populatePoints(buildingLayers, points, new SparseArray<>(), icons);

                    // Process building element icons
                    {
                        // Icon requests are issued from a separate short-lived thread with a
                        // random unique name, which quits after the loop.
                        String id = UUID.randomUUID().toString();
                        HandlerThread thread2 = new HandlerThread("icons_" + id);
                        thread2.start();
                        Handler handler2 = new Handler(thread2.getLooper());
                        handler2.post(() -> {
                            for (String imagePath : icons.keySet()) {

                                List<IconDetails> details = icons.get(imagePath);
                                // Entries with an empty path or no details produce no request.
                                if (imagePath.isEmpty() || details == null || details.isEmpty()) {
                                    continue;
                                }

                                int numPixelsWidth = -1;
                                for (IconDetails d : details) {
                                    // Uses the widest width asked for by any detail sharing this
                                    // image. For example, widths 40, 64 and 0 give 64, and if
                                    // every width is 0 or less the result stays at most 0 and
                                    // falls back to 100.
                                    numPixelsWidth = Math.max(numPixelsWidth, d.getNumPixelsWidth());
                                }

                                if (numPixelsWidth <= 0) {
                                    numPixelsWidth = 100;
                                }

                                // One request per image path; the bitmap is loaded without disk
                                // caching, and MarkerIconTarget builds markers for every detail of
                                // that path on the building's floor icon layers.
                                Glide.with(context)
                                        .asBitmap()
                                        .load(imagePath)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(new MarkerIconTarget(this, numPixelsWidth, details, buildingId));
                            }
                            thread2.quitSafely();
                        });
                    }

                    // Overlay result is not used here
                    populateOverlaysAsync(buildingLayers, (b2) -> {
                    });
                };

                // Each attempt first needs cached building data with building info, then the
                // property layer, then the building layers.
                BuildingData buildingData = coreApi.buildings().getCachedBuildingData(buildingId);
                BuildingInfo buildingInfo = buildingData != null ? buildingData.getBuildingInfo() : null;
                if (buildingData != null && buildingInfo != null) {
                    // If the property layer is missing, finishPlot(false) turns into a retry 250
                    // ms later.
                    if (mapApi.mapView().layers().getPropertyLayer(buildingData.getPropertyId()) == null) {
                        // Wait for the property layers to initialize before plotting
                        finishPlot.accept(false);
                        return;
                    } else {
                        // Check if we have already registered this building with the layers
                        BuildingLayers layers = mapApi.mapView().layers().getBuildingLayers(buildingId);
                        // When no building layers exist yet, initialize gets finishPlot as its
                        // completion callback. Drawing or a retry then happens when that callback
                        // fires.
                        if (layers != null) {
                            finishPlot.accept(true);
                            return;
                        } else {
                            // Initialize layers
                            mapApi.mapView().layers().initialize(buildingData.getPropertyId(),
                                    vectorElementListener, vectorTileClickedListener, finishPlot);
                            return;
                        }
                    }
                } else {
                    // Building data may not be cached yet; the attempt is retried until it is or
                    // the tries run out.
                    finishPlot.accept(false);
                }

            });

            task.addListener(listener);
            // Put before post so that the runnable's own lookup finds this task on its first run.
            pendingBuildings.put(buildingId, task);
            handler.post(task.getTask());
        } else {
            // The joining listener receives the same single result as the listeners already on the
            // task.
            task.addListener(listener);
        }
    }
    /********************************************************************************************/
    private void populatePolygons(
            BuildingLayers buildingLayers,
            Map<Integer, MapPolygon> polygons,
            SparseArray<Map<String, FeatureVector>> floorFeatures,
            Map<String, List<IconDetails>> icons) {
        // Sort polygons into ascending ID
        List<Integer> polyIds = new ArrayList<>(polygons.keySet());
        // Ascending ID order fixes the order in which polygons are appended to each style's
        // feature vector.
        Collections.sort(polyIds);

        for (int polyId : polyIds) {
            MapPolygon polygon = polygons.get(polyId);

            // Skip invalid polygons
            int floorId = polygon != null ? polygon.getFloorId() : -1;
            // A null polygon or a negative floor ID is skipped.
            if (floorId < 0) {
                continue;
            }

            // Check if we already built out this floor
            Map<String, FeatureVector> features = floorFeatures.get(floorId);
            if (features == null) {
                features = new HashMap<>();
                floorFeatures.put(floorId, features);
            }

            // The helper fills the style map for this floor and also receives the shared icons
            // map.
            CartoCssMapBuilder.populatePolygon(coreApi, polygon, features, icons);
        }

        // Second pass: floors with no FloorLayer in this building are dropped, and the rest get
        // every style's geometry and then one finishDrawing.
        for (int i = 0; i < floorFeatures.size(); i++) {
            int floorId = floorFeatures.keyAt(i);
            Map<String, FeatureVector> features = floorFeatures.valueAt(i);

            FloorLayer floorLayer = buildingLayers.getFloorLayer(floorId);
            if (floorLayer == null) {
                continue;
            }

            CartoCssMapLayer entityLayer = floorLayer.getEntityLayer();

            for (String style : features.keySet()) {
                FeatureVector featureVector = features.get(style);
                if (featureVector != null) {
                    entityLayer.addAllGeometries(style, featureVector);
                }
            }

            floorLayer.finishDrawing();
        }
    }
    /********************************************************************************************/
    private void populatePolylines(
            BuildingLayers buildingLayers,
            Map<Integer, MapPolyline> polylines,
            SparseArray<Map<String, FeatureVector>> floorFeatures,
            Map<String, List<IconDetails>> icons) {

        // Sort polylines into ascending ID
        List<Integer> polyIds = new ArrayList<>(polylines.keySet());
        // Same two-pass scheme as populatePolygons. Because each populate method calls
        // finishDrawing per floor, a floor can receive it up to three times in one plot.
        Collections.sort(polyIds);

        for (int polyId : polyIds) {
            MapPolyline polyline = polylines.get(polyId);

            // Skip invalid polylines
            int floorId = polyline != null ? polyline.getFloorId() : -1;
            // A null polyline or a negative floor ID is skipped.
            if (floorId < 0) {
                continue;
            }

            // Check if we already built out this floor
            Map<String, FeatureVector> features = floorFeatures.get(floorId);
            if (features == null) {
                features = new HashMap<>();
                floorFeatures.put(floorId, features);
            }

            CartoCssMapBuilder.populatePolyline(coreApi, polyline, features, icons);
        }

        for (int i = 0; i < floorFeatures.size(); i++) {
            int floorId = floorFeatures.keyAt(i);
            Map<String, FeatureVector> features = floorFeatures.valueAt(i);

            FloorLayer floorLayer = buildingLayers.getFloorLayer(floorId);
            if (floorLayer == null) {
                continue;
            }

            CartoCssMapLayer entityLayer = floorLayer.getEntityLayer();

            for (String style : features.keySet()) {
                FeatureVector featureVector = features.get(style);
                if (featureVector != null) {
                    entityLayer.addAllGeometries(style, featureVector);
                }
            }

            floorLayer.finishDrawing();
        }
    }
    /********************************************************************************************/
    private void populatePoints(
            BuildingLayers buildingLayers,
            Map<Integer, MapPoint> points,
            SparseArray<Map<String, FeatureVector>> floorFeatures,
            Map<String, List<IconDetails>> icons) {

        // Sort points into ascending ID
        List<Integer> pointIds = new ArrayList<>(points.keySet());
        // Same two-pass scheme again, for points, in ascending ID order.
        Collections.sort(pointIds);

        for (int pointId : pointIds) {
            MapPoint point = points.get(pointId);

            // Skip invalid points
            int floorId = point != null ? point.getFloorId() : -1;
            // A null point or a negative floor ID is skipped.
            if (floorId < 0) {
                continue;
            }

            // Check if we already built out this floor
            Map<String, FeatureVector> features = floorFeatures.get(floorId);
            if (features == null) {
                features = new HashMap<>();
                floorFeatures.put(floorId, features);
            }

            // The helper adds this point's features and may add icon details to the shared icons
            // map.
            CartoCssMapBuilder.populatePoint(coreApi, point, features, icons);
        }

        for (int i = 0; i < floorFeatures.size(); i++) {
            int floorId = floorFeatures.keyAt(i);
            Map<String, FeatureVector> features = floorFeatures.valueAt(i);

            FloorLayer floorLayer = buildingLayers.getFloorLayer(floorId);
            if (floorLayer == null) {
                continue;
            }

            CartoCssMapLayer entityLayer = floorLayer.getEntityLayer();

            for (String style : features.keySet()) {
                FeatureVector featureVector = features.get(style);
                if (featureVector != null) {
                    entityLayer.addAllGeometries(style, featureVector);
                }
            }

            floorLayer.finishDrawing();
        }
    }
    /********************************************************************************************/
    public void plot(int buildingId, MapApi.PlotListener listener) {

        // Check if the building is already plotted
        if (plottedBuildings.containsKey(buildingId)) {
            // For a building already drawn, only visibility is restored. If no floor layer is
            // current, the default floor is shown; otherwise the current floor is made visible at
            // full opacity.
            BuildingLayers bLayers = mapApi.mapView().layers().getBuildingLayers(buildingId);
            if (bLayers != null) {

                // Check if current floor layer was removed
                FloorLayer curFloorLayer = bLayers.getCurFloorLayer();
                if (curFloorLayer == null) {
                    BuildingData buildingData = coreApi.buildings().getCachedBuildingData(buildingId);
                    BuildingInfo buildingInfo = buildingData != null ? buildingData.getBuildingInfo() : null;
                    if (buildingInfo != null) {
                        FloorInfo floorInfo = buildingInfo.getDefaultFloor();
                        if (floorInfo != null) {
                            bLayers.setVisible(floorInfo.getFloorId());
                        }
                    }
                } else {
                    curFloorLayer.setVisible(true);
                    curFloorLayer.setOpacity(1);
                }
            }
            // Success is reported even when no building layers are found.
            if (listener != null) {
                listener.onPlotted(true);
            }
            return;
        }
        // Only positive IDs start a plot; for 0 or a negative ID nothing happens and the listener
        // is not called.
        if (buildingId > 0) {
            plotBuilding(buildingId, listener);
        }
    }
    /********************************************************************************************/
    public boolean deletePlottedBuilding(int buildingId) {
        // Layers are looked up before the flag is dropped. The flag is removed even when no layers
        // exist, so a later plot call draws the building again.
        BuildingLayers bLayers = mapApi.mapView().layers().getBuildingLayers(buildingId);

        plottedBuildings.remove(buildingId);

        if (bLayers == null) {
            return false;
        }

        bLayers.deleteFromMap();

        return true;
    }
    /********************************************************************************************/
    public void onDestroy() {
        // Only the bookkeeping is cleared. A worker that is still running stops by itself through
        // its isBeingDestroyed check.
        plottedBuildings.clear();
        pendingBuildings.clear();
    }
    /********************************************************************************************/
    public void populateOverlaysAsync(BuildingLayers buildingLayers, Consumer<Boolean> listener) {
        // The update runs on its own thread because it blocks on the latch until every floor
        // reports back.
        String id = UUID.randomUUID().toString();
        HandlerThread thread = new HandlerThread("overlays_" + id);
        thread.start();

        Handler handler = new Handler(thread.getLooper());
        handler.post(() -> {

            // Update overlays
            int buildingId = buildingLayers.getBuildingId();
            // The property ID comes from the MapDataManager singleton, keyed by the building ID of
            // the layers.
            int propertyId = MapDataManager.getInstance().getPropertyIdByBuildingId(buildingId);

            SparseArray<FloorLayer> floorLayers = buildingLayers.getFloorLayers();

            // size + 1 for each callback + 1 on initialization
            CountDownLatch latch = new CountDownLatch(floorLayers.size() + 1);

            // The current floor's overlay is requested before the others.
            int curFloorId = buildingLayers.getCurrentFloorId();

            // The current floor is requested first. Only a non-negative current floor ID is
            // requested here, and the loop skips it.
            if (curFloorId >= 0) {
                long floorStartTime = System.currentTimeMillis();
                buildingLayers.updateMapOverlay(propertyId, buildingId, curFloorId,
                        (success) -> onCurrentFloorOverlayUpdated(floorStartTime, propertyId, buildingId, curFloorId, latch, success)
                );
            }

            for (int i = 0; i < floorLayers.size(); i++) {
                int floorId = floorLayers.keyAt(i);

                if (floorId == curFloorId) {
                    continue;
                }

                long floorStartTime = System.currentTimeMillis();
                buildingLayers.updateMapOverlay(propertyId, buildingId, floorId,
                        (success) -> onOtherFloorOverlayUpdated(floorStartTime, propertyId, buildingId, floorId, latch, success)
                );
            }

            // Decrement on initialization
            latch.countDown();

            try { // Wait for overlay callbacks to be invoked
                // Returns once every counted callback and the initial countdown have arrived. If
                // the wait is interrupted, the listener gets false instead.
                latch.await();
                listener.accept(true);
            } catch (Exception e) {
                ErrorHelper.getError(e);
                listener.accept(false);
            }
            // The thread quits only after the listener has been called.
            thread.quitSafely();
        });
    }
    /********************************************************************************************/
    private static void onCurrentFloorOverlayUpdated(long floorStartTime, int propertyId, int buildingId, int curFloorId, CountDownLatch latch, Boolean success) {
        // The success flag is ignored, so populateOverlaysAsync reports true even when some floor
        // updates fail.
        latch.countDown();
    }
    /********************************************************************************************/
    private static void onOtherFloorOverlayUpdated(long floorStartTime, int propertyId, int buildingId, int otherFloorId, CountDownLatch latch, Boolean success) {
        // Like the current-floor callback, this only counts down and ignores the result.
        latch.countDown();
    }
    /**
     * Plots the building of a new position if it is not plotted yet.
     */
    public synchronized void onPositionChanged(Position position) {
        // synchronized, so concurrent position updates enter plotBuilding one at a time; a null
        // position is ignored.
        if (position == null) {
            return;
        }

        int buildingId = position.getBuildingId();
        // Positions outside any building (ID 0 or less) are ignored.
        if (buildingId <= 0) {
            return;
        }

        // An already drawn building needs no work here; unlike plot, its floor visibility is not
        // restored.
        if (plottedBuildings.containsKey(buildingId)) {
            return;
        }

        // The listener runs on success and on failure alike. If the camera follows the user, it
        // centers on the current location and switches to the position's building and floor.
        plotBuilding(position.getBuildingId(), new MapApi.DefaultPlotListener() {
            @Override
            public final void onPlotted(boolean success) {
                // The default listener's handling runs before the camera adjustment.
                super.onPlotted(success);

                // Snap focus to current position for best experience
                if (MapPlotterForBuilding.this.mapApi.mapView().camera().isCameraFollowUser()) {
                    MapPlotterForBuilding.this.mapApi.mapView().camera().centerCurrentLocation();
                    MapPlotterForBuilding.this.mapApi.mapView().data()
                            .switchFloor(position.getBuildingId(), position.getFloorId());
                }
            }
        });
    }
}
