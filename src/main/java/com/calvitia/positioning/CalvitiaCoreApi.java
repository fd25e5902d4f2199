/*
 * Implements the core positioning facade. One object owns the native-backed private api, the local
 * database, the web client, the metadata and filer repositories, the authentication manager and
 * the property download manager. It hands out one inner implementation per feature area, and
 * nearly every inner method first checks the shared disposed flag, answering with a neutral value
 * or an empty callback once onDestroy has run. Setup sets the required order: initialize must
 * succeed before startLocationServices, which first binds a foreground service and then asks the
 * private api to start positioning. Waiting callers are queued in copy-on-write lists and all
 * answered together when the underlying operation reports back, while slow lookups run on a shared
 * worker pool that onDestroy shuts down.
 */
package com.calvitia.positioning;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.AlertEventCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.GeofenceCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.MarketingEventCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.ValidBlueDotCallback;
import com.calvitia.corepositioning.cppObjects.swig.BuildingInfoMapIterator;
import com.calvitia.corepositioning.cppObjects.swig.Confidence;
import com.calvitia.corepositioning.cppObjects.swig.CppBuildingData;
import com.calvitia.corepositioning.cppObjects.swig.CppBuildingInfo;
import com.calvitia.corepositioning.cppObjects.swig.CppGeofenceTrigger;
import com.calvitia.corepositioning.cppObjects.swig.CppGeofenceTriggers;
import com.calvitia.corepositioning.cppObjects.swig.CppPropertyData;
import com.calvitia.corepositioning.cppObjects.swig.CppPropertyInfo;
import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.IPoint;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.IntHashSet;
import com.calvitia.corepositioning.cppObjects.swig.IntHashSetIterator;
import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.corepositioning.cppObjects.swig.NativePropertyDataCallback;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.corepositioning.cppObjects.swig.PropertyInfoMap;
import com.calvitia.corepositioning.cppObjects.swig.PropertyInfoMapIterator;
import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.corepositioning.cppObjects.swig.SdkMode;
import com.calvitia.corepositioning.cppObjects.swig.SelectNearbyEntityList;
import com.calvitia.corepositioning.cppObjects.swig.ValidBlueDotErrorType;
import com.calvitia.positioning.core.database.CalvitiaDb;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.models.beans.DeviceInfo;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.calcs.MapCalc;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.CategoriesResult;
import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.EntityZoneDistance;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.coreObjects.PoiFilter;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteNode;
import com.calvitia.positioning.coreObjects.RouteOptions;
import com.calvitia.positioning.coreObjects.RouteRequest;
import com.calvitia.positioning.coreObjects.RoutingRequestCallback;
import com.calvitia.positioning.coreObjects.RoutingStatusCallback;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.coreObjects.SearchFilterHelpers;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.positioning.cppObjects.modules.network.Login.AuthLogin;
import com.calvitia.positioning.cppObjects.modules.network.Login.AuthenticationManager;
import com.calvitia.positioning.cppObjects.modules.wireless.FusedGpsLocationManager;
import com.calvitia.positioning.deeplink.DeeplinkProcessor;
import com.calvitia.positioning.interfaces.AppForegroundBackgroundListener;
import com.calvitia.positioning.interfaces.PropertyDataDownloadListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Besides the api accessors, the instance serves as the database provider: initCalvitiaDb builds
 * the database with this object, and calvitiaDb() hands that same database back.
 */
@SuppressWarnings({"UnusedDeclaration", "UnusedReturnValue"})
public class CalvitiaCoreApi implements CoreApi, CalvitiaDb.Provider {
    // Assigned only when a bound service connects and returns its binder; lifecycle onResume and
    // onPause forward to it whenever it is non-null.
    protected CalvitiaForegroundWakeService mCalvitiaForegroundService;
    // True from the moment bindService accepts the bind until unbindForegroundService, a
    // disconnect or a failed service init clears it; startLocationServices and
    // unbindForegroundService read it to decide whether to bind again or whether there is anything
    // to release.
    final AtomicBoolean foregroundServiceBound = new AtomicBoolean(false);
    // Application context taken from the constructor argument; the auto-wake worker, the launch
    // counter, routing permission checks and teardown all use it rather than the caller's context.
    final Context appContext;
    // Only enableDeveloperMode writes it, and only to true; nothing in this class switches it back
    // off.
    protected boolean developerModeEnabled = false;

    protected CalvitiaPrivateApi privateApi;
    protected CalvitiaDb calvitiaDb;
    protected WebApiClient webApiClient;
    protected MetadataRepository metaDataRepo;
    FilerRepository filerRepository;
    protected AuthenticationManager authManager;
    PropertyDownloadManager propertyDownloadManager;
    final AssistedPositioningImpl assistedPositioningImpl;
    private final Analytics analyticsApi;
    // Starts as a default built with no options; initialize replaces it when the params carry
    // their own details, and updateForegroundServiceDetails can replace it at any time, but a bind
    // task that is already running keeps the copy it captured.
    CalvitiaForegroundServiceDetails foregroundServiceDetails;
    // This connection and the intent below are created together for each bind attempt and stored
    // so that unbindForegroundService can release exactly the most recent binding.
    ServiceConnection foregroundServiceConnection;
    Intent foregroundServiceIntent;

    // Construction order matters. privateApi, calvitiaDb and webApiClient must exist before the
    // repositories and managers that take them, and the download manager needs all of them.
    protected CalvitiaCoreApi(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        // initPrivateApi and initCalvitiaDb are overridable and are called from the constructor,
        // so an override runs before the subclass's own field initializers and must not depend on
        // them.
        this.privateApi = initPrivateApi(context);
        this.calvitiaDb = initCalvitiaDb(context);
        this.webApiClient = new WebApiClient(context);
        metaDataRepo = new MetadataRepository(context, this, this.privateApi);
        filerRepository = new FilerRepository(context, webApiClient);
        this.authManager = new AuthenticationManager(context, webApiClient);
        propertyDownloadManager = new PropertyDownloadManager(context, calvitiaDb, authManager, filerRepository, metaDataRepo, privateApi, webApiClient);
        // Assisted positioning and analytics depend only on the private api created above.
        assistedPositioningImpl = new AssistedPositioningImpl(privateApi);
        this.analyticsApi = new AnalyticsImpl(context, this.privateApi);
        // A default service configuration, so a location start is possible even when initialize
        // receives no details of its own.
        foregroundServiceDetails = new CalvitiaForegroundServiceDetails.Builder().build();
    }

    // Written by the first initialize call of each attempt, possibly with null; later read for the
    // prefetch and auto-wake options and returned by getCoreParams.
    CoreParams coreParams;
    // Worker pool created lazily by getExecutor, shared by all inner implementations, and shut
    // down and cleared by onDestroy.
    ExecutorService executorService;

    // Public factory; subclasses go through the protected constructor instead and may override the
    // init hooks and the service class.
    public static CoreApi newInstance(@NonNull Context context) {
        return new CalvitiaCoreApi(context);
    }

    // Hook for a subclass to supply a different database; like initPrivateApi it runs during
    // construction, before subclass fields are set.
    protected CalvitiaDb initCalvitiaDb(@NonNull Context context) {
        return new CalvitiaDb(context, this);
    }

    protected CalvitiaPrivateApi initPrivateApi(@NonNull Context context) {
        return new CalvitiaPrivateApi(context);
    }

    // Service class that startLocationServices binds to; onServiceConnected casts the returned
    // binder to CalvitiaForegroundWakeService.CalvitiaBinder, so any replacement service must
    // still hand back that binder type.
    protected Class<?> getForegroundServiceClass() {
        return CalvitiaForegroundWakeService.class;
    }

    public void enableDeveloperMode() {
        developerModeEnabled = true;
    }

    public boolean isDeveloperOptionsEnabled() {
        return developerModeEnabled;
    }

    // Both version strings go to the private api as they are; nothing here checks their format.
    public void setMobileAppVersion(@NonNull String sdkVersion, @NonNull String appVersion) {
        privateApi.setAppVersion(sdkVersion, appVersion);
    }

    public SdkMode getSdkMode() {
        return privateApi.getSdkMode();
    }

    // Created by a field initializer, so it already exists when the constructor body runs;
    // SetupImpl keeps this outer instance as the owner it passes to the private api's initialize.
    final CoreApi.Setup setupApi = new SetupImpl(this);

    @Override
    @NonNull
    public CoreApi.Setup setup() {
        return setupApi;
    }

    // Each feature area is a single inner instance created with the outer object, so every
    // accessor returns the same object on every call and shares the outer fields and disposed
    // flag.
    private final CoreApi.Sensors sensorsApi = new SensorsImpl();

    @Override
    public @NonNull
    CoreApi.Sensors sensors() {
        return sensorsApi;
    }

    @SuppressWarnings("unused")
    public @NonNull
    AssistedPositioningImpl assistedPositioning() {
        return assistedPositioningImpl;
    }

    // Declared as the interface but cast back to PropertiesImpl by the initialize success path to
    // reach prefetchDownloads, so it must remain a PropertiesImpl.
    final CoreApi.Properties propertiesApi = new PropertiesImpl();

    @Override
    @NonNull
    public CoreApi.Properties properties() {
        return propertiesApi;
    }

    final CoreApi.Buildings buildingsApi = new BuildingsImpl();

    @Override
    @NonNull
    public CoreApi.Buildings buildings() {
        return buildingsApi;
    }

    private final CoreApi.Utilities utilitiesApi = new UtilitiesImpl();

    @Override
    public @NonNull
    CoreApi.Utilities utilities() {
        return utilitiesApi;
    }

    // PropertiesImpl.unload reads the current user zone through this instance to refuse unloading
    // the property the user is in.
    final CoreApi.Location locationApi = new LocationImpl();

    @Override
    public @NonNull
    CoreApi.Location locations() {
        return locationApi;
    }

    // Alerts and geofences have no interface accessor overrides here; they are reached through
    // coreAlerts and coreGeofences.
    private final CoreApi.Alerts alertsApi = new AlertsImpl();
    private final CoreApi.Geofences geofencesApi = new GeofencesImpl();
    private final CoreApi.Marketing marketingApi = new MarketingImpl();
    private final CoreApi.Config configApi = new ConfigImpl();
    private final CoreApi.Routing routingApi = new RoutingImpl();

