/*
 * Loads and holds the favorites screen's data: property info, favorite buildings and favorite
 * POIs, each in its own LiveData. init runs one background task that reads the saved favorites
 * from SavedEntitiesRepository and resolves them through the core API and the metadata repository.
 * It posts each result so observers receive it on the main thread. setAsFavorite writes a
 * building's favorite flag to the repository first and then updates the in-memory building list
 * and posts a copy. The property id starts as the map's selected property and is replaced by each
 * init call.
 */
package com.calvitia.template_core.ui.favorites;

import android.app.Application;

import androidx.annotation.NonNull;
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
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class FavoritesViewModel extends BaseViewModel {

    /**
     * Starts as an empty list rather than null, so an observer sees the empty state at once and
     * the size and isEmpty checks have a list to work on.
     */
    private final MutableLiveData<List<Building>> buildingListItemLiveData =
            new MutableLiveData<>(new ArrayList<>());

    private final MutableLiveData<List<SearchEntity>> searchEntityListLiveData =
            new MutableLiveData<>(new ArrayList<>());

    /**
     * Has no initial value: observers receive nothing until init posts the info, which may itself
     * be null.
     */
    private final MutableLiveData<PropertyInfo> propertyInfoLiveData = new MutableLiveData<>();


    private final SavedEntitiesRepository savedEntitiesRepository;
    private int propertyId;


    public FavoritesViewModel(@NonNull Application application, MapUiApi mapUiApi) {
        super(application, mapUiApi);
        // Reads and writes favorites through the core API together with the shared
        // SavedEntitiesDbHelper instance for this application.
        savedEntitiesRepository =
                new SavedEntitiesRepository(
                        getCoreApi(),
                        SavedEntitiesDbHelper.getInstance(getApplication()));
        propertyId = getMapUiApi().getMapApi().data().getSelectedPropertyId();
    }

    /**
     * Lets the fragment build this view model with its two constructor arguments. Any class that
     * FavoritesViewModel cannot be assigned to is rejected with IllegalArgumentException.
     */
    public static ViewModelProvider.Factory createProvider(Application application, MapUiApi mapUiApi) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                if (modelClass.isAssignableFrom(FavoritesViewModel.class)) {
                    return (T) new FavoritesViewModel(application,mapUiApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }


    public LiveData<List<Building>> getFavoriteBuildingListItems() {
        return buildingListItemLiveData;
    }

    public LiveData<List<SearchEntity>> getFavoriteSearchEntityListLiveData() {
        return searchEntityListLiveData;
    }

    public LiveData<PropertyInfo> getPropertyInfoLiveData() {
        return propertyInfoLiveData;
    }

    /**
     * An id of 0 or below is stored but loads nothing, so the LiveData keep their current values,
     * for example the initial empty lists.
     */
    public void init(int propertyId) {
        this.propertyId = propertyId;
        if (propertyId > 0) {
            Executors.newSingleThreadExecutor()
                    .execute(
                            () -> {
                                // Each result is posted as soon as it is ready, so the property
                                // name can appear before the building and POI lists.
                                PropertyInfo propertyInfo =
                                        getCoreApi().properties().getInfo(this.propertyId);
                                propertyInfoLiveData.postValue(propertyInfo);

                                List<Building> favoriteList =
                                        this.savedEntitiesRepository.getFavoriteBuildings(this.propertyId, 10).stream()
                                                .map(
                                                        entity -> {
                                                            // Favorites whose building info comes back null map
                                                            // to null and are removed by the filter below.
                                                            BuildingInfo building =
                                                                    getCoreApi().buildings().getBuildingInfo(entity.buildingId);
                                                            if (building != null) {
                                                                List<String> coverImagesUrls =
                                                                        building.getCoverImagesUrls();
                                                                // Takes the first cover image URL, or null for a
                                                                // null or empty list. For example, ["a", "b"] gives
                                                                // "a". The value is written to the iconUrl field and
                                                                // then passed to the Building constructor after the
                                                                // long name.
                                                                iconUrl = coverImagesUrls != null && !coverImagesUrls.isEmpty()
                                                                        ? coverImagesUrls.get(0)
                                                                        : null;
                                                                return new Building(
                                                                        building.getPropertyId(),
                                                                        building.getBuildingId(),
                                                                        building.getIconUrl(),
                                                                        building.getLongName(),
                                                                        iconUrl,
                                                                        entity.isFavorite);
                                                            }
                                                            return null;
                                                        })
                                                .filter(Objects::nonNull)
                                                .collect(Collectors.toList());

                                buildingListItemLiveData.postValue(favoriteList);


                                List<SavedEntitiesDbHelper.SavedEntityRow> favoriteSearchEntities = this.savedEntitiesRepository.getFavoritePois(this.propertyId, 10);

                                MetadataRepository metaDataRepository = getCoreApi().utilities().getMetaDataRepository();

                                List<SearchEntity> searchableEntityList = favoriteSearchEntities.stream()
                                        .map(favorite -> {
                                            // For each favorite POI, the property and its
                                            // buildings are requested to load, and that future is
                                            // passed to fetchSearchEntity with the saved name key
                                            // and property id. Entries that resolve to null are
                                            // dropped.
                                            CompletableFuture<Void> completableFuture = metaDataRepository.loadPropertyAndItsBuildings(this.propertyId);
                                            return metaDataRepository.fetchSearchEntity(favorite.entityNameKey, favorite.propertyId, completableFuture);
                                        })
                                        .filter(Objects::nonNull)
                                        .collect(Collectors.toList());
                                searchEntityListLiveData.postValue(searchableEntityList);
                            });
        }
    }

    public void setAsFavorite(int propertyId, int buildingId, int entityId, String entityNameKey, int floorId, boolean isFavorite) {
        // The repository is updated even when the in-memory list is missing or doesn't contain the
        // building.
        this.savedEntitiesRepository.updateFavorite(propertyId, buildingId, entityId, floorId, entityNameKey, isFavorite);  // will update the db
        List<Building> buildingList = buildingListItemLiveData.getValue();
        if (buildingList == null) return;
        // Matches on both property and building id. For example, unfavoriting building 3 of
        // property 1 removes that item, and the remaining items are posted as a new list.
        Optional<Building> itemOptional = buildingList.stream()
                .filter(building -> building.getPropertyId() == propertyId && building.getBuildingId() == buildingId)
                .findFirst();
        if (itemOptional.isPresent()) {
            Building item = itemOptional.get();
            item.setFavorite(isFavorite);// update the boolean
            if (!isFavorite) {
                buildingList.remove(item);
            }
            // Posting a new list object means observers get a different reference from the one
            // they last received, even though the items are the same objects.
            ArrayList<Building> updatedList = new ArrayList<>(buildingList);
            buildingListItemLiveData.postValue(updatedList);
        }
    }

    /**
     * Written by the background task in init for each building it maps. It holds the last cover
     * image URL computed there.
     */
    String iconUrl;

}
