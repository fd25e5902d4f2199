/*
 * Runs the startup sequence that loads property information from the core SDK and decides whether
 * the map starts in indoor or outdoor mode, and exposes the progress and result as LiveData.
 * setupPropertyList polls for property info once a second and gives up after about 20 seconds. On
 * success it uses the stored selected property if there is one. Otherwise, when positioning and
 * fine location are allowed, it looks for a property that contains the user's location. Either way
 * it ends in processInitializationToIndoorHome or processInitializationToOutsideHome. A network
 * callback registered in the constructor keeps connectionLiveData current, and onCleared
 * unregisters it and shuts down the lazily created executors.
 */
package com.calvitia.ui.map;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.map.MapApi;
import com.calvitia.map.views.CalvitiaMapBounds;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.MathCalc;
import com.calvitia.positioning.SdkError;
import com.calvitia.positioning.SdkPermissionsWrapper;
import com.calvitia.positioning.core.utils.LogTime;
import com.calvitia.positioning.core.utils.calcs.MapCalc;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.R;
import com.calvitia.ui.base.BaseViewModel;
import com.calvitia.ui.managers.ModeManager;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * ViewModel class to handle common map's methods
 */

public abstract class CommonViewModel extends BaseViewModel {
    /**
     * Reports only availability changes; onCapabilitiesChanged adds nothing. postValue is used
     * because LiveData allows it from any thread, while setValue needs the main thread.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);

            connectionLiveData.postValue(true);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);

            connectionLiveData.postValue(false);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }
    };

    /**
     * Both executors are created on first use and recreated if they were shut down, so they can be
     * used again after onCleared nulls them.
     */
    private ExecutorService mExecutorService;
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Handle of the current property-polling task; the task cancels itself through it on a result
     * or a timeout, and onCleared cancels it as well.
     */
    private ScheduledFuture<?> scheduledFuture;

    private final CoreApi coreApi = getCoreApi();
    private final MapApi mapApi = getMapApi();

    protected CommonViewModel(Application application, MapUiApi mapUiApi) {
        super(application, mapUiApi);

        // Any network with internet capability over Wi-Fi or cellular counts as a connection; the
        // callback set here is the one unregistered in onCleared.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.requestNetwork(networkRequest, networkCallback);
    }