    @Override
    public @NonNull
    CoreApi.Marketing marketing() {
        return marketingApi;
    }

    @Override
    public @NonNull
    CoreApi.Config config() {
        return configApi;
    }

    @Override
    public @NonNull
    CoreApi.Routing routing() {
        return routingApi;
    }

    @Override
    public @NonNull
    CoreApi.Analytics analytics() {
        return analyticsApi;
    }

    private final CoreApi.Licence licenceApi = new LicenceImpl();

    @Override
    public @NonNull
    CoreApi.Licence licence() {
        return licenceApi;
    }

    private final CoreApi.Lifecycle lifecycleApi = new LifecycleImpl();

    @Override
    public @NonNull
    CoreApi.Lifecycle lifecycle() {
        return lifecycleApi;
    }

    public Alerts coreAlerts() {
        return alertsApi;
    }

    public Geofences coreGeofences() {
        return geofencesApi;
    }

    @Override
    public boolean parseDeeplink(@NonNull Uri uri,
                                 @Nullable DeeplinkProcessor.Callback callback) {
        // After onDestroy no link is processed and false is returned without calling the callback;
        // otherwise a new processor is made for each link, so it keeps no state between calls.
        if (disposed) return false;
        Logger.i("parseDeeplink()", uri, callback);
        return new DeeplinkProcessor(this).parseDeepLink(uri, callback);
    }

    public int getWifiThrottleMode() {
        // Zero is returned after disposal; any other value comes straight from the private api.
        if (disposed) return 0;
        return privateApi.getWifiThrottleMode();
    }


    public boolean addWifiThrottleModeListener(@NonNull WifiThrottleModeChangeListener listener) {
        if (disposed) return false;
        return privateApi.addWifiThrottleModeListener(listener);
    }

    public boolean removeWifiThrottleModeListener(@NonNull WifiThrottleModeChangeListener listener) {
        if (disposed) return false;
        return privateApi.removeWifiThrottleModeListener(listener);
    }

    // Lazily creates the shared worker pool, recreating it after a shutdown.
    final ExecutorService getExecutor() {
        // The field is copied to a local so the null and shutdown checks look at one snapshot;
        // when a new pool is needed the field is replaced and the field, not the stale local, is
        // returned.
        ExecutorService executorService = this.executorService;
        if (executorService == null || executorService.isShutdown()) {
            // Sized by the processor count at creation, e.g. eight threads on an eight-core
            // device; a pool left shut down reports isShutdown and is replaced on the next call.
            this.executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        }
        return this.executorService;
    }

    @Override
    public CalvitiaDb calvitiaDb() {
        return calvitiaDb;
    }


    // These two flags form the init state: neither set means idle, initializing means a private
    // api attempt is outstanding, initialized means it succeeded; failure and onDestroy put both
    // back to false.
    final AtomicBoolean initialized = new AtomicBoolean(false);
    final AtomicBoolean initializing = new AtomicBoolean(false);

    // servicesStarted is set when the private api reports a successful start; servicesStarting is
    // set only once the foreground service stage has succeeded and is cleared on success or
    // failure.
    final AtomicBoolean servicesStarted = new AtomicBoolean(false);
    final AtomicBoolean servicesStarting = new AtomicBoolean(false);

    // Callers waiting on the current initialize attempt; the copy-on-write list lets the outcome
    // be delivered while other threads add callers, and it is cleared after each success or
    // failure.
    final List<CoreInitCallback> initCallbacks = new CopyOnWriteArrayList<>();
    // One-shot callbacks of the current start attempt, answered once and then cleared; the
    // servicesListeners list below keeps its entries and hears every start and failure.
    final List<LocationServicesCallback> pendingStartCallbacks = new CopyOnWriteArrayList<>();
    final List<LocationServicesCallback> servicesListeners = new CopyOnWriteArrayList<>();
    CoreParams.SimulatorPath simulatorPath = null;

    // Holds each in-flight native property callback by property id so it stays referenced until
    // the native side reports; a second request for the same id replaces the earlier entry.
    final HashMap<Integer, NativePropertyDataCallback> propertyDataCallbacks = new HashMap<>();


    // Set once by onDestroy and never reset, so a destroyed instance cannot be reused; the guards
    // at the top of most inner methods read it.
    boolean disposed = false;


    /** Starts location services for this api; failures go to every pending start. */
    final class LocationServicesStarter {
        final CalvitiaCoreApi api = CalvitiaCoreApi.this;

        /**
         * Delegates to SetupImpl, so the failure also clears the started and starting flags and
         * reaches both the persistent listeners and the queued start callbacks.
         */
        void notifyFailure(SdkError error) {
            ((SetupImpl) setupApi).failPendingStarts(error);
        }
    }

    /** Owner of the no-op download listener used by prefetching. */
    final class PropertyDownloadHandler {
    }

    // Drives initialization, the start and stop of location services and the foreground service
    // binding, sharing its flags and callback lists with the outer instance.
    final class SetupImpl implements Setup {
        /**
         * The outer instance, passed on to the private api's initialize.
         */
        private CalvitiaCoreApi owner;

        public SetupImpl(CalvitiaCoreApi api) {
            this.owner = api;
        }

        @Override
        public final void initialize(@Nullable CoreParams params, @Nullable CoreInitCallback callback) {
            // A disposed instance fails at once with the error the class uses for disposal and
            // never queues the callback.
            if (disposed) {
                if (callback != null)
                    callback.onFailure(new SdkError(9001));
                return;
            }
            // After success any further call is answered immediately, and the params it carries
            // are ignored.
            if (initialized.get()) {
                if (callback != null)
                    callback.onSuccess();
                return;
            }
            // The callback is queued before the initializing check, so a caller arriving
            // mid-attempt is still answered when the first attempt finishes; a null callback is
            // simply not queued.
            if (callback != null)
                initCallbacks.add(callback);
            // Only the caller that starts an attempt reaches the private api; params passed by
            // callers that arrive during the attempt are not used.
            if (initializing.get())
                return;
            initializing.set(true);


            // Params are stored even when null, replacing any earlier value, so a retry after a
            // failure runs with the new params.
            coreParams = params;
            if (coreParams != null) {
                simulatorPath = coreParams.simulatorPath;
                // Params without their own foreground details leave the current details in place.
                if (coreParams.foregroundServiceDetails != null)
                    foregroundServiceDetails = coreParams.foregroundServiceDetails;
            }

            // The private api receives the download manager, database and web client it needs for
            // map data; the anonymous callback fans its single outcome out to every queued caller.
            privateApi.initialize(appContext, owner, params, propertyDownloadManager, calvitiaDb, webApiClient, new CoreInitCallback() {
                @Override
                public final void onSuccess() {
                    Logger.d("Setup.onSuccess", initCallbacks.size());
                    // Flags change before callbacks run, so a callback that calls initialize again
                    // sees success and is answered at once instead of being queued into a list
                    // that is about to be cleared.
                    initialized.set(true);
                    initializing.set(false);
                    initCallbacks.forEach(CoreInitCallback::onSuccess);
                    initCallbacks.clear();

                    // Prefetching starts only after success and only when the params asked for it.
                    if (coreParams != null && coreParams.prefetchMapData) {
                        ((PropertiesImpl) propertiesApi).prefetchDownloads();
                    }
                }

                @Override
                public final void onStatusUpdate(SdkStatusUpdate update) {
                    Logger.d("Setup.onStatusUpdate", update.message, initCallbacks.size());
                    // Status updates reach every waiting caller but leave the queue intact, since
                    // the attempt has not finished.
                    initCallbacks.forEach(c -> c.onStatusUpdate(update));
                }

                @Override
                public final void onFailure(SdkError error) {
                    Logger.d("Setup.onFailure", error.toString(), initCallbacks.size());
                    // Clearing both flags lets a later initialize call start a fresh attempt.
                    initialized.set(false);
                    initializing.set(false);
                    initCallbacks.forEach(c -> c.onFailure(error));
                    initCallbacks.clear();
                }
            });
            // Counted for each call that starts an attempt, before its outcome is known, so failed
            // attempts are counted too.
            SdkLaunchCounter.getInstance(appContext).incrementAndGet();
        }


        @Override
        public final boolean isInitialized() {
            // This layer's flag and the private api must both agree, so the answer is false while
            // an attempt is running and after onDestroy.
            return initialized.get() &&
                    privateApi.isInitialized();
        }


        @Override
        public final @Nullable
        CoreParams getCoreParams() {
            return coreParams;
        }

        @Override
        public final void updateForegroundServiceDetails(@NonNull CalvitiaForegroundServiceDetails details) {
            // Only the next bind uses the new details; a bind task already running keeps the
            // details it captured.
            CalvitiaCoreApi.this.foregroundServiceDetails = details;
        }

        @Override
        public final void setAppForegroundBackgroundListener(@Nullable AppForegroundBackgroundListener listener) {
            privateApi.setAppForegroundBackgroundListener(listener);
        }

        @Override
        public final void restrictOffPremiseBackgroundLocationScanning(boolean param) {
            privateApi.restrictOffPremiseBackgroundLocationScanning(param);
        }


