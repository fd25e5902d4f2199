/*
 * Provides the map SDK's public API on top of a positioning CoreApi, exposing setup, data, map
 * view, wayfinding and lifecycle facets that are inner classes sharing this outer instance's
 * fields. Setup runs on a single-thread executor: it initializes the core, puts a MainMapFragment
 * into the caller's container, and once the fragment reports its map view ready it registers
 * selection, nearby-property, metadata and download listeners, sets isInit and fires the waiting
 * callbacks. Property and building plotting merges requests for the same id into one listener list
 * kept in a concurrent map while a HandlerThread runs the plotter, and results are posted to the
 * main looper. Most operations first check lifecycle().isBeingDestroyed(). onDestroy unregisters
 * listeners and shuts down both executors, which the getters recreate whenever they are null or
 * shut down.
 */
package com.calvitia.map;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rallevia.core.MapPos;
import com.rallevia.layers.VectorElementEventListener;
import com.calvitia.corepositioning.cppObjects.swig.BuildingInfoMap;
import com.calvitia.corepositioning.cppObjects.swig.BuildingInfoMapIterator;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.CppBuildingInfo;
import com.calvitia.corepositioning.cppObjects.swig.CppPropertyInfo;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.PositioningMode;
import com.calvitia.corepositioning.cppObjects.swig.Zone;
import com.calvitia.map.events.ICalvitiaVectorTileClicked;
import com.calvitia.map.events.CalvitiaMapEventManager;
import com.calvitia.map.listeners.MapTopNotificationBarHeightListener;
import com.calvitia.map.listeners.OnMapSdkSetupListener;
import com.calvitia.map.map_overlay.datasource.MapOverlayRepository;
import com.calvitia.map.map_overlay.datasource.MapOverlayRepositoryImpl;
import com.calvitia.map.models.CalvitiaMapManager;
import com.calvitia.map.models.events.UpdateMapViewEvent;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.FloorLayer;
import com.calvitia.map.models.layers.LayerManager;
import com.calvitia.map.models.layers.PropertyLayers;
import com.calvitia.map.models.layers.VectorElementMapLayer;
import com.calvitia.map.models.plotting.SmallIcon;
import com.calvitia.map.models.selection.MapSelectionManager;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.map.position.MapPlotter;
import com.calvitia.map.position.MapPlotterForBuilding;
import com.calvitia.map.position.MapPlotterForProperty;
import com.calvitia.map.position.UpdateMapEvent;
import com.calvitia.map.utils.EntitySelectionManager;
import com.calvitia.map.utils.MapHelper;
import com.calvitia.map.utils.MapPackageDownloader;
import com.calvitia.map.utils.PlotHelper;
import com.calvitia.map.views.CustomMapParams;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.map.views.MapParams;
import com.calvitia.map.views.MapPin;
import com.calvitia.map.views.CalvitiaMapBounds;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.map.views.CalvitiaMapViewStatus;
import com.calvitia.map.views.RouteStyleParams;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.positioning.SdkStatusUpdate;
import com.calvitia.positioning.SdkPermissionsWrapper;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.core.utils.helpers.TimeHelper;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.MapPolygon;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteNode;
import com.calvitia.positioning.coreObjects.RouteRequest;
import com.calvitia.positioning.coreObjects.RouteSegment;
import com.calvitia.positioning.coreObjects.RoutingRequestCallback;
import com.calvitia.positioning.coreObjects.RoutingStatusCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Every facet accessor returns one instance built in the constructor, so repeated calls to
 * setup(), data() and the others hand back the same object for the life of this API.
 */
public class CalvitiaMapApi implements MapApi {

    final Context mContext;
    private final SetupImpl setup;

    final DataSourcesImpl dataSources;
    final MapViewImpl mapView;
    final CoreApi coreApi;
    /**
     * True only when the caller passed its own CoreApi through newInstance(context, coreApi);
     * LifecycleImpl.onDestroy then leaves the core running instead of destroying it.
     */
    final boolean userSuppliedCoreApi;
    final WayfindingImpl wayfinding;
    final LifecycleImpl lifecycle;
    final MapPackageDownloader mapPackageDownloader;
    final RouteDisplayController routingMapManager;
    final MapSelectionManager mapSelectionManager;
    final EntitySelectionManager entitySelectionManager;
    final CalvitiaMapManager calvitiaMapManager;
    /**
     * Stays null until core initialization succeeds and Calvitia.newInstance returns a
     * MainMapFragment; most methods below treat a null fragment as "map not ready" and return
     * false, null or do nothing.
     */
    MainMapFragment mapFragment;
    /**
     * Both executors are created lazily by getSetupExecutor and getThreadPoolExecutorService, shut
     * down and nulled in onDestroy, and recreated by the getters on the next request.
     */
    ExecutorService mSetupExecutor;
    ScheduledExecutorService mScheduledExecutorService;
    /**
     * isInitInProgress marks a setup that is running so a second initialize call only queues its
     * callback; isInit turns true only after the fragment's map view setup succeeds, and every
     * failure path resets both to false.
     */
    final AtomicBoolean isInitInProgress = new AtomicBoolean(false);
    final AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * Callbacks waiting for the setup that is running; each path that ends setup notifies all of
     * them and then clears the list, so a callback is told the outcome once.
     */
    final List<MapApi.MapInitCallback> mapInitCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Notified once, with the activity as context, after setup succeeds, and cleared right after,
     * so a listener added once setup has finished is never called.
     */
    final List<OnMapSdkSetupListener> setupListeners = new CopyOnWriteArrayList<>();
    /**
     * Created on the first successful entity selection in showEntity and reused for later ones;
     * removePin is called on it before each reuse and on deselection.
     */
    MapPin selectedEntityPin;
    final MapOverlayRepository mapOverLayRepository;

    /**
     * Set once by LifecycleImpl.onDestroy and read through lifecycle().isBeingDestroyed() by most
     * operations so they return early during teardown.
     */
    boolean isBeingDestroyed = false;

    /**
     * Creates its own CoreApi and passes false, so destroying the map also destroys that core.
     */
    private CalvitiaMapApi(Context context) {
        this(context, CalvitiaCoreApi.newInstance(context), false);
    }

    /**
     *
     * @param context
     * @param coreApi: {@link CoreApi} is used for all possible scenarios with the SDK.
     * @param userSuppliedCoreApi : If false, the map will destroy the coreApi on destroy.
     */
    protected CalvitiaMapApi(Context context, CoreApi coreApi, boolean userSuppliedCoreApi) {
        mContext = context;
        this.coreApi = coreApi;
        this.userSuppliedCoreApi = userSuppliedCoreApi;

        // Facets are built first, then the managers and repository, each receiving this outer
        // instance or the core; onDestroy later tears them down in its own order.
        setup = new SetupImpl(this);
        dataSources = new DataSourcesImpl(this);
        mapView = new MapViewImpl(this);
        wayfinding = new WayfindingImpl(this);
        lifecycle = new LifecycleImpl();

        mapPackageDownloader = new MapPackageDownloader(context, this);
        calvitiaMapManager = new CalvitiaMapManager(context, this);
        routingMapManager = new RouteDisplayController(this, context);
        entitySelectionManager = new EntitySelectionManager(this);
        mapSelectionManager = new MapSelectionManager(context, this, mapPackageDownloader);
        this.mapOverLayRepository = new MapOverlayRepositoryImpl(coreApi, mContext);
    }

    /**
     * Set up the Calvitia Map SDK.
     * @param context: Application context
     * @return Api for using in the Activity
     */
    public static MapApi newInstance(Context context) {
        // Goes through the private constructor, so the map owns and will destroy the CoreApi it
        // creates.
        return new CalvitiaMapApi(context);
    }

    /**
     * Sets up the {@link MapApi}
     * @param context: App context.
     * @param coreApi: {@link CoreApi} is used for all possible scenarios with the SDK.
     * @return Api for using in the Activity
     */
    public static MapApi newInstance(Context context, CoreApi coreApi) {
        // Marks the supplied core as user-owned, so the caller stays responsible for destroying
        // it.
        return new CalvitiaMapApi(context, coreApi, true);
    }

    @Override
    public Setup setup() {
        return setup;
    }

    @Override
    public DataSources data() {
        return dataSources;
    }

    @Override
    public MapView mapView() {
        return mapView;
    }

    @Override
    public Wayfinding wayfinding() {
        return wayfinding;
    }

    @Override
    public Lifecycle lifecycle() {
        return lifecycle;
    }

    /**
     * Adds rather than replaces, so several listeners can wait for the same setup.
     */
    public void setOnMapSdkSetupListener(OnMapSdkSetupListener onMapSdkSetupListener) {
        setupListeners.add(onMapSdkSetupListener);
    }

    /**
     * Updates the map tiles of downloaded properties and selects the property if it is the only one.
     */
    void checkForDataUpdates() {
        // getInfos delivers a map whose keys are property ids; for each id whose download status
        // value equals 3, the download-complete handler is run again so the base map tiles for
        // that property are fetched and the map refreshed.
        coreApi.properties().getInfos((propertyInfos) -> {
            var count = propertyInfos.size();
            for (var entry : propertyInfos.entrySet()) {
                var propertyInfo = entry.getKey();
                var downloadState = coreApi.properties().getDownloadStatus(propertyInfo);
                if (downloadState.getStatus() == 3) {
                    propertyDownloadListener.onComplete(propertyInfo);
                }
            }
            // Auto-select the property when it is the only one available.
            if (count == 1) {
                propertyInfos.keySet().stream().findFirst().ifPresent(id -> {
                    mapView().data().selectPropertyAndDrawIfNeeded(id, null);
                });
            }
        });
    }

    /**
     * Download the base map tiles file for propertyId and refresh the map when done.
     */
    void downloadBaseMapTilesFile(int propertyId, String filerId, Consumer<Boolean> callback) {
        // Only the map tile package is requested; a successful update triggers refreshMap so the
        // new tiles are drawn, and the optional callback receives true or false in either case.
        mapPackageDownloader.updatePackage(propertyId, MapPackageDownloader.PackageType.MAP_TILE_TYPE, filerId, new MapPackageDownloader.Listener() {
            @Override
            public void onSuccess() {
                log("property %s updated map tiles, now refresh...", propertyId);
                CalvitiaMapApi.this.mapView().camera().refreshMap();
                if (callback != null) {
                    callback.accept(true);
                }

            }

            @Override
            public void onFailure() {
                log("property::%s failed to get the map tile", propertyId);
                if (callback != null) {
                    callback.accept(false);
                }
            }
        });
    }

    /**
     * Adding the {@link Fragment} to its container.
     *
     * @param containerId: the containerViewId of the fragment
     * @param fragmentTransaction: Fragment Transaction that will be used to add the fragment
     * @param f: Fragment to add
     */
    void addFragment(int containerId, FragmentTransaction fragmentTransaction, Fragment f) {
        // replace drops any fragment already in the container before adding this one, so running
        // setup again swaps the map fragment rather than stacking a second; commit schedules the
        // change rather than running it at once.
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(containerId, f).commit();
    }

    /**
     * Removing the {@link Fragment} from its container.
     *
     * @param transaction: Fragment Transaction that will be used to remove the fragment
     * @param f: Fragment to remove
     */
    void removeFragment(FragmentTransaction transaction, Fragment f) {
        transaction.remove(f).commit();
    }

    /**
     * Updates the position of the Calvitia watermark on the map.
     */
    void updateCalvitiaWatermarkPosition(boolean visible) {
        // Does nothing until a map fragment exists.
        if (mapFragment != null)
            mapFragment.updateCalvitiaWatermarkPosition(visible);
    }

    /**
     * @return: The currently selected property information.
     */
    public PropertyData getSelectedPropertyData() {
        // Reads through the selection manager, so the result reflects the latest selected
        // location, not a cached copy.
        return mapSelectionManager.getSelectedLocation().getPropertyData();
    }

    /**
     * Returns true if supplied property and all of its necessary buildings have been plotted.
     */
    public boolean arePropertyAndAllBuildingsPlotted(int propertyId) {
        // Needs both the property to be plotted and every building that counts to be plotted; with
        // no fragment or plotter the result is false.
        MapPlotterForProperty plotterForProperty;
        MapPlotter mapPlotter = mapFragment != null ? mapFragment.getMapPlotter() : null;
        plotterForProperty = mapPlotter != null ? mapPlotter.propertyPlotter() : null;
        boolean isPropertyPlotted = plotterForProperty != null && plotterForProperty.isPropertyPlotted(propertyId);

        if (!isPropertyPlotted) {
            return false;
        }

        var propertyInfo = coreApi.properties().getInfo(propertyId);
        // Without cached property info the buildings can't be checked, so the answer is false.
        if (propertyInfo == null) return false;
        Collection<BuildingInfo> buildingInfos = propertyInfo.getBuildingInfos().values();
        boolean allBuildingsPlotted = true;
        for (var buildingInfo : buildingInfos) {
            // A building counts only when its positioning mode is neither MODE_INFO nor
            // UNKNOWN_MODE and its building data max version is above 0; for example, a property
            // with one info-only building and two positioning buildings of which one is plotted
            // yields false.
            var isBuildingNecessary = buildingInfo.getPositioningMode() != PositioningMode.MODE_INFO
                    && buildingInfo.getPositioningMode() != PositioningMode.UNKNOWN_MODE
                    && buildingInfo.getBuildingDataMaxVersion() > 0;

            var isPlottedBuilding = false;
            if (isBuildingNecessary) {
                var buildingId = buildingInfo.getBuildingId();
                isPlottedBuilding = data().isBuildingPlotted(buildingId);
            }
            // Buildings that don't count pass automatically; a plotted property with an empty
            // building map therefore yields true.
            allBuildingsPlotted &= !isBuildingNecessary || isPlottedBuilding;
        }

        return allBuildingsPlotted;
    }

    @Override
    public CoreApi getCoreApi() {
        return coreApi;
    }

    @Override
    public CalvitiaMapManager getCalvitiaMapManager() {
        return calvitiaMapManager;
    }

