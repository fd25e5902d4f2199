/*
 * Loads, for one property, its info, up to five recently viewed buildings and up to ten recently
 * viewed points of interest, and publishes them through three LiveData streams the fragment
 * observes. The property id is read once, at construction, from the map's selected property. init
 * runs the whole load on a new single-thread executor and posts each result as soon as it is
 * ready: property info first, then buildings, then POIs.
 */
package com.calvitia.template_core.ui.recent;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.template_core.ui.insidehome.buildingList.Building;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.base.BaseViewModel;
import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper;
import com.calvitia.ui.data.local.db.SavedEntitiesRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class RecentViewModel extends BaseViewModel {

    /**
     * Both lists start empty so the first observers receive a non-null list; property info starts
     * unset.
     */
    private final MutableLiveData<List<Building>> buildingListItemLiveData = new MutableLiveData<>(
            new ArrayList<>());

    private final MutableLiveData<List<SearchEntity>> searchEntityListLiveData = new MutableLiveData<>(
            new ArrayList<>());
    private MutableLiveData<PropertyInfo> propertyInfoLiveData = new MutableLiveData<>();

    private final SavedEntitiesRepository savedEntitiesRepository;
    private final int propertyId;
    /**
     * Written for each building during mapping; once the load ends it holds the last mapped
     * building's first cover image.
     */
    String iconUrl;

    /**
     * Builds the view model with the application and MapUiApi, which the default factory cannot
     * supply. Any requested class that RecentViewModel cannot be assigned to gets
     * IllegalArgumentException.
     */
    public static ViewModelProvider.Factory createProvider(final Application application,
                                                           final MapUiApi mapUi) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> aClass) {
                if (aClass.isAssignableFrom(RecentViewModel.class)) {
                    return (T) new RecentViewModel(application, mapUi);

                }
                throw new IllegalArgumentException(
                        "Cannot create model for " + aClass.getName());
            }
        };
    }

    public RecentViewModel(Application application, MapUiApi mapUiApi) {
        super(application, mapUiApi);
        savedEntitiesRepository = new SavedEntitiesRepository(getCoreApi(), SavedEntitiesDbHelper.getInstance(getApplication()));
        propertyId = getMapUiApi().getMapApi().data().getSelectedPropertyId();
    }

    public LiveData<PropertyInfo> getPropertyInfoLiveData() {
        return propertyInfoLiveData;
    }

    public LiveData<List<Building>> getRecentBuildingListItems() {
        return buildingListItemLiveData;
    }

    public LiveData<List<SearchEntity>> getSearchEntityListLiveData() {
        return searchEntityListLiveData;
    }

    public void init() {
        // Nothing loads for a zero or negative property, so the LiveData keep their initial values
        // and the fragment shows both empty views.
        if (propertyId <= 0) return;
        // Each call creates its own executor, so calling init again starts another load.
        Executors.newSingleThreadExecutor().execute(() -> {

            PropertyInfo propertyInfo = getCoreApi().properties().getInfo(propertyId);
            propertyInfoLiveData.postValue(propertyInfo);

            List<Building> buildingListItemList = savedEntitiesRepository
                    .getRecentlyViewedBuildings(propertyId, 5).stream()
                    .map(dbBuildingRecord -> {
                        BuildingInfo bInfo = getCoreApi().buildings().getBuildingInfo(dbBuildingRecord.buildingId);
                        // Buildings whose info cannot be found map to null and are filtered out,
                        // so the posted list can hold fewer than five.
                        if (bInfo == null) return null;
                        List<String> coverImagesUrls = bInfo.getCoverImagesUrls();
                        // Takes the first cover image, or null when the list is missing or empty;
                        // the building's own icon URL is passed as a separate value.
                        iconUrl = (coverImagesUrls != null && !coverImagesUrls.isEmpty()) ? coverImagesUrls.get(0) : null;
                        return new Building(bInfo.getPropertyId(), bInfo.getBuildingId(),
                                bInfo.getIconUrl(), bInfo.getLongName(), iconUrl, dbBuildingRecord.isFavorite);
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            buildingListItemLiveData.postValue(buildingListItemList);

            MetadataRepository metadataRepository = getCoreApi().utilities().getMetaDataRepository();
            List<SearchEntity> searchEntityBeans = savedEntitiesRepository
                    .getRecentlyViewedPois(propertyId, 10).stream()
                    .map(dbRecord -> {
                        // Each POI record starts a load of the property and its buildings and
                        // passes that future to fetchSearchEntity; records that resolve to null
                        // are dropped.
                        CompletableFuture<Void> completableFuture = metadataRepository
                                .loadPropertyAndItsBuildings(propertyId);
                        return metadataRepository
                                .fetchSearchEntity(dbRecord.entityNameKey, dbRecord.propertyId, completableFuture);
                    }).filter(Objects::nonNull)
                    .collect(Collectors.toList());
            searchEntityListLiveData.postValue(searchEntityBeans);
        });
    }
}
