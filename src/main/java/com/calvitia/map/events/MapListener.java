/*
 * Forwards map idle, moved, stable and click events to a single optional
 * ICalvitiaMapEventListener, and turns off camera follow mode on any user interaction. Each move
 * copies zoom, rotation, tilt and perspective into atomic fields. At most every 200 ms it queues a
 * job on a single-thread executor that scans cached properties and their local buildings against
 * the visible bounds, flips upside-down ground markers, hands overlay layers to a five-thread pool
 * and notifies a snapshot of the on-screen listeners. onDestroy stops both executors, and later
 * moves create them again.
 */
package com.calvitia.map.events;

import android.os.Handler;
import android.os.Looper;

import com.rallevia.styles.BillboardOrientation;
import com.rallevia.ui.MapClickInfo;
import com.rallevia.ui.MapEventListener;
import com.rallevia.ui.MapInteractionInfo;
import com.rallevia.vectorelements.Marker;
import com.rallevia.vectorelements.VectorElement;
import com.rallevia.vectorelements.VectorElementVector;
import com.google.common.util.concurrent.AtomicDouble;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorPolygon;
import com.calvitia.corepositioning.cppObjects.swig.IntHashSet;
import com.calvitia.corepositioning.cppObjects.swig.IntHashSetIterator;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.map.MapApi;
import com.calvitia.map.map_overlay.DynamicMapOverlaySettingProcessor;
import com.calvitia.map.models.interfaces.OnScreenPropertiesAndBuildingsListener;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.FloorLayer;
import com.calvitia.map.models.layers.PropertyLayers;
import com.calvitia.map.models.layers.VectorElementMapLayer;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.map.views.MapParams;
import com.calvitia.map.views.CalvitiaMapBounds;
import com.calvitia.map.views.CalvitiaMapViewStatus;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.MathCalc;
import com.calvitia.positioning.core.utils.calcs.AngleCalc;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.PropertyInfo;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Relays map events to the registered ICalvitiaMapEventListener. On camera moves it also works out,
 * on a background thread, which properties and buildings are on screen and which are closest to
 * the focus point, and reports them to the on-screen listeners.
 */
public class MapListener extends MapEventListener {

    /**
     * Every access is synchronized on the set itself, because the background job copies it while
     * other threads may add or remove listeners.
     */
    private final HashSet<OnScreenPropertiesAndBuildingsListener> onScreenListeners = new HashSet<>();
    /**
     * Created lazily in onMapMoved and recreated after shutdown; having one thread means scans run
     * one at a time, in the order they were queued.
     */
    private ExecutorService executor;
    /**
     * Five-thread pool for overlay processing; it is created lazily from inside the background
     * job, not from onMapMoved.
     */
    private ExecutorService overlayExecutor;
    /**
     * Millisecond time of the last scheduled scan; starting at 0 lets the first move always
     * schedule one.
     */
    private long lastUpdateTime;
    private final MapApi mapApi;
    private final CoreApi coreApi;
    private final MainMapFragment mainFragment;
    private ICalvitiaMapEventListener calvitiaListener;
    private DynamicMapOverlaySettingProcessor overlaySettingProcessor;
    /**
     * Written on every move and read when the background job runs, so a job may see values from a
     * later move than the one that scheduled it.
     */
    private final AtomicDouble zoomLevel = new AtomicDouble(0);
    private final AtomicDouble mapRotation = new AtomicDouble(0);
    /**
     * Tilt starts at 90; together with mapPerspective it decides whether overlays are allowed.
     */
    private final AtomicDouble tiltAngle = new AtomicDouble(90);
    private final AtomicInteger mapPerspective = new AtomicInteger(0);
    /**
     * The three last* fields hold the values used by the last overlay or flip pass; new camera
     * values are compared against them to decide whether that pass must run again.
     */
    private final AtomicBoolean lastAllowsOverlay = new AtomicBoolean(false);
    private final AtomicDouble lastZoom = new AtomicDouble(0);
    private final AtomicDouble lastRotation = new AtomicDouble(0);