        @Override
        public final void startLocationServices(@NonNull Context context, @NonNull LocationServicesCallback callback) {
            if (disposed) {
                callback.onFailure(new SdkError(9001));
                return;
            }
            // An earlier start only counts as running when the foreground service is still bound;
            // otherwise the whole sequence runs again.
            if (servicesStarted.get() && foregroundServiceBound.get()) {
                callback.onSuccess();
                return;
            }

            // Only fine location is checked, and zero is the granted result; without it the start
            // fails at once with its own error and nothing is queued.
            boolean foreground = ContextCompat.checkSelfPermission(context,
                    "android.permission.ACCESS_FINE_LOCATION") == 0;
            if (!foreground) {
                Logger.w("locationServices: missing FINE_LOCATION permission");
                SdkError e = new SdkError(9155);
                callback.onFailure(e);
                return;
            }

            // Queued before deciding whether to launch an attempt, so calls made during an attempt
            // share its outcome.
            pendingStartCallbacks.add(callback);
            // servicesStarting is set only after the foreground stage succeeds, so until then each
            // call here submits its own bind task; the bound flag checked inside the task decides
            // whether a new bind is made.
            if (!(servicesStarting.get())) {
                // Binding runs on the worker pool rather than on the caller's thread.
                CalvitiaCoreApi.this.getExecutor().execute(() -> {
                    Logger.i("locationServices: bindForeground() bind", Thread.currentThread().getName());

                    // Details are read once so the service is initialized with the values current
                    // when this task ran.
                    CalvitiaForegroundServiceDetails locForegroundServiceDetails =
                            CalvitiaCoreApi.this.foregroundServiceDetails;

                    // Second stage, run once the foreground service is ready: ask the private api
                    // to start positioning and answer the queue from its result.
                    final LocationServicesCallback initForegroundServiceCallback = new LocationServicesCallback() {
                        @Override
                        public final void onSuccess() {
                            Logger.i("locationServices: bindForeground() success", Thread.currentThread().getName());
                            servicesStarting.set(true);
                            privateApi.startLocationServices(context,
                                    new LocationServicesCallback() {
                                        @Override
                                        public final void onSuccess() {
                                            Logger.i("locationServices: light started by FusedGpsManager");
                                            // Both flags change before anyone is notified, so a
                                            // listener that checks the state sees servicesStarted
                                            // already set.
                                            servicesStarted.set(true);

                                            servicesStarting.set(false);

                                            // Persistent listeners hear first, then the one-shot
                                            // queue, which is emptied so the next start begins
                                            // with no leftovers.
                                            servicesListeners.forEach(onStart -> {
                                                onStart.onSuccess();
                                            });
                                            pendingStartCallbacks.forEach(onStart -> {
                                                onStart.onSuccess();
                                            });
                                            pendingStartCallbacks.clear();

                                            // The auto-wake worker is set up only when the params
                                            // ask for it and it is not already set up; the same
                                            // check also runs at the end of startLocationServices.
                                            if (coreParams != null && coreParams.autoWakeFromDeepSleep) {
                                                if (!CalvitiaAutoWakeWorker.Companion.isSetup(context)) {
                                                    CalvitiaAutoWakeWorker.Companion.setup(CalvitiaCoreApi.this.appContext);
                                                }

                                            }
                                        }

                                        @Override
                                        public final void onFailure(SdkError error) {
                                            // A failure of the positioning stage fails every
                                            // queued start and the persistent listeners through
                                            // the shared failure path.
                                            failPendingStarts(error);
                                        }
                                    }

                            );


                        }

                        @Override
                        public final void onFailure(SdkError error) {
                            Logger.e("locationServices: bindForeground() failure", error);
                            // A failed foreground stage never reaches the private api start;
                            // queued callers get the same error.
                            failPendingStarts(error);
                        }
                    };

                    // A service still bound from an earlier start is reused, skipping straight to
                    // the positioning stage.
                    if (foregroundServiceBound.get()) {
                        initForegroundServiceCallback.onSuccess();
                        return;
                    }

                    // Intent and connection are stored in fields so that unbindForegroundService
                    // later releases exactly this binding.
                    foregroundServiceIntent = new Intent(context,
                            getForegroundServiceClass()
                    );
                    foregroundServiceConnection = new ServiceConnection() {
                        @Override
                        public final void onServiceConnected(ComponentName name, IBinder service) {
                            Logger.i("locationServices: bind.onServiceConnected", name, service);

                            // The cast requires the service to return CalvitiaBinder; the service
                            // then reports back through initForegroundServiceCallback once its
                            // init completes.
                            mCalvitiaForegroundService = ((CalvitiaForegroundWakeService.CalvitiaBinder) service).getForegroundService();

                            try {
                                // Any throwable from init is turned into an SdkError and sent
                                // through the failure path, so queued callers are answered instead
                                // of waiting, and the bound flag is cleared.
                                mCalvitiaForegroundService.init(context, privateApi, locForegroundServiceDetails, initForegroundServiceCallback);
                            } catch (Throwable ex) {
                                SdkError sdkError = new SdkError(SdkError.SDK_TOP_LEVEL_EXCEPTION,
                                        "bind.onServiceConnected:Failed CalvitiaForegroundWakeService.init" + ex.getMessage(), ex);
                                Logger.e(sdkError.toString());
                                foregroundServiceBound.set(false);
                                initForegroundServiceCallback.onFailure(sdkError);
                                return;
                            }
                        }

                        @Override
                        public final void onServiceDisconnected(ComponentName name) {
                            Logger.e("locationServices: bind.onServiceDisconnected", name);
                            // Only the flag is cleared; queued callbacks are not told, and the
                            // next start will bind again.
                            foregroundServiceBound.set(false);
                        }

                        @Override
                        public final void onNullBinding(ComponentName name) {
                            Logger.e("locationServices: bind.onNullBinding", name);
                            // A null binder is treated as a ready service, so positioning still
                            // starts while mCalvitiaForegroundService is not set by this bind.
                            initForegroundServiceCallback.onSuccess();
                        }
                    };

                    // BIND_AUTO_CREATE creates the service if it is not running; the return value
                    // only says the bind was accepted, and the connection callbacks arrive later.
                    boolean bound = context.bindService(foregroundServiceIntent, foregroundServiceConnection, Context.BIND_AUTO_CREATE);
                    // A rejected bind fails every pending start right away.
                    if (!bound) {
                        SdkError sdkError = new SdkError(9020);
                        initForegroundServiceCallback.onFailure(sdkError);
                    }
                    Logger.recordCustomKey("isForegroundServiceBound", String.valueOf(bound));
                    // Set after any failure report, so a rejected bind leaves the flag false and
                    // the next start tries to bind again.
                    foregroundServiceBound.set(bound);
                });
            }

            // Runs on each call that passes the permission check, before the asynchronous start
            // has finished and whether or not it will succeed.
            if (coreParams != null && coreParams.autoWakeFromDeepSleep) {
                if (!CalvitiaAutoWakeWorker.Companion.isSetup(context)) {
                    CalvitiaAutoWakeWorker.Companion.setup(CalvitiaCoreApi.this.appContext);
                }

            }
        }

        /**
         * Shared failure path: clears both flags, notifies the persistent listeners and every
         * queued caller, then empties the queue so the next start begins fresh.
         */
        final void failPendingStarts(SdkError e) {
            servicesStarted.set(false);
            servicesStarting.set(false);

            servicesListeners.forEach(onStart -> {
                onStart.onFailure(e);
            });

            pendingStartCallbacks.forEach(onStart -> {
                onStart.onFailure(e);
            });
            pendingStartCallbacks.clear();

        }

        @Override
        public final void stopLocationServices(@NonNull Context context, @NonNull LocationServicesCallback callback) {
            // A disposed instance fails; when nothing was started the call succeeds at once
            // without touching the service.
            if (disposed) {
                callback.onFailure(new SdkError(9001));
                return;
            }
            if (!servicesStarted.get()) {
                callback.onSuccess();
                return;
            }

            // The service is released before the private api is asked to stop; when a service was
            // bound, unbindForegroundService also sends its own stop request, so the private api
            // can receive two stop requests here.
            unbindForegroundService(context);

            privateApi.stopLocationServices(new LocationServicesCallback() {
                @Override
                public final void onSuccess() {
                    // servicesStarted is cleared whether the stop succeeds or fails, so a later
                    // start runs the full sequence.
                    servicesStarted.set(false);
                    callback.onSuccess();
                }

                @Override
                public final void onFailure(SdkError error) {
                    servicesStarted.set(false);
                    callback.onFailure(error);
                }
            });
        }

        @Override
        public final boolean areLocationServicesRunning() {
            // Needs both this layer's flag and the private api's own running flag.
            return servicesStarted.get() && privateApi.areLocationServicesRunning.get();
        }

        @Override
        public final boolean addLocationServicesListener(@NonNull LocationServicesCallback callback) {
            // Persistent listeners survive starts and stops and are not deduplicated, so adding
            // the same listener twice notifies it twice.
            return servicesListeners.add(callback);
        }

        @Override
        public final boolean removeLocationServicesListener(@NonNull LocationServicesCallback callback) {
            return servicesListeners.remove(callback);
        }

        @Override
        public final @Nullable
        String getUserId() {
            return privateApi.getUserId(appContext);
        }

        @Override
        public final @Nullable
        String getSessionId() {
            return privateApi.getSessionId();
        }


        final void unbindForegroundService(Context context) {
            // Does nothing unless the bound flag is set; exceptions from unbinding or stopping the
            // service are swallowed so the flag reset and the positioning stop below still run.
            if (!CalvitiaCoreApi.this.foregroundServiceBound.get()) return;
            if (foregroundServiceConnection == null) {
                Logger.wtf("unbindForegroundService: mForegroundServiceBound flag was true (ie. bounded) but mForegroundServiceConnection was null. It should not have been null");
                return;
            }
            try {
                context.unbindService(foregroundServiceConnection);
            } catch (Exception e) {
                // Catch exception does nothing
            }
            try {
                context.stopService(foregroundServiceIntent);
            } catch (Exception e) {
                // Catch exception does nothing
            }
            // The flag is cleared before positioning is stopped, and the stop's outcome is
            // ignored.
            CalvitiaCoreApi.this.foregroundServiceBound.set(false);
            privateApi.stopLocationServices(new LocationServicesCallback() {
                @Override
                public final void onSuccess() {

                }

                @Override
                public final void onFailure(SdkError error) {

                }
            });
        }

    }


    // Sensor status and listener calls are forwarded to the private api, behind the disposal
    // guard.
    final class SensorsImpl implements Sensors {
        @Override
        public final void setMissingSensorsCallback(MissingSensorsCallback callback) {
            if (disposed) return;
            privateApi.setMissingSensorsCallback(callback);
        }

        @Override
        public final boolean addMagnetometerAccuracyListener(@NonNull MagnetometerAccuracyListener listener) {
            if (disposed) return false;
            return privateApi.addMagnetometerAccuracyListener(listener);
        }

        @Override
        public final boolean removeMagnetometerAccuracyListener(@NonNull MagnetometerAccuracyListener listener) {
            if (disposed) return false;
            return privateApi.removeMagnetometerAccuracyListener(listener);
        }

        @Override
        public final ValidBlueDotErrorType getValidBlueDotStatus() {
            // After disposal the blue dot status reads as no error rather than as a failure.
            if (disposed) return ValidBlueDotErrorType.kNoError;
            return privateApi.getValidBlueDotErrorType();
        }

