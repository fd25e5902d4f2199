/*
 * Puts an Android map UI on top of a MapApi and exposes it through setup, lifecycle, tags, custom
 * UI, itinerary, utils, locale and events objects. All of these objects read and write this
 * instance's shared mutable state. Initialization runs on a single-thread executor: it takes the
 * activity and container views from CustomParams, starts the permission flow, then initializes the
 * map API, and on success mounts either an injected custom fragment or a MapFragment into the UI
 * container. Callers' init and location-services callbacks wait in copy-on-write lists until the
 * outcome is known, then run on the main thread. Lifecycle calls reach the map API only when this
 * instance created it.
 */
package com.calvitia.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calvitia.corepositioning.cppObjects.swig.CppEntity;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.map.MapApi;
import com.calvitia.map.CalvitiaMapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.positioning.SdkStatusUpdate;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RoutingResponse;
import com.calvitia.positioning.util.permissions.PermissionChecks;
import com.calvitia.ui.data.local.db.repositories.search.SearchRepository;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.repositories.tags.TagInfo;
import com.calvitia.ui.data.local.db.repositories.tags.TagsRepository;
import com.calvitia.ui.managers.ItineraryImpl;
import com.calvitia.ui.managers.LocaleManager;
import com.calvitia.ui.map.MapFragment;
import com.calvitia.ui.map.interfaces.IUpdateMapView;
import com.calvitia.ui.search.SearchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * The sub-APIs are inner classes, so they use the fields below directly instead of receiving them
 * as arguments.
 */
public class CalvitiaMapUiApi implements MapUiApi {