    protected MapSelectionManager getMapSelectionManager() {
        return mapSelectionManager;
    }

    protected EntitySelectionManager getEntitySelectionManager() {
        return entitySelectionManager;
    }

    /**
     * Logging hook; messages are not written anywhere.
     */
    private static void log(String format, Object... args) {
    }

    // LISTENERS
    final MapSelectionManager.SelectedLocationChangeListener selectedLocationChangeListener = new MapSelectionManager.SelectedLocationChangeListener() {
        // The last ids start at -1 so the first building change is forwarded unless all three of
        // its ids are also -1.
        private int lastPropertyId = -1;
        private int lastBuildingId = -1;
        private int lastFloorId = -1;

        @Override
        public void onPropertySelectionChange(int propertyId, int buildingId) {
            log("onPropertySelectionChange, propertyId = %s, buildingId = %s", propertyId, buildingId);
            // Property changes are forwarded on the main thread without deduplication, unlike
            // building changes below.
            var mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                dataSources.listeners.forEach(
                        listener -> listener.onPropertySelectionChange(propertyId, buildingId)
                );
            });
        }

        @Override
        public void onBuildingSelectionChange(int propertyId, int buildingId, int floorId) {
            log(
                    "onBuildingSelectionChange, propertyId = %s, floorId = %s, buildingId = %s",
                    propertyId, floorId, buildingId
            );
            // Skips repeats of the exact same property, building and floor triple, so listeners
            // see each distinct building selection once in a row.
            if (lastPropertyId == propertyId && lastBuildingId == buildingId
                    && lastFloorId == floorId
            ) {
                return;
            }

            lastPropertyId = propertyId;
            lastBuildingId = buildingId;
            lastFloorId = floorId;

            var mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                dataSources.listeners.forEach(
                        listener -> listener.onBuildingSelectionChange(
                                propertyId, buildingId, floorId
                        )
                );
            });

            // The floor notification reads the building's current floor layer at once; it is
            // posted on the same main handler after the building notification, so listeners
            // receive the building change before the floor change.
            BuildingLayers buildingLayers = mapView.layers().getBuildingLayers(buildingId);
            FloorLayer curFloorLayer = buildingLayers != null
                    ? buildingLayers.getCurFloorLayer()
                    : null;
            int newFloorId = curFloorLayer != null ? curFloorLayer.getFloorId() : -1;
            // Only positive floor ids are reported; a missing building layer or floor layer gives
            // -1 and no floor event.
            if (newFloorId > 0) {
                mainHandler.post(() -> {
                    dataSources.listeners.forEach(
                            listener -> listener.onFloorSelectionChange(propertyId, buildingId, newFloorId)
                    );
                });

            }
        }
    };

    /**
     * Reads mapFragment into a local so the null check and isAdded test the same instance even if
     * the field changes meanwhile; styles are refreshed only while the fragment is attached.
     */
    final MetadataRepository.Listener metaDataListener = (metaData) -> {
        MainMapFragment fragment = mapFragment;
        if (fragment != null && fragment.isAdded()) {
            mapView().config().refreshAllStyles();
        }
    };

    /**
     * Starts a dedicated HandlerThread named after the property to fetch its base map tiles, so
     * the download request leaves the caller's thread.
     */
    final PropertyDownloadManager.OnCompleteListener propertyDownloadListener = new PropertyDownloadManager.OnCompleteListener() {
        @Override
        public void onComplete(int propertyId) {
            log("propertyDownloadListener onComplete invoked, propertyId = %s", propertyId);
            PropertyInfo cachedProperty = coreApi.properties().getInfo(propertyId);
            // Without cached property info there is no tile filer id to download, so nothing
            // happens.
            if (cachedProperty == null) return;
            var mapTilesThread = new HandlerThread("map_tiles_" + propertyId);
            mapTilesThread.start();
            var mapTilesHandler = new Handler(mapTilesThread.getLooper());
            mapTilesHandler.post(() -> {
                // The property's map tile style supplies the filer id handed to
                // downloadBaseMapTilesFile, which refreshes the map on success.
                CppPropertyInfo.CppMapStyle cppMapStyle = cachedProperty.getMapTiles();
                downloadBaseMapTilesFile(propertyId, cppMapStyle.getFilerId(), (isSuccess) -> {
                    log("base map tiles file for property::%s is added to SDK, res = %s", propertyId, isSuccess);
                });
            });
        }

        @Override
        public void onFail(int propertyId, Exception exception) {
        }
    };

    /**
     * Nearby-property changes are moved onto the setup executor, so they run in order with setup
     * work, icon and highlight tasks and camera events submitted there.
     */
    final CoreApi.Location.NearbyPropertiesChangedListener nearbyPropertiesChangeListener = new CoreApi.Location.NearbyPropertiesChangedListener() {
        @Override
        public void onAdded(Set<Integer> propertyIds) {
            try {
                // getSetupExecutor replaces a shut-down executor, so a rejection arises only if
                // shutdown happens between that check and execute; the change is then dropped.
                getSetupExecutor().execute(
                        () -> mapSelectionManager.onNearbyPropertiesAdded(propertyIds)
                );
            } catch (RejectedExecutionException rejectedExecutionException) {
                // Setup executor has been shut down.
            }
        }

        @Override
        public void onRemoved(Set<Integer> propertyIds) {
            try {
                getSetupExecutor().execute(
                        () -> mapSelectionManager.onNearbyPropertiesRemoved(propertyIds)
                );
            } catch (RejectedExecutionException rejectedExecutionException) {
                // Setup executor has been shut down.
            }
        }
    };

    /**
     * Holds the outer instance so the map-view setup listener can reach its selection manager and
     * callback list.
     */
    public class SetupImpl implements MapApi.Setup {
        private final CalvitiaMapApi api;

        public SetupImpl(CalvitiaMapApi calvitiaMapApi) {
            this.api = calvitiaMapApi;
        }

        /**
         * Callers wait through mapInitCallbacks; the real work runs on the setup executor and then
         * continues in the core's init callback and finally in the fragment's map view setup
         * listener.
         */
        @Override
        public void initialize(CustomMapParams params, MapInitCallback callback) {
            // Once setup has succeeded, a new caller is told success at once on its own thread and
            // is not stored.
            if (isInit.get()) {
                callback.onSuccess();
                return;
            }
            // The callback joins the list before the in-progress check, so a second caller during
            // setup is notified together with the first.
            mapInitCallbacks.add(callback);
            if (isInitInProgress.get()) return;
            isInitInProgress.set(true);

            // Runs the rest on the single setup thread, so the checks and the core initialization
            // happen off the caller's thread.
            getSetupExecutor().execute(() -> {
                var activity = params.getActivity();
                // A missing activity fails every waiting callback with an SdkError and resets both
                // flags, so initialize can be tried again.
                if (activity == null) {
                    var error = new SdkError(9701);
                    isInitInProgress.set(false);
                    isInit.set(false);
                    mapInitCallbacks.forEach(mapInitCallback -> mapInitCallback.onFailure(error));
                    mapInitCallbacks.clear();
                    return;
                }

                // Global params are updated from the activity before the container check, so they
                // keep the new values even when setup fails on a missing container.
                Params.initialize(activity);
                MapParams.update(activity, params);

                View baseMapContainer = params.getBaseMapContainer();
                // Same failure handling as a missing activity: every waiting callback fails and
                // the flags reset.
                if (baseMapContainer == null) {
                    var error = new SdkError(9701);
                    isInitInProgress.set(false);
                    isInit.set(false);
                    mapInitCallbacks.forEach(mapInitCallback -> mapInitCallback.onFailure(error));
                    mapInitCallbacks.clear();
                    return;
                }

                coreApi.setup().initialize(params, new CoreApi.CoreInitCallback() {
                    @Override
                    public void onSuccess() {
                        // Order on core success: routing listeners are registered, waiting
                        // callbacks hear onCoreInitiated, the package downloader starts, and only
                        // then is the map fragment created and attached.
                        routingMapManager.registerListeners();
                        mapInitCallbacks.forEach(MapInitCallback::onCoreInitiated);
                        mapPackageDownloader.initialize();
                        var baseMapView = Calvitia.newInstance(activity, params);
                        // A view that is not a MainMapFragment leaves mapFragment null.
                        mapFragment = ((baseMapView instanceof MainMapFragment)
                                ? (MainMapFragment) baseMapView : null);
                        assert mapFragment != null;
                        // The activity must be an AppCompatActivity, because the cast is needed to
                        // reach the support fragment manager.
                        addFragment(baseMapContainer.getId(),
                                ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction(),
                                mapFragment
                        );
                        // Setup finishes only when the fragment calls this listener; until then
                        // isInit stays false and isInitInProgress stays true.
                        mapFragment.setMapViewSetupListener(createMapViewSetupListener(activity));
                        mapFragment.setMapEventManager(mapView.eventManager);
                    }

                    @Override
                    public void onStatusUpdate(SdkStatusUpdate statusUpdate) {
                        // Status updates are posted to the main thread, while onCoreInitiated and
                        // failures reach callbacks on the thread the core uses.
                        new Handler(Looper.getMainLooper()).post(() -> mapInitCallbacks.forEach(callback -> callback.onStatusUpdate(statusUpdate)));
                    }

                    @Override
                    public void onFailure(SdkError sdkError) {
                        // A core failure is passed through unchanged to every waiting callback,
                        // and the flags reset so setup can be retried.
                        isInitInProgress.set(false);
                        isInit.set(false);
                        mapInitCallbacks.forEach(mapInitCallback -> mapInitCallback.onFailure(sdkError));
                        mapInitCallbacks.clear();
                    }
                });
            });
        }

        @Override
        public boolean isInitialized() {
            return isInit.get();
        }

        @Override
        public String getMapTilesFilePath() {
            return mapPackageDownloader.getMapTilesFilePath();
        }

        /**
         * The returned listener finishes setup: on failure it fails all waiting callbacks with an
         * SdkError and resets the flags; on success it wires managers and listeners before marking
         * the API initialized.
         */
        final MapApi.MapViewSetupListener createMapViewSetupListener(Context context) {
            return isSetupSuccess -> {
                if (!isSetupSuccess) {
                    var error = new SdkError(9801);
                    isInitInProgress.set(false);
                    isInit.set(false);
                    mapInitCallbacks.forEach(mapInitCallback -> mapInitCallback.onFailure(error));
                    mapInitCallbacks.clear();
                    return;
                }

                // Set mapFragment for calvitiaMapManager
                calvitiaMapManager.setMapFragment(mapFragment);

                // Add map selection change listener
                api.mapSelectionManager.setSelectedLocationChangeListener(selectedLocationChangeListener);

                // Add nearby properties change listener
                coreApi.locations().addNearbyPropertyChangeListener(nearbyPropertiesChangeListener);

                // Add meta data listener
                coreApi.utilities().getMetaDataRepository().addListener(metaDataListener);

                // Add property download listener
                coreApi.properties().addPropertyDownloadListener(propertyDownloadListener);

                // Check downloaded properties for map data updates
                checkForDataUpdates();

                // Setup map selection based on nearby properties
                mapSelectionManager.setupMapSelectionBasedOnNearbyProperties();

                log("setup map initialize mapInitCallbacks size = %s", mapInitCallbacks.size());
                // The flags flip before the callbacks run, so a callback that calls initialize
                // again is answered with immediate success.
                isInitInProgress.set(false);
                isInit.set(true);
                api.mapInitCallbacks.forEach(MapInitCallback::onSuccess);
                api.mapInitCallbacks.clear();
                // Setup listeners are notified after the init callbacks and then dropped, so each
                // fires once.
                setupListeners.forEach(s -> s.onMapSdkSetup(context));
                setupListeners.clear();
            };
        }

    }

    /**
     * Keeps the selection-change listeners and the lists of plot requests still waiting on a
     * result, one list per property or building id.
     */
    public class DataSourcesImpl implements MapApi.DataSources {
        /**
         * Notified from the selection manager's change listener, from selectEntity, and handed to
         * BuildingLayers.switchFloor.
         */
        final List<MapSelectionChangeListener> listeners = new CopyOnWriteArrayList<>();
        private final CalvitiaMapApi api;
        /**
         * A key present here means a plot for that property is running; later requests for the
         * same id add their listener to its list instead of plotting again.
         */
        final ConcurrentHashMap<Integer, List<PropertyPlotListener>> propertyPlotListeners
                = new ConcurrentHashMap<>();
        /**
         * Same merging of requests as for properties, keyed by building id.
         */
        final ConcurrentHashMap<Integer, List<PlotListener>> plotListeners = new ConcurrentHashMap<>();

        public DataSourcesImpl(CalvitiaMapApi calvitiaMapApi) {
            this.api = calvitiaMapApi;
        }

        @Override
        public void startPropertyDownload(Context context, int propertyId, PropertyDownloadManager.Listener listener) {
            // Passes straight to the core; the given context is not used here.
            coreApi.properties().startDownload(propertyId, listener);
        }

        @Override
        public void selectPropertyAndDrawIfNeeded(int propertyId, PropertyPlotListener listener) {
            // During teardown this returns without calling the listener at all, unlike
            // plotProperty which reports false.
            if (lifecycle.isBeingDestroyed()) return;

            var mainHandler = new Handler(Looper.getMainLooper());
            // Wraps the caller's listener so every callback reaches it on the main thread and a
            // null listener is tolerated.
            plotProperty(propertyId, new PropertyPlotListener() {
                @Override
                public void onCached(boolean isPropertyInfoCached) {
                    mainHandler.post(() -> {
                        if (listener != null) listener.onCached(isPropertyInfoCached);
                    });
                }

                @Override
                public void onPlotted(boolean isPropertyPlotted) {
                    // A failed plot is reported at once without changing the selection.
                    if (!isPropertyPlotted) {
                        mainHandler.post(() -> {
                            if (listener != null) listener.onPlotted(false);
                        });
                        return;
                    }
                    // After a successful plot the property is selected on the thread pool, and the
                    // caller's onPlotted receives the selection result rather than the plot
                    // result.
                    var executorService = getThreadPoolExecutorService();
                    executorService.execute(() -> {
                        mapSelectionManager.setSelectedPropertyId(propertyId, res -> {
                            log("property::%s plotted. Automatically selected, res = %s", propertyId, res);
                            mainHandler.post(() -> {
                                if (listener != null) listener.onPlotted(res);
                            });
                        });
                    });
                }

                @Override
                public void onPlottedBuilding(int buildingId, boolean isPlotted) {
                    mainHandler.post(() -> {
                        if (listener != null) {
                            listener.onPlottedBuilding(buildingId, isPlotted);
                        }
                    });
                }

                @Override
                public void onPlottedBuildingsComplete(Set<Integer> plottedBuildings, Set<Integer> notPlottedBuildings) {
                    mainHandler.post(() -> {
                        if (listener != null)
                            listener.onPlottedBuildingsComplete(plottedBuildings, notPlottedBuildings);
                    });
                }
            });
        }

        /**
         * Plots the property outline and afterwards its buildings; the listener sees onCached,
         * then onPlotted, then per-building results and completion, though some early paths report
         * synchronously on the caller's thread.
         */
        @Override
        public void plotProperty(int propertyId, PropertyPlotListener listener) {
            // During teardown both results are false and reported on the caller's thread.
            if (lifecycle.isBeingDestroyed()) {
                if (listener != null) {
                    listener.onCached(false);
                    listener.onPlotted(false);
                }
                return;
            }

            // Ids of 0 or below are treated as nothing to plot and reported as cached and plotted.
            if (propertyId <= 0) {
                if (listener != null) {
                    listener.onCached(true);
                    listener.onPlotted(true);
                }
                return;
            }

            log("plot property, propertyId = %s", propertyId);
            // A cached property is reported straight away; an uncached one is reported later, when
            // the plotter calls onCached.
            var isPropertyCached = coreApi.properties().isCached(propertyId);
            if (isPropertyCached && listener != null) {
                listener.onCached(true);
            }

            // An already plotted property returns true at once and its buildings are not plotted
            // again by this call.
            if (isPropertyPlotted(propertyId)) {
                log("property %s already plotted", propertyId);
                if (listener != null) listener.onPlotted(true);
                return;
            }

            MapPlotterForProperty plotterForProperty;
            MapPlotter mapPlotter = mapFragment != null ? mapFragment.getMapPlotter() : null;
            plotterForProperty = mapPlotter != null ? mapPlotter.propertyPlotter() : null;
            // Without a plotter the cache state is queried again, since it may have changed since
            // the first check, and the plot is reported as failed.
            if (plotterForProperty == null) {
                log("property plotter not found for propertyId::%s", propertyId);
                if (listener != null) {
                    if (!isPropertyCached) listener.onCached(
                            coreApi.properties().isCached(propertyId)
                    );
                    listener.onPlotted(false);
                }
                return;
            }

            // When a plot for this id is already running, the new listener joins that list and
            // receives that plot's results; no second plot starts.
            List<PropertyPlotListener> listeners = propertyPlotListeners.get(propertyId);
            if (listeners != null) {
                if (listener != null) listeners.add(listener);
                log("property::%s plot listener:: size  = %s", propertyId, listeners.size());
                return;
            }
            listeners = new CopyOnWriteArrayList<>();
            if (listener != null) listeners.add(listener);
            propertyPlotListeners.put(propertyId, listeners);
            log("property::%s plot listener:: size  = %s", propertyId, listeners.size());
            // Each plot gets its own HandlerThread, which is quit after onPlotted so the thread
            // does not outlive the plot and its building pass.
            var handlerThread = new HandlerThread("plotProperty_" + propertyId);
            handlerThread.start();
            var handler = new Handler(handlerThread.getLooper());
            handler.post(() -> {
                var mainHandler = new Handler(Looper.getMainLooper());
                // Internal listener given to the plotter; it fans results out to every listener
                // registered for this property when each event arrives.
                var onPlotListener = new PropertyPlotListener() {
                    @Override
                    public void onCached(boolean isPropertyInfoCached) {
                        log("property::%s is_property_info_cached = %s", propertyId, isPropertyInfoCached);
                        var listeners = propertyPlotListeners.get(propertyId);
                        if (listeners == null) return;
                        // Copies the list before posting, so listeners added after this point
                        // don't receive this cached event.
                        var cachedListeners = new ArrayList<>(listeners);
                        mainHandler.post(() -> {
                            for (var listener : cachedListeners) {
                                if (listener != null) listener.onCached(isPropertyInfoCached);
                            }
                        });
                    }

                    @Override
                    public void onPlotted(boolean isPropertyPlotted) {
                        log("property::%s onPlotted called, is_property_plotted = %s", propertyId, isPropertyPlotted);
                        var listeners = propertyPlotListeners.get(propertyId);
                        if (listeners == null) return;

                        // The copy keeps the current listeners for the building results that
                        // follow, because the live list is cleared and removed from the map next.
                        var plottedListeners = new ArrayList<>(listeners);
                        // clear the listeners afterwards to avoid repeated onPlotted callbacks with the same result.
                        for (PropertyPlotListener plotListener : listeners) {
                            // These calls run directly on the thread that invoked onPlotted; each
                            // listener is first told the current cache state, then the plot
                            // result.
                            if (plotListener == null) continue;

                            plotListener.onCached(coreApi.properties().isCached(propertyId));
                            plotListener.onPlotted(isPropertyPlotted);
                        }
                        listeners.clear();
                        // The finished plot's list goes, so a later plotProperty plots again.
                        propertyPlotListeners.remove(propertyId, listeners);
                        // A failed property plot skips building plotting and quits the thread at
                        // once.
                        if (!isPropertyPlotted) {
                            handlerThread.quitSafely();
                            return;
                        }
                        // The buildings are plotted after the property; their results reach the same listeners.
                        handler.post(() -> plotPropertyBuildings(propertyId, new PropertyBuildingPlotListener() {
                            @Override
                            public void onPlottedBuilding(int buildingId, boolean isPlotted) {
                                mainHandler.post(() -> plottedListeners.forEach(l -> { if (l != null) l.onPlottedBuilding(buildingId, isPlotted); }));
                            }

                            @Override
                            public void onPlottedBuildingsComplete(Set<Integer> plottedBuildings, Set<Integer> notPlottedBuildings) {
                                mainHandler.post(() -> plottedListeners.forEach(l -> { if (l != null) l.onPlottedBuildingsComplete(plottedBuildings, notPlottedBuildings); }));
                            }
                        }));
                        // quitSafely still runs messages already queued, so the building task
                        // posted just above runs before the looper stops.
                        handlerThread.quitSafely();
                    }

                    @Override
                    public void onPlottedBuilding(int buildingId, boolean isPlotted) {
                        // Looks up the listeners when the posted task runs on the main thread, so
                        // it reaches only listeners still registered for this id at that moment.
                        mainHandler.post(() -> {
                            var listeners = propertyPlotListeners.get(propertyId);
                            if (listeners == null) return;
                            for (PropertyPlotListener plotListener : listeners) {
                                if (plotListener != null) {
                                    plotListener.onPlottedBuilding(buildingId, isPlotted);
                                }
                            }
                        });
                    }

                    @Override
                    public void onPlottedBuildingsComplete(Set<Integer> plottedBuildings, Set<Integer> notPlottedBuildings) {
                        var listeners = propertyPlotListeners.get(propertyId);
                        if (listeners == null) return;

                        // One post per listener, then the live list is cleared so later events for
                        // this plot reach no one.
                        for (var listener : listeners) {
                            mainHandler.post(() -> {
                                if (listener != null)
                                    listener.onPlottedBuildingsComplete(plottedBuildings, notPlottedBuildings);
                            });
                        }
                        listeners.clear();
                    }
                };

                // Runs on this plot's HandlerThread; the plotter reports back through
                // onPlotListener.
                plotterForProperty.plot(propertyId, onPlotListener);
            });
        }

        /**
         * Centers the camera on the selected entity if it belongs to the property, otherwise on the
         * user's location if the user is in the property, otherwise on the property itself.
         */
        final void centerOnProperty(int propertyId) {
            // Priority: a selected entity in this property is centered first, then the user's
            // location if the user is in the property, otherwise the whole property with user
            // following turned off.
            var userZone = coreApi.locations().getCurrentUserZone();
            var isCurUserProperty = userZone != null && userZone.getPropertyId() == propertyId;
            var selectedEntity = getSelectedEntity();
            var isSelectedProperty = selectedEntity != null && selectedEntity.getPropertyId() == propertyId;
            if (isSelectedProperty) {
                api.mapView().camera().centerMapOnEntity(selectedEntity);
            } else if (isCurUserProperty) {
                api.mapView().camera().centerCurrentLocation();
            } else {
                api.mapView().camera().centerMapOnProperty(propertyId);
                api.mapView().camera().setCameraFollowUser(false);
            }
        }

        /**
         * Blocks the calling thread until every building of the property has reported, then gives
         * the listener the plotted and not-plotted building sets.
         */
        final void plotPropertyBuildings(
                int propertyId,
                PropertyBuildingPlotListener listener
        ) {
            // Define the default building Id
            var zone = coreApi.locations().getCurrentUserZone();
            var isCurUserProperty = zone != null && zone.getPropertyId() == propertyId;
            var userBuildingId = -1;
            // The user's building becomes the default only when the user is inside this property
            // and has a positive building id.
            if (isCurUserProperty && zone.getBuildingId() > 0) userBuildingId = zone.getBuildingId();

            PropertyInfo propertyInfo = coreApi.properties().getInfo(propertyId);
            // No property info means no buildings; completion is reported at once with two empty
            // sets, so the listener must not be null.
            if (propertyInfo == null) {
                listener.onPlottedBuildingsComplete(new HashSet<>(), new HashSet<>());
                return;
            }

            // Falls back to the property's own default building when the user gives none.
            int defaultBuildingId = userBuildingId > 0
                    ? userBuildingId
                    : propertyInfo.getDefaultBuildingId();

            var buildingIds = propertyInfo.getBuildingIds();

            // One count per building plus one extra; for example, 4 building ids give a latch of
            // 5, taken to 0 by four building callbacks and the countdown after the loop.
            var buildingCount = buildingIds.size() + 1;
            var latch = new CountDownLatch(buildingCount);
            // Synchronized sets, because building callbacks add to them from pool threads.
            var plottedSet = Collections.synchronizedSet(new HashSet<Integer>());
            var nonPlottedSet = Collections.synchronizedSet(new HashSet<Integer>());

            var beginTime = System.currentTimeMillis();
            // plot and select the default building
            if (defaultBuildingId > 0) {
                // The default building is selected as well as plotted, and its result reaches the
                // listener per building; it is not counted in the latch.
                selectBuildingAndDrawIfNeeded(defaultBuildingId, new DefaultPlotListener() {
                    @Override
                    public void onPlotted(boolean isPlotted) {
                        // The default listener's own handling runs before the per-building report.
                        super.onPlotted(isPlotted);
                        if (listener != null) {
                            listener.onPlottedBuilding(defaultBuildingId, isPlotted);
                        }

                        log(
                                "plot defaultBuilding took %s for propertyId:- %s and defaultBuildingId:- %s",
                                TimeHelper.toLabel(System.currentTimeMillis() - beginTime),
                                propertyId,
                                defaultBuildingId
                        );
                    }
                });
            }

            // plot the rest buildings
            buildingIds
                    .forEach(
                            buildingId -> {
                                // Each building id, including the default one if listed, is
                                // plotted on the thread pool; plotBuilding merges duplicate
                                // requests for the same id.
                                plotBuildingInBackground(defaultBuildingId, propertyId, listener, plottedSet, nonPlottedSet, latch, buildingId);
                            });

            // This is to make sure if any building finished executing before the forEach ends
            // it won't trigger the completion callback
            latch.countDown();

            try {
                // This wait is why plotPropertyBuildings must run on a thread that the building
                // callbacks don't need.
                latch.await();
            } catch (Exception e) {
                // If the wait is interrupted, the error is handed to ErrorHelper and completion is
                // reported with whatever the sets hold.
                ErrorHelper.getError(e);
            }

            String timeCost = TimeHelper.toLabel(System.currentTimeMillis() - beginTime);
            String plottedBuildingText = plottedSet.stream()
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));
            String notPlottedBuildingText = nonPlottedSet.stream()
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));

            log(
                    "plot property timecost: %s for propertyId:- %s, plottedBuildings:- %s, notPlottedBuildings:- %s",
                    timeCost,
                    propertyId,
                    plottedBuildingText,
                    notPlottedBuildingText
            );
            // Called on the waiting thread, not posted; callers that need the main thread post it
            // themselves.
            listener.onPlottedBuildingsComplete(plottedSet, nonPlottedSet);
        }

        /**
         * Plots one building on the thread pool and records it in one of the shared sets before
         * counting the latch down once.
         */
        private void plotBuildingInBackground(int currentSelectedBuildingId, int propertyId, PropertyBuildingPlotListener propertyBuildingPlotListener, Set<Integer> plottedSet, Set<Integer> nonPlottedSet, CountDownLatch latch, Integer buildingId) {
            var executorService = getThreadPoolExecutorService();
            executorService.execute(() -> {
                var beginTime = System.currentTimeMillis();
                plotBuilding(buildingId, new DefaultPlotListener() {
                    @Override
                    public void onPlotted(boolean isPlotted) {
                        // A building whose id equals currentSelectedBuildingId lands in plottedSet
                        // even when this plot reports false, while the per-building callback still
                        // receives the raw result.
                        var isBuildingPlotted = buildingId == currentSelectedBuildingId;
                        var timeCost = System.currentTimeMillis() - beginTime;
                        super.onPlotted(isPlotted || isBuildingPlotted);
                        if (propertyBuildingPlotListener != null) {
                            propertyBuildingPlotListener.onPlottedBuilding(buildingId, isPlotted);
                        }
                        if (isPlotted || isBuildingPlotted) {
                            plottedSet.add(buildingId);
                        } else {
                            nonPlottedSet.add(buildingId);
                        }

                        log(
                                "plot building took %s for propertyId:- %s and buildingId:- %s",
                                TimeHelper.toLabel(timeCost), propertyId, buildingId
                        );
                        // Exactly one countdown per building; the wait in plotPropertyBuildings
                        // ends only after each building's onPlotted has run.
                        latch.countDown();
                    }
                });
            });
        }

        /**
         * Removes the property from the map.
         *
         * @param targetPropertyId: the id of the property to be removed from the map
         */
        @Override
        public void removePropertyFromMap(int targetPropertyId) {
            // During teardown nothing is removed.
            if (lifecycle.isBeingDestroyed()) return;

            log("removePropertyFromMap invoked, targetPropertyId=%s", targetPropertyId);
            var zone = coreApi.locations().getCurrentUserZone();
            // -2 is the value used when neither a current zone nor a last known position exists,
            // so it never matches a real property id and removal goes ahead.
            var currentPropertyId = -2;
            if (zone != null) {
                currentPropertyId = zone.getPropertyId();
            } else {
                var lastKnownPosition = coreApi.locations().getLastKnownPosition();
                if (lastKnownPosition != null) {
                    currentPropertyId = lastKnownPosition.getPropertyId();
                }
            }

            // The property the user is in is never removed from the map.
            if (currentPropertyId == targetPropertyId) {
                log(
                        "removePropertyFromMap:: can't remove current property::%s (target property to be removed = %s)",
                        currentPropertyId, targetPropertyId
                );
                return;
            }

            var mapPlotter = mapFragment != null ? mapFragment.getMapPlotter() : null;
            if (mapPlotter == null) return;

            var plotterForProperty = mapPlotter.propertyPlotter();
            // The plotted outline is removed first, then the property's layers, then each
            // building.
            plotterForProperty.removePlottedProperty(targetPropertyId);
            var layerManager = api.mapView.layerManager;
            // Remove PropertyLayers from the layerManager in mapView
            layerManager.deletePropertyLayers(targetPropertyId);

            var propertyData = coreApi.properties().getCached(targetPropertyId);
            if (propertyData == null) return;
            var propertyInfo = propertyData.getPropertyInfo();
            if (propertyInfo == null) return;
            // Building removal needs the cached property data; without it the property layers are
            // gone but buildings stay plotted.
            var buildingInfoMap = propertyInfo.getBuildingInfoMap();

            for (var iterator = buildingInfoMap.getIterator(); iterator.hasNext(); ) {
                iterator.next();
                int buildingId = iterator.getKey();
                // true forces removal even of the building the user is in.
                removeBuildingFromMap(buildingId, true);
            }

            // After the core unloads the property, a selection still pointing at it is cleared and
            // the map is asked to redraw.
            coreApi.properties().unload(targetPropertyId, isCached -> {
                if (isCached && getSelectedLocation().getPropertyId() == targetPropertyId) {
                    mapSelectionManager.setSelectedPropertyId(-1, null);
                    UpdateMapEvent mapEvent = new UpdateMapEvent.Builder().shouldRedrawMap(true).build();
                    mapFragment.onUpdateMapEvent(mapEvent);
                }
            });
        }

        /**
         * Returns true only when the building plotter reports that it deleted the building.
         */
        @Override
        public boolean removeBuildingFromMap(int buildingId, boolean includeCurrentBuilding) {
            if (lifecycle.isBeingDestroyed()) return false;

            log(
                    "removeBuildingFromMap invoked, buildingId = %s, includeCurrentBuilding = %s",
                    buildingId, includeCurrentBuilding
            );
            if (mapFragment == null) {
                return false;
            }

            // With includeCurrentBuilding false, the building of the last known position is kept
            // and the result is false.
            if (!includeCurrentBuilding) {
                var lastKnowPosition = coreApi.locations().getLastKnownPosition();
                var currentBuildingId = lastKnowPosition != null ? lastKnowPosition.getBuildingId() : -1;
                if (buildingId == currentBuildingId) {
                    return false;
                }
            }

            MapPlotter mapPlotter = mapFragment.getMapPlotter();
            MapPlotterForBuilding plotterForBuilding = mapPlotter != null ? mapPlotter.buildingPlotter() : null;
            return plotterForBuilding != null && plotterForBuilding.deletePlottedBuilding(buildingId);
        }

        /**
         * Selects the building with the given id.
         *
         * @param buildingId Id of the building to be selected.
         * @param onCompleteListener Receives the result of the selection.
         */
        @Override
        public void setSelectedBuilding(int buildingId, Consumer<Boolean> onCompleteListener) {
            // During teardown the listener gets false at once, so it must not be null.
            if (lifecycle.isBeingDestroyed()) {
                onCompleteListener.accept(false);
                return;
            }

            mapSelectionManager.setSelectedBuildingId(buildingId, onCompleteListener);
        }

        /**
         * Reselects the currently selected property and then clears the building selection.
         */
        @Override
        public void deselectBuilding() {
            // Selecting the property again and then building -1 leaves only the property selected;
            // the building is cleared after the property selection completes.
            if (lifecycle.isBeingDestroyed()) return;

            var selectedLocation = mapSelectionManager.getSelectedLocation();
            int propertyId = selectedLocation.getPropertyId();

            mapSelectionManager.setSelectedPropertyId(propertyId, result -> {
                mapSelectionManager.setSelectedBuildingId(-1, null);
            });
        }

        /**
         * Switches the current floor of a building.
         *
         * @param buildingId: The id of the building.
         * @param floorId:    The id of the floor to be switched to.
         */
        @Override
        public boolean switchFloor(int buildingId, int floorId) {
            // Passes the selection listeners so BuildingLayers can notify them of the floor
            // change; false when the building has no layers.
            if (lifecycle.isBeingDestroyed()) return false;

            log("switchFloor to floorId::%s of buildingId::%s", floorId, buildingId);
            BuildingLayers buildingLayers = mapView.layers().getBuildingLayers(buildingId);
            return buildingLayers != null && buildingLayers.switchFloor(floorId, listeners);
        }

        /**
         * @return : Selected map location data: floor, property, building
         */
        @Override
        public SelectedLocation getSelectedLocation() {
            return mapSelectionManager.getSelectedLocation();
        }

        @Override
        public int getSelectedPropertyId() {
            var selectedLocation = mapSelectionManager.getSelectedLocation();
            return selectedLocation.getPropertyId();
        }

        @Override
        public void addMapSelectionChangeListener(MapSelectionChangeListener listener) {
            log("addMapSelectionChangeListener invoked, listener = %s", listener);
            listeners.add(listener);
        }

        @Override
        public void removeMapSelectionChangeListener(MapSelectionChangeListener listener) {
            log("removeMapSelectionChangeListener invoked, listener = %s", listener);
            listeners.remove(listener);
        }

        /**
         * Selects a search entity and plots the entity`s building or property if not already plotted.
         * Centers the camera to the entity.
         *
         * @param entity:       The entity to be selected.
         * @param onCompleteListener : Receives the final result of the selection.
         */
        @Override
        public void selectEntity(Entity entity, Consumer<Boolean> onCompleteListener) {
            // During teardown the listener gets false at once, so it must not be null.
            if (lifecycle.isBeingDestroyed()) {
                onCompleteListener.accept(false);
                return;
            }
            log("selectEntity invoked, entity = %s", entity);
            // The floor is switched before anything else, so a building already plotted shows the
            // entity's floor at once.
            if (entity.getFloorId() > 0 && entity.getBuildingId() > 0) {
                switchFloor(entity.getBuildingId(), entity.getFloorId());
            }

            // The camera stops following the user, so the recentering below is not overridden by
            // user tracking.
            calvitiaMapManager.stopFollowingUser();
            var currentEntity = getSelectedEntity();
            // Selecting the entity that is already selected only recenters the camera and reports
            // success.
            if (currentEntity != null && currentEntity.equals(entity)) {
                api.mapView().camera().centerMapOnEntity(entity);
                onCompleteListener.accept(true);
                return;
            }

            // Three stages run in turn on the thread pool: select the entity's building, show the
            // entity in building layers, show it in property layers; the result is true if any
            // stage succeeds, for example a PROPERTY-type entity in a selected building yields
            // true from the building stage even though only the property stage shows it.
            getThreadPoolExecutorService().execute(() -> {
                // The entity is selected through its building, then through its property;
                // the selection succeeds if any of the steps succeeds.
                Consumer<Boolean> onBuildingSelected = isBuildingSelected -> {
                    log("entity %s, building selected = %s", entity, isBuildingSelected);
                    Consumer<Boolean> onBuildingEntityShown = isBuildingEntityShown -> {
                        log("entity %s, shown in building = %s", entity, isBuildingEntityShown);
                        Consumer<Boolean> onPropertyEntityShown = isPropertyEntityShown -> {
                            log("entity %s, shown in property = %s", entity, isPropertyEntityShown);
                            boolean isSucceed = isBuildingSelected || isBuildingEntityShown || isPropertyEntityShown;
                            log("entity %s, selection result = %s", entity, isSucceed);
                            if (isSucceed) {
                                log("entity selected, propertyId = %s, buildingId = %s, floorId = %s, entityId = %s",
                                        entity.getPropertyId(), entity.getBuildingId(), entity.getFloorId(),
                                        entity.getEntityId());
                                // Selection listeners hear the change on the main thread, while
                                // onCompleteListener runs on whatever thread finished the last
                                // stage.
                                new Handler(Looper.getMainLooper()).post(
                                        () -> listeners.forEach(listener -> listener.onEntitySelectionChange(entity))
                                );
                            }
                            onCompleteListener.accept(isSucceed);
                        };

                        if (lifecycle.isBeingDestroyed()) {
                            onPropertyEntityShown.accept(false);
                            return;
                        }

                        // The property stage applies only to entities whose map data type is
                        // PROPERTY.
                        if (entity.getMapDataType() != Common.MapDataType.PROPERTY) {
                            onPropertyEntityShown.accept(false);
                            return;
                        }

                        // An existing property layer means the property is plotted, so the entity
                        // is shown without plotting again.
                        if (mapView.layers().getPropertyLayer(entity.getPropertyId()) != null) {
                            showEntity(entity, onPropertyEntityShown);
                            return;
                        }

                        // Otherwise the property is plotted and selected first; only onPlotted
                        // matters here.
                        selectPropertyAndDrawIfNeeded(entity.getPropertyId(), new PropertyPlotListener() {
                            @Override
                            public void onCached(boolean isPropertyInfoCached) {
                            }

                            @Override
                            public void onPlotted(boolean isPropertyPlotted) {
                                if (isPropertyPlotted) {
                                    showEntity(entity, onPropertyEntityShown);
                                } else {
                                    onPropertyEntityShown.accept(false);
                                }
                            }

                            @Override
                            public void onPlottedBuilding(int buildingId, boolean isPlotted) {
                            }

                            @Override
                            public void onPlottedBuildingsComplete(Set<Integer> plottedBuildings, Set<Integer> notPlottedBuildings) {
                            }
                        });
                    };

                    if (lifecycle.isBeingDestroyed()) {
                        onBuildingEntityShown.accept(false);
                        return;
                    }

                    // The building stage applies only to entities whose map data type is BUILDING.
                    if (entity.getMapDataType() != Common.MapDataType.BUILDING) {
                        onBuildingEntityShown.accept(false);
                        return;
                    }

                    BuildingLayers buildingLayers = mapView.layers().getBuildingLayers(entity.getBuildingId());
                    // Existing building layers mean the entity can be shown at once; otherwise the
                    // building is plotted and selected first.
                    if (buildingLayers != null) {
                        showEntity(entity, onBuildingEntityShown);
                    } else {
                        selectBuildingAndDrawIfNeeded(entity.getBuildingId(), new DefaultPlotListener() {
                            @Override
                            public void onPlotted(boolean isBuildingPlotted) {
                                if (isBuildingPlotted) {
                                    showEntity(entity, onBuildingEntityShown);
                                } else {
                                    onBuildingEntityShown.accept(false);
                                }
                            }
                        });
                    }
                };

                if (!lifecycle.isBeingDestroyed()) {
                    log("select building of entity %s", entity);
                    SelectedLocation selectedLocation = getSelectedLocation();
                    // Pins of the currently selected property and its buildings are cleared before
                    // the new selection.
                    mapView.layersImpl.clearPropertyAndBuildingPinLayers(selectedLocation.getPropertyId());
                    PropertyInfo propertyInfo = selectedLocation.getPropertyInfo();
                    BuildingInfoMap buildingInfoMap = propertyInfo != null
                            ? propertyInfo.getBuildingInfoMap()
                            : null;
                    CppBuildingInfo buildingInfo = buildingInfoMap != null
                            ? buildingInfoMap.get(entity.getBuildingId())
                            : null;
                    // The building is selected only when the selected property lists it and its
                    // building data max version is above 0; otherwise the building stage starts
                    // with false.
                    if (buildingInfo != null && buildingInfo.getBuildingDataMaxVersion() > 0) {
                        setSelectedBuilding(buildingInfo.getBuildingId(), isSelected -> {
                            log("building selection result = %s", isSelected);
                            onBuildingSelected.accept(isSelected);
                        });
                        return;
                    }
                }
                // Reached during teardown or when no building qualifies; the later stages still
                // run and check teardown again.
                onBuildingSelected.accept(false);
            });
        }

        /**
         * A method to check whether to enable automatic click event processing.
         * @return The currently enabled state.
         */
        @Override
        public boolean isAutomaticClickProcessingEnabled() {
            return mapView.config().isAutomatedClickProcessing();
        }

        /**
         * Enables or disables automatic processing of clicks on the map.
         *
         * @param isEnabledAutomaticClickProcessing state for active/not active click processing
         */
        @Override
        public void enableAutomaticClickProcessing(boolean isEnabledAutomaticClickProcessing) {
            log("enableAutomaticClickProcessing isEnabledAutomaticClickProcessing=%s ", isEnabledAutomaticClickProcessing);
            mapView.config().changeAutomatedClickProcessingState(isEnabledAutomaticClickProcessing);
        }

        /**
         * Deselects the currently selected entity and removes its pin.
         */
        @Override
        public void deselectEntity(Consumer<Boolean> onDeselectListener) {
            // During teardown the listener is not called.
            if (lifecycle.isBeingDestroyed()) return;
            // The watermark is moved for the no-selection layout before the pin is removed.
            updateCalvitiaWatermarkPosition(false);
            if (selectedEntityPin != null) {
                selectedEntityPin.removePin();
            }
            entitySelectionManager.deselectEntity(onDeselectListener);
        }

        @Override
        public Entity getSelectedEntity() {
            return entitySelectionManager.getSelectedEntity();
        }

        public BuildingData getSelectedBuildingData() {
            return mapSelectionManager.getSelectedLocation().getBuildingData();
        }

        /**
         * @return : array of items that can be used as a title.
         * - First item is used as the property label.
         * - Second item is used as the building label.
         */
        @Override
        public String[] getSelectedLocationName() {
            // Always two entries, either of which may be null; for example, a property with a
            // single building gives its long name followed by null.
            var selectedLocation = getSelectedLocation();
            var selectedBuildingData = selectedLocation.getBuildingData();
            var selectedBuildingInfo = selectedBuildingData != null
                    ? selectedBuildingData.getBuildingInfo()
                    : null;

            String[] titles = new String[2];
            var propertyInfo = selectedLocation.getPropertyInfo();
            if (propertyInfo == null) return titles;

            titles[0] = propertyInfo.getLongName();

            var buildingInfoMap = propertyInfo.getBuildingInfoMap();
            // The building name is added only when the property has more than one building and one
            // is selected.
            if (buildingInfoMap.size() > 1 && selectedBuildingInfo != null)
                titles[1] = selectedBuildingInfo.getLongName();

            return titles;
        }

        @Override
        public MapOverlayRepository getMapOverlayRepo() {
            return mapOverLayRepository;
        }

        @Override
        public void selectBuildingAndDrawIfNeeded(int buildingId, PlotListener plotListener) {
            // During teardown this returns without calling the listener.
            if (lifecycle.isBeingDestroyed()) {
                return;
            }

            var mainHandler = new Handler(Looper.getMainLooper());
            // Building version of selectPropertyAndDrawIfNeeded: every callback reaches
            // plotListener on the main thread, and onPlotted carries the selection result.
            plotBuilding(buildingId, new PlotListener() {
                @Override
                public void onCached(boolean isBuildingCached) {
                    mainHandler.post(() -> {
                        if (plotListener != null) plotListener.onCached(isBuildingCached);
                    });
                }

                @Override
                public void onPlotted(boolean isBuildingPlotted) {
                    if (!isBuildingPlotted) {
                        mainHandler.post(() -> {
                            if (plotListener != null) plotListener.onPlotted(false);
                        });
                        return;
                    }
                    var executorService = getThreadPoolExecutorService();
                    executorService.execute(() -> {
                        mapSelectionManager.setSelectedBuildingId(buildingId, res -> {
                            log("Building::%s is plotted. Automatically selected, res = %s", buildingId, res);
                            mainHandler.post(() -> {
                                if (plotListener != null) plotListener.onPlotted(res);
                            });
                        });
                    });
                }
            });
        }

        /**
         * Plots one building, merging parallel requests for the same id; the listener gets
         * onCached then onPlotted, either synchronously on early paths or from the plot's own
         * thread.
         */
        @Override
        public void plotBuilding(int buildingId, PlotListener listener) {
            if (lifecycle.isBeingDestroyed()) {
                if (listener != null) {
                    listener.onCached(false);
                    listener.onPlotted(false);
                }
                return;
            }

            log("plot for buildingId::%s", buildingId);
            // Ids of 0 or below are reported as cached and plotted, with nothing to do.
            if (buildingId <= 0) {
                if (listener != null) {
                    listener.onCached(true);
                    listener.onPlotted(true);
                }
                return;
            }
            var isBuildingCached = coreApi.buildings().isCached(buildingId);
            if (isBuildingCached && listener != null) {
                listener.onCached(true);
            }
            // An already plotted building returns true at once.
            if (isBuildingPlotted(buildingId)) {
                log("building %s already plotted", buildingId);
                if (listener != null) listener.onPlotted(true);
                return;
            }

            MapPlotterForBuilding plotterForBuilding;
            MapPlotter mapPlotter = mapFragment != null ? mapFragment.getMapPlotter() : null;
            plotterForBuilding = mapPlotter != null ? mapPlotter.buildingPlotter() : null;
            // Without a plotter the cache is queried again and the plot is reported as failed.
            if (plotterForBuilding == null) {
                log("building plotter not found for buildingId::%s", buildingId);
                if (listener != null) {
                    if (!isBuildingCached) {
                        listener.onCached(coreApi.buildings().isCached(buildingId));
                    }
                    listener.onPlotted(false);
                }
                return;
            }

            // The owning property is looked up before any listener is stored; a non-positive
            // result makes the plot fail on its thread below.
            var propertyId = MapDataManager.getInstance().getPropertyIdByBuildingId(buildingId);
            List<PlotListener> listeners = plotListeners.get(buildingId);
            if (listeners != null) {
                if (listener != null) listeners.add(listener);
                log("building plotter listener = %s, listener size = %s", listener, listeners.size());
                return;
            }
            listeners = new CopyOnWriteArrayList<>();
            if (listener != null) listeners.add(listener);
            // putIfAbsent settles the case where two callers both missed the get: the loser adds
            // its listener to the winner's list and returns.
            List<PlotListener> running = plotListeners.putIfAbsent(buildingId, listeners);
            if (running != null) {
                if (listener != null) running.add(listener);
                log("building plotter listener = %s, listener size = %s", listener, running.size());
                return;
            }
            log("building::%s plotter listener size = %s", buildingId, listeners.size());

            // One HandlerThread per building plot, quit as soon as onPlotted arrives.
            var handlerThread = new HandlerThread("plotBuilding_" + buildingId);
            handlerThread.start();
            var handler = new Handler(handlerThread.getLooper());
            handler.post(() -> {
                var mainHandler = new Handler(Looper.getMainLooper());
                var onPlotListener = new PlotListener() {
                    @Override
                    public void onCached(boolean isCached) {
                        log("cache check onCached listener, isCached = %s, building::%s", isCached, buildingId);
                        var listeners = plotListeners.get(buildingId);
                        if (listeners == null) return;

                        // Iterates the live list when the posted task runs, so listeners already
                        // cleared by onPlotted by then get no cached event.
                        mainHandler.post(() -> {
                            for (var listener : listeners) {
                                if (listener != null) listener.onCached(isCached);
                            }
                        });
                    }

                    @Override
                    public void onPlotted(boolean isPlotted) {
                        log("building::%s onPlotted called, is_building_plotted = %s", buildingId, isPlotted);
                        // quitSafely lets already queued messages finish; the fan-out below runs
                        // on the thread that called onPlotted.
                        handlerThread.quitSafely();
                        var listeners = plotListeners.get(buildingId);
                        if (listeners == null) return;

                        // clear the listeners afterwards to avoid repeated onPlotted callbacks with the same result.
                        for (PlotListener plotListener : listeners) {
                            if (plotListener == null) continue;
                            // Each listener is told the current cache state just before the plot
                            // result.
                            plotListener.onCached(coreApi.buildings().isCached(buildingId));
                            plotListener.onPlotted(isPlotted);
                        }
                        listeners.clear();
                        // The finished plot's list goes, so a later plotBuilding plots again.
                        plotListeners.remove(buildingId, listeners);
                    }
                };

                // A building with no known property can't be plotted; failing through
                // onPlotListener still notifies every waiting listener and removes the map entry.
                if (propertyId <= 0 && buildingId > 0) {
                    onPlotListener.onCached(false);
                    onPlotListener.onPlotted(false);
                    log("plotBuilding failed, check if the property is plotted, buildingId =  %s", buildingId);
                    return;
                }
                // Runs on the building's HandlerThread; the plotter reports through
                // onPlotListener.
                plotterForBuilding.plot(buildingId, onPlotListener);
            });
        }

        @Override
        public boolean isPropertyPlotted(int propertyId) {
            // False when the map fragment or its property plotter is missing.
            MapPlotterForProperty propertyPlotter;
            MapPlotter mapPlotter = mapFragment != null ? mapFragment.getMapPlotter() : null;
            propertyPlotter = mapPlotter != null ? mapPlotter.propertyPlotter() : null;
            return propertyPlotter != null && propertyPlotter.isPropertyPlotted(propertyId);
        }

        @Override
        public boolean isBuildingPlotted(int buildingId) {
            // False when the map fragment or its building plotter is missing.
            MapPlotterForBuilding plotterForBuilding;
            MapPlotter mapPlotter = mapFragment != null ? mapFragment.getMapPlotter() : null;
            plotterForBuilding = mapPlotter != null ? mapPlotter.buildingPlotter() : null;
            return plotterForBuilding != null && plotterForBuilding.isBuildingPlotted(buildingId);
        }

        @Override
        public boolean isBuildingVisible(int buildingId) {
            // Visibility is decided by the owning property's layers; no property layer means
            // false.
            MapDataManager mapDataManager = MapDataManager.getInstance();
            int propertyId = mapDataManager.getPropertyIdByBuildingId(buildingId);
            PropertyLayers propertyLayers = mapView.layers().getPropertyLayer(propertyId);
            return propertyLayers != null && propertyLayers.isBuildingVisible(buildingId);
        }

        /**
         * Refresh Map Overlay for all buildings of the given property.
         */
        @Override
        public void refreshAndPlotMapOverlays(int propertyId, Consumer<Boolean> onCompleteListener) {
            // Each guard reports false at once: feature disabled, property not selected,
            // non-positive id, or no property info.
            if (!MapParams.enableMapOverlayFeature.get()) {
                onCompleteListener.accept(false);
                return;
            }
            if (getSelectedLocation().getPropertyId() != propertyId) {
                onCompleteListener.accept(false);
                return;
            }
            if (propertyId <= 0) {
                onCompleteListener.accept(false);
                return;
            }
            PropertyInfo propertyInfo = coreApi.properties().getInfo(propertyId);
            if (propertyInfo == null) {
                onCompleteListener.accept(false);
                return;
            }

            BuildingInfoMap buildingInfoMap = propertyInfo.getBuildingInfoMap();
            BuildingInfoMapIterator buildingInfoMapIterator = buildingInfoMap.getIterator();
            var buildingCount = (int) buildingInfoMap.size();
            // Counts down on every response, and when the last building responds the result is
            // true only if every building succeeded. Example: 3 buildings give 3 → 2 → 1 → 0.
            AtomicInteger counter = new AtomicInteger(buildingCount);
            // Cleared by any failed building, so one failure makes the final result false.
            AtomicBoolean allSucceeded = new AtomicBoolean(true);
            Consumer<Boolean> buildingOverlayResponse = (isSuccess) -> {
                if (!isSuccess) allSucceeded.set(false);
                if (counter.decrementAndGet() == 0) {
                    onCompleteListener.accept(allSucceeded.get());
                }
            };
            // Checked after the counter is built: with zero buildings nothing would ever count
            // down, so success is reported directly.
            if (buildingCount == 0) {
                onCompleteListener.accept(true);
                return;
            }

            while (buildingInfoMapIterator.hasNext()) {
                buildingInfoMapIterator.next();
                final var buildingId = buildingInfoMapIterator.getKey();
                log("refresh building map overlay:: buildingId=%s", buildingId);
                int buildingPropertyId = MapDataManager.getInstance().getPropertyIdByBuildingId(buildingId);
                BuildingLayers buildingLayers = api.mapView().layers().getBuildingLayers(buildingId);
                BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(buildingId);
                // A building without layers or info counts as one failed response, so the counter
                // still reaches zero.
                if (buildingLayers == null || buildingInfo == null) {
                    buildingOverlayResponse.accept(false);
                    continue;
                }
                // Uses the floor shown now, falling back to the building's default floor; a floor
                // id still at 0 or below counts as a failure.
                int currentBuildingFloorId = buildingLayers.getCurrentFloorId();
                if (currentBuildingFloorId <= 0) {
                    currentBuildingFloorId = buildingInfo.getDefaultFloor().getFloorId();
                }
                if (currentBuildingFloorId <= 0) {
                    buildingOverlayResponse.accept(false);
                    continue;
                }

                // updateBuildingMapOverlay must call the shared consumer exactly once for this
                // building, or the final result is never delivered.
                buildingLayers.updateBuildingMapOverlay(buildingPropertyId, buildingId, currentBuildingFloorId,
                        buildingOverlayResponse);
            }
        }

        /**
         * Refresh the map overlay for a given building.
         *
         * @param buildingId         The building to refresh map overlays for.
         * @param onCompleteCallback The callback to call when the refresh has completed.
         */
        final void refreshBuildingMapOverlay(int buildingId, Consumer<Boolean> onCompleteCallback) {
            // Single-building variant; unlike the property one it checks teardown but not the
            // feature flag or the selection.
            if (lifecycle.isBeingDestroyed()) {
                onCompleteCallback.accept(false);
                return;
            }

            log("refresh building map overlay for %s", buildingId);
            int propertyId = MapDataManager.getInstance().getPropertyIdByBuildingId(buildingId);
            BuildingLayers buildingLayers = api.mapView().layers().getBuildingLayers(buildingId);
            BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(buildingId);
            if (buildingLayers == null || buildingInfo == null) {
                onCompleteCallback.accept(false);
                return;
            }
            // Same floor choice as above: current floor first, then the default floor, failing
            // when neither is positive.
            int currentBuildingFloorId = buildingLayers.getCurrentFloorId();
            if (currentBuildingFloorId <= 0) {
                currentBuildingFloorId = buildingInfo.getDefaultFloor().getFloorId();
            }
            if (currentBuildingFloorId <= 0) {
                onCompleteCallback.accept(false);
                return;
            }

            buildingLayers.updateMapOverlay(propertyId, buildingId, currentBuildingFloorId, onCompleteCallback);
        }

        /**
         * Removes the currently showing pin.
         */
        @Override
        public void removeSelectEntityPin() {
            // Removes only the pin; the entity stays selected in the selection manager.
            if (lifecycle.isBeingDestroyed()) return;
            if (selectedEntityPin != null) selectedEntityPin.removePin();
        }

        /**
         * Asks the entity manager to select the entity, pins it on the map
         * and centers the camera to the entity.
         */
        final void showEntity(Entity entity, Consumer<Boolean> onCompleteListener) {
            // During teardown the listener is not called.
            if (lifecycle.isBeingDestroyed()) return;
            entitySelectionManager.selectEntity(entity, (isSucceed) -> {
                if (isSucceed) {
                    if (!lifecycle.isBeingDestroyed()) {
                        // The pin goes at the entity's default map icon location, or at its text
                        // location when there is none; with neither, no pin is placed but the
                        // camera still moves.
                        IMercatorZone entityMapIconLocation = entity.getDefaultMapIconLocation() != null ? entity.getDefaultMapIconLocation() : entity.getTextLocation();
                        if (entityMapIconLocation != null) {
                            MapPos pos;
                            // The existing pin is removed and reused; a new one is created only
                            // when the fragment is attached to a context.
                            if (selectedEntityPin != null) {
                                selectedEntityPin.removePin();
                                pos = PlotHelper.convert(entityMapIconLocation);
                                selectedEntityPin.setPinToEntity(pos, entity);
                            } else if (mapFragment != null && mapFragment.getContext() != null) {
                                selectedEntityPin = new MapPin(api, mapFragment);
                                pos = PlotHelper.convert(entityMapIconLocation);
                                selectedEntityPin.setPinToEntity(pos, entity);
                            }
                        }
                    }

                    // User following is turned off before centering, so the camera stays on the
                    // entity.
                    mapView.camera().setCameraFollowUser(false);
                    api.mapView().camera().centerMapOnEntity(entity);
                }
                onCompleteListener.accept(isSucceed);
            });
        }

        /**
         * Clears selection listeners and unregisters routing display listeners.
         */
        public void onDestroy() {
            listeners.clear();
            routingMapManager.unregisterListeners();
        }
    }

    public class MapViewImpl implements MapApi.MapView {
        private final CustomViewsImpl customViewsImpl;
        private final MapApi mapApi;
        private final CustomPlotImpl customPlotImpl;
        private final LayoutImpl layoutImpl;
        private final ConfigImpl configImpl;
        private final MapCameraImpl cameraImpl;
        final LayerManager layerManager;
        final LayersImpl layersImpl;
        final CalvitiaMapEventManager eventManager;

        /**
         * The event manager, layer manager and layers facet receive the outer API, while camera
         * and config hold this map view.
         */
        public MapViewImpl(MapApi calvitiaMapApi) {
            customViewsImpl = new CustomViewsImpl();
            customPlotImpl = new CustomPlotImpl(this);
            layoutImpl = new LayoutImpl();
            configImpl = new ConfigImpl(this);
            cameraImpl = new MapCameraImpl(this);

            eventManager = new CalvitiaMapEventManager(calvitiaMapApi);
            layerManager = new LayerManager(calvitiaMapApi);
            mapApi = calvitiaMapApi;
            layersImpl = new LayersImpl(calvitiaMapApi, this);
        }

        /**
         * LifecycleImpl.onDestroy calls wayfinding and dataSources directly and also through this
         * method. As a result routingMapManager.unregisterListeners runs four times per teardown and must be
         * safe to repeat.
         */
        public void onDestroy() {
            eventManager.onDestroy();
            layerManager.onDestroy();
            wayfinding.onDestroy();
            dataSources.onDestroy();
        }

        @Override
        public CustomViews customView() {
            return customViewsImpl;
        }

        @Override
        public CustomPlot customPlot() {
            return customPlotImpl;
        }

        @Override
        public Layers layers() {
            return layersImpl;
        }

        @Override
        public Layout layout() {
            return layoutImpl;
        }

        @Override
        public Config config() {
            return configImpl;
        }

        @Override
        public MapCamera camera() {
            return cameraImpl;
        }

        /**
         * Delegates to the outer API, so map view and API share the same DataSourcesImpl.
         */
        @Override
        public DataSources data() {
            return mapApi.data();
        }

        @Override
        public boolean addMapEventListener(MapEventListener listener) {
            return eventManager.addMapEventListener(listener);
        }

        @Override
        public boolean removeMapEventListener(MapEventListener listener) {
            return eventManager.removeMapEventListener(listener);
        }

        @Override
        public boolean addMapClickListener(MapClickListener listener) {
            return eventManager.addMapClickListener(listener);
        }

        @Override
        public boolean removeMapClickListener(MapClickListener listener) {
            return eventManager.removeMapClickListener(listener);
        }
    }

    /**
     * Each method returns false, 0 or does nothing while no map fragment exists.
     */
    public class LayoutImpl implements MapApi.Layout {
        @Override
        public boolean addTopNotificationBarHeightListener(
                MapTopNotificationBarHeightListener listener
        ) {
            return mapFragment != null &&
                    mapFragment.addTopNotificationBarHeightListener(listener);
        }

        @Override
        public boolean removeTopNotificationBarHeightListener(
                MapTopNotificationBarHeightListener listener
        ) {
            return mapFragment != null &&
                    mapFragment.removeTopNotificationBarHeightListener(listener);
        }

        @Override
        public int getTopNotificationBarHeight() {
            return mapFragment != null ? mapFragment.getTopNotificationBarHeight() : 0;
        }

        @Override
        public void setBottomSheetHeight(int pxHeight) {
            if (mapFragment != null) mapFragment.setMapBottomSheetHeight(pxHeight);
        }
    }

    public class ConfigImpl implements MapApi.Config {
        private final MapViewImpl mapViewImpl;

        public ConfigImpl(MapViewImpl mapViewImpl) {
            this.mapViewImpl = mapViewImpl;
        }

        /**
         * Refresh styles for on-map entities (e.g. icons).
         */
        @Override
        public void refreshAllStyles() {
            if (lifecycle.isBeingDestroyed()) return;

            mapViewImpl.layerManager.refreshAllStyles();
        }

        /**
         * @param baseMapStyle: The base map style to apply.
         */
        @Override
        public void applyMapStyle(int baseMapStyle, Context context) {
            // Does nothing during teardown or when the style is already applied;
            // MapParams.baseMapStyle is static, so the value is shared by every instance.
            if (lifecycle.isBeingDestroyed()) return;

            log("Map Client::applyMapStyle: %s", baseMapStyle);
            if (MapParams.baseMapStyle == baseMapStyle) return;
            MapParams.baseMapStyle = baseMapStyle;
            if (mapFragment != null) {
                // The base layer is reloaded before the entity layers are restyled.
                mapFragment.loadBaseLayer(context);
            }
            mapViewImpl.layerManager.applyMapStyle(baseMapStyle);
        }

        @Override
        public int getMapStyle() {
            return MapParams.baseMapStyle;
        }

        /**
         * @param mapPerspective: The map perspective to apply.
         */
        @Override
        public void applyMapPerspective(int mapPerspective) {
            if (lifecycle.isBeingDestroyed()) return;

            log("applyMapPerspective mapPerspective=%s", mapPerspective);
            mapViewImpl.layerManager.applyMapPerspective(mapPerspective);
        }

        @Override
        public int getMapPerspective() {
            return MapParams.mapPerspective;
        }

        @Override
        public void hideUserPositionMarkerOnMap() {
            if (lifecycle.isBeingDestroyed()) return;

            MapPlotter mapPlotter = (mapFragment != null) ? mapFragment.getMapPlotter() : null;
            if (mapPlotter != null) {
                // Only hides the marker; nothing here shows it again.
                mapPlotter.currentPlotter().setPositionVisibility(false);
            }
        }

        @Override
        public void setLanguageCode(String languageCode) {
            if (lifecycle.isBeingDestroyed()) return;
            // The language is set on the core first, so the restyle that follows uses labels in
            // the new language.
            coreApi.config().setLanguageCode(languageCode);
            refreshAllStyles();
        }

        /**
         * Allows or disallows selecting non-searchable entities on the map.
         */
        @Override
        public void setAllowNonSearchableEntitySelecting(boolean allow) {
            if (lifecycle.isBeingDestroyed()) return;
            mapViewImpl.eventManager.setAllowNonSearchableEntitySelecting(allow);
        }

        /**
         * @param isEnabledAutomaticClickProcessing Pass true to enable automatic click processing, false to disable it.
         * @return Whether the state has changed.
         */
        @Override
        public boolean changeAutomatedClickProcessingState(boolean isEnabledAutomaticClickProcessing) {
            if (lifecycle.isBeingDestroyed()) return false;
            log("changeAutomatedClickProcessingState invoked, isEnabledAutomaticClickProcessing = %s", isEnabledAutomaticClickProcessing);

            // Returns true only when the stored flag actually changes; setting the same value
            // returns false.
            if (MapParams.allowAutomatedClickProcessing.get() != isEnabledAutomaticClickProcessing) {
                MapParams.allowAutomatedClickProcessing.set(isEnabledAutomaticClickProcessing);
                return true;
            }
            return false;
        }

        /**
         * A method to check whether to enable automatic click event processing.
         * @return The currently enabled state.
         */
        @Override
        public boolean isAutomatedClickProcessing() {
            // Automatic click processing counts as on only when both the global flag and the event
            // manager allow it.
            if (!MapParams.allowAutomatedClickProcessing.get()) return false;
            return mapViewImpl.eventManager.isAutomatedClickProcessing();
        }
    }

    public class LayersImpl implements MapApi.Layers {
        private final MapApi api;
        private final MapViewImpl mapViewImpl;

        public LayersImpl(MapApi api, MapViewImpl mapViewImpl) {
            this.api = api;
            this.mapViewImpl = mapViewImpl;
        }

        @Override
        public VectorElementMapLayer getTopLayer() {
            return mapViewImpl.layerManager.getTopLayer();
        }

        @Override
        public BuildingLayers getSelectedBuildingLayers() {
            // Uses the selected building id; when no building layers exist for it the result is
            // null.
            SelectedLocation selectedLocation = mapSelectionManager.getSelectedLocation();
            int buildingId = selectedLocation.getBuildingId();

            return getBuildingLayers(buildingId);
        }

        @Override
        public BuildingLayers getBuildingLayers(int buildingId) {
            return mapViewImpl.layerManager.getBuildingLayers(buildingId);
        }

        @Override
        public PropertyLayers getPropertyLayer(int propertyId) {
            return mapViewImpl.layerManager.getPropertyLayer(propertyId);
        }

        /**
         * A method to remove all property and building PIN layers.
         */
        @Override
        public void clearPropertyAndBuildingPinLayers(int propertyId) {
            // Clears the property's pin layer and the pin layers of every building listed in its
            // cached info.
            PropertyLayers propertyLayer = getPropertyLayer(propertyId);
            if (propertyLayer != null) {
                propertyLayer.getPinLayer().clear();
            }

            PropertyInfo propertyInfo = coreApi.properties().getInfo(propertyId);
            if (propertyInfo != null)
                propertyInfo.getBuildingInfos().keySet().forEach((buildingId) -> {
                    BuildingLayers buildingLayers = getBuildingLayers(buildingId);
                    if (buildingLayers != null) {
                        buildingLayers.clearPinLayers();
                    }
                });
        }

        /**
         * A method to remove all property and building routing layers.
         */
        @Override
        public void clearPropertyAndBuildingRoutingLayers(int propertyId) {
            // Clears the property's routing layer and routing-visible buildings, then each
            // building's routing layers.
            PropertyLayers pl = getPropertyLayer(propertyId);
            if (pl != null) {
                pl.getRoutingLayer().clear();
                pl.clearRoutingVisibleBuildings();
            }
            PropertyInfo propertyInfo = coreApi.properties().getInfo(propertyId);
            if (propertyInfo != null)
                propertyInfo.getBuildingInfos().keySet().forEach((buildingId) -> {
                    BuildingLayers buildingLayers = getBuildingLayers(buildingId);
                    if (buildingLayers != null) {
                        buildingLayers.clearRoutingLayers();
                    }
                });
        }

        @Override
        public void initialize(
                int propertyId,
                VectorElementEventListener eventListener,
                ICalvitiaVectorTileClicked tileInfoEventListener,
                Consumer<Boolean> onCompleteListener
        ) {
            // onCompleteListener is not called when the property data is not cached or the map
            // fragment is missing.
            log("initialize layer, propertyId = %s, property = %s, tile = %s", propertyId, eventListener, tileInfoEventListener);
            PropertyData propertyData = coreApi.properties().getCached(propertyId);
            boolean isPropertyDataExists = propertyData != null;
            if (!isPropertyDataExists) {
                // Property layers must have property data.
                return;
            }

            if (mapFragment == null) return;

            // The layer manager builds the property layers on the existing fragment and reports
            // through onCompleteListener.
            mapViewImpl.layerManager.addPropertyLayer(propertyId, eventListener, tileInfoEventListener, mapFragment, api, onCompleteListener);
        }

    }

    public class CustomViewsImpl implements MapApi.CustomViews {
        @Override
        public String addViewToMapFragment(String orderId, View view) {
            return calvitiaMapManager.addView(orderId, view);
        }

        @Override
        public View getViewOnMap(String orderId) {
            return calvitiaMapManager.getViewOnMap(orderId);
        }

        @Override
        public void removeViewFromMap(String orderId) {
            log("removeViewFromMap invoked, orderId = %s", orderId);
            calvitiaMapManager.removeViewFromMap(orderId);
        }

        @Override
        public void updateCompassButton(CustomMapParams.Icon icon) {
            // Params are updated at once; the fragment is refreshed on the main thread only if it
            // exists now.
            MapParams.updateCompassButton(mContext, icon);
            if (mapFragment != null) {
                Handler mainHandle = new Handler(Looper.getMainLooper());
                mainHandle.post(() -> mapFragment.updateCompassButton(mContext));
            }
        }

    }

    /**
     * Most operations run on the single setup executor, so they take effect in the order submitted
     * and after any earlier setup-executor task.
     */
    public class CustomPlotImpl implements MapApi.CustomPlot {
        private final MapApi.MapView mapViewImpl;

        public CustomPlotImpl(MapApi.MapView mapViewImpl) {
            this.mapViewImpl = mapViewImpl;
        }

        @Override
        public void addIcons(List<SmallIcon> smallIcons) {
            // The fragment's context is read on the caller's thread; without an attached fragment
            // no icons are added.
            if (mapFragment == null) return;
            Context context = mapFragment.getContext();
            if (context == null) return;
            log("add small icons invoked, map_client = %s, icons = %s", context, smallIcons);
            CalvitiaMapApi.this.getSetupExecutor().execute(() -> {
                // Icons are grouped by their entity's property id with nulls filtered; groups
                // whose property has no layer are dropped.
                Map<Integer, List<SmallIcon>> iconMap = smallIcons.stream()
                        .filter(Objects::nonNull)
                        .collect(Collectors.groupingBy(
                                        item -> item.getEntity().getPropertyId())
                        );
                iconMap.forEach((propertyId, icons) -> {
                    var propertyLayer = mapViewImpl.layers().getPropertyLayer(propertyId);
                    if (propertyLayer != null) {
                        log("icon added in property, property::%s, quantity::%s", propertyId, icons.size());
                        propertyLayer.addIcons(context, icons);
                    }
                });
            });
        }

        @Override
        public void removeIcons(List<SmallIcon> smallIcons) {
            log("remove small icons invoked, icons = %s", smallIcons);
            CalvitiaMapApi.this.getSetupExecutor().execute(() -> {
                // Same grouping as addIcons; icons of properties without a layer are ignored.
                Map<Integer, List<SmallIcon>> iconMap = smallIcons.stream()
                        .filter(Objects::nonNull)
                        .collect(Collectors.groupingBy(
                                        item -> item.getEntity().getPropertyId())
                        );
                iconMap.forEach((propertyId, icons) -> {
                    var propertyLayer = mapViewImpl.layers().getPropertyLayer(propertyId);
                    if (propertyLayer != null) {
                        propertyLayer.removeIcons(icons);
                    }
                });
            });
        }

        @Override
        public void setMapPin(IMercatorZone mercatorZone) {

            CalvitiaMapApi.this.getSetupExecutor().execute(() -> {
                if (mapFragment == null) return;
                // A null zone hides and removes the fragment's pin and nothing else changes.
                if (mercatorZone == null) {
                    var mapPin = mapFragment.getMapPin();
                    mapPin.hide();
                    mapPin.removePin();
                    return;
                }
                mapViewImpl.layers().clearPropertyAndBuildingPinLayers(mercatorZone.getPropertyId());

                CalvitiaMapView mapView = mapFragment.getMapView();
                MapPos pos = PlotHelper.convert(mercatorZone);
                if (mapView != null) {
                    // Focuses on the point and zooms to 19 when the map is below zoom 18; for
                    // example, zoom 16 becomes 19 while zoom 18.5 is kept.
                    mapView.setFocusPos(pos, .25f);
                    if (mapView.getZoom() < 18) {
                        mapView.setZoom(19, .25f);
                    }
                }

                // Switched building and floor if needed
                int propertyId = mercatorZone.getPropertyId(),
                        buildingId = mercatorZone.getBuildingId(),
                        floorId = mercatorZone.getFloorId();
                // Building and floor are switched only when all three ids are positive.
                if (propertyId > 0 && buildingId > 0 && floorId > 0) {
                    UpdateMapEvent updateMapEvent = new UpdateMapEvent.Builder()
                            .setNewZone(mercatorZone)
                            .build();
                    mapFragment.onUpdateMapEvent(updateMapEvent);
                }

                MapPin mapPin = mapFragment.getMapPin();
                mapPin.setPinToMapPos(mercatorZone);
            });
        }

        @Override
        public void highlightEntities(List<Entity> entities, String hexColor) {
            // The log builds a comma-joined list of entity ids, skipping nulls.
            log("highlight entities invoked, entityId = %s, hexColor = %s",
                    entities.stream().filter(Objects::nonNull).map(entity -> String.valueOf(entity.getEntityId())).collect(Collectors.joining(", ")),
                    hexColor
            );

            CalvitiaMapApi.this.getSetupExecutor().execute(() -> {
                // Null entities and entities whose property has no layer are skipped.
                for (var entity : entities) {
                    if (entity == null) continue;
                    var propertyLayer = mapViewImpl.layers().getPropertyLayer(entity.getPropertyId());
                    if (propertyLayer != null) {
                        propertyLayer.highlightEntity(entity, hexColor);
                    }
                }
            });
        }

        /**
         * Highlights a property's regular entity with a given color.
         * To remove highlight use @removeEntityHighlight(Entity)
         */
        @Override
        public void highlightEntity(Entity entity, String hexColor) {
            // The entity must not be null, since its id is read on the caller's thread for
            // logging.
            log("highlight entity invoked, entityId = %s, hexColor = %s", entity.getEntityId(), hexColor);
            CalvitiaMapApi.this.getSetupExecutor().execute(() -> {
                var propertyLayer = mapViewImpl.layers().getPropertyLayer(entity.getPropertyId());
                if (propertyLayer != null) {
                    propertyLayer.highlightEntity(entity, hexColor);
                }
            });
        }

        /**
         * Removes all custom entity highlights from the property.
         */
        @Override
        public void removeAllEntityHighlights(int propertyId) {
            log("remove all entity highlights invoked, propertyId = %s", propertyId);
            CalvitiaMapApi.this.getSetupExecutor().execute(() -> {
                var propertyLayer = mapViewImpl.layers().getPropertyLayer(propertyId);
                if (propertyLayer != null) {
                    propertyLayer.removeAllEntityHighlights();
                }
            });
        }

        @Override
        public void removeEntityHighlight(Entity entity) {
            log("remove entity highlight invoked, entityId = %s", entity.getEntityId());
            CalvitiaMapApi.this.getSetupExecutor().execute(() -> {
                var propertyLayer = mapViewImpl.layers().getPropertyLayer(entity.getPropertyId());
                if (propertyLayer != null) {
                    propertyLayer.removeEntityHighlight(entity);
                }
            });
        }

        @Override
        public void removeEntityHighlight(List<Entity> entities) {
            log("remove entity highlight invoked, entityId = %s",
                    entities.stream().filter(Objects::nonNull).map(entity -> String.valueOf(entity.getEntityId())).collect(Collectors.joining(", ")));
            CalvitiaMapApi.this.getSetupExecutor().execute(() -> {
                // Entities are grouped by property id so each property layer removes its
                // highlights in one call.
                Map<Integer, List<Entity>> entityMap = entities.stream()
                        .filter(Objects::nonNull)
                        .collect(Collectors.groupingBy(
                                item -> item.getPropertyId()
                        ));
                entityMap.forEach((propertyId, entityList) -> {
                    var propertyLayer = mapViewImpl.layers().getPropertyLayer(propertyId);
                    if (propertyLayer != null) {
                        propertyLayer.removeEntitiesHighlight(entityList);
                    }
                });
            });
        }

        @Override
        public void removeEntityHighlightsByColor(int propertyId, String hexColor) {
            CalvitiaMapApi.this.getSetupExecutor().execute(() -> {
                var propertyLayer = mapViewImpl.layers().getPropertyLayer(propertyId);
                if (propertyLayer != null) {
                    propertyLayer.removeEntityHighlightsByColor(hexColor);
                }
            });
        }
    }

    /**
     * Camera moves go through onUpdateMapEvent, which runs them on the setup executor, except
     * centerMapOnEntity, which calls the fragment directly.
     */
    public class MapCameraImpl implements MapApi.MapCamera {
        private final MapApi.MapView mapViewApi;

        public MapCameraImpl(MapView mapViewApi) {
            this.mapViewApi = mapViewApi;
        }

        /**
         * Centers the camera on a property.
         * Zooms to the previously selected entity of the property or to the
         * whole property if no entity is previously selected.
         */
        @Override
        public boolean centerMapOnProperty(int propertyId) {
            // Boundary choice: the selected entity's polygon if it lies in this property;
            // otherwise the cached property boundary; otherwise the south-west and north-east
            // corner points from property info; with none the result is false.
            if (lifecycle.isBeingDestroyed()) return false;

            var selectedEntity = entitySelectionManager.getSelectedEntity();
            boolean isSelectedEntity = selectedEntity != null
                    && selectedEntity.getPropertyId() == propertyId;
            MercatorVector boundary;
            if (isSelectedEntity) {
                boundary = selectedEntity.getPolygon() != null
                        ? selectedEntity.getPolygon().getBoundary()
                        : null;
            } else {
                var propertyData = coreApi.properties().getCached(propertyId);
                var propertyInfo = coreApi.properties().getInfo(propertyId);
                var polygon = propertyData != null ? propertyData.getPropertyBoundary() : null;
                if (polygon != null) {
                    boundary = polygon.getBoundary();
                } else if (propertyInfo != null) {
                    boundary = new MercatorVector();
                    boundary.add(propertyInfo.getSouthWestMostPoint());
                    boundary.add(propertyInfo.getNorthEastMostPoint());
                } else {
                    boundary = null;
                }
            }
            if (boundary == null) {
                // No boundary available.
                return false;
            }

            // The fixed padding values passed here are the same ones centerMapOnBuilding uses.
            CalvitiaMapBounds bounds = MapHelper.Zooms.toMapBounds(
                    boundary, -.2, -.2, -500, -500
            );

            UpdateMapEvent mapEvent = new UpdateMapEvent();
            mapEvent.setDuration(.6f);
            mapEvent.setMapBounds(bounds);
            // Returns true once the event is queued, before the camera has moved.
            onUpdateMapEvent(mapEvent);

            return true;
        }

        @Override
        public boolean centerMapOnBuilding(int buildingId) {
            // Prefers the selected entity's polygon when it belongs to this building; otherwise
            // only the cached building boundary is tried.
            if (lifecycle.isBeingDestroyed()) return false;

            var selectedEntity = entitySelectionManager.getSelectedEntity();
            boolean isSelectedEntity = selectedEntity != null
                    && selectedEntity.getBuildingId() == buildingId;
            MercatorVector boundary;
            if (isSelectedEntity) {
                boundary = selectedEntity.getPolygon() != null
                        ? selectedEntity.getPolygon().getBoundary()
                        : null;
            } else {
                // Try to get building boundary from cache.
                var buildingData = coreApi.buildings().getCachedBuildingData(buildingId);
                var polygon = buildingData != null ? buildingData.getBuildingBoundary() : null;
                boundary = polygon != null ? polygon.getBoundary() : null;
            }
            if (boundary == null) {
                // No boundary available.
                return false;
            }

            CalvitiaMapBounds bounds = MapHelper.Zooms.toMapBounds(
                    boundary, -.2, -.2, -500, -500
            );

            UpdateMapEvent mapEvent = new UpdateMapEvent();
            mapEvent.setDuration(.6f);
            mapEvent.setMapBounds(bounds);
            onUpdateMapEvent(mapEvent);

            return true;
        }

        @Override
        public boolean centerMapOnEntity(Entity entity) {
            // Returns false during teardown, without a base map view, or when the entity has no
            // location.
            if (lifecycle.isBeingDestroyed()) return false;

            // Get base map view.
            CalvitiaMapView mapView = mapFragment != null
                    ? mapFragment.getMapView()
                    : null;
            if (mapView == null) {
                // No base map.
                return false;
            }

            // Get entity location point.
            MercatorZone entityLocation = entity.getLocation();
            if (entityLocation == null) {
                // Entity has no location.
                return false;
            }
            MapPos entityCenterLocation = PlotHelper.convert(entityLocation);

            // Create map update event.
            UpdateMapEvent mapEvent = new UpdateMapEvent();
            // The event carries the entity's zone, so the map switches to its property, building
            // and floor.
            mapEvent.setNewZone(new Zone(
                    entity.getPropertyId(), entity.getBuildingId(), entity.getFloorId()
            ));
            mapEvent.setNewMapPos(entityLocation);

            MapPolygon polygon = entity.getPolygon();
            // A polygon gives bounds that avoid zooming far out; without one the building or the
            // property is centered instead, each queuing its own event.
            if (polygon != null) {
                CalvitiaMapBounds bounds = MapHelper.Zooms
                        .toMapBounds(polygon.getBoundary());
                bounds.setAvoidFarZoomOut(true);
                mapEvent.setMapBounds(bounds);
            } else if (entity.getBuildingId() > 0) {
                mapViewApi.camera().centerMapOnBuilding(entity.getBuildingId());
            } else if (entity.getPropertyId() > 0) {
                mapViewApi.camera().centerMapOnProperty(entity.getPropertyId());
            }

            mapEvent.setDuration(.6f);

            // Handle map update event.
            mapFragment.onUpdateMapEvent(mapEvent);


            // Update base map view.
            mapView.setFocusPos(entityCenterLocation, .25f);
            // Point entities are zoomed to 19 when the map is below zoom 18.
            if (entity.getGeometryType() == Common.GeometryType.POINT
                    && mapView.getZoom() < 18
            ) {
                mapView.setZoom(19, .25f);
            }

            return true;
        }

        @Override
        public boolean centerMapOnSelectedLocation() {
            // Priority: a selected entity in the selected property, then the selected building,
            // then the property; true when the chosen step succeeded.
            SelectedLocation selectedLocation = mapView().data().getSelectedLocation();
            boolean isCenterMapOnProperty = false;
            boolean isCenterMapOnBuilding = false;
            boolean isCenterMapOnEntity = false;
            int propertyId = selectedLocation.getPropertyId();
            int buildingId = selectedLocation.getBuildingId();

            var selectedEntity = data().getSelectedEntity();
            boolean isSelectedEntity = selectedEntity != null
                    && selectedEntity.getPropertyId() == propertyId;
            if (isSelectedEntity) {
                isCenterMapOnEntity = mapView().camera().centerMapOnEntity(selectedEntity);
            } else if (buildingId > 0) {
                isCenterMapOnBuilding = mapView().camera().centerMapOnBuilding(buildingId);
            } else if (propertyId > 0) {
                isCenterMapOnProperty = mapView().camera().centerMapOnProperty(propertyId);
            }

            return isCenterMapOnProperty || isCenterMapOnBuilding || isCenterMapOnEntity;
        }

        /**
         * If positioning has been initialized, the camera follows the user (zooming in when the map
         * is zoomed far out) and the user's property is selected if the user's building is not the
         * selected one. Otherwise the camera zooms in.
         */
        @Override
        public void centerCurrentLocation() {
            // Does nothing during teardown.
            if (lifecycle.isBeingDestroyed()) return;

            if (coreApi.locations().hasInit()) {
                UpdateMapViewEvent followUserButtonEvent = new UpdateMapViewEvent(UpdateMapViewEvent.RECENTER, 0f, .6f);
                ArrayList<UpdateMapViewEvent> updateMapViewEvents = new ArrayList<>();
                updateMapViewEvents.add(followUserButtonEvent);

                // Get adapt map zoom level.
                CalvitiaMapViewStatus status = mapViewApi.camera().getMapStatus();
                float follow_user_min_zoom = 13.35f;
                float follow_user_default_zoom = 17f;
                // Below zoom 13.35 a zoom to 17 is added after the recenter; for example, zoom 12
                // gives recenter then zoom 17, while zoom 15 gives recenter only.
                if (status != null && status.getZoom() < follow_user_min_zoom) {
                    followUserButtonEvent = new UpdateMapViewEvent(
                            UpdateMapViewEvent.ZOOM, follow_user_default_zoom, .6f
                    );
                    updateMapViewEvents.add(followUserButtonEvent);
                }

                UpdateMapEvent updateMapEvent = new UpdateMapEvent();
                updateMapEvent.setUpdateMapViewEvents(updateMapViewEvents);
                onUpdateMapEvent(updateMapEvent);

                IZone curUserZone = coreApi.locations().getCurrentUserZone();
                // The camera has already moved; selection changes only when the user's property,
                // building and floor ids are all 0 or above.
                if (curUserZone == null
                        || curUserZone.getPropertyId() < 0
                        || curUserZone.getBuildingId() < 0
                        || curUserZone.getFloorId() < 0
                ) {
                    return;
                }

                SelectedLocation selectedLocation = mapViewApi.data().getSelectedLocation();
                // When a property is selected but the selected building differs from the user's,
                // the user's property is selected and plotted if needed.
                if (selectedLocation.isPropertySelected()
                        && selectedLocation.getBuildingId() != curUserZone.getBuildingId()
                ) {
                    IZone userZone = coreApi.locations().getCurrentUserZone();
                    int userPropertyId = (userZone != null) ? userZone.getPropertyId() : -1;
                    if (userPropertyId > 0) {
                        mapViewApi.data().selectPropertyAndDrawIfNeeded(userPropertyId, null);
                    }
                }
            } else {
                // Without positioning the camera only zooms to 19.
                float default_zoom = 19f;
                UpdateMapViewEvent updateMapViewEvent = new UpdateMapViewEvent(UpdateMapViewEvent.ZOOM, default_zoom, .2f);
                ArrayList<UpdateMapViewEvent> updateMapViewEvents = new ArrayList<>();
                updateMapViewEvents.add(updateMapViewEvent);

                UpdateMapEvent updateMapEvent = new UpdateMapEvent();
                updateMapEvent.setUpdateMapViewEvents(updateMapViewEvents);
                onUpdateMapEvent(updateMapEvent);
            }

        }

        @Override
        public void onUpdateMapEvent(UpdateMapEvent updateMapEvent) {
            // Dropped during teardown; otherwise queued on the setup executor, where mapFragment
            // is read again so a fragment set later is used.
            if (lifecycle.isBeingDestroyed()) return;
            CalvitiaMapApi.this.getSetupExecutor().execute(() -> {
                if (mapFragment != null) mapFragment.onUpdateMapEvent(updateMapEvent);
            });
        }

        @Override
        public float getZoom() {
            // -1 means no map view status is available.
            CalvitiaMapViewStatus status = getMapStatus();
            return status != null ? status.getZoom() : -1;
        }

        /**
         * This sets the map bearing to North, and the tilt to the default tilt.
         */
        @Override
        public void rotateToAlignNorth() {
            if (lifecycle.isBeingDestroyed()) return;

            // Heading and tilt changes share one short duration and are sent together in one
            // event.
            float duration = .2f;
            UpdateMapViewEvent headingEvent = new UpdateMapViewEvent(
                    UpdateMapViewEvent.ROTATE,
                    0f, duration
            );
            UpdateMapViewEvent tiltEvent = new UpdateMapViewEvent(
                    UpdateMapViewEvent.TILT,
                    MapHelper.Tilts.getDefault(), duration
            );
            ArrayList<UpdateMapViewEvent> updateMapViewEvents = new ArrayList<>();
            updateMapViewEvents.add(headingEvent);
            updateMapViewEvents.add(tiltEvent);

            UpdateMapEvent updateMapEvent = new UpdateMapEvent();
            updateMapEvent.setUpdateMapViewEvents(updateMapViewEvents);
            updateMapEvent.setDuration(duration);
            onUpdateMapEvent(updateMapEvent);
        }

        @Override
        public MercatorZone getMapFocusZone() {
            // Returns null without a focus point, or when the point lies in a building but outside
            // its current floor's boundary.
            CalvitiaMapViewStatus viewStatus = getMapStatus();
            Mercator mapFocusPoint = viewStatus != null ? viewStatus.getFocusPosition() : null;
            if (mapFocusPoint == null) return null;

            IZone mapFocusZone = coreApi.utilities().findPropertyAndBuilding(
                    mapFocusPoint
            );
            // Missing property or building becomes -1; the floor stays -1 unless the point is in a
            // building.
            int propertyId = mapFocusZone != null ? mapFocusZone.getPropertyId() : -1;
            int buildingId = mapFocusZone != null ? mapFocusZone.getBuildingId() : -1;
            int floorId = -1;
            if (buildingId > 0) {
                BuildingLayers buildingLayers = mapViewApi.layers().getBuildingLayers(buildingId);
                floorId = buildingLayers != null ? buildingLayers.getCurrentFloorId() : -1;
                // Check map focus point is within current floor boundary.
                if (!coreApi.utilities().isPointWithinFloorBoundary(mapFocusPoint, floorId)) {
                    return null;
                }
            }

            // Get map focus zone.
            return new MercatorZone.Builder()
                    .setPropertyId(propertyId)
                    .setBuildingId(buildingId)
                    .setFloorId(floorId)
                    .setMercator(mapFocusPoint)
                    .build();
        }

        @Override
        public CalvitiaMapViewStatus getMapStatus() {
            // Null while no fragment or map view exists.
            CalvitiaMapView mapView = mapFragment != null
                    ? mapFragment.getMapView()
                    : null;
            return mapView != null ? mapView.getStatus() : null;
        }

        @Override
        public void refreshMap() {
            if (lifecycle.isBeingDestroyed()) return;
            if (mapFragment != null) mapFragment.refreshMap();
        }

        /**
         * Returns the current state of the cameraFollowUser flag.
         */
        @Override
        public boolean isCameraFollowUser() {
            // A null stored value counts as not following.
            Boolean cameraFollowUser = MapParams.cameraFollowUser.getValue();
            return cameraFollowUser != null && cameraFollowUser;
        }

        /**
         * Sets the cameraFollowUser flag.
         *
         * @param isCameraFollowUser - true for enabling user following by camera and false for disabling such ability.
         */
        @Override
        public void setCameraFollowUser(boolean isCameraFollowUser) {
            // Writes the shared MapParams flag with postValue.
            MapParams.cameraFollowUser.postValue(isCameraFollowUser);
        }

    }

    public class WayfindingImpl implements MapApi.Wayfinding {
        private MapApi api;

        public WayfindingImpl(MapApi api) {
            this.api = api;
        }

        public void onDestroy() {
            routingMapManager.unregisterListeners();
        }

        /**
         * This method makes a request to be able to traverse the instructions
         * given the provided start and end nodes and waypoints.
         */
        @Override
        @Deprecated
        public void requestRouting(RouteRequest routeRequest, RoutingRequestCallback callback) {
            // Forwards to the core; unlike switchRoute there is no routing permission check here.
            if (lifecycle.isBeingDestroyed()) return;

            var numDestinations = routeRequest.getDestinationWaypoints().size();
            log("requesting route with %s waypoint(s)\nrouteRequest:: %s\nrequestCallback:: %s", numDestinations, routeRequest, callback);
            coreApi.routing().requestRouting(routeRequest, callback);
        }

        /**
         * A route is selected from the many that can be generated from a request for routing.
         */
        @Override
        public void switchRoute(Route route) {
            if (lifecycle.isBeingDestroyed()) return;
            // Route display requires the routing permission; otherwise nothing happens.
            if (!SdkPermissionsWrapper.getInstance(mContext).isRouting()) return;

            routingMapManager.showRoute(route);
        }

        /**
         * Switches the currently displayed route segment.
         */
        @Override
        public void switchRouteSegment(RouteSegment routeSegment) {
            if (lifecycle.isBeingDestroyed()) return;
            if (!SdkPermissionsWrapper.getInstance(mContext).isRouting()) return;

            routingMapManager.showSegment(routeSegment);
        }

        /**
         * This is used to return the current instruction, if a route has been found and selected.
         * @return Returns the current instruction object.
         */
        @Override
        public RouteNode getCurNavigationInstruction() {
            // Requires both routing and positioning permissions; otherwise null.
            if (SdkPermissionsWrapper.getInstance(mContext).isRouting()
                    && SdkPermissionsWrapper.getInstance(mContext).isPositioning()
            ) {
                // Note: can return null.
                return coreApi.routing().getCurrentInstruction();
            }
            return null;
        }

        /**
         * This initializes the map for navigating from start to end node.
         * @deprecated
         */
        @Override
        @Deprecated
        public void startNavigation(Route route, RoutingStatusCallback routingStatusCallback) {
            if (lifecycle.isBeingDestroyed()) return;

            log("startNavigation via routingStatusCallback for route::%s", route);
            routingMapManager.startNavigation(route, routingStatusCallback);
        }

        /**
         * Stops the current navigation.
         */
        @Override
        public void stopNavigation() {
            if (lifecycle.isBeingDestroyed()) return;

            routingMapManager.stopNavigation();
        }

        /**
         * Sets the route style parameters
         */
        @Override
        public void setRouteStyleParams(RouteStyleParams routeStyleParams) {
            // Runs even during teardown, since it has no teardown check.
            routingMapManager.applyStyleParams(routeStyleParams);
        }

        /**
         * A method to remove all property and building routes.
         */
        @Override
        public void clearAllRoutes() {
            routingMapManager.clearRoutingLayers();
        }

        /**
         * A method to remove property route.
         *
         * @param propertyId the id of the property whose property and building routing layers will be cleared
         */
        @Override
        public void clearPropertyRoutes(int propertyId) {
            // Clears routing layers of the property and all its buildings.
            if (lifecycle.isBeingDestroyed()) return;

            api.mapView().layers().clearPropertyAndBuildingRoutingLayers(propertyId);

        }

        /**
         * Has no effect.
         */
        @Override
        public void clearBuildingRoutes(int buildingId) {
        }
    }

    public class LifecycleImpl implements MapApi.Lifecycle {
        @Override
        public void onResume() {
            // Lifecycle calls are passed straight through to the core.
            coreApi.lifecycle().onResume();
        }

        @Override
        public void onPause() {
            coreApi.lifecycle().onPause();
        }

        @Override
        public void onDestroy() {
            log("onDestroy triggered, lifecycle = %s", this);
            // The flag is set first, so operations that run during the teardown below return
            // early.
            isBeingDestroyed = true;
            mapOverLayRepository.onDestroy();

            // Removing these core listeners stops nearby, metadata and download events from
            // reaching a map that is being torn down.
            coreApi.locations().removeNearbyPropertyChangeListener(nearbyPropertiesChangeListener);
            coreApi.utilities().getMetaDataRepository().removeListener(metaDataListener);
            coreApi.properties().removePropertyDownloadListener(propertyDownloadListener);

            calvitiaMapManager.unregisterObservers();
            calvitiaMapManager.onDestroy();

            mapPackageDownloader.onDestroy();
            dataSources.onDestroy();
            mapView.onDestroy();
            wayfinding.onDestroy();

            // shutdownNow interrupts running tasks and drops queued ones; the fields are then
            // nulled, so a later getter call builds a fresh executor.
            if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()) {
                mScheduledExecutorService.shutdownNow();
            }
            mScheduledExecutorService = null;
            if (mSetupExecutor != null && !mSetupExecutor.isShutdown()) {
                mSetupExecutor.shutdownNow();
            }
            mSetupExecutor = null;

            // destroy and release resources if delegate wasn't supplied by user
            if (!userSuppliedCoreApi) coreApi.lifecycle().onDestroy();
            // run GarbageCollector
            System.gc();
            System.runFinalization();
        }

        @Override
        public boolean isBeingDestroyed() {
            return isBeingDestroyed;
        }

    }

    /**
     * One thread runs tasks in submission order, which is what orders setup, icon, highlight and
     * camera work; a shut-down executor is replaced.
     */
    ExecutorService getSetupExecutor() {
        if (mSetupExecutor == null || mSetupExecutor.isShutdown())
            mSetupExecutor = Executors.newSingleThreadExecutor();

        return mSetupExecutor;
    }

    /**
     * Pool of 8 threads for plotting and selection work; a shut-down pool is replaced.
     */
    ScheduledExecutorService getThreadPoolExecutorService() {
        if (mScheduledExecutorService == null || mScheduledExecutorService.isShutdown()) {
            mScheduledExecutorService = Executors.newScheduledThreadPool(8);
        }
        return mScheduledExecutorService;
    }

}