        @Override
        public final boolean addValidBlueDotStatusListener(@NonNull ValidBlueDotCallback callback) {
            if (disposed) return false;
            return privateApi.addValidBlueDotStatusListener(callback);
        }

        @Override
        public final boolean removeValidBlueDotStatusListener(@NonNull ValidBlueDotCallback callback) {
            if (disposed) return false;
            return privateApi.removeValidBlueDotStatusListener(callback);
        }
    }


    // Property listing, caching and data access. Infos for all properties load once per instance
    // on a dedicated thread and are cached for later callers; data for single properties goes
    // through the map data manager, either synchronously from cache or asynchronously by download.
    final class PropertiesImpl implements Properties {

        /**
         * Filled once by the background load; every later getInfos caller receives this same map
         * object, so a change made through one caller is seen by all.
         */
        private Map<Integer, PropertyInfo> cachedInfos;

        /**
         * Plain stored value with no validation; it is zero until set.
         */
        private int selectedPropertyId;

        /**
         * infosLoaded and infosLoading follow the same pattern as the init flags: the first caller
         * starts the load, later callers wait in pendingInfoConsumers.
         */
        private final AtomicBoolean infosLoaded = new AtomicBoolean(false);
        private final List<UnloadPropertyDataListener> unloadListeners = new CopyOnWriteArrayList<>();
        private final List<Consumer<Map<Integer, PropertyInfo>>> pendingInfoConsumers = new CopyOnWriteArrayList<>();
        private final AtomicBoolean infosLoading = new AtomicBoolean(false);

        @Override
        public final @Nullable
        PropertyInfo getInfo(int propertyId) {
            if (disposed) return null;

            // The map data manager can be null; each lookup in this class then reports null or an
            // empty result instead of throwing.
            MapDataManager manager = privateApi.getMapDataManager();
            CppPropertyInfo cppInfo = manager != null
                    ? manager.getPropertyInfo(propertyId)
                    : null;

            // Each call wraps the native info in a new PropertyInfo together with the metadata
            // repository.
            return cppInfo != null
                    ? new PropertyInfo(metaDataRepo, cppInfo)
                    : null;
        }

        @Override
        public final @NonNull
        Optional<PropertyInfo> getInfoOptional(int propertyId) {
            return Optional.ofNullable(getInfo(propertyId));
        }

        @Override
        @Deprecated
        public final @NonNull
        Map<Integer, PropertyInfo> getInfos() {
            // Blocks the calling thread on a latch until the asynchronous getInfos answers; once
            // infos are loaded the cached map is returned without waiting.
            if (disposed) return new HashMap<>();
            if (infosLoaded.get())
                return cachedInfos;

            final CountDownLatch countDown = new CountDownLatch(1);
            final List<Map<Integer, PropertyInfo>> infos = new LinkedList<>();
            getInfos(info -> {
                infos.add(info);
                countDown.countDown();
            });

            try {
                countDown.await();
            } catch (Exception e) {
                // An interrupted wait is handed to ErrorHelper, and the empty list below then
                // yields an empty map.
                ErrorHelper.getError(e);
            }
            if (infos.isEmpty())
                return new HashMap<>();

            return infos.get(0);
        }

        @Override
        public final void getInfos(@NonNull Consumer<Map<Integer, PropertyInfo>> callback) {
            // A disposed instance answers with a new empty map; loaded infos are passed straight
            // to the callback on the caller's thread.
            if (disposed) {
                callback.accept(new HashMap<>());
                return;
            }

            if (infosLoaded.get()) {
                callback.accept(cachedInfos);
                return;
            }

            // Queued before the loading check, so only the first queued caller starts the loading
            // thread and all callers receive the same result.
            pendingInfoConsumers.add(callback);
            if (infosLoading.get())
                return;

            infosLoading.set(true);
            // Loading runs on its own HandlerThread, so a caller blocked in the synchronous
            // getInfos on another thread can wait for it.
            HandlerThread thread = new HandlerThread("p_info_fetch");
            thread.start();
            new Handler(thread.getLooper()).post(() -> {
                        Map<Integer, PropertyInfo> infos = new HashMap<>();
                        MapDataManager manager = privateApi.getMapDataManager();
                        if (manager != null) {
                            PropertyInfoMap infoMap = manager.getPropertyInfos();

                            Logger.d("calvitiaDb.propertiesTable().getPropertyInfoMap", infoMap != null ? infoMap.size() : -1);

                            // Filtering happens before conversion, so disallowed properties never
                            // become PropertyInfo objects, while the private api still receives
                            // the full native map.
                            Map<Integer, CppPropertyInfo> allowed = filterAllowedProperties(infoMap);

                            privateApi.loadPropertiesFromCms(infoMap);

                            Logger.d("calvitiaDb.propertiesTable().getPropertyInfoMap.filtered",
                                    allowed.size());
                            infos = toPropertyInfoMap(allowed);
                        }
                        // With no map data manager the cache becomes an empty map and is still
                        // marked loaded, so later calls return it without trying again.
                        cachedInfos = infos;
                        infosLoaded.set(true);
                        infosLoading.set(false);
                        Logger.d("propertyInfo.infosLoaded", pendingInfoConsumers.size());
                        // Null consumers are skipped, and the queue is cleared after delivery.
                        pendingInfoConsumers.forEach(c -> {
                            if (c != null)
                                c.accept(cachedInfos);
                        });
                        pendingInfoConsumers.clear();
                    }


            );

        }

        @Override
        public final void getInfoList(@NonNull Consumer<List<PropertyInfo>> callback) {
            // Each call copies the values into a new list, so the caller may change it freely.
            getInfos(infos -> callback.accept(new ArrayList<>(infos.values())));
        }

        @Override
        public final void getIds(@NonNull Consumer<Set<Integer>> callback) {
            // The key set is a view of the shared cached map, not a copy.
            getInfos(infos -> callback.accept(infos.keySet()));
        }

        private @NonNull
        Map<Integer, CppPropertyInfo> filterAllowedProperties(
                @Nullable PropertyInfoMap infoMap) {
            // Keeps every entry when there is no allowed list, which is also the case after
            // disposal; otherwise ids missing from the list are dropped. Example: infos for ids 1,
            // 2 and 3 with allowed ids [2] give a map holding only 2. A null native map gives an
            // empty map.
            Map<Integer, CppPropertyInfo> result = new HashMap<>();
            if (infoMap == null)
                return result;

            Collection<Integer> allowedIds = CalvitiaCoreApi.this.disposed
                    ? null
                    : authManager.getAllowedProperties();

            PropertyInfoMapIterator iterator = infoMap.getIterator();
            while (iterator.hasNext()) {
                // The native iterator must be advanced with next before getKey and getValue read
                // the current entry.
                iterator.next();
                int propertyId = iterator.getKey();
                CppPropertyInfo value = iterator.getValue();
                if (allowedIds != null && !allowedIds.contains(propertyId))
                    continue;

                result.put(propertyId, value);
            }
            // Logs the total, kept and dropped counts, e.g. 5, 3 and 2.
            Logger.d("getProperties()", infoMap.size(), result.size(), infoMap.size() - result.size());
            return result;
        }

        private @NonNull
        Map<Integer, PropertyInfo> toPropertyInfoMap(@NonNull Map<Integer, CppPropertyInfo> cppMap) {
            Map<Integer, PropertyInfo> result = new HashMap<>();
            for (Map.Entry<Integer, CppPropertyInfo> entry : cppMap.entrySet()) {
                int propertyId = entry.getKey();
                CppPropertyInfo value = entry.getValue();
                result.put(propertyId, new PropertyInfo(metaDataRepo, value));
            }
            return result;
        }

        @Override
        public final @NonNull
        List<PropertyInfo> getAll() {
            // Blocks until the list arrives and returns it as a new list.
            final CountDownLatch countDown = new CountDownLatch(1);
            final List<PropertyInfo> infos = new ArrayList<>();
            getInfoList(infoList -> {
                infos.addAll(infoList);
                countDown.countDown();
            });
            try {
                countDown.await();
            } catch (Exception e) {
                ErrorHelper.getError(e);
            }
            return infos;
        }

        @Override
        public final @NonNull
        Set<Integer> getAllIds() {
            // Blocks until the ids arrive and copies them into a new set.
            final CountDownLatch countDown = new CountDownLatch(1);
            final Set<Integer> infos = new HashSet<>();
            getIds(ids -> {
                infos.addAll(ids);
                countDown.countDown();
            });
            try {
                countDown.await();
            } catch (Exception e) {
                ErrorHelper.getError(e);
            }
            return infos;
        }

        @Override
        public final @NonNull
        Set<Integer> getCachedPropertyIds() {
            if (disposed) return new HashSet<>();

            MapDataManager manager = privateApi.getMapDataManager();
            // Ids come from the native cache, not from the info map, so the allowed list is not
            // applied here.
            IntHashSet ids =
                    manager != null
                            ? manager.getCachedPropertyIds()
                            : new IntHashSet();
            Set<Integer> set = new HashSet<>();
            // The native set is copied element by element into a Java set.
            for (IntHashSetIterator iterator = ids.getIterator();
                 iterator.hasNext(); ) {
                set.add(iterator.next());
            }
            return set;
        }

        @Override
        public final int getNumCachedProperties() {
            if (disposed) return 0;

            MapDataManager manager = privateApi.getMapDataManager();
            // The native size is narrowed to int by cast.
            return manager != null
                    ? (int) manager.getCachedPropertyIds().size()
                    : 0;
        }


        @Override
        public final boolean isCached(int propertyId) {
            if (disposed) return false;

            MapDataManager manager = privateApi.getMapDataManager();
            // A property counts as cached when the manager already holds its data; this check
            // never starts a download.
            CppPropertyData cppData = manager != null
                    ? manager.getCachedPropertyData(propertyId)
                    : null;
            return cppData != null;
        }

        @Override
        public final @Nullable
        Entity getCachedEntity(@NonNull final EntityZone entityZone) {
            if (disposed) return null;
            // Resolution is left to the zone and the metadata repository; nothing is downloaded.
            return entityZone.getEntity(metaDataRepo);
        }


