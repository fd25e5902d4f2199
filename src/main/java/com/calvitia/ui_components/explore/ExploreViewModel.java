/*
 * Holds the explore list for one property and publishes it through LiveData. init stores the
 * property id and starts an asynchronous fetch from the core API. The callback keeps a copy of all
 * entities and posts either the full list or only the entities matching a category. Observers of
 * getExploreListLiveData receive nothing until init has run and the fetch has returned.
 */
package com.calvitia.ui_components.explore;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ExploreViewModel extends BaseViewModel {
    /**
     * Set with postValue from the fetch callback, so it may be updated off the main thread;
     * observers still receive the value on the main thread.
     */
    private final MutableLiveData<List<? extends ISearchable>> mExploreEntitiesLiveData = new MutableLiveData<>();
    private final CoreApi coreApi;
    /**
     * Unfiltered copy of the latest fetch result; null until the first callback arrives.
     */
    private List<SearchEntity> originalResultAllEntities;

    /**
     * Stays at -1 until init supplies the property to fetch.
     */
    private int propertyId = -1;

    private final MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    private ExploreViewModel(Application app, MapUiApi mapApi) {
        super(app, mapApi);
        coreApi = mapApi.getMapApi().getCoreApi();
    }

    /**
     * Needed because the constructor is private and takes the application and map API. It returns
     * an ExploreViewModel when the requested class is ExploreViewModel or a supertype, and throws
     * otherwise.
     */
    public static ViewModelProvider.Factory createProvider(Application application, MapUiApi sdk) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                if (modelClass.isAssignableFrom(ExploreViewModel.class)) {
                    return (T) new ExploreViewModel(application, sdk);
                }

                throw new IllegalArgumentException(
                        "Cannot create model for " + modelClass.getName());
            }
        };
    }

    private void fetchEntitiesAsync(final Category category) {
        coreApi.properties().getSearchEntityListByPropertyId(propertyId, searchEntities -> {
            // Copies the result, so the posted list and later filtering use a list this view model
            // holds.
            originalResultAllEntities = new ArrayList<>(searchEntities);
            if (category == null) {
                mExploreEntitiesLiveData.postValue(originalResultAllEntities);
            } else {
                List<SearchEntity> filteredSearchEntities = filterSearchEntitiesByCategory(originalResultAllEntities, category);
                mExploreEntitiesLiveData.postValue(filteredSearchEntities);
            }
        });
    }

    /**
     * An entity is kept if its category uid equals the category id, if its tag uids contain that
     * id, or if the category reports itself as a root of the entity's category.
     */
    private static List<SearchEntity> filterSearchEntitiesByCategory(List<SearchEntity> entities, Category category) {
        List<SearchEntity> filteredList = entities.stream().peek(
                        se -> {
                            category.getCategoryId();
                            se.getName();
                            se.getBuildingId();
                            Arrays.toString(se.getCategoryTags().toArray());
                            Arrays.toString(se.getCategoryTagUIDs().toArray());
                        }
                ).filter(
                        se -> se.getCategoryUid().equals(category.getCategoryId())
                                || se.getCategoryTagUIDs().contains(category.getCategoryId())
                                || category.isRootCategoryOf(se.getCategoryUid())
                )
                .peek(se -> {
                    se.getName();
                })
                .collect(Collectors.toList());
        filteredList.size();
        return filteredList;
    }

    public LiveData<List<? extends ISearchable>> getExploreListLiveData() {
        return mExploreEntitiesLiveData;
    }

    public LiveData<String> getTitleLiveData() {
        return titleLiveData;
    }

    /**
     * Each call starts another fetch, and whichever callback posts last decides the list observers
     * see.
     */
    public void init(int propertyId, Category filterCategory) {
        this.propertyId = propertyId;
        fetchEntitiesAsync(filterCategory);
    }
}
