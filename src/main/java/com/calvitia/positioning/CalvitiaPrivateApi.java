/*
 * Wraps a native positioning engine object and connects it to Android input sources, Java helper
 * modules and app listeners. initialize creates the native object and the network, database,
 * licence, analytics, alert and marketing modules. It then queues device details and callback
 * wiring on a single-thread executor before starting native initialization, whose outcome comes
 * back through the init callback. startLocationServices attaches the wireless, sensor, BLE and
 * positioning callbacks and starts the engine, after which the add*Data methods queue incoming
 * readings on the same executor. A shared destroyed flag guards nearly every method, and onDestroy
 * detaches callbacks, deletes the native object and shuts the executors down. Foreground and
 * background transitions can also pause GPS/cellular scanning while no property is nearby.
 */
package com.calvitia.positioning;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.AlertEventCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.GeofenceCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.CalvitiaInitializationCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.MarketingEventCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.ValidBlueDotCallback;
import com.calvitia.corepositioning.cppObjects.swig.AssistPosInputType;
import com.calvitia.corepositioning.cppObjects.swig.BleAdHocProp;
import com.calvitia.corepositioning.cppObjects.swig.BleDataVector;
import com.calvitia.corepositioning.cppObjects.swig.ByteArray;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.Confidence;
import com.calvitia.corepositioning.cppObjects.swig.CppGeofenceTrigger;
import com.calvitia.corepositioning.cppObjects.swig.CppGeofenceTriggers;
import com.calvitia.corepositioning.cppObjects.swig.CppPropertyInfo;
import com.calvitia.corepositioning.cppObjects.swig.FloatVector;
import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.IPoint;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.corepositioning.cppObjects.swig.LicenceManager;
import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.corepositioning.cppObjects.swig.CalvitiaPositioningCpp;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZoneVector;
import com.calvitia.corepositioning.cppObjects.swig.MobileAnalyticsManager;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.corepositioning.cppObjects.swig.PropertyInfoMap;
import com.calvitia.corepositioning.cppObjects.swig.PropertyInfoMapIterator;
import com.calvitia.corepositioning.cppObjects.swig.SdkErrorType;
import com.calvitia.corepositioning.cppObjects.swig.SdkMode;
import com.calvitia.corepositioning.cppObjects.swig.SdkUpdateType;
import com.calvitia.corepositioning.cppObjects.swig.SelectNearbyEntityList;
import com.calvitia.corepositioning.cppObjects.swig.StringVector;
import com.calvitia.corepositioning.cppObjects.swig.ThrottleMode;
import com.calvitia.corepositioning.cppObjects.swig.ValidBlueDotErrorType;
import com.calvitia.corepositioning.cppObjects.swig.WifiConnectivityState;
import com.calvitia.corepositioning.cppObjects.swig.WifiDataVector;
import com.calvitia.corepositioning.cppObjects.swig.ZoneChangeConfirmationResponse;
import com.calvitia.positioning.core.database.CalvitiaDatabase;
import com.calvitia.positioning.core.database.CalvitiaDb;
import com.calvitia.positioning.core.database.SyncManager;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.models.beans.DeviceInfo;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.utils.calcs.MapCalc;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.core.utils.helpers.storage.InternalStorageApi;
import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteNode;
import com.calvitia.positioning.coreObjects.RouteOptions;
import com.calvitia.positioning.coreObjects.RouteRequest;
import com.calvitia.positioning.coreObjects.RoutingManager;
import com.calvitia.positioning.coreObjects.RoutingRequestCallback;
import com.calvitia.positioning.coreObjects.RoutingStatusCallback;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.positioning.coreObjects.ZoneChangeConfirmation;
import com.calvitia.positioning.cppObjects.modules.analytics.CalvitiaAnalytics;
import com.calvitia.positioning.cppObjects.modules.background.CalvitiaBackgroundManager;
import com.calvitia.positioning.cppObjects.modules.bleAdHoc.CalvitiaBleAdHoc;
import com.calvitia.positioning.cppObjects.modules.geofences.CalvitiaAlert;
import com.calvitia.positioning.cppObjects.modules.geofences.CalvitiaMarketing;
import com.calvitia.positioning.cppObjects.modules.licence.CalvitiaLicence;
import com.calvitia.positioning.cppObjects.modules.network.CalvitiaNetwork;
import com.calvitia.positioning.cppObjects.modules.positioning.CalvitiaPositioning;
import com.calvitia.positioning.cppObjects.modules.sensors.CalvitiaSensors;
import com.calvitia.positioning.cppObjects.modules.wireless.FusedGpsLocationManager;
import com.calvitia.positioning.cppObjects.modules.wireless.CalvitiaWireless;
import com.calvitia.positioning.interfaces.AppForegroundBackgroundListener;
import com.calvitia.positioning.interfaces.SelectNearbyEntityListCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Implements ValidBlueDotCallback so startLocationServices can register this object with the
 * native engine, which then passes each valid-blue-dot state change on to validBlueDotListeners.
 */
public class CalvitiaPrivateApi implements ValidBlueDotCallback {
    /**
     * Cached device user id, set during initialize or lazily by getUserId; it stays null until one
     * of those runs.
     */
    private String userId = null;
    /**
     * Stored by initialize and held here for the lifetime of this object.
     */
    private WebApiClient webApiClient;
    // Whether GPS/cellular scanning is stopped in the background when no property is nearby
    private boolean restrictOffPremiseScanning;
    /**
     * Set by initialize; licence email, analytics logging status and the metadata repository are
     * read through it, so the methods that use them depend on initialize having run first.
     */
    private CoreApi coreApi;
    // Flag indicating if we are init'd already
    protected AtomicBoolean mIsInitialized = new AtomicBoolean(false);
    /**
     * Indicates whether the library is actively running and performing location processing.
     */
    protected AtomicBoolean areLocationServicesRunning = new AtomicBoolean(false);
    /**
     * Indicates whether a request to start services is in progress
     */
    protected AtomicBoolean isStartLocationServicesInProgress = new AtomicBoolean(false);
    /**
     * Read only by isUnavailable; while it is true, incoming sensor and wireless data is dropped
     * even when location services are running.
     */
    private final AtomicBoolean coreApiCreated = new AtomicBoolean(false);
    /**
     * Set once by onDestroy and never cleared in this class, so a torn-down instance answers every
     * guarded call with a default value instead of reaching the native object.
     */
    final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * List to hold callbacks for requests to start location services
     */
    private final List<CoreApi.LocationServicesCallback> pendingLocationCallbacks = new LinkedList<>();
    /**
     * Created lazily by getExecutorService; its single thread keeps queued native calls in
     * submission order.
     */
    private ExecutorService executorService = null;
    /**
     * Created lazily by getScheduledExecutorService for the periodic app-state recheck; it is shut
     * down and nulled by onDestroy.
     */
    private ScheduledExecutorService scheduledExecutorService = null;
    /**
     * Three states: null until the first background pass with no nearby property, then whether
     * GPS/cellular was listening at that moment. Because it is written only while null, later
     * background passes keep the first recorded value, and foreground restores scanning only when
     * that value is true.
     */
    private Boolean locationLoggingStatus;
    //  The CPP inteface for core functionality
    CalvitiaPositioningCpp positioningCpp;
    /**
     * Created through the overridable createCalvitiaWireless factory, either by initialize or by
     * startLocationServices, whichever runs first.
     */
    protected CalvitiaWireless calvitiaWireless;
    /**
     * A fresh instance is built on every pass through startLocationServices that actually starts
     * the engine.
     */
    protected CalvitiaBleAdHoc mCalvitiaBleAdHoc;
    /**
     * Created once through createCalvitiaSensors; the sensors it reports as missing are passed on
     * to the native engine as unavailable.
     */
    protected CalvitiaSensors calvitiaSensors;
    /**
     * Rebuilt on each initialize; most position, heading and nearby-property calls delegate to it
     * and return defaults while it is null.
     */
    protected CalvitiaPositioning mCalvitiaPositioning;
    protected CalvitiaNetwork calvitiaNetwork;
    protected CalvitiaDatabase mCalvitiaDatabase;
    protected CalvitiaAnalytics mCalvitiaAnalytics;
    protected CalvitiaMarketing mCalvitiaMarketing;
    protected CalvitiaAlert mCalvitiaAlert;
    protected CalvitiaLicence mCalvitiaLicence;

    AppForegroundBackgroundListener appForegroundListener; // Listener to notify the user when the app is in foreground/background

    /**
     * Set from params.simulatorPath during initialize; a non-empty path makes initializeCpp start
     * the simulator instead of normal initialization.
     */
    protected List<MercatorZone> simulatorUserPath = null;
    /**
     * Optional speed factor for the simulator; when it is null, initializeCpp uses the simulator
     * overload that takes no multiplier.
     */
    protected Float simulatorWalkSpeedMultiplier = null;