        @Override
        public final void getEntity(@NonNull final EntityZone entityZone, @NonNull Consumer<Entity> callback) {
            if (disposed) {
                callback.accept(null);
                return;
            }
            // getCachedEntity and the direct lookup below both call entityZone.getEntity with the
            // same repository; the download paths run only when both return null.
            final Entity cachedEntity = getCachedEntity(entityZone);
            if (cachedEntity != null) {
                callback.accept(cachedEntity);
                return;
            }

            Entity entity = entityZone.getEntity(metaDataRepo);
            if (entity != null) {
                callback.accept(entity);
                return;
            }

            // A positive building id sends the lookup to that building's data through
            // downloadAndCache, otherwise the whole property data is loaded; either way the
            // callback runs on a worker thread.
            if (entityZone.getBuildingId() > 0) {
                buildingsApi.downloadAndCache(entityZone.getBuildingId(), b -> {
                    final Entity buildingEntity = b != null
                            ? b.getEntity(entityZone.getEntityId())
                            : null;
                    callback.accept(buildingEntity);
                });
            } else {
                getData(entityZone.getPropertyId(), p -> {
                    final Entity propertyEntity = p != null
                            ? p.getEntity(entityZone.getEntityId())
                            : null;
                    callback.accept(propertyEntity);
                });
            }
        }

        @Override
        public final void getEntity(int propertyId, int buildingId, int entityId, @NonNull Consumer<Entity> callback) {
            if (disposed) {
                callback.accept(null);
                return;
            }

            // With a building, its floor is looked up first; a missing or non-positive floor falls
            // back to a property-level zone with -1 for building and floor. Example: building 12
            // and entity 40 on floor 3 resolve through EntityZone(propertyId, 12, 3, 40).
            if (buildingId > 0) {
                buildingsApi.getFloorId(buildingId, entityId, floorId -> {
                    if (floorId != null && floorId > 0)
                        getEntity(new EntityZone(propertyId, buildingId, floorId, entityId), callback);
                    else
                        getEntity(new EntityZone(propertyId, -1, -1, entityId), callback);
                });
            } else {
                getEntity(new EntityZone(propertyId, -1, -1, entityId), callback);
            }


        }

        @Override
        public final @Nullable
        Entity getEntity(int propertyId, int buildingId, int entityId) {
            // Cache-only lookup: building entities first, then the property's entity for the
            // building, and finally the property's own entities; nothing is downloaded, and after
            // disposal the cache accessors it uses return null.
            Logger.d("getEntity", propertyId, buildingId, entityId);

            if (buildingId > 0) {
                BuildingData building = buildingsApi.getCachedBuildingData(buildingId);
                Entity entityBuilding = building != null
                        ? building.getBuildingEntities().get(entityId)
                        : null;

                if (entityBuilding != null) {
                    return entityBuilding;
                }

                PropertyData property = getCached(propertyId);

                // This step looks the property data up by building id alone; the entity id plays
                // no part in it.
                Entity entityProperty = property != null
                        ? property.getEntityByBuildingId(buildingId)
                        : null;
                if (entityProperty != null) {
                    return entityProperty;
                }

                Logger.d("getEntity.null", propertyId, buildingId, entityId);
            }

            PropertyData property = getCached(propertyId);
            return property != null
                    ? property.getPropertyEntities().get(entityId)
                    : null;
        }

        @Override
        public final void searchPoi(int propertyId, @Nullable PoiFilter poiFilter, @NonNull Consumer<List<? extends ISearchable>> callback) {
            Logger.d("searchPoi", propertyId, poiFilter, callback);
            if (disposed) {
                callback.accept(new ArrayList<>());
                return;
            }

            // Waits for native property data before searching; the data object itself is only
            // logged, and the search entities come from the metadata repository.
            propertiesApi.deserializePropertyDataAsync(propertyId, new PropertyDataDownloadListener() {
                @Override
                public final void onPropertyDataReady(CppPropertyData propertyData) {
                    Logger.d("deserializePropertyDataRunnable.success", propertyData);

                    // The pending load is handed to getSearchEntitiesMap rather than awaited here,
                    // leaving its use to the repository.
                    CompletableFuture<Void> loadFuture =
                            metaDataRepo.loadPropertyAndItsBuildings(propertyId);

                    Map<?, ? extends ISearchable> elements =
                            metaDataRepo.getSearchEntitiesMap(propertyId, loadFuture);

                    // Without a filter the unfiltered entities are returned on the thread that
                    // delivered the native data; with a filter the work moves to the worker pool.
                    if (poiFilter == null) {
                        callback.accept(new ArrayList<>(elements.values()));
                        return;
                    }

                    getExecutor().execute(() -> {

                        // Null entities are removed before PoiFilter.includePoi sees them.
                        List<ISearchable> poiList = elements.values().stream()
                                .filter(Objects::nonNull).filter(entity -> PoiFilter.includePoi(poiFilter, entity))
                                .filter(Objects::nonNull)
                                .collect(Collectors.toList());
                        Logger.d("searchPoi.pass", poiList.size());
                        callback.accept(poiList);
                    });
                }

                @Override
                public final void onPropertyDataProgress(int progress, int max) {

                }
            });
        }


        @Override
        public final void getCategories(int propertyId, Consumer<CategoriesResult> consumer) {
            if (disposed) {
                consumer.accept(new CategoriesResult(new ArrayList<>()));
                return;
            }

            Logger.d("getCategories", propertyId, consumer);
            // Root categories are read on the worker pool and the consumer is called from there.
            getExecutor().execute(() -> {
                List<Category> categories = metaDataRepo.getRootCategories(propertyId);
                Logger.d("getCategories.total", categories.size());
                consumer.accept(new CategoriesResult(categories));
            });

        }

        @Override
        public final void getCategories(List<Integer> propertyIds, Consumer<CategoriesResult> consumer) {
            if (disposed) {
                consumer.accept(new CategoriesResult(new ArrayList<>()));
                return;
            }

            // Same as the single-property form but asks the repository for the root categories of
            // all listed properties in one call.
            getExecutor().execute(() -> {
                List<Category> categories = metaDataRepo.getRootCategories(propertyIds);
                consumer.accept(new CategoriesResult(categories));
            });

        }

        @Override
        public final void deserializePropertyDataAsync(int propertyId, PropertyDataDownloadListener callback) {

            if (disposed) {
                callback.onPropertyDataReady(null);
                return;
            }

            Logger.d("deserializePropertyDataAsync:", propertyId);
            // The done flag lets the listener hear only the first outcome, success or failure, and
            // a failure is reported as ready with null data.
            AtomicBoolean done = new AtomicBoolean();
            NativePropertyDataCallback mCallback = new NativePropertyDataCallback() {
                @Override
                public void onPropertyDataReady(CppPropertyData propertyData) {
                    Logger.d("serialized.callback.success", propertyData);
                    if (done.get()) return;
                    done.set(true);
                    callback.onPropertyDataReady(propertyData);
                    // Entries are removed by the requested id on success and by the id the native
                    // side reports on failure.
                    propertyDataCallbacks.remove(propertyId);
                }

                @Override
                public void onPropertyDataFailure(int propId, String message) {
                    Logger.d("serialized.callback.onPropertyDataFailure", propId, message);
                    if (done.get()) return;
                    done.set(true);

                    callback.onPropertyDataReady(null);
                    propertyDataCallbacks.remove(propId);
                }
            };

            // Registered before the native call so the callback object stays referenced while the
            // native side holds it.
            propertyDataCallbacks.put(propertyId, mCallback);

            MapDataManager mapDataManager = privateApi.getMapDataManager();
            if (mapDataManager != null)
                mapDataManager.getOrDownloadPropertyDataAsync(propertyId
                        , mCallback
                );

        }

        @Override
        public final @Nullable
        PropertyData getCached(int propertyId) {
            // Returns already cached data only, wrapped in a new PropertyData each call.
            if (disposed) return null;
            MapDataManager manager = privateApi.getMapDataManager();
            CppPropertyData cppPropertyData = manager != null
                    ? manager.getCachedPropertyData(propertyId)
                    : null;
            return cppPropertyData != null
                    ? new PropertyData(metaDataRepo, cppPropertyData)
                    : null;
        }


        @Override
        public final void getData(int propertyId, @NonNull Consumer<PropertyData> callback) {
            if (disposed) {
                callback.accept(null);
                return;
            }
            // getOrDownloadPropertyData runs on the worker pool and may download first; the
            // callback runs on that worker with null when no data is available.
            getExecutor().execute(() -> {
                MapDataManager manager = privateApi.getMapDataManager();
                CppPropertyData cppData = manager != null
                        ? manager.getOrDownloadPropertyData(propertyId)
                        : null;
                PropertyData data = cppData != null
                        ? new PropertyData(metaDataRepo, cppData)
                        : null;
                callback.accept(data);
            });
        }

        @Override
        public final void delete(int propertyId, @NonNull Consumer<Boolean> callback) {
            // After disposal this reports true without doing anything; otherwise deletion starts
            // by unloading, and if unloading is refused, such as for the property the user is in,
            // false is reported and nothing is deleted.
            if (disposed) {
                callback.accept(Boolean.TRUE);
                return;
            }
            unload(propertyId, unloaded -> {
                if (!unloaded) {
                    callback.accept(Boolean.FALSE);
                    return;
                }
                // Downloads, each building's stored data, the property's stored data and its
                // metadata are removed in that order; building rows are removed only when the
                // property info is available.
                propertyDownloadManager.delete(propertyId);
                PropertyInfo info = getInfo(propertyId);
                if (info != null) {
                    BuildingInfoMapIterator buildingIterator = info.getBuildingInfoMap().getIterator();
                    while (buildingIterator.hasNext()) {
                        buildingIterator.next();
                        int buildingId = buildingIterator.getKey();
                        calvitiaDb.getBuildingDataTable().deleteBuildingData(buildingId);
                    }
                }
                calvitiaDb.getPropertyDataTable().deletePropertyData(propertyId);
                metaDataRepo.deleteData(propertyId);
                callback.accept(Boolean.TRUE);
            });
        }