    @Override
    public void onCleared() {
        // Cancels the polling task before the executors are shut down. The callback is
        // unregistered before super.onCleared runs, so no connection value is posted to a cleared
        // ViewModel.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()) {
            mScheduledExecutorService.shutdownNow();
        }
        mScheduledExecutorService = null;
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdownNow();
        }
        mExecutorService = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.unregisterNetworkCallback(networkCallback);
        super.onCleared();
    }

    /**
     * Retrieve all property from core sdk
     *
     * @param f to consume the result
     */
    private void retrievePropertyInfos(Consumer<Map<Integer, PropertyInfo>> f) {
        // Counts executions of the polling task. The first run is immediate and the period is one
        // second, so tick 11 (about 10 s) starts the congestion message and tick 21 (about 20 s)
        // ends the polling with a null result.
        final AtomicInteger ticks = new AtomicInteger();
        scheduledFuture = getScheduledExecutorService().scheduleAtFixedRate(() -> {
            ticks.getAndIncrement();
            // Timeout path: cancel(false) lets the current run finish. The null passed to the
            // consumer is treated by setupPropertyList as a failure.
            if (ticks.get() > 20) {
                if (scheduledFuture != null) {
                    scheduledFuture.cancel(false);
                }
                f.accept(null);
                return;
            }
            if (ticks.get() > 10) {
                sdkStartupProgressMessage.postValue(getContext().getString(R.string.network_congestion));
            }
            // Asks the SDK again on every tick until a callback arrives. The first callback
            // cancels the repeating task and passes the map on, which may be empty.
            coreApi.properties().getInfos(propertyInfos -> {
                if (scheduledFuture != null) {
                    scheduledFuture.cancel(true);
                }
                f.accept(propertyInfos);
            });
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Together these flags make setupPropertyList run at most one fetch at a time and skip any
     * call after a successful fetch. The error path clears both flags so a later call can retry.
     */
    private final AtomicBoolean isPropertyListInit = new AtomicBoolean(false);
    private final AtomicBoolean isPropertyListInitInProgress = new AtomicBoolean(false);

    /**
     * Fetch all property info from the sdk
     */
    public void setupPropertyList() {
        if (isPropertyListInit.get()) return;
        if (isPropertyListInitInProgress.get()) return;
        isPropertyListInitInProgress.set(true);
        final LogTime.Ref logRef = LogTime.getInstance().start("setupPropertyList");
        retrievePropertyInfos(propertyInfos -> {
            // A null map (timeout) and an empty map are both failures. The message depends on
            // isConnected, which reports true until the network callback has posted a value, so an
            // unknown state gives the general init error instead of the no-connection one.
            if (propertyInfos == null || propertyInfos.isEmpty()) {
                String msg = isConnected() ? getApplication().getString(R.string.err_calvitia_init) :
                        getApplication().getString(R.string.err_no_connection_try_again);
                propertyListInitLiveData.postValue(PropertyListInitResult.createError(msg));
                logRef.end();
                isPropertyListInit.set(false);
                isPropertyListInitInProgress.set(false);
                setMainScreenLoadingProgress(View.GONE);
                return;
            }
            logRef.end();
            // Flags are updated before choosing the start mode, so a repeated setupPropertyList
            // call during property drawing returns at once.
            isPropertyListInit.set(true);
            isPropertyListInitInProgress.set(false);
            sdkStartupProgressMessage.postValue(getApplication().getResources().getString(R.string.fetching_properties_complete));
            // A positive stored property id takes priority over location; zero or a negative id
            // falls back to the nearby-property search.
            int propertyId = mapApi.data().getSelectedPropertyId();
            if (propertyId > 0) {
                processSetupPropertyListWithProperty(propertyId, logRef);
                return;
            }
            processSetupPropertyListByLocation(propertyInfos, logRef);
        });
    }

    private void processSetupPropertyListWithProperty(int propertyId, LogTime.Ref logRef) {
        // onCached(true) means the property is ready to show, so the map starts in indoor mode;
        // false falls back to outdoor mode.
        mapApi.mapView().data().selectPropertyAndDrawIfNeeded(propertyId, new MapApi.DefaultPropertyPlotListener() {
            @Override
            public void onCached(boolean result) {
                super.onCached(result);
                if (result) {
                    processInitializationToIndoorHome(logRef);
                } else {
                    processInitializationToOutsideHome(logRef);
                }
            }
        });
    }

    private void processSetupPropertyListByLocation(Map<Integer, PropertyInfo> propertyInfos, LogTime.Ref logRef) {
        boolean hasLocationPermissions = hasLocPermissions();
        // Both the SDK positioning setting and the fine location permission are needed; if either
        // is missing, no location lookup is made.
        if (SdkPermissionsWrapper.getInstance(getContext()).isPositioning() && hasLocationPermissions) {
            sdkStartupProgressMessage.postValue(getApplication().getResources().getString(R.string.checking_for_near_by_properties));
            retrieveNearbyProperty(propertyInfos, propertyId -> {
                sdkStartupProgressMessage.postValue(getApplication().getResources().getString(R.string.checking_for_near_by_properties_complete));
                // retrieveNearbyProperty reports -1 when there is no location, no containing
                // property or a timeout, so any positive id means a property was found.
                if (propertyId > 0) {
                    sdkStartupProgressMessage.postValue(getApplication().getResources().getString(R.string.loading_property));
                    mapApi.mapView().data().selectPropertyAndDrawIfNeeded(propertyId, new MapApi.DefaultPropertyPlotListener() {
                        @Override
                        public void onCached(boolean result) {
                            super.onCached(result);
                            if (result) {
                                sdkStartupProgressMessage.postValue(getApplication().getResources().getString(R.string.loading_property_complete));
                                processInitializationToIndoorHome(logRef);
                            } else {
                                processInitializationToOutsideHome(logRef);
                            }
                        }
                    });
                } else {
                    // no near by property
                    processInitializationToOutsideHome(logRef);
                }
            });
        } else {
            //no permission
            processInitializationToOutsideHome(logRef);
        }
    }

    /**
     * initializing indoor mode
     *
     * @param logRef to calculate processing time
     */
    void processInitializationToIndoorHome(LogTime.Ref logRef) {
        // Both start paths post the same success result and differ only in the flag passed to
        // ModeManager.
        propertyListInitLiveData.postValue(PropertyListInitResult.createSuccess());
        ModeManager.getInstance().initializeMode(true);
        logRef.end();
    }

    /**
     * initializing outside mode
     *
     * @param logRef to calculate processing time
     */
    void processInitializationToOutsideHome(LogTime.Ref logRef) {
        propertyListInitLiveData.postValue(PropertyListInitResult.createSuccess());
        ModeManager.getInstance().initializeMode(false);
        logRef.end();
    }

    /**
     * Find the nearest property from the client's location
     *
     * @param propertyInfos to find the property
     * @param point         the client's location coordinate
     * @return the nearest property
     */
    private PropertyInfo findNearestProperty(Collection<PropertyInfo> propertyInfos, Mercator point) {
        // Picks the property whose centroid is closest to the point; for example, centroids 5 and
        // 12 distance units away give the first one. The result is only the nearest, not
        // necessarily one containing the point.
        if (propertyInfos.isEmpty()) return null;
        return propertyInfos.stream().min((o1, o2) -> {
            double d1 = MathCalc.distance(o1.getCentroid(), point);
            double d2 = MathCalc.distance(o2.getCentroid(), point);
            return Double.compare(d1, d2);
        }).orElse(null);
    }

    /**
     * Fetch current location from coreSdk and try to find the nearest {@link PropertyInfo}
     *
     * @param propertyInfoMap to find the nearest property
     * @param f               consumer method to receive the result
     */
    private void retrieveNearbyProperty(Map<Integer, PropertyInfo> propertyInfoMap, Consumer<Integer> f) {
        // Ensures the consumer is called at most once across the rough-estimate callback and the
        // 10-second timeout below.
        final AtomicBoolean calledConsumer = new AtomicBoolean(false);
        getExecutorService().execute(() -> {
            IZone currentUserZone = coreApi.locations().getCurrentUserZone();
            // Fast path: when locations are initialised and a user zone is known, that zone's
            // property id is reported directly, with no distance check and no timeout.
            if (coreApi.locations().hasInit() && currentUserZone != null) {
                f.accept(currentUserZone.getPropertyId());
                calledConsumer.set(true);
                return;
            }
            // Fallback: a rough location is matched to the nearest property and then checked
            // against that property's bounding box. A location outside the box gives -1 even when
            // a property is close.
            coreApi.locations().getQuickRoughEstimate(location -> {
                if (calledConsumer.get()) return;
                if (location == null) {
                    f.accept(-1);
                    calledConsumer.set(true);
                    return;
                }
                Mercator point = MapCalc.toMercator(location.getLatitude(), location.getLongitude());
                PropertyInfo nearbyProperty = findNearestProperty(propertyInfoMap.values(), point);
                boolean isInProperty = false;
                if (nearbyProperty != null) {
                    // The bounds are built from the property's south-west and north-east extreme
                    // points, so this is a rectangle test, not an exact outline test.
                    CalvitiaMapBounds bounds = new CalvitiaMapBounds(nearbyProperty.getSouthWestMostPoint(), nearbyProperty.getNorthEastMostPoint());
                    isInProperty = bounds.contains(point);
                }
                if (isInProperty) {
                    f.accept(nearbyProperty.getPropertyId());
                } else {
                    f.accept(-1);
                }
                calledConsumer.set(true);
            });
            // Posted on the main looper after the estimate request. If no answer has arrived
            // within 10 seconds, -1 is reported and any later estimate callback is ignored.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!calledConsumer.get()) {
                    f.accept(-1);
                    calledConsumer.set(true);
                }
            }, 10000);
        });
    }

    /**
     * MapUiApi failed to init
     *
     * @param error about sdk failure
     */
    public void sdkInitFailure(SdkError error) {
        // Maps the SDK error code to a result through PropertyListInitResult.createMessage and
        // sends it to the same observers as the property-list result.
        propertyListInitLiveData.postValue(PropertyListInitResult.createMessage(getContext(), error.code));
    }

    private final MutableLiveData<PropertyListInitResult> propertyListInitLiveData = new MutableLiveData<>();

    /**
     * Subscribe this live data to receive the result of initial property info retrieval from
     * {@link CoreApi}
     *
     * @return the result of message observation
     */
    public LiveData<PropertyListInitResult> getPropertyListInitResult() {
        return propertyListInitLiveData;
    }

    private final MutableLiveData<Integer> mainScreenLoadingProgressLiveData = new MutableLiveData<>();

    /**
     * @return mainScreenLoadingProgress observation
     */
    public LiveData<Integer> getMainScreenLoadingProgress() {
        return mainScreenLoadingProgressLiveData;
    }

    /**
     * Set the main screen loading indicator
     *
     * @param progress the visibility of the object
     */
    public void setMainScreenLoadingProgress(int progress) {
        // The value is a View visibility constant; for example, the error path in
        // setupPropertyList posts View.GONE to hide the indicator.
        mainScreenLoadingProgressLiveData.postValue(progress);
    }

    final MutableLiveData<Boolean> connectionLiveData = new MutableLiveData<>();

    /**
     * @return the result of connection observation. If this value true means connection available
     * , otherwise false connection not available.
     */
    public LiveData<Boolean> getConnectionLiveData() {
        return connectionLiveData;
    }

    /**
     * Check current network connection
     *
     * @return the network connection state
     */
    public boolean isConnected() {
        // No value yet means no network callback has fired since construction; that state is
        // treated as connected.
        Boolean isConnected = connectionLiveData.getValue();
        if (isConnected == null) return true;
        return isConnected;
    }

    /**
     * Check current location permission state
     *
     * @return the location permission state
     */
    public boolean hasLocPermissions() {
        // Only ACCESS_FINE_LOCATION is checked, so a grant of coarse location alone returns false.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    final MutableLiveData<String> sdkStartupProgressMessage = new MutableLiveData<>();

    public LiveData<String> getStartupProgressMessageLiveData() {
        return sdkStartupProgressMessage;
    }

    public void setStartupProgressMessage(String message) {
        sdkStartupProgressMessage.postValue(message);
    }

    private ExecutorService getExecutorService() {
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    private ScheduledExecutorService getScheduledExecutorService() {
        if (mScheduledExecutorService == null || mScheduledExecutorService.isShutdown()) {
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        return mScheduledExecutorService;
    }
}
