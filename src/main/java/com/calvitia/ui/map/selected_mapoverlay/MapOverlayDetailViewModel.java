/*
 * Loads display data for one map overlay item into LiveData that the detail fragment observes.
 * init queues one task on a single background thread. That task posts the item's tooltip as the
 * title, then the building name looked up in the property info, and then starts an asynchronous
 * distance estimate that posts its result only when it is positive. postValue is used throughout
 * because this work runs off the main thread.
 */
package com.calvitia.ui.map.selected_mapoverlay;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.RouteOptions;
import com.calvitia.ui.utils.common.Settings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("ConstantConditions")
public class MapOverlayDetailViewModel extends AndroidViewModel {

    protected final CoreApi coreApi;

    /**
     * A factory is needed because the constructor takes a CoreApi. It builds the model when the
     * requested class is MapOverlayDetailViewModel or one of its supertypes, and throws for any
     * other class.
     */
    public static ViewModelProvider.Factory createProvider(Application app, CoreApi coreApi) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass.isAssignableFrom(MapOverlayDetailViewModel.class)) {
                    return (T) new MapOverlayDetailViewModel(app, coreApi);
                } else {
                    throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
                }
            }
        };
    }

    public MapOverlayDetailViewModel(@NonNull Application application,
                                     CoreApi coreApi) {
        super(application);
        // Keeps the application context, not an activity, so the view model can outlive activity
        // recreation.
        mContext = application.getApplicationContext();
        this.coreApi = coreApi;
    }

    public void init(MapOverlayItem mapOverlayItem) {
        // A null item posts nothing, so the labels keep their initial values.
        if (mapOverlayItem == null) return;
        // Each call queues another task on the same single thread, so repeated calls run in order.
        getExecutorService().execute(() -> {
            titleLiveData.postValue(mapOverlayItem.getTooltip());
            processAndPostBuildingName(mapOverlayItem.getPropertyId(), mapOverlayItem.getBuildingId());
            processAndPostDistance(mapOverlayItem.getMercatorZone());
        });
    }

    // region title
    private final MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    public LiveData<String> getTitleLiveData() {
        return titleLiveData;
    }
    // endregion


    // region distance
    private final MutableLiveData<String> distanceLiveData = new MutableLiveData<>();

    /**
     * Asks for a route estimate first. If it returns nothing, -1 marks the distance as unknown and
     * the straight distance from the last known position is used. For example, a null estimate
     * with a known position 42.5 away posts the formatted 42.5.
     */
    private void processAndPostDistance(MercatorZone mercatorZone) {
        coreApi.routing()
                .getDistanceTimeEstimate(mercatorZone, new RouteOptions(true, false),
                        distanceTime -> {
                            double distance = -1;
                            if (distanceTime != null) {
                                distance = distanceTime.getDistanceMeters();
                            }

                            if (distance == -1) {
                                Position lastKnownPosition = coreApi.locations().getLastKnownPosition();
                                if (mercatorZone != null && lastKnownPosition != null) {
                                    distance = coreApi.utilities().getDistance(mercatorZone, lastKnownPosition);
                                }
                            }

                            // Zero and unresolved distances post nothing, so the label keeps
                            // whatever it already showed.
                            if (distance > 0) {
                                String distanceString = Settings.DistanceUnits.getDistanceString(mContext, distance);
                                distanceLiveData.postValue(distanceString);
                            };
                        });
    }

    public LiveData<String> getDistanceLiveData() {
        return distanceLiveData;
    }
    // endregion


    // region building name
    private void processAndPostBuildingName(int propertyId, int buildingId) {
        // Prefers the building's long name and falls back to the short name when the long one is
        // null; an unknown property or building posts null, which the fragment shows by hiding the
        // subtitle.
        PropertyInfo propertyInfo = coreApi.properties().getInfo(propertyId);
        if (propertyInfo != null) {
            BuildingInfo buildingInfo = propertyInfo.getBuildingInfos().get(buildingId);
            if (buildingInfo != null) {
                String buildingName = null;
                if (buildingInfo.getLongName() != null) {
                    buildingName = buildingInfo.getLongName();
                } else {
                    buildingName = buildingInfo.getShortName();
                }
                buildingNameLiveData.postValue(buildingName);
                return;
            }
        }
        buildingNameLiveData.postValue(null);
    }

    public LiveData<String> getBuildingNameLiveData() {
        return buildingNameLiveData;
    }

    /**
     * Starts as null, so observers see no building name until init posts one.
     */
    private final MutableLiveData<String> buildingNameLiveData = new MutableLiveData<>(null);
    // endregion


    // region relative time span string
    public LiveData<String> getRelativeTimeSpanStringLiveData() {
        return relativeTimeSpanStringLiveData;
    }

    private final MutableLiveData<String> relativeTimeSpanStringLiveData = new MutableLiveData<>();
    // endregion


    // region mercatorZone for teleporting
    public LiveData<MercatorZone> getMercatorZoneLiveData() {
        return mercatorZoneLiveData;
    }

    private final MutableLiveData<MercatorZone> mercatorZoneLiveData = new MutableLiveData<>();
    // endregion


    // region internal
    private final Context mContext;

    private ExecutorService mExecutorService;
    /**
     * Created lazily and created again if it has been shut down, so init always has a running
     * single-thread executor.
     */
    private ExecutorService getExecutorService() {
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }
    // endregion
}