        @Override
        public final void unload(int propertyId, @NonNull Consumer<Boolean> callback) {
            if (disposed) {
                callback.accept(Boolean.TRUE);
                return;
            }

            // The property the user is currently in is never unloaded; the current zone comes from
            // the last known position.
            IZone zone = locationApi.getCurrentUserZone();
            if (zone != null && propertyId == zone.getPropertyId()) {
                Logger.i("unloadPropertyData.currentZone", zone.getPropertyId());
                callback.accept(Boolean.FALSE);
                return;
            }

            // Work runs on the worker pool: buildings first, then the property, then the metadata
            // cache, and the callback fires before unload listeners are told.
            getExecutor().submit(() -> {
                PropertyInfo info = getInfo(propertyId);
                MapDataManager mapDataManager = privateApi.getMapDataManager();
                if (mapDataManager != null) {
                    if (info != null) {
                        BuildingInfoMapIterator buildingIterator = info.getBuildingInfoMap().getIterator();
                        while (buildingIterator.hasNext()) {
                            buildingIterator.next();
                            int buildingId = buildingIterator.getKey();
                            mapDataManager.unloadBuildingData(buildingId);
                        }
                    }
                    mapDataManager.unloadPropertyData(propertyId);
                }
                metaDataRepo.clearCache(propertyId);
                callback.accept(Boolean.TRUE);
                unloadListeners.forEach(l -> l.onUnloadPropertyData(propertyId));
            });
        }

        @Override
        public final boolean addUnloadPropertyDataListener(@NonNull UnloadPropertyDataListener listener) {
            if (disposed) return false;
            return unloadListeners.add(listener);
        }

        @Override
        public final boolean removeUnloadPropertyDataListener(@NonNull UnloadPropertyDataListener listener) {
            if (disposed) return false;
            return unloadListeners.remove(listener);
        }

        @Override
        public final boolean addPropertyDownloadListener(@NonNull PropertyDownloadManager.Listener listener) {
            if (disposed) return false;
            return propertyDownloadManager.addListener(listener);
        }

        @Override
        public final boolean removePropertyDownloadListener(@NonNull PropertyDownloadManager.Listener listener) {
            if (disposed) return false;
            return propertyDownloadManager.removeListener(listener);
        }

        @Override
        public final void startDownload(int propertyId, @Nullable PropertyDownloadManager.Listener listener) {
            if (disposed) return;
            // Queues the download; a null listener is passed through to the manager unchanged.
            propertyDownloadManager.enqueue(propertyId, listener);
        }

        @Override
        public final void stopDownload(int propertyId) {
            if (disposed) return;
            propertyDownloadManager.cancel(propertyId);
        }

        @Override
        public final DownloadStatus getDownloadStatus(int propertyId) {
            // After disposal a new default status object is returned instead of querying the
            // manager.
            if (disposed) return new DownloadStatus();
            return propertyDownloadManager.getPropertyDownloadStatus(propertyId);
        }

        @Override
        public final void getSearchEntityListByPropertyId(int propertyId, @NonNull Consumer<List<SearchEntity>> callback) {
            if (disposed) {
                callback.accept(new ArrayList<>());
                return;
            }
            Logger.d("getSearchEntityListByPropertyId", propertyId, callback);
            // The list is fetched synchronously, so the callback runs on the caller's thread.
            List<SearchEntity> list = privateApi.getSearchEntities(propertyId);
            callback.accept(list);
        }

        @Override
        public final void findEntityByName(String entityNameFilter, int propertyId, @NonNull Consumer<List<SearchEntity>> callback) {
            if (disposed) {
                callback.accept(new ArrayList<>());
                return;
            }

            Logger.d("findEntityByName", entityNameFilter, propertyId, callback);
            getSearchEntityListByPropertyId(propertyId, searchables -> {
                // Filtering reuses UtilitiesImpl, so an empty filter returns the list unchanged;
                // the cast back to SearchEntity holds because the input list is made of
                // SearchEntity.
                List<SearchEntity> filtered = utilitiesApi.filterAndSortSearchables(entityNameFilter, searchables)
                        .stream().map(p -> (SearchEntity) p).collect(Collectors.toList());
                callback.accept(filtered);
            });
        }


        @Override
        public final int getSelectedProperty() {
            return selectedPropertyId;
        }

        @Override
        public final void setSelectedPropertyId(int propertyId) {
            selectedPropertyId = propertyId;
        }

        public final void prefetchDownloads() {
            // Runs on a new plain thread; getInfos then delivers on that thread when infos are
            // already loaded, or on the loading HandlerThread otherwise.
            new Thread(() -> getInfos(infos -> {
                Logger.i("prefetchDownloads size", infos.isEmpty());
                for (Map.Entry<Integer, PropertyInfo> entry : infos.entrySet()) {
                    int propertyId = entry.getKey();
                    DownloadStatus status = getDownloadStatus(propertyId);

                    // Only properties whose download status is one of the four listed codes are
                    // queued; every other status is skipped.
                    boolean toDownload = status.getStatus() == 1 ||
                            status.getStatus() == -1 ||
                            status.getStatus() == 4 ||
                            status.getStatus() == 0;

                    Logger.i("prefetchDownloads", propertyId, status.toString(), "toDownload", toDownload);
                    // Each queued download gets its own listener built around a new
                    // PropertyDownloadHandler.
                    if (toDownload)
                        startDownload(propertyId, new SetCoreApiDownloadListener(new PropertyDownloadHandler()));
                }
            })).start();
        }

    }

    // Building data access shaped like the property methods: cache reads are synchronous,
    // downloads run on the worker pool.
    final class BuildingsImpl implements Buildings {

        @Override
        public final boolean isCached(int buildingId) {
            if (disposed) return false;

            MapDataManager manager = privateApi.getMapDataManager();
            // This check and getCachedBuildingData both read getCachedBuildingDataUi, while
            // downloadAndCache uses getOrDownloadBuildingDataUi.
            CppBuildingData cppData = manager != null
                    ? manager.getCachedBuildingDataUi(buildingId)
                    : null;
            return cppData != null;
        }

        @Override
        public final @Nullable
        BuildingData getCachedBuildingData(int buildingId) {
            if (disposed) return null;
            MapDataManager manager = privateApi.getMapDataManager();
            CppBuildingData cppBuildingData = manager != null
                    ? manager.getCachedBuildingDataUi(buildingId)
                    : null;
            return cppBuildingData != null
                    ? new BuildingData(metaDataRepo, cppBuildingData)
                    : null;
        }

        @Override
        public final void downloadAndCache(int buildingId, @NonNull Consumer<BuildingData> callback) {
            if (disposed) {
                callback.accept(null);
                return;
            }
            // Download and wrapping run on a worker thread, and the callback gets null when no
            // data is available.
            getExecutor().execute(() -> {
                MapDataManager manager = privateApi.getMapDataManager();
                CppBuildingData cppData = manager != null
                        ? manager.getOrDownloadBuildingDataUi(buildingId)
                        : null;
                BuildingData data = cppData != null
                        ? new BuildingData(metaDataRepo, cppData)
                        : null;
                callback.accept(data);
            });

        }

        @Override
        public final void getFloorId(int buildingId, int entityId, Consumer<Integer> consumer) {
            if (disposed) {
                consumer.accept(null);
                return;
            }

            // Resolves through getBuildingData, so it may download; the consumer gets null when
            // the building or the entity is missing.
            getBuildingData(buildingId, buildingData -> {
                Entity entity = buildingData != null ? buildingData.getEntity(entityId) : null;
                if (entity == null) {
                    consumer.accept(null);
                    return;
                }
                consumer.accept(entity.getFloorId());
            });
        }


        @Override
        public final void getBuildingData(int buildingId, @NonNull Consumer<BuildingData> callback) {
            if (disposed) {
                callback.accept(null);
                return;
            }
            // Cached data answers on the caller's thread, a download answers on a worker thread,
            // so callers must not assume which thread runs the callback.
            BuildingData cachedData = getCachedBuildingData(buildingId);
            if (cachedData == null) {
                downloadAndCache(buildingId, callback);
            } else
                callback.accept(cachedData);

        }

        @Override
        public final @Nullable
        BuildingInfo getBuildingInfo(int buildingId) {
            if (disposed) return null;
            MapDataManager manager = privateApi.getMapDataManager();
            CppBuildingInfo info = manager != null
                    ? manager.getBuildingInfo(buildingId)
                    : null;
            return info != null
                    ? new BuildingInfo(metaDataRepo, info)
                    : null;
        }
    }

    // Geometry and search helpers that use the native positioning object while it is alive and
    // fall back to Java calculations or neutral values otherwise.
    final class UtilitiesImpl implements Utilities {


        @Override
        public final List<? extends ISearchable> filterAndSortSearchables(String entityFilter, List<? extends ISearchable> searchables) {
            // The same list comes back when disposed or when the filter is null or empty; once the
            // private api is destroyed an unfiltered copy is returned instead.
            if (disposed) return searchables;

            if (TextUtils.isEmpty(entityFilter)) return searchables;

            if (privateApi.destroyed.get()) {
                return new ArrayList<>(searchables);
            }
            return SearchFilterHelpers.filterAndSortSearchables(entityFilter, searchables);
        }

        @Override
        public boolean isPointInPolygon(@NonNull IPoint point, @NonNull MercatorVector polygon) {
            if (disposed) return false;
            // The native object is called only when the private api is not destroyed, the object
            // exists and it is not being torn down; if any of these fails the answer is false.
            return !privateApi.destroyed.get() && privateApi.positioningCpp != null
                    && !privateApi.positioningCpp.isBeingDestroyed()
                    && privateApi.positioningCpp.isPointInPolygon(point, polygon);
        }

        @Override
        public IZone findPropertyAndBuilding(@NonNull IPoint point) {
            if (disposed) return null;

            return privateApi.findPropertyAndBuilding(point);
        }

        @Override
        public boolean isPointWithinFloorBoundary(@NonNull IPoint point, int floorId) {
            if (disposed) return false;

            return !privateApi.destroyed.get() && privateApi.positioningCpp != null
                    && !privateApi.positioningCpp.isBeingDestroyed()
                    && privateApi.positioningCpp.isPointWithinFloorBoundary(point, floorId);
        }

        @Override
        public double getDistance(@NonNull IMercator from, @NonNull IMercator to) {
            // After disposal the distance is computed in Java with MathCalc instead of by the
            // private api.
            if (disposed)
                return MathCalc.distance(from, to);

            return privateApi.getDistance(from, to);
        }


        @Override
        public double getDistance(@NonNull LatLng from, @NonNull LatLng to) {
            // LatLng inputs are converted to mercator first, so the Java fallback measures in the
            // same units as the mercator form.
            if (disposed)
                return MathCalc.distance(MapCalc.toMercator(from), MapCalc.toMercator(to));

            return privateApi.getDistance(from, to);
        }

