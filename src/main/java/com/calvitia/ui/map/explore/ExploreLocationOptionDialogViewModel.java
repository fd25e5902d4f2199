/*
 * Builds the list of MultiLocationModel rows for every zone of a SearchEntity on a background
 * thread and publishes it through LiveData. init calls createMultiLocationList. Its callback posts
 * the list, raises showNearestButton when there is more than one row, and then fetches each row's
 * landmark name on that same worker thread. Rows are sorted by distance from the user only when
 * the user's last known position is on the entity's property. createProvider supplies the factory
 * that passes the Application and MapUiApi to the constructor.
 */
package com.calvitia.ui.map.explore;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.MathCalc;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class ExploreLocationOptionDialogViewModel extends BaseViewModel {

    /**
     * Only ever set to true, and only when there are at least two rows; with zero or one row it
     * keeps no value.
     */
    private final MutableLiveData<Boolean> showNearestButton = new MutableLiveData<>();
    /**
     * Written from the worker thread, which is why postValue is used rather than setValue.
     */
    private final MutableLiveData<List<MultiLocationModel>> multiLocationListLiveData = new MutableLiveData<>();

    public ExploreLocationOptionDialogViewModel(@NonNull Application application, MapUiApi mapUiApi) {
        super(application, mapUiApi);
    }

    public static ViewModelProvider.Factory createProvider(Application application, MapUiApi mapUiApi) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
                // Accepts this class or any supertype of it; any other requested class gets
                // IllegalArgumentException.
                if (modelClass.isAssignableFrom(ExploreLocationOptionDialogViewModel.class)) {
                    return (T) new ExploreLocationOptionDialogViewModel(application, mapUiApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    public LiveData<Boolean> getShowNearestButton() {
        return showNearestButton;
    }

    public LiveData<List<MultiLocationModel>> getMultiLocationListLiveData() {
        return multiLocationListLiveData;
    }

    /**
     * The callback runs on the executor thread, so each get() blocks that thread in turn; a lookup
     * that throws gives an empty name, which the row treats as no landmark.
     */
    void init(final SearchEntity searchEntity) {
        createMultiLocationList(searchEntity, multiLocationList -> {
            multiLocationListLiveData.postValue(multiLocationList);
            // Two zones post true and one zone posts nothing.
            if (multiLocationList.size() > 1) {
                showNearestButton.postValue(true);
            }

            // Landmark names are requested only after the list is posted, so rows are shown first
            // and their names arrive later through each model's LiveData.
            final CoreApi coreApi = getCoreApi();
            multiLocationList.forEach(model -> {
                try {
                    model.setNearByLandmarkName(
                            model.getEntityZone().fetchNearbyLandmarkName(
                                    coreApi
                                            .utilities()
                                            .getMetaDataRepository(),
                                    searchEntity.getName())
                                    .get());
                } catch (Exception exception) {
                    model.setNearByLandmarkName("");
                }
            });
        });
    }

    private void createMultiLocationList(SearchEntity searchEntity, Consumer<List<MultiLocationModel>> onComplete) {
        // The zones, property info and last known position are read on the calling thread, and the
        // worker uses these snapshots.
        final Set<EntityZone> entityZones = searchEntity.getEntityZones();
        final CoreApi coreApi = getCoreApi();
        final PropertyInfo propertyInfo = coreApi.properties().getInfo(searchEntity.getPropertyId());
        final Position lastKnownPosition = coreApi.locations().getLastKnownPosition();

        // Each call creates its own single-thread executor for this work.
        Executors.newSingleThreadExecutor().execute(() -> {
            final List<MultiLocationModel> models = new ArrayList<>();

            entityZones.forEach(zone -> {
                final MultiLocationModel model = new MultiLocationModel();
                model.setEntityZone(zone);
                model.setSearchEntityName(searchEntity.getName());

                if (propertyInfo != null) {
                    BuildingInfo buildingInfo = propertyInfo.getBuildingInfos().get(zone.getBuildingId());
                    if (buildingInfo != null) {
                        model.setBuildingName(buildingInfo.getShortName());
                        FloorInfo floorInfo = buildingInfo.getFloorInfo(zone.getFloorId());
                        if (floorInfo != null) {
                            model.setFloorName(floorInfo.getLongName());
                        }
                    }
                }

                // Distances are computed only when the user is on the same property as the entity;
                // otherwise every row keeps a null distance.
                final boolean samePropertyAsUser = lastKnownPosition != null &&
                        searchEntity.getPropertyId() == lastKnownPosition.getPropertyId();

                if (samePropertyAsUser) {
                    Number distance = MathCalc.distanceWithFloorPenaltyFromUser(coreApi, model.getEntityZone().getLocation());
                    // A null result leaves the row without a distance, which sorts it last.
                    if (distance != null) {
                        model.setDistanceFromUser(distance.floatValue());
                    }
                }

                models.add(model);
            });

            // Rows with a distance come first, in ascending order, and rows without one go last;
            // distances 12.5, null and 4 sort to 4, 12.5, null.
            models.sort((lhs, rhs) -> {
                final Float lhsDistanceFromUser = lhs.getDistanceFromUser();
                final Float rhsDistanceFromUser = rhs.getDistanceFromUser();

                if (lhsDistanceFromUser == null && rhsDistanceFromUser == null) {
                    return 0;
                } else if (lhsDistanceFromUser == null) {
                    return 1;
                } else if (rhsDistanceFromUser == null) {
                    return -1;
                }

                // compare non-null against another.
                return lhsDistanceFromUser.compareTo(rhsDistanceFromUser);
            });

            // Runs on the worker thread, not the main thread.
            onComplete.accept(models);
        });
    }
}
