package com.calvitia.map.models.layers;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;
import android.util.SparseArray;

import com.rallevia.core.MapPos;
import com.rallevia.core.MapRange;
import com.rallevia.core.Variant;
import com.rallevia.layers.VectorElementEventListener;
import com.rallevia.projections.Projection;
import com.rallevia.styles.BillboardOrientation;
import com.rallevia.styles.BillboardScaling;
import com.rallevia.styles.MarkerStyle;
import com.rallevia.styles.MarkerStyleBuilder;
import com.rallevia.vectorelements.Marker;
import com.rallevia.vectorelements.VectorElement;
import com.rallevia.vectorelements.VectorElementVector;
import com.calvitia.corepositioning.cppObjects.swig.BuildingInfoMap;
import com.calvitia.corepositioning.cppObjects.swig.BuildingInfoMapIterator;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.CppBuildingData;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.MapApi;
import com.calvitia.map.events.ICalvitiaVectorTileClicked;
import com.calvitia.map.models.events.UpdateMapViewEvent;
import com.calvitia.map.models.plotting.SmallIcon;
import com.calvitia.map.position.UpdateMapEvent;
import com.calvitia.map.utils.GlideUtils;
import com.calvitia.map.views.MapViewAndBaseProjectionProvider;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.map.views.CalvitiaMapViewStatus;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.FilerRepository;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteSegment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Main class to handle layers for a Property.
 * Contains references to all layers (base, and for each building and floor).
 *
 * Upon init of a Property, sets up the Property and Building layers.
 */
public class PropertyLayers {
    /**
     * Zoom ranges: property layers start at 0 and building icon layers at 10. Both end at 25
     * unless a building supplies its own zoom threshold.
     */
    private static final short DEFAULT_PROPERTY_MIN_MAP_RANGE = 0;
    private static final short DEFAULT_BUILDING_MIN_MAP_RANGE = 10;
    private static final short DEFAULT_MAX_MAP_RANGE = 25;

    private final VectorElementEventListener mVectorElementEventListener;
    private final ICalvitiaVectorTileClicked mVectorTileClickedListener;
    private final MapViewAndBaseProjectionProvider mapViewAndBaseProjectionProvider;
    private final Handler mZoomHandler;
    final int mPropertyId;
    final MapApi mapApi;
    final CoreApi coreApi;
    private HandlerThread zoomHandlerThread;
    private ExecutorService mExecutorService;
    private CartoCssZip fallbackCartoCss = null;

    final SparseArray<BuildingLayers> mBuildingLayers = new SparseArray<>();
    // Property-level layers
    private CartoCssMapLayer mEntityLayer;
    private VectorElementMapLayer mOverlayLayer;
    private VectorElementMapLayer mIconLayer;
    private VectorElementMapLayer mRoutingLayer;
    private VectorElementMapLayer mPlottingLayer;
    private VectorElementMapLayer mPinLayer;

    /**
     * Full collection of layers created.
     * This is useful for simplifying many operations that need to be ran on all layers (manipulation, click/touch listeners, etc.).
     * NOTE: Will only include property-level layers. Does NOT contain references to internal layers contained inside Buildings/Floors.
     */
    final List<MapLayer> mLayers = new ArrayList<>();

    private final SparseArray<VectorElementMapLayer> mIconPerBuildingLayer = new SparseArray<>(); // key: Building ID

    // Active buildings currently loaded.
    final ConcurrentHashMap<Integer, Boolean> curVisibleBuildingIds = new ConcurrentHashMap<>();
    private final HashSet<Integer> routingBuildings = new HashSet<>(); // buildings that have a route that is passing through it
    private final HashSet<Integer> prevOnScreenBuildingIds = new HashSet<>();
    private float prevHandleZoom = 0f;

    private final AtomicBoolean isInit = new AtomicBoolean(false);

    final ConcurrentHashMap<String, CartoCssZip> cartoCssFiles = new ConcurrentHashMap<>();  // key: cartoCssFilerId

    /**
     * Constructor.
     */
    public PropertyLayers(int propertyId,
                          VectorElementEventListener vectorElementEventListener,
                          ICalvitiaVectorTileClicked onClickListener,
                          boolean isInternalMapDebugUi,
                          MapViewAndBaseProjectionProvider mapViewAndBaseProjectionProvider,
                          MapApi mapApi) {
        this.mPropertyId = propertyId;

        this.mapApi = mapApi;
        this.coreApi = mapApi.getCoreApi();

        // Each property gets its own handler thread, named after the property ID and stopped in
        // onDestroy.
        this.zoomHandlerThread = new HandlerThread("zoomHandler_" + propertyId);
        this.zoomHandlerThread.start();
        this.mZoomHandler = new Handler(zoomHandlerThread.getLooper());

        // Reference to main Map View and Base Projection.
        this.mapViewAndBaseProjectionProvider = mapViewAndBaseProjectionProvider;

        // Touch Listeners
        this.mVectorElementEventListener = vectorElementEventListener;
        this.mVectorTileClickedListener = onClickListener;
    }

    /**
     * Init the Property Layers by setting up layers.
     *
     * If it has already been initialized, then invokes the callback immediately with isInit=true.
     *
     * @param callback to be invoked when its initialization state is finished (success or failure).
     */
    public void init(Consumer<Boolean> callback) {
        // A call after a completed init reports true without rebuilding any layers.
        if (isInit.get()) {
            callback.accept(true);
            return;
        }

        // While the map is being destroyed, the callback is not invoked at all.
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        // This call blocks the calling thread on a latch until every building's data lookup has
        // returned. It then runs the lambda on that same thread, so init does not return before
        // the stylesheets are downloaded and the building layers are built.
        fetchByBuildingCartoCssFilerIds((filerIds) -> {
            // A set, so a stylesheet shared by several buildings is downloaded only once.
            HashSet<String> cartoCssFilerIds = new HashSet<>(filerIds.values());
            downloadCartoCssFiles(cartoCssFilerIds, (success) -> {
                CalvitiaMapView mapView = mapViewAndBaseProjectionProvider.getMapView();
                Projection baseProjection = mapViewAndBaseProjectionProvider.getBaseProjection();
                // Without a map view or projection, no layers are built and init reports false.
                if (mapView == null || baseProjection == null) {
                    callback.accept(false);
                } else {
                    // get cartoCss filerId for current property
                    String cartoCssFilerIdForProperty = filerIds.get(-1);

                    CartoCssZip cartoCss = getCartoCssOrDefault(cartoCssFilerIdForProperty);

                    // Setup main layers for Property.
                    setupMainPropertyLayers(cartoCss);

                    // Sized to all entries, including the -1 property entry, which is counted down
                    // directly in the loop.
                    CountDownLatch latch = new CountDownLatch(filerIds.size());

                    for (Map.Entry<Integer, String> entry : filerIds.entrySet()) {
                        final int buildingId = entry.getKey();
                        final String cartoCssFilerId = entry.getValue();
                        if (buildingId < 0) {
                            // this is the main property cartoCss
                            latch.countDown();
                            continue;
                        }
                        // The stylesheet is resolved here on the calling thread before the task is
                        // submitted. The lazily created fallback is therefore loaded from one
                        // thread instead of from several pool threads at once.
                        CartoCssZip cartoCssForBuilding = getCartoCssOrDefault(cartoCssFilerId);
                        getThreadPoolExecutorService().submit(() -> {
                            // setupBuildingLayer invokes its callback on every path, success or
                            // failure, which is what lets the latch reach zero.
                            setupBuildingLayer(buildingId, cartoCssForBuilding, (success2) -> {
                                latch.countDown();
                            });
                        });
                    }
                    try {
                        // If the wait is interrupted, setup carries on with whichever buildings
                        // finished; the others have no layers.
                        latch.await();
                    } catch (Exception e) {
                        ErrorHelper.getError(e);
                    }
                    // These layers are appended after the entity, overlay and icon layers, so
                    // loops over mLayers visit them last.
                    setupTopPropertyLayers();

                    // finished init if we reached this point.
                    isInit.set(true);
                    callback.accept(true);
                    setClickListeners(mVectorElementEventListener, mVectorTileClickedListener);
                }
            });
        });
    }

