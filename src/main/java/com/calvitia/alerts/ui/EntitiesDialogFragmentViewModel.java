/*
 * Turns a list of alert entity zones into either grouped list data or a single entity for the
 * dialog fragment to show. The work runs on a lazily created single-thread executor. Each zone is
 * looked up as an entity, the entities are ordered by distance to the user, and the search
 * entities of the first entity's property are fetched and matched by name. Results go out through
 * postValue on two LiveData fields that the fragment observes. These carry the grouped items (or
 * null when nothing resolves), or the first entity when no names match.
 */
package com.calvitia.alerts.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.alerts.AlertsApi;
import com.calvitia.alerts.datasource.remote.CmsEntityZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.MathCalc;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui_components.explore.ExploreAdapter;
import com.calvitia.ui_components.explore.ExploreAdapter.ExpandableGroupData;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class EntitiesDialogFragmentViewModel extends AndroidViewModel {

    private ExecutorService mExecutorService;

    private final MutableLiveData<List<ExpandableGroupData>> listMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Entity> selectEntityLiveData = new MutableLiveData<>();

    private final AlertsApi alertsApi;
    private CoreApi coreApi;

    /**
     * A factory is needed because the view model takes constructor arguments that the default
     * factory cannot supply. It rejects any requested class to which this type cannot be assigned.
     */
    public static ViewModelProvider.Factory createProvider(Application application,
                                         @NonNull AlertsApi alertsApi, @NonNull CoreApi coreApi) {

        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                if (!modelClass.isAssignableFrom(EntitiesDialogFragmentViewModel.class)) {
                    throw new IllegalArgumentException(
                            "Cannot create model for " + modelClass.getName());
                }
                // The cast is unchecked but follows from the assignability check above.
                return (T) new EntitiesDialogFragmentViewModel(application, alertsApi, coreApi);
            }
        };
    }

    public EntitiesDialogFragmentViewModel(@NonNull Application application,
                                           @NonNull AlertsApi alertsApi, @NonNull CoreApi coreApi) {
        super(application);
        this.alertsApi = alertsApi;
        this.coreApi = coreApi;
    }

    public void init() {

    }

    /**
     * Created lazily and recreated if it has been shut down. A single thread means successive
     * loads run in the order they were submitted.
     */
    private ExecutorService getExecutorService() {
        if ((mExecutorService == null) || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        return mExecutorService;
    }

    /**
     * Runs off the main thread and returns nothing; results appear only on the two LiveData
     * fields. entityZones must be non-null.
     */
    public void createEntitiesFromTargetWithCallback(List<CmsEntityZone> entityZones ) {

        getExecutorService().execute(() -> {

            // resolve the zones to entities, nearest to the user first
            List<Entity> entities = entityZones.stream()
                    .map((cmsEntityZone) -> {
                        // Each zone's pid, bid and eid look up a core entity; zones with no match
                        // yield null and are dropped by the next filter.
                        return coreApi.properties().getEntity(cmsEntityZone.pid, cmsEntityZone.bid, cmsEntityZone.eid);
                    })
                    .filter(Objects::nonNull)
                    .sorted((Entity entity1, Entity entity2) -> {
                        if( entity1 == null )
                            return 0;

                        MercatorZone loc1 = entity1.getLocation();
                        MercatorZone loc2 = entity2.getLocation();

                        Double dist1 = MathCalc.distanceToCurrentUserPosition(loc1, coreApi);
                        Double dist2 = MathCalc.distanceToCurrentUserPosition(loc2, coreApi);

                        // When either distance is unknown, the pair compares as equal. For
                        // example, entities at 30 m and 10 m put the 10 m one first.
                        if( dist1 != null && dist2 != null ) {
                            return Double.compare(dist1, dist2);
                        }
                        return 0;
                    })
                    .collect(Collectors.toList());

            // No zone resolved to an entity, so null tells the fragment to show its empty message.
            if( entities.isEmpty()) {
                listMutableLiveData.postValue(null);
                return;
            }

            // Search entities are fetched only for the nearest entity's property. Entities from
            // other properties are kept only if that property holds a search entity with the same
            // name.
            int id = entities.get(0).getPropertyId();
            coreApi.properties().getSearchEntityListByPropertyId(
                    id,
                    searchEntities -> {

                // match each entity to the search entity with the same name
                List<SearchEntity> alertEntities = entities.stream()
                        .map((entity) -> {

                            if( entity == null )
                                return null;

                            // Matching is by exact name, and the first search entity with that
                            // name is taken; entities without a match are dropped.
                            return searchEntities.stream()
                                    .filter((searchEntity) ->
                                            entity.getName().equals(searchEntity.getName())
                                    ).findFirst()
                                    .orElse(null);
                        })
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());

                // When no name matched, the nearest entity is posted for direct selection; the
                // fragment reports it and closes.
                if (alertEntities.isEmpty()) {
                    if( !entities.isEmpty() ) {
                        selectEntityLiveData.postValue(entities.get(0));
                    } else {
                        listMutableLiveData.postValue(null);
                    }
                } else {
                    // Otherwise the matched search entities are turned into adapter groups and
                    // posted for the list.
                    List<ExpandableGroupData> items = ExploreAdapter.createDataItems(alertEntities, coreApi);
                    listMutableLiveData.postValue(items);
                }
            });
        });
    }

    public MutableLiveData<List<ExpandableGroupData>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public LiveData<Entity> getSelectEntityLiveData() {
        return selectEntityLiveData;
    }


}