    /**
     * Together with initializing this gives three states: idle, in progress and done. Both flags
     * are cleared on any init failure and in onDestroy, so initialize can be retried.
     */
    final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set while an executor task is running, so a second initialize call only queues its callback
     * and does not start another task.
     */
    final AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Holds every caller that asked to initialize before the outcome was known. It is cleared
     * after onSuccess or onFailure is delivered, so each caller is told once.
     */
    final List<MapUiInitCallback> initCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Location callbacks queued by initialize when location services are not yet running; the
     * start results drain them on the main thread.
     */
    final List<CoreApi.LocationServicesCallback> locationCallbacks = new CopyOnWriteArrayList<>();
    /**
     * One-shot latch so the permission listener starts location services at most once, until
     * onDestroy resets it.
     */
    final AtomicBoolean locationPermissionsHandled = new AtomicBoolean(false);
    PermissionChecks permissionChecks;
    Fragment injectedFragment;
    MapFragment mapFragment;
    /**
     * A fragment event bundle kept until a MapFragment exists; it is passed to
     * MapFragment.newInstance on lazy creation.
     */
    Bundle pendingArguments;
    AppCompatActivity activity;
    boolean customUiEnabled = false;
    View baseMapContainer;
    /**
     * Both methods post to the main looper because they are called from executor and map callback
     * threads, and view changes must run on the UI thread.
     */
    final IUpdateMapView mapViewUpdater = new IUpdateMapView() {
        @Override
        public void setMapViewVisibility(int visibility) {
            // Returns before posting while initialize has not yet set the container, so calls made
            // earlier are dropped.
            if (baseMapContainer == null) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                baseMapContainer.setVisibility(visibility);
            });
        }

        @Override
        public void setMapUIViewVisibility(int visibility) {
            if (mapUiView == null) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    // The custom fragment is used only when custom UI is enabled and a fragment
                    // was injected. Otherwise a MapFragment is created once, given the providers
                    // and the feed provider, and reused on later calls. commitAllowingStateLoss
                    // lets the replace proceed after the activity has saved its state.
                    if (customUiEnabled && injectedFragment != null) {
                        activity.getSupportFragmentManager().beginTransaction().replace(mapUiView.getId(), injectedFragment).commitAllowingStateLoss();
                        fragmentReplaced.set(true);
                    } else {
                        if (mapFragment == null) {
                            mapFragment = MapFragment.newInstance(pendingArguments);
                            mapFragment.setAlertProvider(setup.alertProvider);
                            mapFragment.setLocationShareProvider(setup.locationShareProvider);
                            mapFragment.setFeedProvider(coreApi.marketing().getFeedProvider());
                        }
                        activity.getSupportFragmentManager().beginTransaction().replace(mapUiView.getId(), mapFragment).commitAllowingStateLoss();
                        fragmentReplaced.set(true);
                    }
                } catch (Exception e) {
                }
                // Runs after the try block, so the visibility is applied even if the fragment
                // transaction threw.
                mapUiView.setVisibility(visibility);
            });
        }
    };
    View mapUiView;
    ExecutorService executor;
    final AtomicBoolean fragmentReplaced = new AtomicBoolean(false);
    final CoreApi coreApi;
    final MapApi mapApi;
    /**
     * True when the caller supplied the MapApi; LifecycleImpl then leaves that API's resume, pause
     * and destroy to the caller.
     */
    final boolean externalMapApi;
    final SetupImpl setup;
    final LifecycleImpl lifecycle;
    private final TagsImpl tags;
    private final CustomUiImpl customUi;
    private final ItineraryImpl itinerary;
    private final UtilsImpl utils;
    private final LocaleImpl localeImpl;
    private final EventsImpl events;
    // LocationPermissionListener: An object that listens for changes in location permissions. The listener defined in this code will start the location services when the required location
    // permissions are granted. It starts the location services using the coreApi.setup().startLocationServices(activity, locationServicesCallback)
    // method.
    final PermissionChecks.LocationPermissionListener locationPermissionListener = new PermissionChecks.LocationPermissionListener() {
        @Override
        public void onLocationPermissionsGranted() {
            // The latch is checked and then set, so a repeated grant notification does not start
            // services again.
            if (locationPermissionsHandled.get()) return;
            locationPermissionsHandled.set(true);
            // A new executor is needed if none exists yet or if onDestroy shut the previous one
            // down.
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            // Starts services off the main thread with the activity as context. Both results are
            // posted to the main thread, where every queued callback is notified and the list is
            // cleared.
            executor.execute(() -> coreApi.setup().startLocationServices(activity, new CoreApi.LocationServicesCallback() {
                @Override
                public void onSuccess() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        locationCallbacks.forEach(CoreApi.LocationServicesCallback::onSuccess);
                        locationCallbacks.clear();
                    });
                }

                @Override
                public void onFailure(SdkError sdkError) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        locationCallbacks.forEach(locationServicesCallback -> locationServicesCallback.onFailure(sdkError));
                        locationCallbacks.clear();
                    });
                }
            }));
        }
    };
    private final SearchRepository searchRepository;

    /**
     * The SearchRepository is built before ItineraryImpl because the itinerary receives that same
     * instance. The core API is always taken from the given mapApi.
     */
    private CalvitiaMapUiApi(Context context, MapApi mapApi, boolean externalMapApi) {
        this.mapApi = mapApi;
        this.coreApi = mapApi.getCoreApi();
        this.externalMapApi = externalMapApi;
        this.searchRepository = new SearchRepository(context, mapApi);
        this.setup = new SetupImpl(context);
        this.tags = new TagsImpl();
        this.customUi = new CustomUiImpl();
        this.itinerary = new ItineraryImpl(context, mapApi, searchRepository);
        this.utils = new UtilsImpl();
        this.localeImpl = new LocaleImpl();
        this.lifecycle = new LifecycleImpl(context);
        this.events = new EventsImpl();
    }

    @Deprecated
    public static MapUiApi newInstance(Context context) {
        // Creates its own MapApi, so externalMapApi is false and lifecycle events are forwarded to
        // it.
        MapApi mapApi = CalvitiaMapApi.newInstance(context);
        return new CalvitiaMapUiApi(context, mapApi, false);
    }

    /**
     * Create a new instance on a previously initiated mapApi.
     */
    public static MapUiApi newInstance(Context context, MapApi mapApi) {
        // The MapApi belongs to the caller, so onResume, onPause and onDestroy are not forwarded
        // to it.
        return new CalvitiaMapUiApi(context, mapApi, true);
    }

    @Override
    public MapApi getMapApi() {
        return mapApi;
    }

    @Override
    public Lifecycle lifecycle() {
        return lifecycle;
    }

    @Override
    public Setup setup() {
        return setup;
    }

    @Override
    public Tags tags() {
        return tags;
    }

    @Override
    public CustomUi customUi() {
        return customUi;
    }

    @Override
    public Itinerary itinerary() {
        return itinerary;
    }

    @Override
    public Utils utils() {
        return utils;
    }

    @Override
    public Locale locale() {
        return localeImpl;
    }

    @Override
    public Events events() {
        return events;
    }

    final void observeLanguageChanges() {
        // Each call starts a new named background thread for applying language changes.
        HandlerThread handlerThread = new HandlerThread("LanguageSupport");
        handlerThread.start();
        // The LiveData observer is registered on the main thread and bound to the activity's
        // lifecycle. Each emitted language is passed to the map config on the background thread.
        // It needs activity to be set, which initialize does before the map succeeds.
        new Handler(Looper.getMainLooper()).post(() -> LocaleManager.getInstance(activity.getApplicationContext()).getLanguageMutableLiveData().observe(activity, language -> {
            new Handler(handlerThread.getLooper()).post(() -> mapApi.mapView().config().setLanguageCode(language));
        }));
    }

    public PropertyInfo getPropertyInfo(CppEntity poi) {
        // Resolves the entity to its property id, then asks the core properties API for that
        // property's info.
        return mapApi.getCoreApi().properties().getInfo(poi.getPropertyId());
    }

    /**
     * Holds the providers that setMapUIViewVisibility gives to a lazily created MapFragment; the
     * setters also push a new provider to an existing fragment.
     */
    public class SetupImpl implements Setup {
        AlertProvider alertProvider;
        LocationShareProvider locationShareProvider;
        private AppNavigationProvider appNavigationProvider;
        private Context appContext;

        public SetupImpl(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @Override
        public void initialize(CustomParams initParams, MapUiInitCallback callback) {
            initialize(initParams, callback, null);
        }

        @Override
        public void initialize(CustomParams initParams, MapUiInitCallback callback, CoreApi.LocationServicesCallback locationServicesCallback) {
            // The location callback is handled before the init state check: it gets onSuccess at
            // once if services already run, otherwise it is queued. Example: call A starts init,
            // call B arrives mid-init, queues its callback and returns; both are notified when the
            // map finishes.
            if (locationServicesCallback != null) {
                if (coreApi.setup().areLocationServicesRunning()) {
                    locationServicesCallback.onSuccess();
                } else {
                    locationCallbacks.add(locationServicesCallback);
                }
            }
            // Once initialized, the callback is answered at once on the caller's thread and no
            // work is queued.
            if (initialized.get()) {
                callback.onSuccess();
                return;
            }
            // Added before the initializing check, so callers arriving during an init are queued
            // rather than lost.
            initCallbacks.add(callback);
            if (initializing.get()) {
                return;
            }
            initializing.set(true);
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(() -> {
                activity = initParams.getActivity();
                // The activity, base container and UI container are checked in that order. A
                // missing one fails every queued callback with the same SdkError, resets the flags
                // so a retry is possible, and ends the task.
                if (activity == null) {
                    initializing.set(false);
                    initialized.set(false);
                    SdkError error = new SdkError(9701);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        initCallbacks.forEach(mapUiInitCallback -> {
                            mapUiInitCallback.onFailure(error);
                        });
                        initCallbacks.clear();
                    });
                    return;
                }
                // Global params are set from the activity and initParams before the map API setup
                // starts.
                Params.initialize(activity);
                UiParams.update(initParams);
                baseMapContainer = initParams.getBaseMapContainer();
                if (baseMapContainer == null) {
                    initializing.set(false);
                    initialized.set(false);
                    SdkError error = new SdkError(9701);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        initCallbacks.forEach(mapUiInitCallback -> {
                            mapUiInitCallback.onFailure(error);
                        });
                        initCallbacks.clear();
                    });
                    return;
                }
                mapUiView = initParams.getMapUiContainerView();
                if (mapUiView == null) {
                    initializing.set(false);
                    initialized.set(false);
                    SdkError error = new SdkError(9701);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        initCallbacks.forEach(mapUiInitCallback -> {
                            mapUiInitCallback.onFailure(error);
                        });
                        initCallbacks.clear();
                    });
                    return;
                }
                // A caller-supplied MapFragment takes the place of lazy creation.
                // setMapUIViewVisibility then skips the creation branch, so providers reach it
                // only through the setters.
                if (initParams.mapFragment != null) {
                    mapFragment = initParams.mapFragment;
                }
                // The result callback and the startPermissionFlow callback both lead to
                // handleLocationPermissions. The null check covers a result that arrives before
                // the constructor has returned and the field is assigned.
                permissionChecks = new PermissionChecks(coreApi, activity, locationPermissionListener, success -> {
                    if (permissionChecks != null) {
                        handleLocationPermissions(permissionChecks);
                    }
                });
                // Whether Bluetooth permission is requested and whether location permissions are
                // requested automatically both come from initParams.
                permissionChecks.startPermissionFlow(initParams.enableBluetoothPermission, initParams.autoRequestLocationPermissions, hasLocationPermissions -> {
                    handleLocationPermissions(permissionChecks);
                });
                // Initiates the mapApi.
                mapApi.setup().initialize(initParams, new MapApi.MapInitCallback() {
                    @Override
                    public void onCoreInitiated() {
                        // Progress events are forwarded on the main thread without clearing the
                        // queue, so they may fire many times per caller.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            initCallbacks.forEach(MapUiInitCallback::onCoreInitialized);
                        });
                    }

                    @Override
                    public void onStatusUpdate(SdkStatusUpdate update) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            initCallbacks.forEach(mapUiInitCallback -> {
                                mapUiInitCallback.onStatusUpdate(update);
                            });
                        });
                    }

                    @Override
                    public void onSuccess() {
                        // Order matters. onMapInitialized is posted first, then language
                        // observation starts and the UI container may be shown, then the flags
                        // flip, then onSuccess is posted. Both posts use the main looper in order,
                        // so each caller sees onMapInitialized before onSuccess, and isInitialized
                        // is already true when onSuccess runs.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            initCallbacks.forEach(mapUiInitCallback -> {
                                mapUiInitCallback.onMapInitialized();
                            });
                        });

                        observeLanguageChanges();
                        if (initParams.enableDefaultMapUiContainerVisibility)
                            mapViewUpdater.setMapUIViewVisibility(View.VISIBLE);
                        initializing.set(false);
                        initialized.set(true);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            initCallbacks.forEach(mapUiInitCallback -> mapUiInitCallback.onSuccess());
                            initCallbacks.clear();
                        });
                    }

                    @Override
                    public void onFailure(SdkError error) {
                        // The flags are reset before notifying, so a callback that retries
                        // initialize starts a fresh attempt.
                        initializing.set(false);
                        initialized.set(false);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            initCallbacks.forEach(mapUiInitCallback -> mapUiInitCallback.onFailure(error));
                            initCallbacks.clear();
                        });
                    }
                });
            });
        }

        /**
         * With permission granted, this starts services with the application context; otherwise it
         * asks PermissionChecks to run its checks again. On success the queued callbacks are
         * notified and cleared. On failure they are notified but stay queued, so a later result
         * reaches them again.
         */
        private void handleLocationPermissions(PermissionChecks permissionChecks) {
            if (permissionChecks.hasLocationPermissions()) {
                coreApi.setup().startLocationServices(appContext, new CoreApi.LocationServicesCallback() {
                    @Override
                    public void onSuccess() {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            locationCallbacks.forEach(CoreApi.LocationServicesCallback::onSuccess);
                            locationCallbacks.clear();
                        });
                    }

                    @Override
                    public void onFailure(SdkError sdkError) {
                        new Handler(Looper.getMainLooper()).post(() -> locationCallbacks.forEach(locationServicesCallback -> locationServicesCallback.onFailure(sdkError)));
                    }
                });
            } else {
                permissionChecks.processLocationPermissionChecks();
            }
        }

        @Override
        public boolean isInitialized() {
            return initialized.get();
        }

        @Override
        public void requestLocationPermissions() {
            // Does nothing before initialize has created permissionChecks.
            if (permissionChecks != null) permissionChecks.processLocationPermissionChecks();
        }

        @Override
        public void setAlertProvider(AlertProvider alertProvider) {
            // Stored for a MapFragment created later, and pushed at once to an existing one.
            this.alertProvider = alertProvider;
            if (mapFragment != null) mapFragment.setAlertProvider(alertProvider);
        }

        @Override
        public void setAppNavigationProvider(AppNavigationProvider appNavigationProvider) {
            this.appNavigationProvider = appNavigationProvider;
        }

        @Override
        public void setLocationShareProvider(LocationShareProvider locationShareProvider) {
            this.locationShareProvider = locationShareProvider;
            if (mapFragment != null)
                mapFragment.setLocationShareProvider(locationShareProvider);
        }
    }

    /**
     * Captures the layout direction and first locale at construction; onConfigurationChanged
     * compares new configurations against them.
     */
    public class LifecycleImpl implements Lifecycle {
        private final java.util.Locale systemLocale;
        private final int layoutDirection;

        public LifecycleImpl(Context context) {
            Configuration configuration = context.getResources().getConfiguration();

            layoutDirection = configuration.getLayoutDirection();

            systemLocale = configuration.getLocales().get(0);
        }

        @Override
        public void onResume() {
            if (!externalMapApi) mapApi.lifecycle().onResume();
        }

        @Override
        public void onPause() {
            if (!externalMapApi) mapApi.lifecycle().onPause();
        }

        @Override
        public void onDestroy() {
            // Resets the flags and the permission latch so the next initialize and permission
            // grant start over. shutdownNow interrupts a running task, and nulling the executor
            // makes the next initialize create a new one.
            initialized.set(false);
            initializing.set(false);
            locationPermissionsHandled.set(false);
            TagsRepository.onDestroy();
            if (!externalMapApi) mapApi.lifecycle().onDestroy();
            if (executor != null && !executor.isShutdown()) executor.shutdownNow();
            executor = null;
        }

        @Override
        public boolean onBackPressed() {
            // The back press is consumed only when the fragment exists, is visible and handles the
            // press itself.
            return (mapFragment != null && mapFragment.isVisible() && mapFragment.onBackPressed());
        }

        @Override
        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Throws if called before initialize has created permissionChecks; otherwise it always
            // returns false.
            if (permissionChecks == null)
                throw new RuntimeException("permissionChecks was null. Did you forget to call CalvitiaSdkController.initialize ?");
            return false;
        }

        @Override
        public void onConfigurationChanged(AppCompatActivity activity, Configuration newConfig) {
            java.util.Locale locale = newConfig.getLocales().get(0);
            int layoutDirection = newConfig.getLayoutDirection();
            // Runs only when the direction or the language differs from the values captured at
            // construction.
            if (this.layoutDirection != layoutDirection || !systemLocale.getLanguage().equals(locale.getLanguage())) {
                // The code is derived from the captured systemLocale by prefix: a language "pt"
                // gives "pt", while "de" falls through to "en".
                String language = systemLocale.getLanguage().startsWith("ar") ? "ar" : systemLocale.getLanguage().startsWith("pt") ? "pt" : systemLocale.getLanguage().startsWith("fr") ? "fr" : "en";

                mapApi.mapView().config().setLanguageCode(language);

                // Layout direction or language changed: tear down and close the app's activities
                onDestroy();
                activity.finishAffinity();
            }
        }
    }

    /**
     * Each method except setEnableTagUI forwards to mapFragment. When the fragment is null the
     * call does nothing and the given callback is never invoked.
     */
    public class TagsImpl implements Tags {
        @Override
        public void setCustomTag(Tag tag) {
            if (mapFragment != null) mapFragment.setCustomTag(tag);
        }

        @Override
        public void setEnableTagUI(boolean enableTagUI) {
            // Sets a global UiParams flag, so it takes effect even without a fragment.
            UiParams.enableTagUI.set(enableTagUI);
        }

        @Override
        public void showAllCustomTagsOnMap(boolean justToDetect) {
            if (mapFragment != null) mapFragment.showAllCustomTagsOnMap(justToDetect);
        }

        @Override
        public void createCustomTag(TagInfo tagInfo, MercatorZone mercatorZone, Consumer<Tag> callback) {
            if (mapFragment != null) mapFragment.createCustomTag(tagInfo, mercatorZone, callback);
        }

        @Override
        public void updateCustomTag(TagInfo tagInfo, Consumer<Tag> callback) {
            if (mapFragment != null) mapFragment.updateCustomTag(tagInfo, callback);
        }

        @Override
        public void deleteCustomTag(int tagId, Consumer<Tag> callback) {
            if (mapFragment != null) mapFragment.deleteCustomTag(tagId, callback);
        }

        @Override
        public void deleteCustomTags(ArrayList<Integer> tagIds, Consumer<Boolean> callback) {
            if (mapFragment != null) mapFragment.deleteCustomTags(tagIds, callback);
        }

        @Override
        public void requestAllCustomsTags(Consumer<List<Tag>> callback) {
            if (mapFragment != null) mapFragment.requestAllCustomsTags(callback);
        }

    }

    /**
     * enableCustomUI and injectCustomUI only store state. It takes effect on the next
     * setMapUIViewVisibility, which runs at init success when
     * enableDefaultMapUiContainerVisibility is set, or through setMapViewVisibility below.
     */
    public class CustomUiImpl implements CustomUi {
        @Override
        public void enableCustomUI(boolean enable) {
            customUiEnabled = enable;
        }

        @Override
        public void injectCustomUI(Fragment fragment) {
            injectedFragment = fragment;
        }

        @Override
        public void setMapViewVisibility(int visibility) {
            // Applies the same visibility to the base map container and the UI container; the
            // second call also repeats the fragment replace.
            mapViewUpdater.setMapViewVisibility(visibility);
            mapViewUpdater.setMapUIViewVisibility(visibility);
        }


    }

    public class UtilsImpl implements Utils {
        @Override
        public void chooseMercatorZone(Consumer<MercatorZone> callback) {
            // With no fragment the callback receives null at once, so callers must handle a null
            // zone.
            if (mapFragment == null) {
                callback.accept(null);
            } else mapFragment.chooseMercatorZone(callback);
        }


    }

    public class LocaleImpl implements Locale {
        /**
         * Retrieves the location long name of the current location.
         *
         * @return The long name of the location.
         */
        @Override
        public String getLocationLongName() {
            // Returns null until initialize has created permissionChecks.
            if (permissionChecks != null) return permissionChecks.getLocationLongName();
            return null;
        }

        public String getCityName() {
            if (permissionChecks != null) return permissionChecks.getCityName();
            return null;
        }


    }

    public class EventsImpl implements Events {
        @Override
        public void mapFragmentEvent(Bundle bundle) {
            // With a fragment, the bundle is applied at once and any pending one is dropped.
            // Otherwise it is stored, and a later call overwrites it, so only the last bundle
            // reaches MapFragment.newInstance.
            if (mapFragment != null) {
                mapFragment.processArguments(bundle);
                pendingArguments = null;
            } else pendingArguments = bundle;
        }

        @Override
        public void launchRoutePreview(RoutingResponse routingResponse) {
            if (mapFragment != null && routingResponse != null) {
                // Only the first route is used; an empty route list ends the call silently.
                Optional<Route> routeOptional = routingResponse.getRoutes().stream().findFirst();
                if (!routeOptional.isPresent()) return;
                Route route = routeOptional.get();
                int propertyId = route.getPropertyId();
                // The route's property is selected and drawn first. Only in onPlotted is the route
                // switched and the preview shown, so the preview appears on a plotted property.
                mapApi.data().selectPropertyAndDrawIfNeeded(propertyId, new MapApi.DefaultPropertyPlotListener() {
                    @Override
                    public void onPlotted(boolean wayfindingReadyCallback) {
                        super.onPlotted(wayfindingReadyCallback);
                        mapApi.wayfinding().switchRoute(route);
                        mapFragment.processRoutePreview(routingResponse);
                    }
                });
            }
        }

        @Override
        public boolean setSearchListener(SearchListener searchListener) {
            // Returns false so the caller knows no listener was attached while no fragment exists.
            if (mapFragment == null) return false;
            mapFragment.setSearchListener(searchListener);
            return true;
        }


    }

    public SearchRepository getSearchRepository() {
        // The same repository instance that the itinerary uses.
        return searchRepository;
    }
}