    /**
     * Fetch cartoCss filer IDs for property and all buildings (if they exist).
     * @param callback to be invoked with map of cartoCss filer IDs (key: buildingId, or -1 for property-level).
     */
    private void fetchByBuildingCartoCssFilerIds(Consumer<Map<Integer, String>> callback) {
        // Written concurrently by pool threads, hence the concurrent map.
        ConcurrentHashMap<Integer, String> byBuildingCartoCssFilerIds = new ConcurrentHashMap<>();

        // Without cached property data the map stays empty, so init builds only property layers,
        // with the fallback stylesheet and no building layers.
        PropertyData propertyData = coreApi.properties().getCached(mPropertyId);
        if(propertyData == null){
            callback.accept(byBuildingCartoCssFilerIds);
        } else {
            // add property css filer ID
            String cartoCssFilerIdForProperty = propertyData.getCartoCssFilerId();
            // Empty filer IDs are left out, so the -1 lookup in init yields null and the fallback
            // is used.
            if (!cartoCssFilerIdForProperty.isEmpty()) {
                byBuildingCartoCssFilerIds.put(-1, cartoCssFilerIdForProperty);
            }

            // add css filer ID for each building
            PropertyInfo propertyInfo = propertyData.getPropertyInfo();
            BuildingInfoMap buildingInfoMap = (propertyInfo != null)? propertyInfo.getBuildingInfoMap() : null;
            BuildingInfoMapIterator buildingInfoIterator = (buildingInfoMap != null)? buildingInfoMap.getIterator() : null;
            if (buildingInfoIterator != null) {
                // The latch is sized to every building in the map, so each loop pass must count
                // down exactly once: directly when the building is skipped, otherwise inside the
                // data callback. The long size is cast to int.
                CountDownLatch latch = new CountDownLatch((int)buildingInfoMap.size());
                while (buildingInfoIterator.hasNext()) {
                    buildingInfoIterator.next();
                    int buildingId = buildingInfoIterator.getKey();
                    // Buildings without published building data (max version 0 or less) get no
                    // stylesheet entry and, later, no building layers.
                    if (buildingInfoIterator.getValue().getBuildingDataMaxVersion() <= 0) {
                        latch.countDown();
                        continue;
                    }
                    getThreadPoolExecutorService().submit(() -> {
                        // This callback has to run once for every request, including when no data
                        // is returned, or latch.await below never returns.
                        coreApi.buildings().getBuildingData(buildingId, (buildingData) -> {
                            if (buildingData != null) {
                                String cartoCssFilerId = buildingData.getCartoCssFilerId();
                                if (!cartoCssFilerId.isEmpty()) {
                                    byBuildingCartoCssFilerIds.put(buildingId, cartoCssFilerId);
                                }
                            }
                            latch.countDown();
                        });
                    });
                }
                try {
                    latch.await();
                } catch (Exception e) {
                    ErrorHelper.getError(e);
                }
            }
            callback.accept(byBuildingCartoCssFilerIds);
        }
    }

    /**
     * Download CartoCss files from Filer.
     *
     * @param cartoCssFilerIds list of distinct filerIds (all CartoCss for current property and buildings).
     * @param callback invoked when finished downloading all CartoCss files (true == success when at least one file was downloaded).
     */
    private void downloadCartoCssFiles(HashSet<String> cartoCssFilerIds, Consumer<Boolean> callback) {
        // With nothing to download, the callback fires immediately with false; init still proceeds
        // and every layer uses the fallback stylesheet.
        if(cartoCssFilerIds.isEmpty()){
            callback.accept(false);
            return;
        }
        FilerRepository filerRepository = coreApi.utilities().getFilerRepository();
        CountDownLatch latch = new CountDownLatch(cartoCssFilerIds.size());
        cartoCssFilerIds.forEach(cartoCssFilerId -> {
            getThreadPoolExecutorService().submit(() -> {
                filerRepository.getFile(cartoCssFilerId, "map_styles", new FilerRepository.Callback() {
                    @Override
                    public void onSuccess(File file) {
                        // load zip file and store in local hashmap by filerId.
                        try {
                            // An unreadable zip gets no cache entry but still counts down the
                            // latch; buildings pointing at that ID then get the fallback
                            // stylesheet.
                            CartoCssZip cartoCss = CartoCssZip.fromFile(file);
                            cartoCssFiles.put(cartoCssFilerId, cartoCss);
                        } catch (IOException e) {}
                        latch.countDown();
                    }
                    @Override
                    public void onFail(Throwable e) {
                        latch.countDown();
                    }
                }, null);
            });
        });
        try {
            latch.await();
        } catch (Exception e) {
            ErrorHelper.getError(e);
        }
        // Success means the cache holds at least one stylesheet, and that includes files cached by
        // an earlier call, not only this one.
        callback.accept(!cartoCssFiles.isEmpty());
    }

    private CartoCssZip getCartoCssOrDefault(String cartoCssFilerId) {
        // ConcurrentHashMap.get throws on a null key, so a missing filer ID is looked up as an
        // empty string instead. Empty IDs are never collected for download, so this path always
        // ends at the fallback.
        CartoCssZip cartoCss = cartoCssFiles.get((cartoCssFilerId != null)? cartoCssFilerId : "");
        if (cartoCss != null) {
            return cartoCss;
        }
        // The bundled fallback is loaded once and reused for every property or building without a
        // downloaded stylesheet. Loading needs the map view's context, so this must not run before
        // the map view exists.
        if (this.fallbackCartoCss == null) {
            try {
                // fall back to the CartoCss bundled in the assets.
                this.fallbackCartoCss = CartoCssZip.fromAssets(mapViewAndBaseProjectionProvider.getMapView().getContext());
            } catch (Exception e) {
                // Any loading failure surfaces as an IllegalStateException carrying only the
                // original message.
                throw new IllegalStateException(e.getMessage());
            }
        }
        return this.fallbackCartoCss;
    }

    /**
     * Setup Building layers, including Floors.
     * @param buildingId for which to setup layers.
     * @param callback called once finished setting up, or failed to setup.
     */
    private void setupBuildingLayer(int buildingId, CartoCssZip cartoCss, Consumer<Boolean> callback) {
        BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(buildingId);
        // Same rule as when collecting filer IDs: buildings with no data version are not set up.
        if ((buildingInfo == null) || (buildingInfo.getBuildingDataMaxVersion() <= 0)) {
            callback.accept(false);
            return;
        }

        // Only building data already cached by MapDataManager is used and nothing is fetched here,
        // so a cache miss leaves the building without layers.
        CppBuildingData cppBuildingData = MapDataManager.getInstance().getCachedBuildingDataUi(buildingId);
        if (cppBuildingData == null) {
            callback.accept(false);
            return;
        }

        BuildingLayers buildingLayers = new BuildingLayers(
                cppBuildingData,
                mVectorElementEventListener,
                mVectorTileClickedListener,
                mapViewAndBaseProjectionProvider,
                mapApi,
                cartoCss);
        // This runs on pool threads, so every write to mBuildingLayers is guarded by its own
        // monitor.
        synchronized (mBuildingLayers) {
            mBuildingLayers.put(buildingId, buildingLayers);
        }

        Number zoomOpacityThreshold = buildingLayers.getZoomOpacityTh();
        // The building's zoom opacity threshold caps its icon layer. For example, a threshold of
        // 17 shows the icons from zoom 10 to 17; without a threshold the range is 10 to 25.
        float maxRange = (zoomOpacityThreshold != null)? zoomOpacityThreshold.floatValue() : DEFAULT_MAX_MAP_RANGE;
        final MapRange mapRange = new MapRange(DEFAULT_BUILDING_MIN_MAP_RANGE, maxRange);

        // This layer is kept in mIconPerBuildingLayer, not in mLayers, so property-wide operations
        // such as setVisible, clear and click listeners do not reach it; onDestroy destroys it
        // separately.
        VectorElementMapLayer iconsForBuilding = new VectorElementMapLayer.Builder(mapApi.getCoreApi(), mapViewAndBaseProjectionProvider)
                .setPropertyId(mPropertyId)
                .setMapRange(mapRange)
                .useSpatialIndex(false)
                .useGeometrySimplifier(false)
                .setVisible(true)
                .setLayerName("icons_" + buildingId) // layer name e.g. "icons_123"
                .build();
        synchronized (mIconPerBuildingLayer) {
            mIconPerBuildingLayer.put(buildingId, iconsForBuilding);
        }
        callback.accept(true);
    }