    public static String developerServer;
    // Handle the app's transition between foreground and background
    private final CalvitiaBackgroundManager backgroundManager = CalvitiaBackgroundManager.getInstance();

    // A list of all components which implement the ValidBlueDotCallback interface containing the logic
    // about how to use the valid blue dot value and what to do when it changes
    private final List<ValidBlueDotCallback> validBlueDotListeners = new LinkedList<>();
    /**
     * Built from the system ConnectivityManager during initialize and shared with the analytics
     * module.
     */
    private SyncManager syncManager;

    /**
     * A HashSet, so registering the same consumer twice has no effect, and each registered
     * consumer receives the same confirmation object.
     */
    private final Set<Consumer<ZoneChangeConfirmation>> zoneChangeConfirmationConsumers = new HashSet<>();
    /**
     * Created lazily by getRoutingManager once the native engine exposes a routing manager;
     * onDestroy destroys and nulls it.
     */
    private RoutingManager routingManager;

    /**
     * Registers the foreground/background listener before any initialization, so transitions that
     * happen before initialize still reach appForegroundListener and onAppStateChanged. The native
     * object is skipped while it is absent.
     */
    protected CalvitiaPrivateApi(Context context) {
        backgroundManager.init(new CalvitiaBackgroundManager.CalvitiaBackgroundManagerListener() {
            @Override
            public void onAppForeground() {
                if (destroyed.get()) return;

                // The native object is null before initialize and may be partway through deletion
                // during onDestroy, so it is checked before forwarding the transition.
                if (positioningCpp != null && !positioningCpp.isBeingDestroyed())
                    positioningCpp.onForeground();
                if (appForegroundListener != null)
                    appForegroundListener.onAppForeground();
                // false means foreground; onAppStateChanged may restart GPS/cellular scanning that
                // an earlier background pass stopped.
                onAppStateChanged(false);
            }

            @Override
            public void onAppBackground() {
                if (destroyed.get()) return;

                if (positioningCpp != null && !positioningCpp.isBeingDestroyed())
                    positioningCpp.onBackground();
                if (appForegroundListener != null)
                    appForegroundListener.onAppBackground();
                // true means background; onAppStateChanged may stop GPS/cellular scanning if no
                // property is nearby.
                onAppStateChanged(true);
            }
        });

        // Initialize SDK's singleton preference params
        Params.initialize(context);
        // Storage is prepared with the context here so later modules can use it without being
        // given a context themselves.
        InternalStorageApi.getInstance().initialize(context);
    }

    /**
     * Has an effect only when off-premise scanning is restricted. Example: the app goes to
     * background with no nearby property while GPS is listening, so the state is recorded as true
     * and scanning stops. Back in foreground, the recorded true restarts it. If nothing was
     * listening at the first background pass, false is recorded and foreground never restarts
     * scanning.
     */
    final void onAppStateChanged(boolean isBackground) {
        if (destroyed.get()) return;
        if (!restrictOffPremiseScanning) return;
        if (isBackground) {
            // Returns a fresh empty set when the positioning module does not exist yet, so before
            // initialize a background transition is treated as having no property nearby.
            Set<Integer> nearbyProps = getNearbyProperties();
            if (nearbyProps.isEmpty()) {
                // Without a wireless module nothing can be listening, so isLocationListening is
                // false and nothing is stopped.
                boolean isLocationListening = calvitiaWireless != null && calvitiaWireless.isGpsCellularListening();
                // Recorded only the first time, so a later background pass cannot overwrite the
                // state that foreground is expected to restore.
                if (locationLoggingStatus == null)
                    locationLoggingStatus = isLocationListening;
                if (isLocationListening) {
                    calvitiaWireless.stopListeningGpsCellular();
                }
            }
        } else {
            // Restores scanning only when the first recorded state was listening; null (never
            // backgrounded with no property nearby) leaves scanning untouched.
            if (locationLoggingStatus != null && locationLoggingStatus) {
                if (calvitiaWireless != null) {
                    calvitiaWireless.startListeningGpsCellular();
                }
            }
        }
    }

    /**
     * Allows the consumer of the SDK to be notified of the app's transition from foreground to background
     * and vice-versa
     */
    public void setAppForegroundBackgroundListener(AppForegroundBackgroundListener listener) {
        // Holds a single listener; a new call replaces the previous one, and null stops the
        // notifications.
        appForegroundListener = listener;
    }

    public CoreApi getCoreApi() {
        return this.coreApi;
    }