    /**
     * Executors stay null until the first move; coreApi is read once here and never refreshed.
     */
    public MapListener(MainMapFragment mainFragment, MapApi mapApi) {
        this.executor = null;
        this.overlayExecutor = null;
        this.lastUpdateTime = 0;
        this.overlaySettingProcessor = new DynamicMapOverlaySettingProcessor();
        this.mapApi = mapApi;
        this.coreApi = mapApi.getCoreApi();
        this.mainFragment = mainFragment;
    }

    @Override
    public void onMapIdle() {
        if (calvitiaListener != null) {
            calvitiaListener.onMapIdle();
        }
    }

    @Override
    public void onMapMoved() {
        // With a null status nothing is stored or scanned, but the move is still forwarded below.
        final CalvitiaMapViewStatus mapStatus = mapApi.mapView().camera().getMapStatus();
        if (mapStatus != null) {
            zoomLevel.set(mapStatus.getZoom());
            mapRotation.set(mapStatus.getMapRotation());
            tiltAngle.set(mapStatus.getTilt());
            mapPerspective.set(mapApi.mapView().config().getMapPerspective());

            long currentTime = System.currentTimeMillis();
            // Throttles the on-screen computation to at most one run per 200 ms. A move inside
            // that window skips the work but is still forwarded to calvitiaListener below.
            if (currentTime - lastUpdateTime > 200) {
                lastUpdateTime = currentTime;
                // The focus point is captured now, but the job reads mapStatus bounds later, when
                // it runs.
                Mercator positionFromCenter = mapStatus.getFocusPosition();
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.execute(() -> {
                    if (coreApi == null) {
                        return;
                    }
                    HashSet<Integer> propertiesInPrimaryView = new HashSet<>();
                    HashSet<Integer> buildingsInPrimaryView = new HashSet<>();
                    coreApi.properties().getIds(ids -> {
                        // 10e9 is 1e10, larger than any real distance; the ids stay -1 when
                        // nothing qualifies.
                        double propertyDist = 10e9;
                        double buildingDist = 10e9;
                        int closestPropertyId = -1;
                        int closestBuildingId = -1;
                        for (Integer id : ids) {
                            // Null ids and properties that are not cached, or have no info, are
                            // skipped.
                            PropertyData pData = id != null ? coreApi.properties().getCached(id) : null;
                            if (pData == null || pData.getPropertyInfo() == null) {
                                continue;
                            }
                            CalvitiaMapBounds propertyBounds = new CalvitiaMapBounds(pData.getPropertyInfo().getSouthWestMostPoint(), pData.getPropertyInfo().getNorthEastMostPoint());
                            // Only properties whose south-west/north-east box overlaps the visible
                            // bounds count as on screen; for example, a property fully left of the
                            // view is dropped before any distance work.
                            if (!mapStatus.getMapBounds().intersects(propertyBounds)) {
                                continue;
                            }
                            propertiesInPrimaryView.add(id);
                            PropertyInfo propertyInfo = pData.getPropertyInfo();
                            if (propertyInfo != null) {
                                // Nearest property is chosen by centroid distance; the strict
                                // less-than keeps the first one seen when two are equally close.
                                double dist = MathCalc.distance(positionFromCenter, propertyInfo.getCentroid());
                                if (dist < propertyDist) {
                                    propertyDist = dist;
                                    closestPropertyId = id;
                                }
                            }
                            // Buildings come from the property's local ids for the focus point and
                            // are all added as on screen, without checking their own bounds.
                            IntHashSet buildingIds = pData.getLocalBuildingIds(positionFromCenter);
                            if (buildingIds == null) {
                                continue;
                            }
                            for (IntHashSetIterator it = buildingIds.getIterator(); it.hasNext(); ) {
                                int buildingId = it.next();
                                buildingsInPrimaryView.add(buildingId);
                                BuildingData bData = coreApi.buildings().getCachedBuildingData(buildingId);
                                IMercatorPolygon buildingPolygon = bData != null ? bData.getBuildingBoundary() : null;
                                MercatorVector buildingBoundary = buildingPolygon != null ? buildingPolygon.getBoundary() : null;
                                if (buildingBoundary != null) {
                                    // A building containing the focus point gets distance 0. The
                                    // first such building wins; a later one containing the point
                                    // replaces it only if it is the selected building. For
                                    // example, if A and B both contain the point and B is
                                    // selected, B is reported.
                                    if (coreApi.utilities().isPointInPolygon(positionFromCenter, buildingBoundary)) {
                                        if (buildingDist != 0) {
                                            buildingDist = 0;
                                            closestBuildingId = buildingId;
                                        } else {
                                            BuildingLayers bLayers = mapApi.mapView().layers().getSelectedBuildingLayers();
                                            if (bLayers != null && bLayers.getBuildingId() == buildingId) {
                                                closestBuildingId = buildingId;
                                            }
                                        }
                                    } else {
                                        // Outside every outline, the distance is to the building
                                        // outline, but for the selected building with a positive
                                        // floor id, the smaller distance to that floor's
                                        // boundaries is used, or 0 inside the floor.
                                        double dist = coreApi.utilities().getDistFromPointToPolygon(positionFromCenter, buildingBoundary);
                                        BuildingLayers bLayers = mapApi.mapView().layers().getSelectedBuildingLayers();
                                        if (bLayers != null && bLayers.getBuildingId() == buildingId) {
                                            int currentFloorId = bLayers.getCurrentFloorId();
                                            if (currentFloorId > 0) {
                                                if (!coreApi.utilities().isPointWithinFloorBoundary(positionFromCenter, currentFloorId)) {
                                                    for (IMercatorPolygon fPoly : bData.getFloorBoundaries(currentFloorId)) {
                                                        double fDist = coreApi.utilities().getDistFromPointToPolygon(positionFromCenter, fPoly.getBoundary());
                                                        if (fDist < dist) {
                                                            dist = fDist;
                                                        }
                                                    }
                                                } else {
                                                    // focus position lies on the selected floor
                                                    dist = 0;
                                                }
                                            }
                                        }
                                        // Strict less-than means a building at distance 0 found
                                        // earlier is never replaced here.
                                        if (dist < buildingDist) {
                                            buildingDist = dist;
                                            closestBuildingId = buildingId;
                                        }
                                    }
                                }
                            }
                        }
                        // With exactly one item on screen it is reported as closest whatever the
                        // distances gave; a lone building without a boundary would otherwise stay
                        // -1.
                        if (propertiesInPrimaryView.size() == 1) {
                            closestPropertyId = propertiesInPrimaryView.iterator().next();
                        }
                        if (buildingsInPrimaryView.size() == 1) {
                            closestBuildingId = buildingsInPrimaryView.iterator().next();
                        }
                        // Read at run time, so these reflect the newest move seen by the atomics.
                        float zoomLevelFloat = (float) zoomLevel.get();
                        float mapRotationFloat = (float) mapRotation.get();

                        // Flipping runs only after rotation changes by more than one degree; from
                        // 10°, a move to 10.8° is skipped and a move to 11.5° runs it.
                        // lastRotation keeps degrees, and the radian value is used only for the
                        // marker checks.
                        if (Math.abs(lastRotation.get()-mapRotationFloat) > 1) {
                            // map rotated
                            lastRotation.set(mapRotationFloat);
                            mapRotationFloat = (float) (mapRotationFloat * AngleCalc.DEG_TO_RAD);
                            // dealing with rotation sensitive layer
                            for (Integer propertyId : propertiesInPrimaryView) {
                                // Each on-screen property's base icon layer is checked.
                                PropertyLayers pLayers = mapApi.mapView().layers().getPropertyLayer(propertyId);
                                if (pLayers != null) {
                                    // property layer
                                    flipUpsideDownMarkers(pLayers.getBaseIconLayer().getAll(), mapRotationFloat);
                                }
                            }
                            for (Integer buildingId : buildingsInPrimaryView) {
                                // Building icons live in two places: the owning property's
                                // per-building icon layer and each floor's icon layer on the
                                // building layers.
                                BuildingInfo bInfo = coreApi.buildings().getBuildingInfo(buildingId);

                                if (bInfo != null) {
                                    int propertyId = bInfo.getPropertyId();
                                    // property layer
                                    PropertyLayers pLayers = mapApi.mapView().layers().getPropertyLayer(propertyId);
                                    VectorElementMapLayer pLayer = pLayers != null ? pLayers.getIconLayer(buildingId) : null;
                                    if (pLayer != null) {
                                        flipUpsideDownMarkers(pLayer.getAll(), mapRotationFloat);
                                    }
                                    // building layer
                                    BuildingLayers bLayers = mapApi.mapView().layers().getBuildingLayers(buildingId);
                                    if (bLayers != null) {
                                        // Every floor layer is checked, not only the current one.
                                        for (int i = 0; i < bLayers.getFloorLayers().size(); i++) {
                                            FloorLayer fLayer = bLayers.getFloorLayers().valueAt(i);
                                            VectorElementMapLayer layer = fLayer != null ? fLayer.getIconLayer() : null;
                                            if (layer != null) {
                                                flipUpsideDownMarkers(layer.getAll(), mapRotationFloat);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Overlays are disallowed only when perspective is 30 and tilt is below
                        // 80; perspective 30 with tilt 60 gives false, and tilt 85 gives true.
                        boolean allowingOverlay = !(mapPerspective.get() == 30 && tiltAngle.get() < 80);
                        // Captured before lastZoom is updated, so the processor receives both the
                        // old and the new zoom.
                        final float previousZoom = (float) lastZoom.get();
                        // Overlay work runs when zoom moves by at least 0.25 or the allow flag
                        // flips; 15.0 to 15.2 is skipped and 15.0 to 15.3 runs. While the feature
                        // is off lastZoom is not updated, so enabling it compares against an older
                        // value.
                        boolean zoomOrSwitchChanged = Math.abs(lastZoom.get() - zoomLevelFloat) >= 0.25f
                                        || lastAllowsOverlay.get() != allowingOverlay;
                        if (MapParams.enableMapOverlayFeature.get() && zoomOrSwitchChanged) {
                            lastZoom.set(zoomLevelFloat);
                            lastAllowsOverlay.set(allowingOverlay);
                            if (MapParams.enableMapOverlayFeature.get()) {
                                final float currentZoom = zoomLevelFloat;
                                final boolean overlayAllowed = allowingOverlay;
                                // One task is submitted per on-screen property; a property without
                                // an overlay layer still yields a task that does nothing.
                                propertiesInPrimaryView.stream()
                                        .map(propertyId -> {
                                            PropertyLayers pLayers = propertyId != null ? mapApi.mapView().layers().getPropertyLayer(propertyId) : null;
                                            return pLayers != null ? pLayers.getOverlayLayer() : null;
                                        })
                                        .forEach(overlayLayer -> {
                                            if(overlayExecutor == null || overlayExecutor.isShutdown()){
                                                overlayExecutor = Executors.newFixedThreadPool(5);
                                            }
                                            overlayExecutor.submit(() -> {
                                                if (overlayLayer != null) {
                                                    overlaySettingProcessor.processDynamicSettingForElements(overlayLayer, previousZoom, currentZoom, overlayAllowed);
                                                }
                                            });
                                        });

                                // For buildings only the current floor's overlay layer is
                                // processed.
                                buildingsInPrimaryView.stream()
                                        .map(buildingId -> {
                                            BuildingLayers bLayers = buildingId != null ? mapApi.mapView().layers().getBuildingLayers(buildingId) : null;
                                            FloorLayer fLayer = bLayers != null ? bLayers.getCurFloorLayer() : null;
                                            return fLayer != null ? fLayer.getOverlayLayer() : null;
                                        })
                                        .forEach(overlayLayer -> {
                                            if(overlayExecutor == null || overlayExecutor.isShutdown()){
                                                overlayExecutor = Executors.newFixedThreadPool(5);
                                            }
                                            overlayExecutor.submit(() -> {
                                                if (overlayLayer != null) {
                                                    overlaySettingProcessor.processDynamicSettingForElements(overlayLayer, previousZoom, currentZoom, overlayAllowed);
                                                }
                                            });
                                        });
                            }
                        }

                        // Copying under the lock lets listeners register or unregister during
                        // callbacks without holding the lock while they run.
                        final HashSet<OnScreenPropertiesAndBuildingsListener> listenersSnapshot;
                        synchronized (onScreenListeners) {
                            listenersSnapshot = new HashSet<>(onScreenListeners);
                        }
                        for (OnScreenPropertiesAndBuildingsListener listener : listenersSnapshot) {
                            if (listener != null) {
                                // Called on the executor thread; each listener receives the same
                                // set instances built by this job.
                                listener.onScreenPropertiesAndBuildingUpdate(propertiesInPrimaryView, buildingsInPrimaryView, closestPropertyId, closestBuildingId, zoomLevelFloat);
                            }
                        }
                    });
                });
            }
        }
        if (calvitiaListener != null) {
            calvitiaListener.onMapMoved();
        }
    }

    @Override
    public void onMapStable() {
        if (calvitiaListener != null) {
            calvitiaListener.onMapStable();
        }
    }

    @Override
    public void onMapClicked(MapClickInfo mapClickInfo) {
        if (calvitiaListener != null) {
            calvitiaListener.onMapClicked(mapClickInfo);
        }
    }

    @Override
    public void onMapInteraction(MapInteractionInfo mapInteractionInfo) {
        // Any touch interaction ends follow-user mode, so the camera stops tracking position after
        // the user moves the map.
        if (mapApi.mapView().camera().isCameraFollowUser()) {
            mapApi.mapView().camera().setCameraFollowUser(false);
        }
    }

    /**
     * Only one event listener is kept; registering replaces the previous one.
     */
    public void registerCalvitiaMapEventListener(ICalvitiaMapEventListener _listener) {
        this.calvitiaListener = _listener;
    }

    /**
     * Clears only the event listener; on-screen listeners stay registered.
     */
    public void unregisterListeners() {
        this.calvitiaListener = null;
    }

    /**
     * shutdownNow interrupts a running scan; nulling the executors makes a later onMapMoved create
     * fresh ones.
     */
    public void onDestroy() {
        this.calvitiaListener = null;
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        executor = null;
        if (overlayExecutor != null && !overlayExecutor.isShutdown()) {
            overlayExecutor.shutdownNow();
        }
        overlayExecutor = null;

        if (overlaySettingProcessor != null) {
            overlaySettingProcessor.onDestroy();
            overlaySettingProcessor = null;
        }
        synchronized (onScreenListeners) {
            onScreenListeners.clear();
        }
    }

    /**
     * A HashSet ignores a second registration of the same listener; a null entry is stored but
     * skipped when notifying.
     */
    public void registerOnScreenPropertiesAndBuildingsListener(OnScreenPropertiesAndBuildingsListener listener) {
        synchronized (onScreenListeners) {
            onScreenListeners.add(listener);
        }
    }

    public void unRegisterOnScreenPropertiesAndBuildingsListener(OnScreenPropertiesAndBuildingsListener listener) {
        synchronized (onScreenListeners) {
            onScreenListeners.remove(listener);
        }
    }

    /**
     * Rotates ground-oriented markers by 180 degrees when they would read upside down for the
     * current map rotation, given in radians.
     */
    private static void flipUpsideDownMarkers(VectorElementVector vectorElementVector, float mapRotationRadian) {
        if (vectorElementVector == null) {
            return;
        }

        for (int i = 0; i < vectorElementVector.size(); i++) {
            VectorElement vectorElement = vectorElementVector.get(i);

            if (vectorElement instanceof Marker) {
                Marker marker = (Marker) vectorElement;

                // Only markers with ground orientation are checked; other orientation modes are
                // left as they are.
                if (marker.getStyle().getOrientationMode() == BillboardOrientation.BILLBOARD_ORIENTATION_GROUND) {
                    float markerRotationRadian = (float) (marker.getRotation() * AngleCalc.DEG_TO_RAD);
                    // Marker rotation is converted from degrees to radians so it can be compared
                    // with the map rotation. If the difference returned by angleDiff exceeds π/2
                    // (for example 2.6 rad), the marker is flipped.
                    double diff = AngleCalc.angleDiff(markerRotationRadian, mapRotationRadian);
                    // marker upside down
                    if (diff > Math.PI / 2) {
                        // The change is posted to the main looper. The rotation is read again when
                        // the post runs, and the added 180 degrees brings the marker back within
                        // π/2 of the map.
                        new Handler(Looper.getMainLooper()).post(() -> marker.setRotation(marker.getRotation() + 180));
                    }
                }
            }
        }
    }
}