    /**
     * Setup main layers for property.
     */
    private void setupMainPropertyLayers(CartoCssZip cartoCss) {
        // Clearing first means a repeated setup replaces the layer list instead of appending
        // duplicates.
        mLayers.clear();

        final MapRange mapRange = new MapRange(DEFAULT_PROPERTY_MIN_MAP_RANGE, DEFAULT_MAX_MAP_RANGE);
        // CartoCss Geometry layer
        String layerName = String.format("p:%s_entities", mPropertyId);
        mEntityLayer = new CartoCssMapLayer.Builder(mapApi.getCoreApi(), mapViewAndBaseProjectionProvider, cartoCss, mapRange)
                .setPropertyId(mPropertyId)
                .setLayerName(layerName)
                .useSpatialIndex(true)
                .build(true);
        mLayers.add(mEntityLayer);

        // Overlay layer
        VectorElementMapLayer.Builder b = new VectorElementMapLayer.Builder(mapApi.getCoreApi(), mapViewAndBaseProjectionProvider)
                .setMapRange(mapRange)
                .setVisible(true)
                .useSpatialIndex(true);
        // Main layers
        layerName = String.format("p:%s_overlay",mPropertyId);
        mOverlayLayer = b.setLayerName(layerName).build();
        mLayers.add(mOverlayLayer);
        // Icon layer
        layerName = String.format("p:%s_icons",mPropertyId);
        mIconLayer = b.setLayerName(layerName).build();
        mLayers.add(mIconLayer);
    }

    /**
     * Setup top layers for property.
     */
    private void setupTopPropertyLayers() {
        final MapRange mapRange = new MapRange(DEFAULT_PROPERTY_MIN_MAP_RANGE, DEFAULT_MAX_MAP_RANGE);
        // Other layers
        VectorElementMapLayer.Builder b = new VectorElementMapLayer.Builder(mapApi.getCoreApi(), mapViewAndBaseProjectionProvider)
                .setMapRange(mapRange)
                .setVisible(true);
        // Unlike the main layers, the routing, pin and plotting layers are built without a spatial
        // index.
        b.useSpatialIndex(false);
        // Routing
        String layerName = String.format("p:%s_routing", mPropertyId);
        mRoutingLayer = b.setLayerName(layerName).build();
        mLayers.add(mRoutingLayer);
        // Pins
        layerName = String.format("p:%s_pins", mPropertyId);
        mPinLayer = b.setLayerName(layerName).build();
        mLayers.add(mPinLayer);
        // Plotting
        layerName = String.format("p:%s_plotting", mPropertyId);
        mPlottingLayer = b.setLayerName(layerName).build();
        mLayers.add(mPlottingLayer);
    }


