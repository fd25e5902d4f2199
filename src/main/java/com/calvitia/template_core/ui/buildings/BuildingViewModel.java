/*
 * Builds the list of buildings for one property and keeps it in a LiveData for the screen, along
 * with each building's favorite flag. The constructor fixes the property id and opens a
 * saved-entities repository over the core API and the saved-entities database helper, and
 * createProvider passes these arguments through a ViewModelProvider factory. init() reads the
 * property's buildings through fetchBuildingsInfoMap and posts either the list or a localized
 * error event. setBuildingAsFavorite writes the flag to the repository before updating the
 * matching item in the posted list.
 */
package com.calvitia.template_core.ui.buildings;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.positioning.ConsumableEvents;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.insidehome.buildingList.Building;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.base.BaseViewModel;
import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper;
import com.calvitia.ui.data.local.db.SavedEntitiesRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class BuildingViewModel extends BaseViewModel {

    private Context context ;

    /**
     * Starts as an empty list rather than null, so observers can receive an empty list before
     * init() posts a result.
     */
    private final MutableLiveData<List<Building>> buildingsLiveData = new MutableLiveData<>(new ArrayList<>());

    private final int propertyId;
    private final SavedEntitiesRepository savedEntitiesRepository;

    public BuildingViewModel(@NonNull Application application, int propertyId, MapUiApi mapUiApi) {
        super(application, mapUiApi);
        context = application.getApplicationContext();
        this.propertyId = propertyId;
        this.savedEntitiesRepository = new SavedEntitiesRepository(getCoreApi(), SavedEntitiesDbHelper.getInstance(getApplication().getApplicationContext()));
    }

    /**
     * The factory builds only for BuildingViewModel or one of its supertypes. ViewModelProvider
     * calls it only when its store holds no instance yet, so a later request does not use the
     * property id passed here.
     */
    public static ViewModelProvider.Factory createProvider(Application application, int propertyId, MapUiApi mapUiApi) {
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass.isAssignableFrom(BuildingViewModel.class)) {
                    return (T) new BuildingViewModel(application, propertyId, mapUiApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    /**
     * Runs on the calling thread and throws if the property is unknown. Each building of the
     * property becomes one Building, whose favorite flag is true when its id is among this
     * property's saved favorites, fetched with no practical limit.
     */
    public static List<Building> fetchBuildingsInfoMap(CoreApi coreApi, SavedEntitiesRepository savedEntitiesRepository, int propertyId ) throws Exception {
        PropertyInfo propertyInfo = coreApi.properties().getInfo(propertyId);

        if (propertyInfo == null) {
            throw new Exception("coreApi.getPropertyInfo returned null");
        }

        List<Integer> savedIds = savedEntitiesRepository
                .getFavoriteBuildings(propertyId, Integer.MAX_VALUE)
                .stream()
                .map(row -> row.buildingId).collect(Collectors.toList());

        Collection<BuildingInfo> buildingInfos = propertyInfo.getBuildingInfos().values();

        Logger.d("fetchBuildingsInfoMap: buildingInfoSize=%d", buildingInfos.size());

        List<Building> allBuildings = new ArrayList<>();

        for (BuildingInfo buildingInfo : buildingInfos) {
            int buildingId = buildingInfo.getBuildingId();
            String buildingIconUrl = buildingInfo.getIconUrl();
            String buildingLongName = buildingInfo.getLongName();
            // A null cover list is treated as empty and the first URL is the cover, so ["x.png",
            // "y.png"] gives "x.png", while an empty or null list gives a null cover.
            List<String> urls = buildingInfo.getCoverImagesUrls() != null ? buildingInfo.getCoverImagesUrls() : new ArrayList<>();
            String buildingCoverImageUrl = urls.isEmpty() ? null : urls.get(0);
            boolean isFavorite = savedIds.contains(buildingId);

            allBuildings.add(new Building(propertyId, buildingId, buildingIconUrl, buildingLongName, buildingCoverImageUrl, isFavorite));
        }

        return allBuildings;
    }

    public LiveData<List<Building>> getBuildingListLiveData() {
        return buildingsLiveData;
    }

    /**
     * Any exception, including the null-property case, becomes the error_1200e message on the
     * error event and is logged. postValue hands either result to the main thread.
     */
    public void init() {
        try {
            List<Building> buildings = fetchBuildingsInfoMap(getCoreApi(), this.savedEntitiesRepository,
                    this.propertyId);

            buildingsLiveData.postValue(buildings);

        } catch(Exception e) {
            errorEventLiveData.postValue(new ConsumableEvents.Event<>(context.getString(R.string.error_1200e)));
            Logger.e(e, "init");
        }
    }

    /**
     * The repository is updated first. Then the in-memory item whose property and building ids
     * both match is changed in place. Nothing is posted when the list is unset or no item matches.
     */
    public void setBuildingAsFavorite(int propertyId, int buildingId, String title, boolean isFavorite) {
        // save favorite
        savedEntitiesRepository.updateFavorite(propertyId, buildingId, -1, -1, title, isFavorite);

        List<Building> buildings = buildingsLiveData.getValue();

        if(buildings == null) {
            return ;
        }

        Optional<Building> building = buildings
                .stream()
                .filter(b -> b.getPropertyId() == propertyId && b.getBuildingId() == buildingId)
                .filter(Objects::nonNull).findFirst();

        if(building.isPresent()) {
            building.get().setFavorite(isFavorite);

            // Reposting the same list object makes observers run again so they pick up the changed
            // flag.
            buildingsLiveData.postValue(buildingsLiveData.getValue());
        }
    }
}