        @Override
        public double getDistFromPointToPolygon(@NonNull IPoint pointNorthEastWRTRoot, @NonNull MercatorVector polygonNorthEastWRTRoot) {
            // The native distance is used only when the instance and the native object are alive;
            // otherwise the Java calculation below runs.
            if (!disposed && !privateApi.destroyed.get() && privateApi.positioningCpp != null
                    && !privateApi.positioningCpp.isBeingDestroyed()) {
                return privateApi.positioningCpp.getDistFromPointToPolygon(pointNorthEastWRTRoot, polygonNorthEastWRTRoot);
            }

            // Fall back to the distance from the point to the polygon's centroid
            Mercator partialPointNorthEastWRTRoot = new Mercator(pointNorthEastWRTRoot.getX(), pointNorthEastWRTRoot.getY());
            Mercator mpolygonNorthEastWRTRoot = MathCalc.centroid(polygonNorthEastWRTRoot);
            // A null centroid yields Float.MAX_VALUE widened to double, so the polygon sorts after
            // any real distance.
            return mpolygonNorthEastWRTRoot != null
                    ? MathCalc.distance(partialPointNorthEastWRTRoot, mpolygonNorthEastWRTRoot)
                    : Float.MAX_VALUE;
        }

        @Override
        public double getTimestampMs() {
            // No disposal check here; it relies on the private api's destroyed flag and reports
            // 0.0 when the native object is unavailable.
            if (!privateApi.destroyed.get() && privateApi.positioningCpp != null
                    && !privateApi.positioningCpp.isBeingDestroyed()) {
                return privateApi.positioningCpp.getTimestampMs();
            }
            return 0.0;
        }

        @Override
        public FilerRepository getFilerRepository() {
            return filerRepository;
        }

        @Override
        public MetadataRepository getMetaDataRepository() {
            return metaDataRepo;
        }

        @Override
        public WebApiClient getWebApiClient() {
            return webApiClient;

        }


    }

    // Position, proximity and heading access, mostly forwarded to the private api behind the
    // disposal guard.
    final class LocationImpl implements Location {
        Heading heading = new HeadingImpl();

        @Override
        public final boolean addNearbyPropertyChangeListener(@NonNull NearbyPropertiesChangedListener listener) {
            if (disposed) return false;
            return privateApi.addNearbyPropertyChangeListener(listener);
        }

        @Override
        public final boolean removeNearbyPropertyChangeListener(@NonNull NearbyPropertiesChangedListener listener) {
            if (disposed) return false;
            return privateApi.removeNearbyPropertyChangeListener(listener);
        }


        @Override
        public final @Nullable
        Position getLastKnownPosition() {
            if (disposed) return null;
            return privateApi.getLastPosition();
        }

        @Override
        public final boolean addPositionChangeListener(@NonNull PositionChangeListener listener) {
            if (disposed) return false;
            return privateApi.addPositionListener(listener);
        }

        @Override
        public final boolean removePositionChangeListener(@NonNull PositionChangeListener listener) {
            if (disposed) return false;
            return privateApi.removePositionListener(listener);
        }

        @Override
        public final boolean addPositionAnimationListener(@NonNull PositionAnimationListener listener) {
            if (disposed) return false;
            return privateApi.addPositionAnimationListener(listener);
        }

        @Override
        public final boolean removePositionAnimationListener(@NonNull PositionAnimationListener listener) {
            if (disposed) return false;
            return privateApi.removePositionAnimationListener(listener);
        }

        @Override
        public final boolean getLastPositionVisibility() {
            if (disposed) return false;
            return privateApi.getLastPositionVisibility();
        }

        @Override
        public final boolean addPositionVisibilityChange(@NonNull PositionVisibilityListener listener) {
            if (disposed) return false;
            return privateApi.addPositionVisibilityListener(listener);
        }

        @Override
        public final boolean removePositionVisibilityChange(@NonNull PositionVisibilityListener listener) {
            if (disposed) return false;
            return privateApi.removePositionVisibilityListener(listener);
        }


        @Override
        public final Heading heading() {
            return heading;
        }

        @Override
        public final void getQuickRoughEstimate(FusedGpsLocationManager.Listener listener) {
            // After disposal the listener gets null at once; otherwise it is wrapped so only the
            // first location passes through, even if the one-shot request reports more than once.
            if (disposed) {
                listener.onNewLocation(null);
                return;
            }

            final AtomicBoolean done = new AtomicBoolean(false);
            FusedGpsLocationManager.Listener mListener = location -> {
                if (!done.get()) {
                    listener.onNewLocation(location);
                    done.set(true);
                }
            };

            privateApi.getLocationOneShot(mListener, false);
        }

        @Override
        public final boolean hasInit() {
            // Counts as initialized only while a last known position exists, so it turns false
            // after disposal.
            return getLastKnownPosition() != null;
        }

        @Override
        public final IZone getCurrentUserZone() {
            // The last position itself serves as the zone, so the result is null whenever no
            // position is known.
            Position position = getLastKnownPosition();
            Logger.v("getCurrentUserZone",position);
            return position;
        }

        @Override
        public final Set<Integer> getNearbyProperties() {
            if (disposed) return new HashSet<>();

            return privateApi.getNearbyProperties();
        }

        @Override
        public final void getNearByEntities(@NonNull Consumer<List<EntityZoneDistance>> callback) {
            if (disposed) {
                callback.accept(new ArrayList<>());
                return;
            }
            Logger.v("getNearByEntities",callback);

            // The result is posted to the caller's looper when it has one and to the main looper
            // otherwise; a missing zone is answered immediately on the caller's thread.
            Handler handler = Looper.myLooper() != null ? new Handler(Looper.myLooper()) : new Handler(Looper.getMainLooper());
            IZone zone = getCurrentUserZone();
            if (zone == null) {
                callback.accept(new ArrayList<>());
                return;
            }

            // The building id is read on the caller's thread, so the worker uses the zone seen at
            // call time.
            final int buildingId = zone.getBuildingId();
            getExecutor().execute(() -> {
                SelectNearbyEntityList nearbyEntities = assistedPositioningImpl.getSelectNearbyEntityList(buildingId);
                if (handler != null && callback != null) {
                    if (nearbyEntities == null) {
                        handler.post(() -> callback.accept(new ArrayList<>()));

                        return;
                    }

                    // Each native entry becomes an EntityZoneDistance on the worker; only the
                    // delivery is posted to the handler.
                    final List<EntityZoneDistance> data = nearbyEntities.getEntityZoneDistances().stream()
                            .map(EntityZoneDistance::new)
                            .collect(Collectors.toList());
                    handler.post(() -> callback.accept(data));
                }
            });

        }

        @Override
        public void enableSnapBlueDotToRoute(boolean enable) {
            if (disposed) return;
            privateApi.enableSnapBlueDotToRoute(enable);
        }

        @Override
        public boolean isSnapBlueDotToRouteEnabled() {
            if (disposed) return false;
            return privateApi.isSnapBlueDotToRouteEnabled();
        }

    }

    // Three heading sources, phone, user and fused user, each with a last value and a listener
    // pair, all forwarded to the private api; values are null after disposal.
    final class HeadingImpl implements Heading {

        @Override
        public final @Nullable
        Float getLastKnownPhoneHeading() {
            if (disposed) return null;
            return privateApi.getLastKnownPhoneHeading();
        }

        @Override
        public final boolean addPhoneHeadingChangeListener(@NonNull PhoneHeadingChangeListener listener) {
            if (disposed) return false;
            return privateApi.addPhoneHeadingChangeListener(listener);
        }

        @Override
        public final boolean removePhoneHeadingChangeListener(@NonNull PhoneHeadingChangeListener listener) {
            if (disposed) return false;
            return privateApi.removePhoneHeadingChangeListener(listener);
        }

        @Override
        public final @Nullable
        Confidence getLastKnownPhoneHeadingAccuracy() {
            if (disposed) return null;

            return privateApi.getLastKnownPhoneHeadingAccuracy();
        }

        @Override
        public final boolean addPhoneHeadingAccuracyChangeListener(@NonNull PhoneHeadingAccuracyChangeListener listener) {
            if (disposed) return false;
            return privateApi.addPhoneHeadingAccuracyChangeListener(listener);
        }

        @Override
        public final boolean removePhoneHeadingAccuracyChangeListener(@NonNull PhoneHeadingAccuracyChangeListener listener) {
            if (disposed) return false;
            return privateApi.removePhoneHeadingAccuracyChangeListener(listener);
        }

        @Override
        public final @Nullable
        Float getLastKnownUserHeading() {
            if (disposed) return null;

            return privateApi.getLastKnownUserHeading();
        }

        @Override
        public final boolean addUserHeadingChangeListener(@NonNull UserHeadingChangeListener listener) {
            if (disposed) return false;
            return privateApi.addUserHeadingChangeListener(listener);
        }

        @Override
        public final boolean removeUserHeadingChangeListener(@NonNull UserHeadingChangeListener listener) {
            if (disposed) return false;
            return privateApi.removeUserHeadingChangeListener(listener);
        }

        @Override
        public final @Nullable
        Float getLastKnownFusedUserHeading() {
            if (disposed) return null;

            return privateApi.getLastKnownFusedUserHeading();
        }

        @Override
        public final boolean addFusedUserHeadingChangeListener(@NonNull FusedUserHeadingChangeListener listener) {
            if (disposed) return false;
            return privateApi.addFusedUserHeadingChangeListener(listener);
        }

        @Override
        public final boolean removeFusedUserHeadingChangeListener(@NonNull FusedUserHeadingChangeListener listener) {
            if (disposed) return false;
            return privateApi.removeFusedUserHeadingChangeListener(listener);
        }
    }

    // Alert listeners and alerts are forwarded to the private api; these methods return nothing,
    // so a call after disposal is dropped without notice.
    final class AlertsImpl implements Alerts {

        @Override
        public final void addAlertEventListener(@NonNull AlertEventCallback callback) {
            if (disposed) return;
            Logger.v("addAlertEventListener", callback);
            privateApi.addAlertEventListener(callback);
        }

        @Override
        public final void removeAlertEventListener(@NonNull AlertEventCallback callback) {
            if (disposed) return;
            privateApi.removeAlertEventListener(callback);
        }