    /**
     * Setup Click Listeners for all PropertyLayers
     *
     * @param vectorElementEventListener listener for vector element clicks
     * @param onClickListener listener for vector tile clicks
     */
    private void setClickListeners(VectorElementEventListener vectorElementEventListener,
                                   ICalvitiaVectorTileClicked onClickListener) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        // Only property-level layers receive listeners here; building and floor layers are given
        // them when BuildingLayers is constructed.
        synchronized (mLayers) {
            for (MapLayer layer : mLayers) {
                layer.setClickEventListener(vectorElementEventListener, onClickListener);
            }
        }
    }

    /**
     * Check underlying layers to check if initialized.
     *
     * @return boolean indicating whether current map layers are null/initialized.
     */
    public boolean isNull() {
        // An empty layer list counts as not null, so before setup this returns false unless the
        // map is being destroyed.
        if (mapApi.lifecycle().isBeingDestroyed())
            return true;

        synchronized (mLayers) {
            for (MapLayer layer : mLayers) {
                if (layer.isNull()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Apply visibility to layers.
     */
    public void setVisible(boolean isVisible) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        synchronized (mLayers) {
            for (MapLayer layer : mLayers) {
                layer.setVisible(isVisible);
            }
        }
    }

    /**
     * get a reference to the layer.
     */
    public MapLayer getEntityLayer() {
        return mEntityLayer;
    }
    public VectorElementMapLayer getRoutingLayer() {
        return mRoutingLayer;
    }
    public VectorElementMapLayer getOverlayLayer() {
        return mOverlayLayer;
    }
    public VectorElementMapLayer getBaseIconLayer() {
        return mIconLayer;
    }
    /**
     * Falls back to the property icon layer when the building has no icon layer of its own.
     */
    public VectorElementMapLayer getIconLayer(int buildingId) {
        synchronized (mIconPerBuildingLayer) {
            VectorElementMapLayer iconPerBuildingLayer = mIconPerBuildingLayer.get(buildingId);
            if (iconPerBuildingLayer != null) {
                return iconPerBuildingLayer;
            }
        }
        return mIconLayer;
    }
    //get a reference to the plotting layer
    public VectorElementMapLayer getPlottingLayer() {
        return mPlottingLayer;
    }
    //get a reference to the pin layer
    public VectorElementMapLayer getPinLayer() {
        return mPinLayer;
    }
    public void addToPinLayer(VectorElement item) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        synchronized (mLayers) {
            getPinLayer().add(item);        // pin layer
        }
    }

    /**
     * Clear all.
     */
    public void clear() {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        synchronized (mLayers) {
            for (MapLayer layer : mLayers) {
                layer.clear();
            }
        }
    }

    /**
     * True until setupMainPropertyLayers has run, and again after onDestroy.
     */
    public boolean isEmpty() {
        return (mLayers.isEmpty());
    }

    public void clearRoutingLayer() {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        synchronized (mLayers) {
            if (mRoutingLayer != null) {
                mRoutingLayer.clear();
            }
        }
    }

    public void clearPinLayer() {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        synchronized (mLayers) {
            if (mPinLayer != null) {
                mPinLayer.clear();
            }
        }
    }

    public void clearIconLayer() {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        synchronized (mLayers) {
            if (mIconLayer != null) {
                mIconLayer.clear();
            }
        }
    }

    public void clearOverlayLayer() {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        synchronized (mLayers) {
            if (mOverlayLayer != null) {
                mOverlayLayer.clear();
            }
        }
    }

    /**
     * Handle Entity Selection by forwarding the call to all Property Layers
     */
    public void handleEntitySelection(Entity entity, boolean isSelected, Consumer<Boolean> callback) {
        if (mapApi.lifecycle().isBeingDestroyed()) {
            callback.accept(false);
            return;
        }

        final int buildingId = entity.getBuildingId();

        // If filtering on Map Data Type == MapDataType.BUILDING
        if (entity.getMapDataType() == Common.MapDataType.BUILDING) {
            final Runnable runnable = () -> {
                // Forward call to Floor Layer.
                BuildingLayers buildingLayers = mapApi.mapView().layers().getBuildingLayers(entity.getBuildingId());
                FloorLayer floorLayer = (buildingLayers != null)? buildingLayers.getFloorLayer(entity.getFloorId()) : null;
                if (floorLayer != null) {
                    floorLayer.handleEntitySelection(entity, isSelected);
                }
            };

            if ((buildingId > 0) && !isSelected) {
                processBuildingSelection(entity.getBuildingId(), true, (success) -> {
                    if (success) {
                        runnable.run();
                    }
                    callback.accept(success);
                });
            } else {
                runnable.run();
                callback.accept(true);
            }
            return;
        }

        /* Forward call to applicable Layers */
        if (entity.getMapDataType() == Common.MapDataType.PROPERTY) {
            for (MapLayer layer : mLayers) {
                layer.handleEntitySelection(entity, isSelected);
            }

            if (buildingId > 0) {
                processBuildingSelection(buildingId, isSelected, callback);
            } else {
                callback.accept(false);
            }
        }
    }

    /**
     * Handles building selection in property layers.
     *
     * @param buildingId the ID of the building to process.
     * @param isSelected whether the building is selected.
     * @param callback a consumer that accepts a boolean indicating the success of the operation.
     */
    private void processBuildingSelection(int buildingId, boolean isSelected, Consumer<Boolean> callback) {
        if (mapApi.lifecycle().isBeingDestroyed()) {
            callback.accept(false);
            return;
        }

        // Run after a short delay on the zoom handler thread.
        mZoomHandler.postDelayed(() -> {
            CalvitiaMapViewStatus currentStatus = mapApi.mapView().camera().getMapStatus();
            if (isSelected) {
                // The building is marked visible before the status check, so it is shown even when
                // the callback reports false.
                updateCurVisibleBuildingIds(buildingId, true);
                if (currentStatus == null) {
                    callback.accept(false);
                    return;
                }

                // Nudge the zoom slightly to trigger a map update.
                UpdateMapEvent updateMapEvent = new UpdateMapEvent();
                ArrayList<UpdateMapViewEvent> updateMapViewEvent = new ArrayList<>();
                // Lowering the current zoom by 0.1 (for example 17.5 to 17.4) issues a camera
                // update that makes the map redraw.
                updateMapViewEvent.add(new UpdateMapViewEvent(UpdateMapViewEvent.ZOOM, currentStatus.getZoom() - 0.1f));
                updateMapEvent.setUpdateMapViewEvents(updateMapViewEvent);
                mapApi.mapView().camera().onUpdateMapEvent(updateMapEvent);
                callback.accept(true);
            } else {
                // With no map status the zoom is 0, which is below 15, so the building ends up
                // hidden.
                float zoomLevel = currentStatus != null ? currentStatus.getZoom() : 0;
                handleShowBuildingAndPropertyEntityByZoomAndSelection(buildingId, zoomLevel, getForcedVisibleBuildings().contains(buildingId));
                callback.accept(true);
            }
        }, 500);
    }


    /**
     * Handle the highlight color for the selected entity
     *
     * @param entity which must be highlighted.
     */
    public void highlightEntity(Entity entity, String color) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        // Building entities are highlighted on every floor of their building; other entities only
        // in the CartoCss property layers.
        if (entity.getMapDataType() == Common.MapDataType.BUILDING) {
            synchronized (mBuildingLayers) {
                BuildingLayers buildingLayers = mBuildingLayers.get(entity.getBuildingId());
                // Forward call to Floor Layer.
                if (buildingLayers != null) {
                    SparseArray<FloorLayer> floors = buildingLayers.getFloorLayers();
                    for (int i = 0; i < floors.size(); i++) {
                        FloorLayer floor = floors.valueAt(i);
                        if (floor != null) {
                            floor.highlightEntity(entity, color);
                        }
                    }
                }
            }
        } else {
            synchronized (mLayers) {
                for (MapLayer layer : mLayers) {
                    if (layer instanceof CartoCssMapLayer) {
                        ((CartoCssMapLayer) layer).highlightEntity(entity, color);
                    }
                }
            }
        }
    }

    /**
     * Removes all entity highlight by forwarding the call to all Property Layers
     */
    public void removeAllEntityHighlights() {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        // Forward call to Building and Floor Layer.
        synchronized (mBuildingLayers) {
            for (int i = 0; i < mBuildingLayers.size(); i++) {
                BuildingLayers buildingLayers = mBuildingLayers.valueAt(i);
                if (buildingLayers != null) {
                    SparseArray<FloorLayer> floors = buildingLayers.getFloorLayers();
                    for (int j = 0; j < floors.size(); j++) {
                        FloorLayer floor = floors.valueAt(j);
                        if (floor != null) {
                            floor.removeAllEntityHighlights();
                        }
                    }
                }
            }
        }

        /* Forward call to applicable Layers */
        synchronized (mLayers) {
            for (MapLayer layer : mLayers) {
                if (layer instanceof CartoCssMapLayer) {
                    ((CartoCssMapLayer) layer).removeAllEntityHighlights();
                }
            }
        }
    }

    /**
     * Remove entity highlight colors by forwarding the call to all Property Layers
     */
    public void removeEntityHighlightsByColor(String color) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        // Forward call to Building and Floor Layer.
        synchronized (mBuildingLayers) {
            for (int i = 0; i < mBuildingLayers.size(); i++) {
                BuildingLayers buildingLayers = mBuildingLayers.valueAt(i);
                if (buildingLayers != null) {
                    SparseArray<FloorLayer> floors = buildingLayers.getFloorLayers();
                    for (int j = 0; j < floors.size(); j++) {
                        FloorLayer floor = floors.valueAt(j);
                        if (floor != null) {
                            floor.removeEntityHighlightsByColor(color);
                        }
                    }
                }
            }
        }

        /* Forward call to applicable Layers */
        synchronized (mLayers) {
            for (MapLayer layer : mLayers) {
                if (layer instanceof CartoCssMapLayer) {
                    ((CartoCssMapLayer) layer).removeEntityHighlightsByColor(color);
                }
            }
        }
    }

    /**
     * Removes highlights for multiple entities.
     *
     * @param entityList the list of entities to remove highlights from.
     */
    public void removeEntitiesHighlight(List<Entity> entityList) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        // Separate building entities from non-building entities.
        Map<Boolean, List<Entity>> partitionedEntityList = entityList.stream()
                .collect(Collectors.partitioningBy(entity -> entity.getMapDataType() == Common.MapDataType.BUILDING));

        // partitioningBy always returns both keys, so both lists exist, though either may be
        // empty.
        List<Entity> buildingEntities = partitionedEntityList.get(true);
        List<Entity> nonBuildingEntities = partitionedEntityList.get(false);

        // Handle building entities.
        if (buildingEntities != null) {
            // Group building entities by buildingId and floorId.
            Map<Pair<Integer, Integer>, List<Entity>> groupedByBuildingFloor = buildingEntities.stream()
                    .collect(Collectors.groupingBy(entity ->
                            new Pair<>(entity.getBuildingId(), entity.getFloorId())));

            groupedByBuildingFloor.forEach((buildingFloor, floorSpecificEntities) -> {
                int buildingId = buildingFloor.first;
                int floorId = buildingFloor.second;

                BuildingLayers buildingLayers = mBuildingLayers.get(buildingId);
                if (buildingLayers != null) {
                    FloorLayer floorLayer = buildingLayers.getFloorLayers().get(floorId);
                    if (floorLayer != null) {
                        floorLayer.removeEntitiesHighlight(floorSpecificEntities);
                    }
                }
            });
        }

        // Handle non-building entities across all accumulated layers.
        if (nonBuildingEntities != null) {
            synchronized (mLayers) {
                for (MapLayer layer : mLayers) {
                    if (layer instanceof CartoCssMapLayer) {
                        ((CartoCssMapLayer) layer).removeEntitiesHighlight(nonBuildingEntities);
                    }
                }
            }
        }
    }

    /**
     * Remove singular highlight by entity from all matching layers
     */
    public void removeEntityHighlight(Entity entity) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        if (entity.getMapDataType() == Common.MapDataType.BUILDING) {
            synchronized (mBuildingLayers) {
                BuildingLayers buildingLayers = mBuildingLayers.get(entity.getBuildingId());
                // Forward call to Floor Layer.
                if (buildingLayers != null) {
                    SparseArray<FloorLayer> floors = buildingLayers.getFloorLayers();
                    for (int i = 0; i < floors.size(); i++) {
                        FloorLayer floor = floors.valueAt(i);
                        if (floor != null) {
                            floor.removeEntityHighlight(entity);
                        }
                    }
                }
            }
        } else {
            synchronized (mLayers) {
                for (MapLayer layer : mLayers) {
                    if (layer instanceof CartoCssMapLayer) {
                        ((CartoCssMapLayer) layer).removeEntityHighlight(entity);
                    }
                }
            }
        }
    }

    /**
     * Determine if zoom handling applies to buildings.
     *
     * @return true if any building layers exist, false otherwise.
     */
    private boolean showBuildingsOnZoom() {
        return mBuildingLayers.size() > 0;
    }

    /**
     * Update visible layers depending on zoom level (forwarded to buildings)
     *
     * @param onScreenBuildingIds list of OnScreen Building IDs.
     * @param selectedBuildingId Building ID selected to take extra measures for.
     * @param curZoom current map zoom level.
     * @param ignoreIfSameAsPrev flag to skip if the map zoom value has not changed.
     */
    public synchronized void handleZoom(HashSet<Integer> onScreenBuildingIds, int selectedBuildingId, float curZoom, boolean ignoreIfSameAsPrev) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        // Kept for refreshVisibleBuildings, which passes this set back in.
        if (onScreenBuildingIds != prevOnScreenBuildingIds) {
            prevOnScreenBuildingIds.clear();
            if (onScreenBuildingIds != null) prevOnScreenBuildingIds.addAll(onScreenBuildingIds);
        }

        // round to closest 0.5
        float updatedZoom = Math.round(curZoom * 2f)/2f;

        // The no-buildings and same-zoom checks apply only when the caller asks for them;
        // refreshVisibleBuildings passes false to force a full pass.
        if (ignoreIfSameAsPrev) {
            if (!showBuildingsOnZoom()) {
                // skip if no relevant action to take.
                return;
            } else if (updatedZoom == prevHandleZoom) {
                return;
            }
        }

        // Recorded before the property check, so a later call at the same zoom is skipped even if
        // this one returns early.
        prevHandleZoom = updatedZoom;

        PropertyData propertyData = coreApi.properties().getCached(mPropertyId);
        if (propertyData == null) {
            return;
        }

        HashSet<Integer> forcedVisibleBuildings = getForcedVisibleBuildings();
        updateVisibilityBasedOnForcedVisibleBuildings(forcedVisibleBuildings, onScreenBuildingIds, selectedBuildingId, updatedZoom);
    }

    /**
     * Shows the building of a new position on this property if it is not visible yet.
     */
    public void onPositionChanged(Position position) {
        if (mapApi.lifecycle().isBeingDestroyed() || (position == null) || (position.getPropertyId() != mPropertyId))
            return;

        final int buildingId = position.getBuildingId();
        // A negative building ID means the position is not inside a building.
        if (buildingId < 0) {
            return;
        }

        // Acts only for buildings not yet shown; visibility is then registered from the plot
        // result.
        if (!curVisibleBuildingIds.containsKey(buildingId)) {
            mapApi.data().selectBuildingAndDrawIfNeeded(buildingId, new MapApi.DefaultPlotListener() {
                @Override
                public void onPlotted(boolean isPlotted) {
                    super.onPlotted(isPlotted);
                    updateCurVisibleBuildingIds(buildingId, isPlotted);
                }
            });
        }
    }

    /**
     * Re-applies building visibility using the current map zoom and selected location.
     */
    public synchronized void refreshVisibleBuildings() {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        CalvitiaMapViewStatus mapStatus = mapApi.mapView().camera().getMapStatus();
        float zoom = (mapStatus != null)? mapStatus.getZoom() : 0f;
        int selectedBuildingId = mapApi.mapView().data().getSelectedLocation().getBuildingId();
        // handleZoom runs a forced pass with the zoom rounded to half steps. The next line applies
        // the same rules again with the unrounded zoom, even when handleZoom returned early for
        // lack of property data.
        handleZoom(prevOnScreenBuildingIds, selectedBuildingId, zoom, false);
        updateVisibilityBasedOnForcedVisibleBuildings(getForcedVisibleBuildings(), prevOnScreenBuildingIds, selectedBuildingId, zoom);
    }

    private void debugLogHandleZoom(HashSet<Integer> onScreenBuildingIds, int selectedBuildingId, float zoom, boolean statusOnly) {
        BuildingInfo selectedBuildingInfo = coreApi.buildings().getBuildingInfo(selectedBuildingId);
        String selectedBuildingShortName = (selectedBuildingInfo != null)? selectedBuildingInfo.getShortName() : String.valueOf(selectedBuildingId);
        String onScreenBldgShortNames = onScreenBuildingIds.stream().map(buildingId -> {
            BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(buildingId);
            return (buildingInfo != null)? buildingInfo.getShortName() : String.valueOf(buildingId);
        }).collect(Collectors.joining(", "));
    }

    /**
     * Updates building layer's visibility based on a pre-determined HashSet of Building IDs.
     *
     * @param forcedVisibleBuildings a list of buildings that must be visible.
     * @param onScreenBuildingIds Building IDs currently on screen.
     * @param selectedBuildingId selected building ID, could be user's location or selected building.
     * @param zoom the zoom level.
     */
    private void updateVisibilityBasedOnForcedVisibleBuildings(HashSet<Integer> forcedVisibleBuildings, HashSet<Integer> onScreenBuildingIds, int selectedBuildingId, float zoom) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        // Turn on visibility of all FORCED_VISIBLE_BUILDINGS
        for (int buildingId : forcedVisibleBuildings) {
            boolean visible = true;
            handleShowBuildingAndPropertyEntityByZoomAndSelection(buildingId, zoom, visible);
        }

        // Handle visibility depending on onScreenBuildingIds, especially the selectedBuildingId as it is very important to the user
        HashSet<Integer> combined = new HashSet<>();
        // Buildings that are shown but have left the screen are included so that they can be
        // hidden below.
        combined.addAll(onScreenBuildingIds);
        combined.addAll(curVisibleBuildingIds.keySet());

        // Remaining buildings: hide those no longer on screen, re-evaluate the others by zoom
        for (int buildingId : combined) {
            boolean isForcedVisible = forcedVisibleBuildings.contains(buildingId);
            if (!isForcedVisible) {
                boolean onScreen = onScreenBuildingIds.contains(buildingId);
                if (!onScreen) {
                    // Buildings that are off screen and not forced are hidden at once, regardless
                    // of zoom.
                    updateCurVisibleBuildingIds(buildingId, false);
                } else {
                    // Among on-screen buildings only the selected one is treated as selected; the
                    // others show only at or above their zoom threshold.
                    boolean visible = (buildingId == selectedBuildingId);
                    handleShowBuildingAndPropertyEntityByZoomAndSelection(buildingId, zoom, visible);
                }
            }
        }
    }

    /**
     * Handles visibility for building and property entities based on zoom and selection.
     *
     * @param buildingId the id of the building to handle.
     * @param zoom the current zoom level.
     * @param isSelected whether the building is selected.
     */
    private void handleShowBuildingAndPropertyEntityByZoomAndSelection(int buildingId, float zoom, boolean isSelected) {
        PropertyData propertyData = coreApi.properties().getCached(mPropertyId);
        if (propertyData == null) {
            return;
        }

        Entity buildingEntity = propertyData.getEntityByBuildingId(buildingId);
        if (buildingEntity == null) {
            return;
        }

        Number zoomOpacityTh;
        // The lock covers only the threshold lookup; the visibility change itself runs outside it.
        synchronized (mBuildingLayers) {
            BuildingLayers buildingLayers = mBuildingLayers.get(buildingId);
            // Without building layers or a zoom threshold, the building's visibility is left
            // unchanged.
            if ((buildingLayers == null) || ((zoomOpacityTh = buildingLayers.getZoomOpacityTh()) == null)) {
                return;
            }
        }

        boolean visible = true;

        Entity selectedEntity = mapApi.data().getSelectedEntity();
        boolean selectedEntityIsBuilding = (selectedEntity != null) && selectedEntity.equals(buildingEntity);
        int selectedLocationBuildingId = mapApi.mapView().data().getSelectedLocation().getBuildingId();
        // Only positive building IDs count, so a selected location outside any building never
        // matches.
        boolean selectedLocationIsBuilding = (selectedLocationBuildingId > 0) && (selectedLocationBuildingId == buildingId);
        BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(buildingId);
        String buildingShortName = (buildingInfo != null)? buildingInfo.getShortName() : String.valueOf(buildingId);

        // With a threshold of 17: below zoom 15 the building is always hidden. From 15 up to 17 it
        // shows only when selected, or when it is the selected entity or location. At 17 or above
        // it is always shown.
        if (zoom < 15f) {
            visible = false;
        } else if (zoom < zoomOpacityTh.floatValue()) {
            visible = isSelected || selectedEntityIsBuilding || selectedLocationIsBuilding;
        }

        updateCurVisibleBuildingIds(buildingId, visible);
    }

    /**
     * Adds buildings that are part of a new route to the list of routing VisibleBuildings so it is
     * easy to set the building that the routing passes through to be visible on the zoom level
     * @param route route created from routing
     */
    public void updateRoutingVisibleBuildings(Route route) {
        // The previous route's buildings are replaced, not merged. Segments outside any building
        // (ID 0 or less) are ignored.
        routingBuildings.clear();
        for (RouteSegment segment:route.getSegments()) {
            if (segment.getBuildingId() > 0) {
                routingBuildings.add(segment.getBuildingId());
            }
        }
        refreshVisibleBuildings();
    }

    /**
     * Clears the list of routing VisibleBuildings
     */
    public void clearRoutingVisibleBuildings() {
        routingBuildings.clear();
        refreshVisibleBuildings();
    }

    /**
     * Retrieves a list of buildings that are "Forced to not be hidden" on the Map View.
     * These buildings will be kept visible regardless of the Map-Floor Visibility and Zoom level.
     *
     * @return HashSet<Integer> containing Building IDs that are forced-to-be-visible on the MapView.
     */
    private HashSet<Integer> getForcedVisibleBuildings() {
        HashSet<Integer> forcedVisibleBuildings = new HashSet<>();

        // Building of User location.
        Position lastKnownPosition = coreApi.locations().getLastKnownPosition();
        // Only a position in this property and inside a building (positive ID) counts; the
        // selected entity below follows the same rule.
        if ((lastKnownPosition != null)
                && (lastKnownPosition.getPropertyId() == mPropertyId)
                && (lastKnownPosition.getBuildingId() > 0)) {
            forcedVisibleBuildings.add(lastKnownPosition.getBuildingId());
        }

        // Building affiliated w/ any Selected Entity.
        Entity selectedEntity = mapApi.data().getSelectedEntity();
        if ((selectedEntity != null)
                && (selectedEntity.getPropertyId() == mPropertyId)
                && (selectedEntity.getMapDataType() == Common.MapDataType.BUILDING)
                && (selectedEntity.getBuildingId() > 0)) {
            forcedVisibleBuildings.add(selectedEntity.getBuildingId());
        }

        // Property with only 1 Building does not need to filter Buildings. Safe to assume its Visible.
        if (mBuildingLayers.size() == 1) {
            int buildingId = mBuildingLayers.keyAt(0);
            forcedVisibleBuildings.add(buildingId);
        }

        // Any buildings affiliated with routes
        forcedVisibleBuildings.addAll(routingBuildings);

        return forcedVisibleBuildings;
    }

    /**
     * Updates UI and internal cache for the @param buildingId, and its associated entity visibility.
     * @param buildingId building to apply visibility for.
     * @param visible if building should be visible or invisible.
     */
    public void updateCurVisibleBuildingIds(int buildingId, boolean visible) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        // Process "visible" buildings:
        //  - executes UI-showBuilding logic
        //  - toggles Entity visibility OFF
        //  - registers current visible buildingId
        if (visible && !curVisibleBuildingIds.containsKey(buildingId)) {
            // Plotting is asynchronous, and the building is added to curVisibleBuildingIds only
            // inside this callback, after a successful plot and only when its BuildingLayers
            // exist. Until then containsKey stays false, so repeated calls with visible=true can
            // each start their own plot request.
            this.mapApi.data().plotBuilding(buildingId, new MapApi.DefaultPlotListener() {
                @Override
                public void onPlotted(boolean isPlotted) {
                    super.onPlotted(isPlotted);
                    Object[] argsAndMsg = {buildingId, isPlotted};

                    if (!isPlotted) {
                        return;
                    }

                    float buildingOpacity = 1f;
                    synchronized (mBuildingLayers) {
                        BuildingLayers buildingLayers = mBuildingLayers.get(buildingId);
                        if (buildingLayers == null) {
                            return;
                        }
                        // Full opacity reveals the building's layers; hiding sets them back to 0
                        // instead of deleting them.
                        buildingLayers.setOpacity(buildingOpacity);
                    }

                    PropertyData propertyData = coreApi.properties().getCached(mPropertyId);
                    Entity buildingEntity = (propertyData != null)? propertyData.getEntityByBuildingId(buildingId) : null;
                    Entity selectedEntity = mapApi.data().getSelectedEntity();
                    boolean selectedEntityIsBuilding = (buildingEntity != null) && buildingEntity.equals(selectedEntity);
                    if (selectedEntityIsBuilding) {
                        // remove the selected-entity pin
                        mapApi.data().removeSelectEntityPin();
                    }
                    // Registered before the property entity is hidden, so the building counts as
                    // visible even when the entity lookup below fails.
                    curVisibleBuildingIds.put(buildingId, true);

                    if (buildingEntity != null) {
                        synchronized (mLayers) {
                            // always turn off visibility of Property Entities belonging to visible Buildings
                            boolean visible = false;
                            for (MapLayer layer : mLayers) {
                                layer.handleEntitySelection(buildingEntity, visible);
                                layer.setEntityTextVisibility(buildingEntity.getEntityId(), visible);
                            }
                        }
                    }
                }
            });
        } else if (!visible && curVisibleBuildingIds.containsKey(buildingId)) {
            // Process "hidden" buildings:
            //  - toggles Entity visibility ON
            PropertyData propertyData = coreApi.properties().getCached(mPropertyId);
            Entity buildingEntity = (propertyData != null)? propertyData.getEntityByBuildingId(buildingId) : null;
            if (buildingEntity != null) {
                synchronized (mLayers) {
                    // Hiding reverses that: the property-level entity becomes visible again, and
                    // the building layers drop to opacity 0 but stay loaded for a later show.
                    boolean visible2 = true; // hiding Building => show Entity
                    for (MapLayer layer : mLayers) {
                        layer.setEntityVisibility(buildingEntity.getEntityId(), visible2);
                    }
                }
            }
            BuildingLayers buildingLayers = mBuildingLayers.get(buildingId);
            if (buildingLayers != null) {
                buildingLayers.setOpacity(0f);
            }
            curVisibleBuildingIds.remove(buildingId);
        }

        for (int bId : curVisibleBuildingIds.keySet()) {
            BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(bId);
            if (buildingInfo != null) {
                buildingInfo.getShortName();
            }
        }
    }

    public boolean isBuildingVisible(int buildingId) {
        // Building IDs that are absent count as hidden.
        Boolean visible = curVisibleBuildingIds.get(buildingId);
        return (visible != null) && visible;
    }

    /**
     * Runs the operation under the mBuildingLayers lock and skips null entries; the operation's
     * return value is ignored.
     */
    void applyOperationOnAllBuildingLayers(Function<BuildingLayers, Void> operation) {
        synchronized (mBuildingLayers) {
            for (int i = 0; i < mBuildingLayers.size(); i++) {
                BuildingLayers buildingLayers = mBuildingLayers.valueAt(i);
                if (buildingLayers != null) {
                    operation.apply(buildingLayers);
                }
            }
        }
    }

    /**
     * Returns false without running the operation when the building has no layers.
     */
    boolean applyOperationOnBuildingLayer(int buildingId, Function<BuildingLayers, Void> operation) {
        synchronized (mBuildingLayers) {
            BuildingLayers buildingLayers = mBuildingLayers.get(buildingId);
            if (buildingLayers == null) {
                return false;
            }
            operation.apply(buildingLayers);
            return true;
        }
    }

    /**
     * Removes every building from the map and from the registry; per-building icon layers and the
     * visible-building set are left as they are.
     */
    void deleteAllBuildings() {
        synchronized (mBuildingLayers) {
            for (int i = 0; i < mBuildingLayers.size(); i++) {
                BuildingLayers buildingLayers = mBuildingLayers.valueAt(i);
                if (buildingLayers != null) {
                    buildingLayers.deleteFromMap();
                }
            }
            mBuildingLayers.clear();
        }
    }

    void deleteBuilding(int buildingId) {
        synchronized (mBuildingLayers) {
            BuildingLayers buildingLayers = mBuildingLayers.get(buildingId);
            if (buildingLayers != null) {
                buildingLayers.deleteFromMap();
                mBuildingLayers.remove(buildingId);
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate it without holding the lock.
     */
    Set<Integer> getBuildingIdSet() {
        Set<Integer> buildingIds = new HashSet<>();
        synchronized (mBuildingLayers) {
            for (int i = 0; i < mBuildingLayers.size(); i++) {
                int buildingId = mBuildingLayers.keyAt(i);
                buildingIds.add(buildingId);
            }
        }
        return buildingIds;
    }

    BuildingLayers getBuildingLayers(int buildingId) {
        return mBuildingLayers.get(buildingId);
    }

    /**
     * Adds icons to the appropriate layers based on entity map data type and floor id.
     *
     * <p>
     * This method partitions the provided list of {@link SmallIcon} objects into two groups:
     * <ul>
     *   <li>Property-level icons</li>
     *   <li>Building-level icons</li>
     * </ul>
     *
     * <p>Property-level icons are added directly to the global icon layer, while building-level icons
     * are grouped by their corresponding building ID and floor ID. For each floor, the icons are added
     * to the floor's respective icon layer.</p>
     *
     * @param context the context used for resource handling during icon creation.
     * @param icons the list of {@link SmallIcon} objects to be added to the map.
     */
    public void addIcons(Context context, List<SmallIcon> icons) {
        // Separate building entities from non-building entities.
        Map<Boolean, List<SmallIcon>> partitionedIcons = icons.stream()
                .collect(Collectors.partitioningBy(i -> i.getEntity().getMapDataType() == Common.MapDataType.PROPERTY));

        // Every icon whose entity is not of PROPERTY type, whatever its type, goes to the building
        // path keyed by building and floor.
        List<SmallIcon> propertyIcons = partitionedIcons.get(true);
        List<SmallIcon> buildingIcons = partitionedIcons.get(false);

        // Handle property icons
        if (propertyIcons != null) {
            addMarkersOnLayerAsync(context, propertyIcons, mIconLayer);
        }

        // Handle building icons
        if (buildingIcons != null) {
            Map<Pair<Integer, Integer>, List<SmallIcon>> groupedByBuildingFloor = buildingIcons.stream()
                    .collect(Collectors.groupingBy(i -> {
                        int buildingId = i.getEntity().getBuildingId();
                        int floorId = i.getEntity().getFloorId();
                        return new Pair<>(buildingId, floorId);
                    }));

            for (Map.Entry<Pair<Integer, Integer>, List<SmallIcon>> entry : groupedByBuildingFloor.entrySet()) {
                Pair<Integer, Integer> buildingFloor = entry.getKey();
                int buildingId = buildingFloor.first;
                int floorId = buildingFloor.second;
                List<SmallIcon> floorSpecificIcons = entry.getValue();

                synchronized (mBuildingLayers) {
                    BuildingLayers buildingLayers = mBuildingLayers.get(buildingId);
                    if (buildingLayers == null) {
                        // Icons for a building or floor without loaded layers are dropped, not
                        // queued.
                        continue;
                    }

                    FloorLayer floorLayer = buildingLayers.getFloorLayer(floorId);
                    if (floorLayer == null) {
                        continue;
                    }

                    // Markers are added asynchronously, so the lock covers only the lookups, not
                    // the icon loading.
                    addMarkersOnLayerAsync(context, floorSpecificIcons, floorLayer.getIconLayer());
                }

            }
        }
    }

    /**
     * Asynchronously adds markers to a specified map layer.
     *
     * <p>
     * This method handles the creation of markers from a list of {@link SmallIcon} objects, using Glide
     * to load bitmaps and adding them to the provided layer. Each icon is only added once its image
     * has been loaded successfully.
     * </p>
     *
     * @param context the context used for resource handling during icon loading.
     * @param icons the list of {@link SmallIcon} objects to be added to the layer.
     * @param layer the {@link VectorElementMapLayer} to add the markers to.
     */
    private void addMarkersOnLayerAsync(Context context, List<SmallIcon> icons, VectorElementMapLayer layer) {
        if (icons.isEmpty() || layer == null) {
            return;
        }

        for (SmallIcon icon : icons) {

            MercatorZone location = icon.getEntity().getLocation();
            MapPos mapPos = new MapPos(location.getX(), location.getY(), location.getZ());
            // Each icon gets its own builder, because the bitmap arrives later in the callback and
            // a shared builder would be overwritten by other icons.
            MarkerStyleBuilder builder = new MarkerStyleBuilder();
            builder.setOrientationMode(BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA);
            builder.setScalingMode(BillboardScaling.BILLBOARD_SCALING_WORLD_SIZE);

            GlideUtils.getBitmap(context, icon.getSmallIconUrl(), icon.getFallbackDrawableRes(), (bitmap) -> {
                // When neither the URL nor the fallback drawable yields a bitmap, the icon is not
                // added.
                if (bitmap == null) {
                    Object[] argsAndMsg = { icon.getSmallIconUrl(), icon.getFallbackDrawableRes() };
                    return;
                }

                builder.setBitmap(bitmap);
                // A preferred size of 0 or less falls back to 3.
                builder.setSize((icon.getPreferredSize() > 0)? icon.getPreferredSize() : 3);
                MarkerStyle markerStyle = builder.buildStyle();

                Marker marker = new Marker(mapPos, markerStyle);
                String iconId = icon.getId();
                Object[] argsAndMsg = { layer.getLayerName(), iconId };
                // KEY_ID is what removeMarkersOnLayer matches on, so every marker added here
                // carries it.
                marker.setMetaDataElement(SmallIcon.KEY_ID, new Variant(iconId));
                marker.setMetaDataElement("PROPERTY_ID", new Variant(icon.getEntity().getPropertyId()));
                marker.setMetaDataElement("BUILDING_ID", new Variant(icon.getEntity().getBuildingId()));
                marker.setMetaDataElement("FLOOR_ID", new Variant(icon.getEntity().getFloorId()));
                marker.setMetaDataElement("ENTITY_ID", new Variant(icon.getEntity().getEntityId()));
                marker.setMetaDataElement("IS_SELECTABLE", new Variant(icon.getEntity().isSearchable()));
                layer.add(marker);
            });
        }
    }

    /**
     * Removes markers from a specified layer based on their IDs from a given list of SmallIcon objects.
     *
     * @param icons the list of SmallIcon objects whose IDs are used to identify markers to be removed.
     * @param layer the VectorElementMapLayer from which markers will be removed.
     */
    private void removeMarkersOnLayer(List<SmallIcon> icons, VectorElementMapLayer layer) {
        if (icons.isEmpty() || layer == null) {
            return;
        }

        // IDs are collected into a set so that each element check is a constant-time lookup.
        Set<String> iconIds = icons.stream().map(SmallIcon::getId).collect(Collectors.toSet());
        if (iconIds.isEmpty()) {
            return;
        }

        VectorElementVector vectorElements = layer.getAll();
        if (vectorElements == null) {
            return;
        }

        for (int i = 0; i < vectorElements.size(); i++) {
            VectorElement vector = vectorElements.get(i);
            Variant variant = vector.getMetaDataElement(SmallIcon.KEY_ID);
            String iconId = variant.getString();
            if (iconIds.contains(iconId)) {
                // Remove icon.
                layer.remove(vector);
            }
        }
        // A single notification is sent after all removals instead of one per element.
        layer.notifyDataChanged();
    }
    public void removeIcons(List<SmallIcon> icons) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        // Separate building entities from non-building entities.
        Map<Boolean, List<SmallIcon>> partitionedIcons = icons.stream()
                .collect(Collectors.partitioningBy(i -> i.getEntity().getMapDataType() == Common.MapDataType.PROPERTY));

        List<SmallIcon> propertyIcons = partitionedIcons.get(true);
        List<SmallIcon> buildingIcons = partitionedIcons.get(false);

        // Handle property icons
        if (propertyIcons == null || buildingIcons == null) {
            return;
        }

        removeMarkersOnLayer(propertyIcons, mIconLayer);

        // Handle building icons
        synchronized (mBuildingLayers) {
            Map<Pair<Integer, Integer>, List<SmallIcon>> groupedByBuildingFloor = buildingIcons.stream()
                    .collect(Collectors.groupingBy(i -> {
                        int buildingId = i.getEntity().getBuildingId();
                        int floorId = i.getEntity().getFloorId();
                        return new Pair<>(buildingId, floorId);
                    }));

            for (Map.Entry<Pair<Integer, Integer>, List<SmallIcon>> entry : groupedByBuildingFloor.entrySet()) {
                Pair<Integer, Integer> buildingFloor = entry.getKey();
                int buildingId = buildingFloor.first;
                int floorId = buildingFloor.second;
                List<SmallIcon> floorSpecificIcons = entry.getValue();

                BuildingLayers buildingLayers = mBuildingLayers.get(buildingId);
                if (buildingLayers == null) {
                    continue;
                }

                FloorLayer floorLayer = buildingLayers.getFloorLayer(floorId);
                if (floorLayer == null) {
                    continue;
                }

                removeMarkersOnLayer(floorSpecificIcons, floorLayer.getIconLayer());
            }
        }
    }

    /**
     * Trigger a refresh for the readable-text.
     */
    synchronized void refreshAllText() {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        synchronized (mLayers) {
            for (MapLayer layer : mLayers) {
                layer.refreshAllText();
            }
        }
        synchronized (mBuildingLayers) {
            for (int i = 0; i < mBuildingLayers.size(); i++) {
                BuildingLayers buildingLayers = mBuildingLayers.valueAt(i);
                buildingLayers.refreshAllText();
            }
        }
    }

    /**
     * Apply Style to property layers.
     *
     *    Applied to the Property layers and to each Building's layers.
     *
     * @param currentMapStyle integer representing the MapStyle to currently apply.
     */
    synchronized void applyStyle(int currentMapStyle) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        synchronized (mLayers) {
            for (MapLayer layer : mLayers) {
                layer.applyStyle(currentMapStyle);
            }
        }
        synchronized (mBuildingLayers) {
            for (int i = 0; i < mBuildingLayers.size(); i++) {
                BuildingLayers buildingLayers = mBuildingLayers.valueAt(i);
                buildingLayers.applyStyle(currentMapStyle);
            }
        }
    }

    /**
     * Apply Map perspective to property layers.
     */
    synchronized void applyMapPerspective(int mapPerspective) {
        if (mapApi.lifecycle().isBeingDestroyed())
            return;

        // apply to layers on property
        synchronized (mLayers) {
            for (MapLayer layer : mLayers) {
                layer.applyMapPerspective(mapPerspective);
            }
        }
        synchronized (mBuildingLayers) {
            for (int i = 0; i < mBuildingLayers.size(); i++) {
                BuildingLayers buildingLayers = mBuildingLayers.valueAt(i);
                buildingLayers.applyMapPerspective(mapPerspective);
            }
        }
    }

    /**
     * Destruct all the internal layers.
     */
    public void onDestroy() {
        // Teardown order: building layers, then per-building icon layers, then property layers,
        // then cached state.
        synchronized (mBuildingLayers) {
            for (int i = 0; i < mBuildingLayers.size(); i++) {
                BuildingLayers buildingLayers = mBuildingLayers.valueAt(i);
                buildingLayers.onDestroy();
            }
            mBuildingLayers.clear();
        }
        for (int i = 0; i < mIconPerBuildingLayer.size(); i++) {
            VectorElementMapLayer layer = mIconPerBuildingLayer.valueAt(i);
            layer.onDestroy();
        }
        mIconPerBuildingLayer.clear();
        synchronized (mLayers) {
            mLayers.forEach(MapLayer::onDestroy);
            mLayers.clear();
        }
        this.mEntityLayer = null;
        this.mOverlayLayer = null;
        this.mIconLayer = null;
        this.mRoutingLayer = null;
        this.mPlottingLayer = null;
        this.mPinLayer = null;
        this.fallbackCartoCss = null;
        this.isInit.set(false);
        this.cartoCssFiles.clear();
        this.curVisibleBuildingIds.clear();
        this.routingBuildings.clear();
        this.prevOnScreenBuildingIds.clear();

        // Pending delayed selections are removed before the handler thread quits.
        if (this.mZoomHandler != null) {
            this.mZoomHandler.removeCallbacksAndMessages(null);
        }
        if ((this.zoomHandlerThread != null) && this.zoomHandlerThread.isAlive()) {
            this.zoomHandlerThread.quit();
        }
        // shutdownNow interrupts running setup tasks and discards queued ones. The field is
        // cleared so that a later getThreadPoolExecutorService call creates a new pool.
        if ((this.mExecutorService != null) && !this.mExecutorService.isShutdown()) {
            this.mExecutorService.shutdownNow();
        }
        this.mExecutorService = null;
    }

    /**
     * Initializes and returns a thread pool executor service.
     * If the executor service is not already initialized or has been shut down,
     * it initializes a fixed thread pool with the number of available processors.
     *
     * @return the initialized or existing ExecutorService.
     */
    private ExecutorService getThreadPoolExecutorService() {
        // The pool has one thread per available processor, for example eight on an eight-core
        // device, and is recreated after shutdown.
        if (((this.mExecutorService == null) || this.mExecutorService.isShutdown())) {
            this.mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        }
        return this.mExecutorService;
    }
}