    /**
     * Brings up the native positioning object and the Java modules it calls back into. A destroyed
     * instance fails with SdkError 9001. An already initialized one succeeds at once without
     * redoing any work. Otherwise the result comes later through initCallback, which is also
     * handed to CalvitiaNetwork and CalvitiaLicence.
     */
    public void initialize(Context context, CoreApi coreApi, final CoreParams params, final PropertyDownloadManager propertyDownloadManager, final CalvitiaDb calvitiaDb,
                           final WebApiClient webApiClient, final CoreApi.CoreInitCallback initCallback) {
        // Checked before any object is created, so a destroyed instance never builds a new native
        // object.
        if (destroyed.get()) {
            initCallback.onFailure(new SdkError(9001));
            return;
        }
        // A second initialize after success reports success straight away and leaves the existing
        // modules and native object untouched.
        if (isInitialized()) {
            initCallback.onSuccess();
            return;
        }

        // Reuses an existing native object, for example one left by an initialize whose native
        // initialization failed, unless it is being deleted.
        if (positioningCpp == null || positioningCpp.isBeingDestroyed()) {
            positioningCpp = new CalvitiaPositioningCpp();
        }
        // Provide the cpp with information about how we loaded into memory
        positioningCpp.setAwokenFromDeepSleep(params != null && params.wasAwokenFromDeepSleep);

        this.coreApi = coreApi;
        this.webApiClient = webApiClient;

        // Gives a path ending in a separator, such as <filesDir>/cppFiles/, which is handed to the
        // native engine as its private directory.
        final String cppDirectory = context.getFilesDir().getPath() + File.separator + "cppFiles" + File.separator;
        try {
            // mkdir returns false when the directory already exists; that result is ignored, and
            // only thrown exceptions are passed to ErrorHelper.
            new File(cppDirectory).mkdir();
        } catch (Exception e) {
            ErrorHelper.getError(e);
        }
        positioningCpp.setPrivateFileDirectory(cppDirectory);

        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The SyncManager needs connectivity state and is passed on to the analytics module below.
        syncManager = new SyncManager(conn);

        mCalvitiaPositioning = new CalvitiaPositioning(context, webApiClient);


        // The wireless module may already exist from an earlier start; the factory is called only
        // when it is null.
        if (calvitiaWireless == null) {
            calvitiaWireless = createCalvitiaWireless(context);
        }

        if (calvitiaSensors == null) {
            // Create the calvitia sensors object and report the sensors
            // the device lacks as unavailable
            calvitiaSensors = createCalvitiaSensors(context);
            // Runs on the caller thread after the native object exists, so setSensorAvailability
            // reaches it before the queued native initialization.
            for (final Common.SensorType sensorType : calvitiaSensors.getMissingSensors()) {
                setSensorAvailability(sensorType, false);
            }
        }

        mCalvitiaAlert = new CalvitiaAlert();

        // The network and licence modules are both given initCallback and a reference to this
        // object or the web client, and are later registered as native callbacks in the queued
        // init job.
        calvitiaNetwork = new CalvitiaNetwork(context, propertyDownloadManager, webApiClient, calvitiaDb, this, initCallback);

        mCalvitiaDatabase = new CalvitiaDatabase(calvitiaDb);
        mCalvitiaLicence = new CalvitiaLicence(context, webApiClient, initCallback);
        mCalvitiaAnalytics = new CalvitiaAnalytics(webApiClient, calvitiaDb, syncManager);
        mCalvitiaMarketing = new CalvitiaMarketing();

        // params is optional; without it neither a simulator path nor blue-dot criteria are
        // applied.
        if (params != null) {
            if (params.simulatorPath != null) {
                simulatorUserPath = params.simulatorPath.path;
                simulatorWalkSpeedMultiplier = params.simulatorPath.walkSpeedModifier;
            }
            if (params.blueDotCriteria != null) {
                // Applied on the caller thread before native initialization is queued, so the
                // criteria are in place when the engine initializes.
                positioningCpp.setBlueDotCriteria(params.blueDotCriteria);
            }
        }

        final Common.Device mobileDeviceType = Common.Device.TYPE_ANDROID;
        // Retrieve the user id and share it with the params utility
        if (!destroyed.get()) {
            final DeviceInfo deviceInfo = DeviceInfoUtils.getDeviceInfo(context);
            final String id = deviceInfo.getUserId();
            userId = id;
            // Shared through Params as well as cached in userId, so code that only sees Params can
            // read the same id.
            Params.userId = id;
            // Queued on the single-thread executor ahead of the init job below, so the native
            // engine receives device, hardware, version and screen details before initialize runs.
            getExecutorService().execute(()-> {
                if (positioningCpp == null || positioningCpp.isBeingDestroyed()) return;
                positioningCpp.setDeviceType(mobileDeviceType, userId, String.valueOf(getOsBuildVersion()));
                positioningCpp.setHardwareInfo(Build.MANUFACTURER, Build.MODEL);
                positioningCpp.setMobileSdkVersion(LibraryInfo.VERSION_NAME);
                // Reads the login email through coreApi, which was assigned above; the email is
                // forwarded only when one exists.
                String loginEmail = this.coreApi.licence().getEmailLogin();
                if (loginEmail != null)
                    positioningCpp.setLoginEmail(loginEmail);

                // A failed package lookup is swallowed, leaving the app name and version unset in
                // the native engine.
                try {
                    PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    final String appName = pinfo.packageName;
                    final String versionName = pinfo.versionName;
                    positioningCpp.setMobileAppVersion(appName, versionName);
                } catch (Exception e) {
                }
                // Set the screen resolution
                DeviceInfo.ScreenRes screenRes = deviceInfo.getScreenRes();
                positioningCpp.setScreenResolution(screenRes.widthPixel, screenRes.heightPixel, screenRes.pixelPerInch);
                // Wrapped in a one-element native string vector containing the carrier name.
                positioningCpp.setServiceProviders(new StringVector(new String[]{deviceInfo.getCarrierName()}));
            });
        }

        if (destroyed.get()) {
            initCallback.onFailure(new SdkError(9001));
        }
        // If another thread marked initialization complete in the meantime, success is reported
        // and native setup is skipped.
        if (mIsInitialized.get()) {
            initCallback.onSuccess();
            return;
        }
        // This class leaves the hook empty; it runs on the caller thread before the init job is
        // queued, so an override can prepare the native object first.
        setupDeveloperOptionInitialization(context, positioningCpp);
        getExecutorService().execute(() -> {
            try {
                // Throwing here leads to the catch block, which reports SdkError 9001 through
                // initCallback.
                if (positioningCpp == null || positioningCpp.isBeingDestroyed()) {
                    throw new SdkException("Core Positioning Cpp has a null instance");
                }

                // Setup some of the cpp callbacks
                positioningCpp.setNetworkCallback(calvitiaNetwork);
                positioningCpp.setDatabaseCallback(mCalvitiaDatabase);
                positioningCpp.setAnalyticsSessionCallback(mCalvitiaAnalytics);
                positioningCpp.setMobileAnalyticsCallback(mCalvitiaAnalytics);
                positioningCpp.setAnalyticsCallback(mCalvitiaAnalytics);
                positioningCpp.setCppInternalStateCallback(mCalvitiaAnalytics);

                positioningCpp.setInitializationCallback(new CalvitiaInitializationCallback() {
                    @Override
                    public void onSuccess() {
                        // Cleared only after success, so a failed attempt keeps the initialization
                        // callback attached to the native object.
                        mIsInitialized.set(true); // assume true on success
                        positioningCpp.setInitializationCallback(null); // once cpp is init remove cpp callback and clean handle for gc
                        // Each outcome starts a new HandlerThread and posts the result to its
                        // looper, so initCallback runs on neither the native callback thread nor
                        // the executor.
                        final HandlerThread cppHandler = new HandlerThread("cpp_init_success");
                        cppHandler.start();
                        new Handler(cppHandler.getLooper()).post(initCallback::onSuccess);
                    }

                    @Override
                    public void onStatusUpdate(SdkUpdateType sdkUpdateType) {
                    }

                    @Override
                    public void onFailure(SdkErrorType sdkErrorType) {
                        // The native error type is converted before posting, and the flag is reset
                        // so isInitialized stays false after a failure.
                        final SdkError error = SdkError.from(sdkErrorType);
                        mIsInitialized.set(false);
                        final HandlerThread cppHandler = new HandlerThread("cpp_init_failed");
                        cppHandler.start();
                        new Handler(cppHandler.getLooper()).post(() -> initCallback.onFailure(error));
                    }
                });
                positioningCpp.setLicenceRetrievalCallback(mCalvitiaLicence);
                positioningCpp.setLicenceStatusCallback(mCalvitiaLicence);


                // Null requests are ignored; otherwise one ZoneChangeConfirmation is built and
                // handed to every registered consumer on the thread the native engine calls back
                // on.
                positioningCpp.setZoneChangeConfirmationCallback(zoneChangeConfirmationRequest -> {
                    if (zoneChangeConfirmationRequest != null) {
                        final ZoneChangeConfirmation confirmation = new ZoneChangeConfirmation(CalvitiaPrivateApi.this, zoneChangeConfirmationRequest);
                        zoneChangeConfirmationConsumers.forEach(consumer -> consumer.accept(confirmation));

                    }
                });

                // Returns once native initialization has been started; the result arrives later
                // through the initialization callback registered above.
                initializeCpp(positioningCpp);
            } catch (Exception e) {
                // Any exception here, including a missing native object, is reported as SdkError
                // 9001 and leaves the instance uninitialized.
                mIsInitialized.set(false); // Assume false on error
                initCallback.onFailure(new SdkError(9001));
            }

        });
    }

    /**
     * Fails with SdkError 9001 without a live native object and succeeds at once when services are
     * already running. Otherwise the callback is queued, and only the caller that finds no start
     * in progress does the work and then notifies every queued callback.
     */
    public void startLocationServices(Context context, final CoreApi.LocationServicesCallback callback) {
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed()) {
            callback.onFailure(new SdkError(9001));
            return;
        }