        @Override
        public final void addAlert(String buildingId) {
            if (disposed) return;
            Logger.v("addAlert", buildingId);
            privateApi.addAlert(buildingId);
        }

        @Override
        public final void removeAlert(int alertId, String buildingId) {
            if (disposed) return;
            Logger.v("removeAlert", alertId, buildingId);
            // removeAlert maps to the private api's deleteAlert, while removeAlerts below deletes
            // by level.
            privateApi.deleteAlert(alertId, buildingId);
        }

        @Override
        public final void removeAlerts(int level) {
            if (disposed) return;
            Logger.v("removeAlert", level);

            privateApi.deleteAlerts(level);
        }
    }

    // Geofence triggers are registered per building id with the private api, and every call
    // answers false after disposal.
    final class GeofencesImpl implements Geofences {

        @Override
        public final boolean addGeofence(int buildingId, @NonNull CppGeofenceTrigger trigger) {
            if (disposed) return false;

            return privateApi.addGeofence(buildingId, trigger);
        }

        @Override
        public final boolean addGeofences(int buildingId, @NonNull CppGeofenceTriggers triggers) {
            if (disposed) return false;
            return privateApi.addGeofences(buildingId, triggers);
        }

        @Override
        public final boolean removeGeofence(int buildingId, String triggerName) {
            if (disposed) return false;
            return privateApi.removeGeofence(buildingId, triggerName);
        }

        @Override
        public final boolean removeAllGeofences(int buildingId) {
            if (disposed) return false;
            return privateApi.removeAllGeofences(buildingId);
        }

        @Override
        public final boolean setGeofenceCallback(@NonNull GeofenceCallback callback) {
            if (disposed) return false;
            return privateApi.setGeofenceCallback(callback);
        }
    }

    final class MarketingImpl implements Marketing {

        /**
         * Held only in this object and set or read without any disposal check.
         */
        private FeedProvider feedProvider;

        @Override
        public final boolean addMarketingEventListener(@NonNull MarketingEventCallback callback) {
            if (disposed) return false;
            Logger.v("addMarketingEventListener", callback);
            return privateApi.addMarketingEventListener(callback);
        }

        @Override
        public final boolean removeMarketingEventListener(@NonNull MarketingEventCallback callback) {
            if (disposed) return false;
            Logger.v("removeMarketingEventListener", callback);
            return privateApi.removeMarketingEventListener(callback);
        }

        @Override
        public final void setFeedProvider(FeedProvider provider) {
            feedProvider = provider;
        }

        @Override
        public final FeedProvider getFeedProvider() {
            return feedProvider;
        }

    }

    final class ConfigImpl implements Config {

        /**
         * Defaults to en and is set and read without disposal checks or validation.
         */
        private String languageCode = "en";

        @Override
        public final DeviceInfo getDeviceInfo(Context context) {
            // Null after disposal; otherwise the device info is read from the given context on
            // every call.
            if (disposed) return null;
            return DeviceInfoUtils.getDeviceInfo(context);
        }

        @Override
        public final void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        @Override
        public final String getLanguageCode() {
            return languageCode;
        }

    }

    final class RoutingImpl implements Routing {

        @Override
        public final void startNavigation(@NonNull Route route, @Nullable RoutingStatusCallback callback) {

            // After disposal the callback, if given, hears a false status for the route.
            if (disposed) {
                if (callback != null)
                    callback.onRoutingStatus(false, route);
                return;
            }

            // Without routing permission the call returns without notifying the callback.
            if (!SdkPermissionsWrapper.getInstance(appContext).isRouting())
                return;

            privateApi.startNavigationMode(route, callback);
        }

        @Override
        public final void stopNavigation() {
            if (disposed) return;
            // Stopping also needs routing permission and is silently skipped without it.
            if (!SdkPermissionsWrapper.getInstance(appContext).isRouting())
                return;
            privateApi.stopNavigationMode();
        }

        @Override
        public final boolean addRoutingRequestListener(@NonNull RoutingRequestCallback routingRequestCallback) {
            if (disposed) return false;
            return privateApi.addRoutingRequestListener(routingRequestCallback);
        }

        @Override
        public final boolean removeRoutingRequestListener(@NonNull RoutingRequestCallback routingRequestCallback) {
            if (disposed) return false;

            return privateApi.removeRoutingRequestListener(routingRequestCallback);
        }


        @Override
        public final boolean addRoutingStatusListener(@NonNull RoutingStatusCallback routingRequestCallback) {
            if (disposed) return false;
            return privateApi.addRoutingStatusListener(routingRequestCallback);
        }

        @Override
        public final boolean removeRoutingStatusListener(@NonNull RoutingStatusCallback routingRequestCallback) {
            if (disposed) return false;
            return privateApi.removeRoutingStatusListener(routingRequestCallback);
        }


        @Override
        public final @Nullable
        RouteNode getCurrentInstruction() {
            if (disposed) return null;
            return privateApi.getCurrentInstruction();
        }

        @Override
        public final @Nullable
        Route getCurrentRoute() {
            if (disposed) return null;
            return privateApi.getCurrentRoute();
        }


        @Override
        public final void requestRouting(@NonNull RouteRequest routeRequest, @NonNull RoutingRequestCallback callback) {
            if (disposed) {
                // After disposal the callback gets a miscellaneous error with an empty list.
                callback.onError(RouteErrorType.MISCELLANEOUS, new ArrayList<>());
                return;
            }

            // Unlike startNavigation, missing permission is reported through the callback, here
            // with a null list.
            if (!SdkPermissionsWrapper.getInstance(appContext).isRouting()) {
                Logger.wtf("requestRouting: isRoutingPermission SDKPermissions.isRouting() was false");

                callback.onError(RouteErrorType.NO_ROUTING_PERMISSIONS, null);
                return;
            }
            privateApi.requestRoute(routeRequest, callback);
        }

        @Override
        public final void getDistanceTimeEstimate(
                @NonNull IMercatorZone origin,
                @NonNull RouteOptions options,
                @NonNull Consumer<DistanceTime> callback) {
            if (disposed) {
                // After disposal the estimate is null; otherwise the private api answers
                // asynchronously.
                callback.accept(null);
                return;
            }
            privateApi.requestEstimate(origin, options, callback);
        }

        @Override
        public final void getDistanceTimeEstimate(
                @NonNull IMercatorZone origin,
                @NonNull IMercatorZone destination,
                @NonNull RouteOptions options,
                @NonNull Consumer<DistanceTime> callback) {
            if (disposed) {
                callback.accept(null);
                return;
            }
            privateApi.requestEstimate(origin, destination, options, callback);
        }

        @Override
        public final void getDistanceTimeEstimate(@NonNull SearchEntity destination,
                                                  @NonNull RouteOptions options,
                                                  @NonNull Consumer<DistanceTime> callback) {
            if (disposed) {
                callback.accept(null);
                return;
            }
            // The search entity is converted to a waypoint before the estimate is requested.
            Waypoint waypoint = Waypoint.from(destination);
            privateApi.requestEstimate(waypoint, options, callback);
        }

    }

    final class LicenceImpl implements Licence {

        @Override
        public final boolean addLicenceStatusChangeListener(@NonNull LicenceStatusChangeListener listener) {
            if (disposed) return false;
            return privateApi.addLicenceStatusChangeListener(listener);
        }

        @Override
        public final boolean removeLicenceStatusChangeListener(@NonNull LicenceStatusChangeListener listener) {
            if (disposed) return false;
            return privateApi.removeLicenceStatusChangeListener(listener);
        }

        @Override
        public final @NonNull
        LicenceStatus getLicenceStatus() {
            // After disposal the status reads as awaiting verification, and the code and id
            // methods below return empty strings.
            if (disposed) return LicenceStatus.AWAITING_VERIFICATION;
            return privateApi.getLicenceStatus();
        }

        @Override
        public final @NonNull
        String getLicenceStatusCode(LicenceStatus status) {
            if (disposed) return "";
            return privateApi.getLicenceStatusCode(status);
        }

        @Override
        public final @NonNull
        String getLicenceId() {
            if (disposed) return "";
            return privateApi.getLicenceId();
        }

        @Override
        public final @Nullable
        String getEmailLogin() {
            if (disposed) return null;

            // The email comes from the stored login request, and is null when no request is
            // stored.
            AuthLogin.Request request = authManager.getAuthLoginRequest();
            return request != null ? request.email : null;
        }
    }


    final class LifecycleImpl implements Lifecycle {

        @Override
        public final void onResume() {
            if (disposed) return;

            // Resume and pause reach the foreground service only after one has connected.
            if (mCalvitiaForegroundService != null)
                mCalvitiaForegroundService.onResume();
        }

        @Override
        public final void onPause() {
            if (disposed) return;

            if (mCalvitiaForegroundService != null)
                mCalvitiaForegroundService.onPause();

        }

        @Override
        public final void onDestroy() {
            Logger.i("onDestroy", this);
            // The log runs before the disposal check, so repeated calls are still logged while
            // teardown runs once.
            if (disposed) return;

            // disposed is set first so every guard short-circuits during and after teardown, then
            // init state and waiting init callbacks are dropped.
            disposed = true;
            initialized.set(false);
            initializing.set(false);
            initCallbacks.clear();

            try {
                // Cancellation failures are logged and do not stop teardown.
                CalvitiaAutoWakeWorker.Companion.cancel(appContext);
            } catch (Exception ex) {
                Logger.e(ex.getMessage());
            }
            ((SetupImpl) setupApi).unbindForegroundService(appContext);

            // The private api is destroyed after the service unbind, which itself already asked
            // the private api to stop location services.
            privateApi.onDestroy();
            // Downloads are cancelled before the manager itself is destroyed.
            propertyDownloadManager.cancelAll();
            propertyDownloadManager.onDestroy();
            metaDataRepo.onDestroy();

            filerRepository.onDestroy();
            // shutdownNow interrupts running tasks; clearing the field means a later getExecutor
            // would create a new pool.
            if (executorService != null && !executorService.isShutdown()) executorService.shutdownNow();
            executorService = null;

            authManager.onDestroy();
            webApiClient.closeCache();


            // Both calls only request collection and finalization; the runtime decides whether and
            // when they happen.
            System.gc();
            System.runFinalization();
        }
    }


}
