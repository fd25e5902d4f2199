/*
 * Backs the outside-home screen with two streams: categories from a CategoryRepository and
 * marketing feeds loaded on demand. The constructor is private, so the factory is the only way to
 * build it. It takes the map and core APIs from the base view model and builds the repository from
 * the core API. loadFeeds clears the feed stream, gets the location-marketing SDK, requests feeds
 * from it and publishes only the feeds that have images. setOutdoorMode takes the selected
 * property off the map.
 */
package com.calvitia.template_core.ui.outsidehome;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.locmarketing.LocationMarketingApi;
import com.calvitia.locmarketing.model.Feed;
import com.calvitia.map.MapApi;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.data.repositories.CategoryRepository;
import com.calvitia.template_core.ui.base.AppBaseViewModel;
import com.calvitia.ui.MapUiApi;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class OutsideHomeViewModel extends AppBaseViewModel {
    /**
     * Written only with postValue, which may be called from any thread, so the SDK callbacks can
     * update it wherever they run.
     */
    private MutableLiveData<List<Feed>> feedsLiveData = new MutableLiveData<>();
    private MapApi mapApi;
    private final LocationMarketingApi locationMarketingProvider;
    private CategoryRepository categoryRepository;
    private CoreApi coreApi;

    private OutsideHomeViewModel(Application application, MapUiApi mapUiApi, LocationMarketingApi locationMarketingProvider) {
        super(application, mapUiApi);
        mapApi = getMapApi();
        coreApi = getCoreApi();
        this.locationMarketingProvider = locationMarketingProvider;
        categoryRepository = new CategoryRepository(coreApi);
    }

    /**
     * Factory for ViewModelProvider; it throws IllegalArgumentException for any requested class
     * that OutsideHomeViewModel is not assignable to.
     */
    static ViewModelProvider.Factory createProvider(Application application, MapUiApi mapUiApi, LocationMarketingApi locationMarketingProvider) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                if (modelClass.isAssignableFrom(OutsideHomeViewModel.class)) {
                    //noinspection unchecked
                    return (T) new OutsideHomeViewModel(application, mapUiApi, locationMarketingProvider);
                } else {
                    throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
                }
            }
        };
    }

    /**
     * Hands out the repository's LiveData directly, so loading and caching follow the repository.
     */
    public LiveData<ArrayList<Category>> getCategoriesList() {
        return categoryRepository.getAllCategories();
    }

    public LiveData<List<Feed>> getFeedsLiveData() {
        return feedsLiveData;
    }

    public void loadFeeds(List<Integer> propertyIds) {
        // Clears the previous result first. LiveData delivers only the latest posted value, so
        // observers may never see this null if the feeds arrive before the main thread dispatches
        // it.
        feedsLiveData.postValue(null);
        locationMarketingProvider.getLocationMarketingSdk(locationMarketingApi -> {
            // A missing SDK posts an empty list instead of leaving null, so the stream still
            // settles on a value.
            if (locationMarketingApi == null) {
                Logger.e("loadFeeds: locMarketing was null");
                feedsLiveData.postValue(new ArrayList<>());
                return;
            }
            locationMarketingApi.repo().getFeedsAsync(propertyIds, 4, (feeds) -> {
                // only feeds that have images are published
                if (feeds != null && !feeds.isEmpty()) {
                    // Drops feeds with an empty image list; for example, five feeds of which two
                    // have no image URLs post a list of three.
                    List<Feed> feedsWithImages = feeds.stream()
                            .filter(p -> p.getImageUrls().size() > 0).collect(Collectors.toList());
                    Logger.d("onFeedsResult: feedsWithImages size: %s", feedsWithImages.size());
                    feedsLiveData.postValue(feedsWithImages);
                } else {
                    // A null result and an empty result both reach this branch and post an empty
                    // list.
                    Logger.e("onFeedsResult: feedsList is null");
                    feedsLiveData.postValue(new ArrayList<>());
                }
            });
        });
    }

    public void setOutdoorMode() {
        SelectedLocation selectedLocation = mapApi.data().getSelectedLocation();
        // Removes only positive ids; a selection with id 0 or -1 leaves the map unchanged.
        if (selectedLocation.getPropertyId() > 0) {
            mapApi.data().removePropertyFromMap(selectedLocation.getPropertyId());
        }
    }
}