        if (areLocationServicesRunning.get()) {
            callback.onSuccess();
        } else {
            // Queued before the in-progress check, so a concurrent caller that returns early is
            // still served by the final loop of the caller doing the start.
            pendingLocationCallbacks.add(callback);
            if (isStartLocationServicesInProgress.get()) {
                // already in progress, so just accumulate pending callbacks
                return;
            }
            isStartLocationServicesInProgress.set(true);

            if (mCalvitiaPositioning != null) {
                // Posting of user positions follows the analytics location-logging status read
                // through coreApi at start time.
                mCalvitiaPositioning.enablePostUserPosition(coreApi.analytics().getLocationLoggingStatus());
            }


            mCalvitiaBleAdHoc = new CalvitiaBleAdHoc(context, this);
            if (calvitiaWireless == null) {
                calvitiaWireless = createCalvitiaWireless(context);
            }

            if (calvitiaSensors == null) {
                // Create the calvitia sensors object and report the sensors
                // the device lacks as unavailable
                calvitiaSensors = createCalvitiaSensors(context);
                for (final Common.SensorType sensorType : calvitiaSensors.getMissingSensors()) {
                    setSensorAvailability(sensorType, false);
                }
            }

            if (calvitiaNetwork != null) {
                // The wireless module is given to the network module here because it may have been
                // created just above.
                calvitiaNetwork.setWirelessInfo(calvitiaWireless, calvitiaWireless);
            }

            // The data and event callbacks are attached at start rather than in initialize, so the
            // engine only pulls wireless and sensor data once services begin.
            positioningCpp.setWirelessCallback(calvitiaWireless);
            positioningCpp.setInertialSensorCallback(calvitiaSensors);
            positioningCpp.setBleAdHocCallback(mCalvitiaBleAdHoc);
            positioningCpp.setPositioningCallback(mCalvitiaPositioning);
            positioningCpp.setBearingCallback(mCalvitiaPositioning);
            positioningCpp.setNearbyLocationChangeCallback(mCalvitiaPositioning);
            positioningCpp.setMarketingEventCallback(mCalvitiaMarketing);
            positioningCpp.setAlertEventCallback(mCalvitiaAlert);
            // The CPP needs to know that we have a ValidBlueDotCallback and need
            // to know about changes in the valid blue dot state
            positioningCpp.setValidBlueDotCallback(this);

            // Scheduled only when the restriction is on at start time: the first recheck runs
            // after 3 minutes, then 15 minutes after each run ends. Each run reapplies
            // onAppStateChanged for the current foreground/background state.
            if (restrictOffPremiseScanning) {
                this.getScheduledExecutorService().scheduleWithFixedDelay(() -> {
                    // Any state other than FOREGROUND or BACKGROUND matches no case, so nothing
                    // happens on that run.
                    switch (backgroundManager.getLastKnownState()) {
                        case FOREGROUND -> onAppStateChanged(false);
                        case BACKGROUND -> onAppStateChanged(true);
                    }
                }, 3, 15, TimeUnit.MINUTES);
            }

            // The running flag is set only after the native start returns, and before the
            // callbacks run, so a callback that calls start again gets immediate success.
            positioningCpp.startLocationServices();
            areLocationServicesRunning.set(true);
            isStartLocationServicesInProgress.set(false);
            // Every callback queued during this start receives onSuccess, then the list is emptied
            // for the next start.
            pendingLocationCallbacks.forEach(CoreApi.LocationServicesCallback::onSuccess);
            pendingLocationCallbacks.clear();
        }
    }

    /**
     * callback may be null, as onDestroy passes. Stopping while not running, or while a start is
     * in progress, reports success without touching the native engine.
     */
    public void stopLocationServices(final CoreApi.LocationServicesCallback callback) {
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed()) {
            if (callback != null) callback.onFailure(new SdkError(9001));
            return;
        }

        if (!areLocationServicesRunning.get()) {
            if (callback != null) callback.onSuccess();
            return;
        }
        if (isStartLocationServicesInProgress.get()) {
            if (callback != null) callback.onSuccess();
            return;
        }
        // Reuses the in-progress flag so a concurrent start queues its callback instead of
        // starting while the stop is underway.
        isStartLocationServicesInProgress.set(true);

        this.positioningCpp.stopLocationServices();
        isStartLocationServicesInProgress.set(false);
        areLocationServicesRunning.set(false);
        if (callback != null) {
            callback.onSuccess();
        }

        if (mCalvitiaPositioning != null) {
            // The position is hidden after the stop so the visibility listeners see the blue dot
            // disappear.
            mCalvitiaPositioning.setPositionVisibility(false);
        }
    }

    public SyncManager getSyncManager() {
        return this.syncManager;
    }


    /**
     * Returns quietly for a null native object or after destroy. Example: a path of two zones and
     * a multiplier of 1.5 calls initializeSimulator(path, 1.5), while an empty or null path calls
     * initialize().
     */
    protected void initializeCpp(CalvitiaPositioningCpp cppInterface) throws Exception {
        if (cppInterface == null || destroyed.get()) return;

        if (simulatorUserPath != null && !simulatorUserPath.isEmpty()) {
            final MercatorZoneVector path = new MercatorZoneVector();
            // The Java list is copied into a native vector, because the simulator takes the native
            // type.
            path.addAll(simulatorUserPath);

            if (simulatorWalkSpeedMultiplier != null) {
                cppInterface.initializeSimulator(path, simulatorWalkSpeedMultiplier);
            } else {
                cppInterface.initializeSimulator(path);
            }

        } else {
            cppInterface.initialize();
        }
    }


    /**
     * Queued on the executor, so it runs after any device details queued earlier by initialize and
     * can overwrite the app version set there.
     */
    final void setAppVersion(final String mobileAppName, final String mobileAppVersion) {
        if (destroyed.get()) return;

        getExecutorService().execute(() -> {
            if (positioningCpp == null || positioningCpp.isBeingDestroyed()) return;
            positioningCpp.setMobileAppVersion(mobileAppName, mobileAppVersion);
        });
    }

    /**
     * Protected so a subclass can report a different version; initialize passes it to the native
     * engine as a string.
     */
    protected int getOsBuildVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Without a live native object, kNoError is reported.
     */
    public ValidBlueDotErrorType getValidBlueDotErrorType() {
        if (!destroyed.get() && positioningCpp != null && !positioningCpp.isBeingDestroyed()) {
            return positioningCpp.getValidBlueDotErrorType();
        }
        return ValidBlueDotErrorType.kNoError;
    }

    /**
     * A LinkedList accepts duplicates, so one callback added twice is notified twice; add returns
     * false only after destroy.
     */
    public boolean addValidBlueDotStatusListener(ValidBlueDotCallback callback) {
        if (destroyed.get()) return false;
        return validBlueDotListeners.add(callback);
    }

    public boolean removeValidBlueDotStatusListener(ValidBlueDotCallback callback) {
        if (destroyed.get()) return false;
        // Removes only the first matching entry, so a callback added twice must be removed twice.
        return validBlueDotListeners.remove(callback);
    }

    @Override
    public void onValidBlueDotStateChange(ValidBlueDotErrorType errorType) {
        if (destroyed.get()) return;
        // Listeners are called in registration order on the thread the native engine uses for this
        // callback.
        validBlueDotListeners.forEach(cb -> cb.onValidBlueDotStateChange(errorType));
    }

    /**
     * SDK_NAVIGATION is the default whenever the native object is absent.
     */
    public SdkMode getSdkMode() {
        if (!destroyed.get() && positioningCpp != null && !positioningCpp.isBeingDestroyed()) {
            return positioningCpp.getSdkMode();
        }
        return SdkMode.SDK_NAVIGATION;
    }

    /**
     * Returns an empty string after destroy or for a null context; otherwise it reads the id from
     * device info once and caches it.
     */
    public String getUserId(Context ctx) {
        if (destroyed.get() || ctx == null) return "";
        if (userId == null) {
            userId = DeviceInfoUtils.getDeviceInfo(ctx).getUserId();
        }
        return userId;
    }

    /**
     * Checks only for a null native object; an empty string is returned before initialize and
     * after onDestroy.
     */
    public String getSessionId() {
        if (destroyed.get() || positioningCpp == null) return "";
        return positioningCpp.getSessionId();
    }

    /**
     * All of these must hold; mIsInitialized alone is not enough once onDestroy has started or the
     * native object is being deleted.
     */
    final boolean isInitialized() {
        return mIsInitialized.get() && !destroyed.get() && positioningCpp != null && !positioningCpp.isBeingDestroyed();
    }

    /**
     * A fresh empty set is returned when destroyed or not yet initialized, so callers can safely
     * check isEmpty.
     */
    final HashSet<Integer> getNearbyProperties() {
        if (destroyed.get() || mCalvitiaPositioning == null) return new HashSet<>();
        return mCalvitiaPositioning.getNearbyProperties();
    }


    public CalvitiaPositioningCpp getCpp() {
        return this.positioningCpp;
    }

    /**
     * On the first call that finds a native routing manager, the Java wrapper is built and
     * subscribed to position changes, and later calls return the cached wrapper. Null is returned
     * when destroyed or when no native routing manager exists.
     */
    public RoutingManager getRoutingManager() {

        if (!destroyed.get() && positioningCpp != null && !positioningCpp.isBeingDestroyed()) {
            if (positioningCpp.getRoutingManager() != null) {
                if (routingManager == null) {
                    routingManager = new RoutingManager(positioningCpp.getRoutingManager(), coreApi.utilities().getMetaDataRepository());
                    // Registered only once, with the wrapper, so routing follows position updates
                    // from the positioning module.
                    addPositionListener(routingManager::onPositionChanged);
                }
                return routingManager;
            }
        }
        return null;
    }

    public MapDataManager getMapDataManager() {
        if (!destroyed.get() && positioningCpp != null && !positioningCpp.isBeingDestroyed()) {
            return positioningCpp.getMapDataManager();
        }
        return null;
    }

    public MobileAnalyticsManager getMobileAnalyticsManager() {
        if (!destroyed.get() && positioningCpp != null && !positioningCpp.isBeingDestroyed()) {
            return positioningCpp.getMobileAnalyticsManager();
        }
        return null;
    }

    /**
     * The listener is always called: with null when destroyed or when no wireless module exists,
     * otherwise by the wireless module's one-shot request.
     */
    public void getLocationOneShot(final FusedGpsLocationManager.Listener listener, boolean highAccuracyRequired) {
        if (destroyed.get()) {
            listener.onNewLocation(null);
            return;
        }
        if (calvitiaWireless == null) {
            listener.onNewLocation(null);
            return;
        }
        calvitiaWireless.getGpsLocationOneShot(listener, highAccuracyRequired);
    }

    public boolean addNearbyPropertyChangeListener(final CoreApi.Location.NearbyPropertiesChangedListener listener) {
        // Returns false when destroyed, before initialize creates the positioning module, or when
        // the module declines the listener.
        if (!destroyed.get() && mCalvitiaPositioning != null && mCalvitiaPositioning.addNearbyPropertyChangeListener(listener)) {
            return true;
        }
        return false;
    }

    public boolean removeNearbyPropertyChangeListener(final CoreApi.Location.NearbyPropertiesChangedListener listener) {
        if (!destroyed.get() && mCalvitiaPositioning != null && mCalvitiaPositioning.removeNearbyPropertyChangeListener(listener)) {
            return true;
        }
        return false;
    }

    /**
     * Not public; used internally, for example by getRoutingManager to subscribe the routing
     * wrapper.
     */
    protected boolean addPositionListener(final CoreApi.Location.PositionChangeListener listener) {
        return !destroyed.get() && mCalvitiaPositioning != null && mCalvitiaPositioning.addPositionChangeListener(listener);
    }

    protected boolean removePositionListener(final CoreApi.Location.PositionChangeListener listener) {
        if (destroyed.get() || mCalvitiaPositioning == null) return false;
        return mCalvitiaPositioning.removePositionChangeListener(listener);
    }

    /**
     * Null when destroyed or before initialize; otherwise the positioning module's last stored
     * position.
     */
    protected Position getLastPosition() {
        if (destroyed.get() || mCalvitiaPositioning == null) return null;
        return mCalvitiaPositioning.getLastPosition();
    }

    final boolean addPositionAnimationListener(final CoreApi.Location.PositionAnimationListener listener) {
        if (destroyed.get() || mCalvitiaPositioning == null) return false;
        return mCalvitiaPositioning.addPositionAnimationChange(listener);
    }

    final boolean removePositionAnimationListener(final CoreApi.Location.PositionAnimationListener listener) {
        if (destroyed.get() || mCalvitiaPositioning == null) return false;
        return mCalvitiaPositioning.removePositionAnimationChange(listener);
    }


    final boolean addPositionVisibilityListener(final CoreApi.Location.PositionVisibilityListener positionVisibilityListener) {
        if (destroyed.get() || mCalvitiaPositioning == null) return false;
        return mCalvitiaPositioning.addPositionVisibilityChange(positionVisibilityListener);
    }

    final boolean removePositionVisibilityListener(final CoreApi.Location.PositionVisibilityListener positionVisibilityListener) {
        if (destroyed.get() || mCalvitiaPositioning == null) return false;
        return mCalvitiaPositioning.removePositionVisibilityChange(positionVisibilityListener);
    }


    /**
     * Null means no heading is available: destroyed, not yet initialized, or not yet known to the
     * positioning module.
     */
    final Float getLastKnownPhoneHeading() {
        if (destroyed.get() || mCalvitiaPositioning == null) return null;
        return mCalvitiaPositioning.getLastKnownPhoneHeading();
    }

    final boolean addPhoneHeadingChangeListener(final CoreApi.PhoneHeadingChangeListener listener) {
        if (destroyed.get() || mCalvitiaPositioning == null) return false;
        return mCalvitiaPositioning.addPhoneHeadingChangeListener(listener);
    }

    final boolean removePhoneHeadingChangeListener(final CoreApi.PhoneHeadingChangeListener listener) {
        if (destroyed.get() || mCalvitiaPositioning == null) return false;
        return mCalvitiaPositioning.removePhoneHeadingChangeListener(listener);
    }

    final Confidence getLastKnownPhoneHeadingAccuracy() {
        if (destroyed.get() || mCalvitiaPositioning == null) return null;
        return mCalvitiaPositioning.getLastKnownPhoneHeadingAccuracy();
    }

    final boolean addPhoneHeadingAccuracyChangeListener(final CoreApi.PhoneHeadingAccuracyChangeListener listener) {
        if (destroyed.get() || mCalvitiaPositioning == null) return false;
        return mCalvitiaPositioning.addPhoneHeadingAccuracyChangeListener(listener);
    }

    final boolean removePhoneHeadingAccuracyChangeListener(final CoreApi.PhoneHeadingAccuracyChangeListener listener) {
        if (destroyed.get() || mCalvitiaPositioning == null) return false;
        return mCalvitiaPositioning.removePhoneHeadingAccuracyChangeListener(listener);
    }

    /**
     * Null when destroyed or before initialize, like the other heading getters.
     */
    final Float getLastKnownUserHeading() {

        if (destroyed.get() || mCalvitiaPositioning == null) return null;
        return mCalvitiaPositioning.getLastKnownUserHeading();
    }

    final boolean addUserHeadingChangeListener(final CoreApi.UserHeadingChangeListener listener) {
        if (!destroyed.get() && mCalvitiaPositioning != null && mCalvitiaPositioning.addUserHeadingChangeListener(listener)) {
            return true;
        }
        return false;
    }

    final boolean removeUserHeadingChangeListener(final CoreApi.UserHeadingChangeListener listener) {
        if (!destroyed.get() && mCalvitiaPositioning != null && mCalvitiaPositioning.removeUserHeadingChangeListener(listener)) {
            return true;
        }
        return false;
    }


    final Float getLastKnownFusedUserHeading() {
        if (destroyed.get() || mCalvitiaPositioning == null) return null;
        return mCalvitiaPositioning.getLastKnownFusedUserHeading();
    }

    final boolean addFusedUserHeadingChangeListener(final CoreApi.FusedUserHeadingChangeListener listener) {
        if (!destroyed.get() && mCalvitiaPositioning != null && mCalvitiaPositioning.addFusedUserHeadingChangeListener(listener)) {
            return true;
        }
        return false;
    }

    final boolean removeFusedUserHeadingChangeListener(final CoreApi.FusedUserHeadingChangeListener listener) {
        if (!destroyed.get() && mCalvitiaPositioning != null && mCalvitiaPositioning.removeFusedUserHeadingChangeListener(listener)) {
            return true;
        }
        return false;
    }


    /**
     * 0 is returned when destroyed or when no wireless module exists.
     */
    public int getWifiThrottleMode() {
        if (destroyed.get() || calvitiaWireless == null) return 0;
        return calvitiaWireless.getWifiThrottleMode();
    }

    public boolean addWifiThrottleModeListener(final CoreApi.WifiThrottleModeChangeListener throttleModeChangeListener) {
        if (destroyed.get() || calvitiaWireless == null) return false;
        return calvitiaWireless.addWifiThrottleModeListener(throttleModeChangeListener);
    }

    public boolean removeWifiThrottleModeListener(final CoreApi.WifiThrottleModeChangeListener throttleModeChangeListener) {
        if (destroyed.get() || calvitiaWireless == null) return false;
        return calvitiaWireless.removeWifiThrottleModeListener(throttleModeChangeListener);
    }

    /**
     * Ignored when the sensors module has not been created yet, which happens in initialize or
     * startLocationServices.
     */
    final void setMissingSensorsCallback(CoreApi.Sensors.MissingSensorsCallback callback) {
        if (destroyed.get()) return;
        if (calvitiaSensors != null) {
            calvitiaSensors.setMissingSensorsCallback(callback);
        }
    }

    /**
     * Replaces any native callback set earlier. Each non-null list is posted to the main thread
     * only if the owner's lifecycle is at least RESUMED at the time the native engine calls back;
     * otherwise the list is dropped.
     */
    final void setSelectNearbyEntityListCallback(final SelectNearbyEntityListCallback selectNearbyEntityListCallback) {
        if (destroyed.get()) return;
        if (positioningCpp == null || positioningCpp.isBeingDestroyed()) return;
        positioningCpp.setSelectNearbyEntityListCallback((list) -> {
            if (list != null) {
                if (selectNearbyEntityListCallback.lifecyclerOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                    new Handler(Looper.getMainLooper()).post(() -> selectNearbyEntityListCallback.selectNearByEntity(list));
            }
        });
    }

    final boolean addZoneChangeConfirmationListener(final AssistedPositioningImpl.ZoneChangeConfirmationListener listener) {
        // Stored in the consumer set, so adding the same listener twice returns false the second
        // time.
        return !destroyed.get() && zoneChangeConfirmationConsumers.add(listener);
    }

    final boolean removeZoneChangeConfirmationListener(final AssistedPositioningImpl.ZoneChangeConfirmationListener listener) {
        return !destroyed.get() && zoneChangeConfirmationConsumers.remove(listener);
    }

    // Routing ---------------------------------------------------------------------

    public void requestRoute(final RouteRequest request, final RoutingRequestCallback callback) {
        // Without a routing manager the request is dropped and the callback is never called.
        if (destroyed.get()) return;
        RoutingManager m = getRoutingManager();
        if (m != null) {
            m.requestRouting(request, callback);
        }
    }

    public void startNavigationMode(final Route route, final RoutingStatusCallback callback) {
        // Silently ignored when destroyed or when no routing manager is available, as with the
        // other routing calls.
        if (destroyed.get()) return;
        RoutingManager m = getRoutingManager();
        if (m != null) {
            m.startNavigationMode(route, callback);
        }
    }

    public void stopNavigationMode() {
        if (destroyed.get()) return;
        RoutingManager m = getRoutingManager();
        if (m != null) {
            m.stopNavigationMode();
        }
    }

    public boolean addRoutingRequestListener(final RoutingRequestCallback callback) {
        // False when destroyed, when no routing manager is available, or when the manager itself
        // rejects the listener.
        if (!destroyed.get()) {
            RoutingManager m = getRoutingManager();
            if (m != null) {
                return m.addRoutingRequestListener(callback);
            }
        }
        return false;
    }

    public boolean removeRoutingRequestListener(final RoutingRequestCallback callback) {
        if (!destroyed.get()) {
            RoutingManager m = getRoutingManager();
            if (m != null) {
                return m.removeRoutingRequestListener(callback);
            }
        }
        return false;
    }

    public boolean addRoutingStatusListener(final RoutingStatusCallback callback) {
        if (!destroyed.get()) {
            RoutingManager m = getRoutingManager();
            if (m != null) {
                return m.addRoutingStatusListener(callback);
            }
        }
        return false;
    }

    public boolean removeRoutingStatusListener(final RoutingStatusCallback callback) {
        if (!destroyed.get()) {
            RoutingManager m = getRoutingManager();
            if (m != null) {
                return m.removeRoutingStatusListener(callback);
            }
        }
        return false;
    }

    public RouteNode getCurrentInstruction() {
        // Null when destroyed, when no routing manager exists, or when the manager has no current
        // instruction.
        if (destroyed.get()) return null;
        RoutingManager m = getRoutingManager();
        return m != null ? m.getCurrentInstruction() : null;
    }

    public Route getCurrentRoute() {
        if (destroyed.get()) return null;
        RoutingManager m = getRoutingManager();
        return m != null ? m.getCurrentRoute() : null;
    }

    final void requestEstimate(final IMercatorZone destination, RouteOptions routeOptions, final Consumer<DistanceTime> callback) {
        // Runs on the executor, so the callback is called on that thread. It gets null when no
        // routing manager exists, and it is never called when already destroyed. A null
        // routeOptions falls back to a fixed default set.
        if (destroyed.get()) return;
        getExecutorService().execute(() -> {
            final RoutingManager m = getRoutingManager();
            if (m != null) {
                if (routeOptions == null) {
                    final DistanceTime result = m.requestEstimate(destination, new RouteOptions(true, true, true, true, false));
                    callback.accept(result);
                } else {
                    callback.accept(m.requestEstimate(destination, routeOptions));
                }
            } else {
                callback.accept(null);
            }
        });
    }

    final void requestEstimate(final IMercatorZone origin, final IMercatorZone destination, RouteOptions routeOptions, final Consumer<DistanceTime> callback) {
        if (destroyed.get()) return;
        getExecutorService().execute(() -> {
            final RoutingManager m = getRoutingManager();
            if (m != null) {
                if (routeOptions == null) {
                    // The origin-to-destination default differs from the destination-only defaults
                    // in its fourth flag, which is false here.
                    final DistanceTime result = m.requestEstimate(origin, destination, new RouteOptions(true, true, true, false, false));
                    callback.accept(result);
                } else {
                    callback.accept(m.requestEstimate(origin, destination, routeOptions));
                }
            } else {
                callback.accept(null);
            }
        });
    }

    /**
     * Waypoint overload: same flow and same default options as the zone-destination overload.
     */
    final void requestEstimate(final Waypoint destination, RouteOptions routeOptions, final Consumer<DistanceTime> callback) {
        if (destroyed.get()) return;
        getExecutorService().execute(() -> {
            final RoutingManager m = getRoutingManager();
            if (m != null) {
                if (routeOptions == null) {
                    final DistanceTime result = m.requestEstimate(destination, new RouteOptions(true, true, true, true, false));
                    callback.accept(result);
                } else {
                    callback.accept(m.requestEstimate(destination, routeOptions));
                }
            } else {
                callback.accept(null);
            }
        });
    }

    public void enableSnapBlueDotToRoute(boolean enable) {
        // Ignored without a live native object.
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed()) return;
        positioningCpp.enableSnapBlueDotToRoute(enable);
    }

    public boolean isSnapBlueDotToRouteEnabled() {
        // False whenever the native object is absent.
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed()) return false;
        return positioningCpp.isSnapBlueDotToRouteEnabled();
    }

    // endregion Routing -----------------------------------------------------------

    /**
     * Indicates whether incoming sensor and wireless data should be dropped instead of
     * being passed to the cpp
     */
    private boolean isUnavailable() {
        // True when destroyed, when coreApiCreated is set, or when location services are not
        // running, so readings that arrive before start or after stop are discarded.
        return destroyed.get() || coreApiCreated.get() || !areLocationServicesRunning.get();
    }

    /**
     * Checked on the caller thread and again inside the job, because the native object can be
     * deleted between submission and execution; shutdownNow in onDestroy also discards jobs still
     * queued.
     */
    public void addSensorData(final Common.SensorType sensorType, final double timestamp, final FloatVector floatVector, final int accuracy) {
        if (isUnavailable()) return;
        getExecutorService().execute(() -> {
            if (positioningCpp == null || positioningCpp.isBeingDestroyed()) return;
            positioningCpp.addSensorData(sensorType, timestamp, floatVector, accuracy);
        });
    }

    /**
     * Same two-stage check as addSensorData; the fix is queued in order with the other readings.
     */
    public void addGpsCellularData(final LatLng latLng, final float accuracy) {
        if (isUnavailable()) return;
        getExecutorService().execute(() -> {
            if (positioningCpp == null || positioningCpp.isBeingDestroyed()) return;
            positioningCpp.addGpsCellularData(latLng, accuracy);
        });
    }

    /**
     * Wi-Fi scans share the same single thread, so the native engine receives readings in
     * submission order.
     */
    public void addWifiData(WifiDataVector wifiDataVector) {
        if (isUnavailable()) return;
        getExecutorService().execute(() -> {
            if (positioningCpp == null || positioningCpp.isBeingDestroyed()) return;
            positioningCpp.addWifiData(wifiDataVector);
        });
    }

    /**
     * Dropped while location services are not running, like the data inputs.
     */
    public void updateThrottleStatus(ThrottleMode throttleMode) {
        if (isUnavailable()) return;
        getExecutorService().execute(() -> {
            if (positioningCpp == null || positioningCpp.isBeingDestroyed()) return;
            positioningCpp.updateThrottleStatus(throttleMode);
        });
    }

    public void onWifiConnectivityUpdate(WifiConnectivityState state) {
        if (isUnavailable()) return;
        getExecutorService().execute(() -> {
            if (positioningCpp == null || positioningCpp.isBeingDestroyed()) return;
            positioningCpp.onWifiConnectivityUpdate(state);
        });
    }

    /**
     * Same two-stage check and queueing as the other inputs.
     */
    public void addBleData(final BleDataVector bleDataVector) {
        if (isUnavailable()) return;
        getExecutorService().execute(() -> {
            if (positioningCpp == null || positioningCpp.isBeingDestroyed()) return;
            positioningCpp.addBleData(bleDataVector);

        });
    }

    /**
     * The raw byte array is forwarded together with its property on the executor thread.
     */
    public void onBleAdHocDataReady(final BleAdHocProp prop, final byte[] data) {
        if (isUnavailable()) return;
        getExecutorService().execute(() -> {
            if (positioningCpp == null || positioningCpp.isBeingDestroyed()) return;
            positioningCpp.onBleAdHocDataReady(prop, data);

        });
    }

    // region Licensing ------------------------------------------------------------

    public CalvitiaLicence getCalvitiaLicence() {
        // Not guarded by destroyed; after onDestroy it returns null.
        return this.mCalvitiaLicence;
    }

    public boolean addLicenceStatusChangeListener(final CoreApi.Licence.LicenceStatusChangeListener progressListener) {
        // False when destroyed or before initialize creates the licence module.
        if (destroyed.get() || mCalvitiaLicence == null) return false;
        return mCalvitiaLicence.addLicenceStatusChangeListener(progressListener);

    }

    public boolean removeLicenceStatusChangeListener(final CoreApi.Licence.LicenceStatusChangeListener progressListener) {
        if (destroyed.get() || mCalvitiaLicence == null) return false;
        return mCalvitiaLicence.removeLicenceStatusChangeListener(progressListener);
    }


    public LicenceStatus getLicenceStatus() {
        // AWAITING_VERIFICATION is reported after destroy, but null is returned when the licence
        // module was never created.
        if (destroyed.get()) return LicenceStatus.AWAITING_VERIFICATION;
        return mCalvitiaLicence != null ? mCalvitiaLicence.getCurrentLicenceStatus() : null;
    }

    public String getLicenceStatusCode(LicenceStatus licenceStatus) {
        // Empty string after destroy, null when no licence module exists.
        if (destroyed.get()) return "";
        return mCalvitiaLicence != null ? mCalvitiaLicence.getLicenceErrorMessage(licenceStatus) : null;
    }

    public String getLicenceId() {
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed()) {
            return "";
        }
        // The id comes from the native licence manager; an empty string covers both a missing
        // native object and a missing manager.
        LicenceManager licenceManager = positioningCpp.getLicenceManager();
        return licenceManager != null ? licenceManager.getLicenceId() : "";
    }


    // Business Logic  --------------------------------------------------------

    public double getDistance(IMercator latLng1, IMercator latLng2) {
        // When the native object is unavailable, the distance is computed locally from the two
        // mercator points.
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed()) {
            // without the cpp, fall back to a local calculation
            return MathCalc.distance(latLng1, latLng2);
        }
        return positioningCpp.getDistance(latLng1, latLng2);
    }

    public double getDistance(LatLng latLng1, LatLng latLng2) {
        // Both coordinates are converted to mercator before the local calculation; after onDestroy
        // positioningCpp is null, so this fallback is used.
        if (positioningCpp == null || positioningCpp.isBeingDestroyed()) {
            // without the cpp, fall back to a local calculation
            return MathCalc.distance(MapCalc.toMercator(latLng1.getLatitude(), latLng1.getLongitude()), MapCalc.toMercator(latLng2.getLatitude(), latLng2.getLongitude()));
        }
        return positioningCpp.getDistance(latLng1, latLng2);
    }

    public boolean isCalibration() {
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed()) {
            return false;
        }
        // False whenever the native object is unavailable; otherwise true only in SDK_CALIBRATION
        // mode.
        return positioningCpp.getSdkMode() == SdkMode.SDK_CALIBRATION;
    }

    public IZone findPropertyAndBuilding(final IPoint position) {
        // Null when the native object is unavailable or when the engine finds no match for the
        // point.
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed()) return null;
        return positioningCpp.findPropertyAndBuilding(position);
    }


    public String deserializeCartoCssFilerId(ByteArray cartoCss) {
        // Empty string when the native object is unavailable; otherwise the native engine decodes
        // the id from the byte array.
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed())
            return "";
        return positioningCpp.deserializeCartoCssFilerId(cartoCss);
    }

    // region Marketing ------------------------------------------------------------

    final boolean addMarketingEventListener(final MarketingEventCallback callback) {
        // The marketing module is registered with the native engine again on each add, so
        // listeners added before startLocationServices still receive events; the registration
        // result is returned.
        if (destroyed.get() || mCalvitiaMarketing == null) return false;
        final boolean result = mCalvitiaMarketing.registerMarketingEventListener(callback);
        if (positioningCpp != null && !positioningCpp.isBeingDestroyed())
            positioningCpp.setMarketingEventCallback(mCalvitiaMarketing);
        return result;
    }

    final boolean removeMarketingEventListener(final MarketingEventCallback callback) {
        // False when destroyed, when no marketing module exists, or when the callback was not
        // registered.
        return !destroyed.get() && mCalvitiaMarketing != null && mCalvitiaMarketing.unRegisterMarketingEventListener(callback);
    }
    // endregion Marketing ---------------------------------------------------------


    // region	Alert ----------------------------------------------------------------

    final void addAlertEventListener(final AlertEventCallback callback) {
        // Mirrors the marketing flow: the callback is registered with the alert module, and the
        // module is attached to the native engine when that object is live.
        if (destroyed.get()) return;
        if (mCalvitiaAlert != null) {
            mCalvitiaAlert.registerAlertEventListener(callback);
            if (positioningCpp != null && !positioningCpp.isBeingDestroyed())
                positioningCpp.setAlertEventCallback(mCalvitiaAlert);
        }
    }

    final void removeAlertEventListener(final AlertEventCallback callback) {
        // Only unregisters from the alert module; the module stays attached to the native engine.
        if (destroyed.get()) return;
        if (mCalvitiaAlert != null) {
            mCalvitiaAlert.unRegisterAlertEventListener(callback);
        }
    }

    final List<SearchEntity> getSearchEntities(int propertyId) {
        // Loads the property and its buildings through the metadata repository and returns the
        // entities as a new list sorted in their natural order, or an empty list after destroy.
        if (destroyed.get()) return new ArrayList<>();
        MetadataRepository metaRepo = coreApi.utilities().getMetaDataRepository();
        final Map<?, SearchEntity> searchEntitiesMap = metaRepo.getSearchEntitiesMap(propertyId, metaRepo.loadPropertyAndItsBuildings(propertyId));
        final List<SearchEntity> entities = new ArrayList<>(searchEntitiesMap.values());
        Collections.sort(entities);
        return entities;
    }

    public void setAssistPosSelectedCurrentLocation(AssistPosInputType type, MercatorZone mercatorZone) {
        // Ignored without a live native object, as are the other assisted-positioning setters.
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed())
            return;
        positioningCpp.setAssistPosSelectedCurrentLocation(type, mercatorZone);
    }

    public void setAssistPosSelectedFloor(int index) {
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed())
            return;
        positioningCpp.setAssistPosSelectedFloorEvent(index);
    }

    public void setAssistPosSelectedNearbyEntity(EntityZone entityZone) {
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed())
            return;
        // The native zone is taken from entityZone, so a null entityZone throws here.
        positioningCpp.setAssistPosSelectedNearbyEntity(entityZone.cppEntityZone);
    }

    public void setAssistPosZoneChangeConfirmationResponse(ZoneChangeConfirmationResponse zoneChangeConfirmationResponse) {
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed())
            return;
        positioningCpp.setAssistPosZoneChangeConfirmation(zoneChangeConfirmationResponse);
    }

    public SelectNearbyEntityList getSelectNearbyEntityList(int propertyId) {
        // Null when the native object is unavailable.
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed())
            return null;
        return positioningCpp.getSelectNearbyEntityList(propertyId);
    }

    /**
     * Called when the CalvitiaSdk is being torn down
     */
    protected void onDestroy() {
        // Runs once. Services are stopped before destroyed is set, because stopLocationServices
        // returns early after destroy. Callbacks are detached before delete so the native engine
        // cannot call into modules being released. Modules are torn down next, then queued jobs
        // are discarded with shutdownNow.
        if (destroyed.get()) {
            return;
        }
        // Shut down location services if needed
        stopLocationServices(null);

        // From here on every guarded method returns its default, including the stop call's own
        // checks.
        destroyed.set(true);

        // Mark this object as unusable beyond this point
        mIsInitialized.set(false);

        // Detach all cpp callbacks before deleting the cpp object
        if (positioningCpp != null && !positioningCpp.isBeingDestroyed()) {
            if (positioningCpp != null && !positioningCpp.isBeingDestroyed()) {
                positioningCpp.setAlertEventCallback(null);
                positioningCpp.setAnalyticsSessionCallback(null);
                positioningCpp.setSelectNearbyEntityListCallback(null);
                positioningCpp.setZoneChangeConfirmationCallback(null);
                positioningCpp.setBearingCallback(null);
                positioningCpp.setBleAdHocCallback(null);
                positioningCpp.setCalibrationCallback(null);
                positioningCpp.setCppInternalStateCallback(null);
                positioningCpp.setDatabaseCallback(null);
                positioningCpp.setGeofenceCallback(null);
                positioningCpp.setInertialSensorCallback(null);
                positioningCpp.setLicenceRetrievalCallback(null);
                positioningCpp.setLicenceStatusCallback(null);
                positioningCpp.setInitializationCallback(null);
                positioningCpp.setMarketingEventCallback(null);
                positioningCpp.setNearbyLocationChangeCallback(null);
                positioningCpp.setNetworkCallback(null);
                positioningCpp.setPositioningCallback(null);
                positioningCpp.setTestModuleCallback(null);
                positioningCpp.setWirelessCallback(null);
            }
            // After this point positioningCpp must not be used, which is why it is nulled straight
            // away.
            positioningCpp.delete(); // IMPORTANT swig/cpp call to delete the cpp object
        }
        positioningCpp = null;

        // Delete previously setup cpp delegates and null the components
        if (routingManager != null) {
            // The routing wrapper is destroyed here but nulled later with the other references.
            routingManager.onDestroy();
        }

        if (syncManager != null) {
            syncManager.onDestroy();
            syncManager = null;
        }
        if (calvitiaSensors != null) {
            calvitiaSensors.onDestroy();
            calvitiaSensors = null;
        }
        if (calvitiaWireless != null) {
            calvitiaWireless.onDestroy();
            calvitiaWireless = null;
        }
        if (calvitiaNetwork != null) {
            // Pending network work is cancelled before the reference is dropped.
            calvitiaNetwork.cancel();
            calvitiaNetwork = null;
        }

        if (mCalvitiaLicence != null) {
            // The licence module is destroyed here and nulled in the block below.
            mCalvitiaLicence.onDestroy();
        }

        // Delete previously setup threads
        if (executorService != null && !executorService.isShutdown())
            executorService.shutdownNow();
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown())
            scheduledExecutorService.shutdownNow();

        // Stops transition delivery; the listener registered in the constructor already ignores
        // events once destroyed is set.
        backgroundManager.stop();

        // Clearing both collections releases every app listener held by this object.
        zoneChangeConfirmationConsumers.clear();
        validBlueDotListeners.clear();

        // Delete all the objects and clear the callbacks
        routingManager = null;
        mCalvitiaDatabase = null;
        mCalvitiaPositioning = null;
        mCalvitiaBleAdHoc = null;
        mCalvitiaAnalytics = null;
        mCalvitiaMarketing = null;
        mCalvitiaAlert = null;
        mCalvitiaLicence = null;
        executorService = null;
        scheduledExecutorService = null;

        // Force garbage collection
        System.gc();
        System.runFinalization();
    }

    public void addAlert(final String alertId) {
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed())
            return;
        positioningCpp.addAlert(alertId);
    }

    public void deleteAlert(final int propertyId, final String alertId) {
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed())
            return;
        positioningCpp.deleteAlert(propertyId, alertId);
    }

    public void deleteAlerts(final int propertyId) {
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed())
            return;
        positioningCpp.deleteAlerts(propertyId);
    }

    // region Metadata Loading -----------------------------------------------------

    public Pair<List<Integer>, List<Integer>> loadPropertiesFromCms(final PropertyInfoMap propertyInfoMap) {
        // Returns two empty lists for a null map or after destroy. Otherwise it collects property
        // ids, loads them through the metadata repository and splits them into loaded and not
        // loaded. Example: ids [3,5,8] with [3,8] loaded gives ([3,8],[5]).
        if (propertyInfoMap == null || destroyed.get()) {
            return new Pair<>(new ArrayList<>(), new ArrayList<>());
        }
        final PropertyInfoMapIterator mapIterator = propertyInfoMap.getIterator();
        List<Integer> propertyIds = new ArrayList<>();

        while (mapIterator.hasNext()) {
            // The iterator must be advanced with next before getValue reads the current entry.
            mapIterator.next();
            CppPropertyInfo cppPropertyInfo = mapIterator.getValue();
            // Entries with a null property info are skipped and appear in neither returned list.
            if (cppPropertyInfo != null) {
                int nextPropId = cppPropertyInfo.getPropertyId();
                propertyIds.add(nextPropId);
            }
        }

        // Uses coreApi, so this requires initialize to have run.
        final Future<List<Integer>> task = coreApi.utilities().getMetaDataRepository().loadProperties(propertyIds);
        List<Integer> loadedPropertyIds = new ArrayList<>();
        try {
            // Blocks the caller until loading finishes; on failure the loaded list stays empty, so
            // every id is reported as not loaded.
            loadedPropertyIds = task.get();
        } catch (ExecutionException | InterruptedException e) {
        }

        List<Integer> diff = new ArrayList<>(propertyIds);
        // removeAll drops every occurrence, so an id listed twice and loaded once appears in
        // neither list of the result.
        diff.removeAll(loadedPropertyIds);
        List<Integer> notLoadedPropertyIds = new ArrayList<>(diff);

        return new Pair<>(loadedPropertyIds, notLoadedPropertyIds);
    }


    public void setSensorAvailability(final Common.SensorType sensorType, boolean isSensorAvailable) {
        // Ignored without a live native object; initialize and startLocationServices call it only
        // after that object exists.
        if (destroyed.get() || positioningCpp == null || positioningCpp.isBeingDestroyed())
            return;
        positioningCpp.setSensorAvailability(sensorType, isSensorAvailable);
    }

    public CalvitiaWireless getCalvitiaWireless() {
        // Returns null before the wireless module is created and after onDestroy.
        return calvitiaWireless;
    }
    public CalvitiaSensors getCalvitiaSensorsService() {
        // Returns null before the sensors module is created and after onDestroy.
        return calvitiaSensors;
    }

    /**
     * Creates an instance of the CalvitiaSensors object. Override it if it
     * requires extending functionality.
     */
    protected CalvitiaSensors createCalvitiaSensors(Context context) {
        return new CalvitiaSensors(context, this);
    }

    /**
     * Creates an instance of the CalvitiaWireless object. Override it if it
     * requires extending functionality.
     */
    protected CalvitiaWireless createCalvitiaWireless(Context context) {
        return new CalvitiaWireless(context, this);
    }

    /**
     * @return The CalvitiaNetwork object set as the cpp's network callback.
     * Network interactions are performed through this callback.
     */
    public CalvitiaNetwork getNetworkCallback() {
        return calvitiaNetwork;
    }

    /**
     * Takes effect at the next app-state change. The periodic recheck exists only if the
     * restriction was already on when startLocationServices ran.
     */
    public void restrictOffPremiseBackgroundLocationScanning(boolean restrict) {
        if (destroyed.get()) return;
        this.restrictOffPremiseScanning = restrict;
    }

    public boolean addMagnetometerAccuracyListener(final CoreApi.Sensors.MagnetometerAccuracyListener listener) {
        // False when destroyed, when the sensors module does not exist, or when it rejects the
        // listener.
        return !destroyed.get() && calvitiaSensors != null && calvitiaSensors.addMagnetometerAccuracyListener(listener);
    }

    public boolean removeMagnetometerAccuracyListener(final CoreApi.Sensors.MagnetometerAccuracyListener listener) {
        return !destroyed.get() && calvitiaSensors != null && calvitiaSensors.removeMagnetometerAccuracyListener(listener);
    }

    public boolean getLastPositionVisibility() {
        // False when destroyed or before initialize, otherwise the positioning module's last
        // visibility.
        return !destroyed.get() && mCalvitiaPositioning != null && mCalvitiaPositioning.getLastPositionVisibility();
    }

    public boolean addGeofence(int propertyId, CppGeofenceTrigger trigger) {
        // False when the native object is unavailable or when the engine rejects the trigger.
        return !destroyed.get() && positioningCpp != null && !positioningCpp.isBeingDestroyed() && positioningCpp.addGeofence(propertyId, trigger);
    }

    public boolean addGeofences(int propertyId, CppGeofenceTriggers triggers) {
        // Adds several triggers for one property in a single native call, with the same false
        // cases.
        return !destroyed.get() && positioningCpp != null && !positioningCpp.isBeingDestroyed() && positioningCpp.addGeofences(propertyId, triggers);
    }

    public boolean removeGeofence(final int propertyId, final String geofenceId) {
        // False when the native object is unavailable or when the engine reports that nothing was
        // removed.
        return !destroyed.get() && positioningCpp != null && !positioningCpp.isBeingDestroyed() && positioningCpp.removeGeofence(propertyId, geofenceId);
    }

    public boolean removeAllGeofences(final int propertyId) {
        return !destroyed.get() && positioningCpp != null && !positioningCpp.isBeingDestroyed() && positioningCpp.removeAllGeofences(propertyId);
    }

    public boolean setGeofenceCallback(final GeofenceCallback callback) {
        if (!destroyed.get() && positioningCpp != null && !positioningCpp.isBeingDestroyed()) {
            // True means only that the callback was handed to the native engine; onDestroy
            // detaches it again.
            positioningCpp.setGeofenceCallback(callback);
            return true;
        }
        return false;
    }

    /**
     * Returns the single-thread executor used for cpp work, creating a new one
     * when none exists or the previous one was shut down.
     */
    protected ExecutorService getExecutorService() {
        if (executorService == null || executorService.isShutdown()) {
            // After shutdownNow a new single-thread executor is created, so jobs discarded by the
            // old one are not carried over.
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    protected ScheduledExecutorService getScheduledExecutorService() {
        if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
            // Replaced like the plain executor; the periodic state recheck is scheduled on this
            // one.
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledExecutorService;
    }

    public boolean isDeveloperOptionsEnabled() {
        // Returns false in this class; the method is not final, so a subclass can enable developer
        // options.
        return false;
    }

    /**
     * Empty in this class; initialize calls it on the caller thread before native initialization
     * is queued.
     */
    protected void setupDeveloperOptionInitialization(Context context, CalvitiaPositioningCpp positioningCpp) {
    }
}
