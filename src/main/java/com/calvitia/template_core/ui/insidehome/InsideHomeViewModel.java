/*
 * Loads the details of the property currently selected on the map and publishes them to the UI
 * through LiveData fields. init queues one task on a lazily created single-thread executor, and
 * that task fills in the description, building map, sorted building list, cover URLs and cover
 * image, name, hours-of-operation time bar, search results and marketing feeds. Each value is set
 * with postValue from a background thread, and each LiveData keeps its initial value until init
 * runs. The synchronous getters read the selected location's property info directly on the
 * caller's thread. onCleared shuts the executor down.
 */
package com.calvitia.template_core.ui.insidehome;

import android.app.Application;
import android.graphics.drawable.Drawable;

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
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.Hours;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.template_core.data.repositories.CategoryRepository;
import com.calvitia.template_core.ui.base.AppBaseViewModel;
import com.calvitia.template_core.ui.base.CustomBindingAdapters;
import com.calvitia.template_core.ui.buildings.BuildingViewModel;
import com.calvitia.template_core.ui.insidehome.buildingList.Building;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper;
import com.calvitia.ui.data.local.db.SavedEntitiesRepository;
import com.calvitia.ui.map.selected_entity.TimebarHelper;
import com.calvitia.ui.models.property.TimeBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class InsideHomeViewModel extends AppBaseViewModel {
    /**
     * Either a loaded cover drawable or an error marker. createError leaves drawable null, so
     * observers check isError before using the drawable.
     */
    public static class CoverImageResource {
        Drawable drawable;
        boolean isError;

        public static CoverImageResource create(Drawable drawable) {
            CoverImageResource cover = new CoverImageResource();
            cover.drawable = drawable;
            cover.isError = false;
            return cover;
        }

        static CoverImageResource createError() {
            CoverImageResource cover = new CoverImageResource();
            cover.isError = true;
            return cover;
        }

        @Override
        public String toString() {
            return "CoverImageResource{" +
                    "drawable=" + drawable +
                    ", isError=" + isError +
                    '}';
        }
    }
    private final MapApi mapApi;
    private final CoreApi coreApi;
    private final CategoryRepository categoryRepository;
    private final LocationMarketingApi locationMarketingApi;
    private final SavedEntitiesRepository savedEntitiesRepository;

    /**
     * Not final, because getExecutorService creates it on first use and replaces it if it has been
     * shut down, and onCleared sets it to null.
     */
    private ExecutorService mExecutorService;


    private final MutableLiveData<List<String>> coverImagesUrls = new MutableLiveData<>();
    /**
     * Starts as an empty map rather than null, so an observer attached before init has posted
     * still receives a map.
     */
    private final MutableLiveData<Map<Integer, BuildingInfo>> buildingInfoMapLiveData =
            new MutableLiveData<>(new HashMap<>());

    /**
     * Starts as an empty list, and init later replaces it with the sorted buildings of the
     * property.
     */
    private final MutableLiveData<List<Building>> buildingListItemsLiveData =
            new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<String> descriptionLiveData = new MutableLiveData<>();
    private final MutableLiveData<CoverImageResource>            coverImageLiveData = new MutableLiveData<>();
    /**
     * Set to null at the start of each init, then to a list once the asynchronous feed lookup
     * answers.
     */
    private final MutableLiveData<List<Feed>>               feedsLiveData = new MutableLiveData<>();

    private final MutableLiveData<TimeBar> hoursOfOperationLiveData = new MutableLiveData<>();
    private final MutableLiveData<String>            propertyNameLiveData = new MutableLiveData();

    /**
     * The constructor is private, so this factory is the only way to build the model. It accepts a
     * requested class only when InsideHomeViewModel can be assigned to it, and throws
     * IllegalArgumentException for any other class.
     */
    static ViewModelProvider.Factory createProvider(final Application application, final MapUiApi mapUiApi, final LocationMarketingApi locationMarketingApi) {
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                if (modelClass.isAssignableFrom(InsideHomeViewModel.class)) {
                    return (T) new InsideHomeViewModel(application, mapUiApi, locationMarketingApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    private InsideHomeViewModel(Application application, final MapUiApi mapUiApi, final LocationMarketingApi locationMarketingApi) {
        super(application, mapUiApi);
        mapApi = mapUiApi.getMapApi();
        coreApi = mapApi.getCoreApi();
        this.categoryRepository = new CategoryRepository(coreApi);
        this.locationMarketingApi = locationMarketingApi;
        this.savedEntitiesRepository = new SavedEntitiesRepository(coreApi,
                SavedEntitiesDbHelper.getInstance(getApplication().getApplicationContext()));
    }


    /**
     * Runs on the executor thread from init, which is why it uses postValue. It gives up without
     * posting when no property is selected, the info is missing or the time zone is null, so the
     * time bar keeps its previous value.
     */
    private void fetchTimeOfOperation() {
        final SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
        if (selectedLocation.getPropertyId() > 0) {
            PropertyInfo propertyInfo = selectedLocation.getPropertyInfo();
            if (propertyInfo == null) {
                Logger.e("fetchTimeOfOperation: propertyInfo was null. Cannot process timeOfOperation");
                return;
            }

            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            TimeZone timeZone = propertyInfo.getTimezone();
            if (timeZone == null) {
                return;
            }
            // The calendar is moved to the property's time zone, so the day matched below is the
            // property's local day, not the device's.
            calendar.setTimeZone(timeZone);

            String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
            List<Hours> activeHoursList = new ArrayList<>();
            List<Hours> hoursList = propertyInfo.getHoursList();
            if (hoursList != null) {
                // Null entries are dropped. Of the entries whose isDayOfWeekMatch holds for that
                // calendar, only the first two in list order are kept.
                activeHoursList = hoursList.stream()
                        .filter(Objects::nonNull)
                        .filter(hours -> hours.isDayOfWeekMatch(calendar))
                        .limit(2)
                        .collect(Collectors.toList());
            }
            Hours todayHours = null, tomorrowHours = null;
            // The first match becomes todayHours and the second becomes tomorrowHours. With zero
            // matches both stay null, and with three matches limit(2) has already dropped the
            // third, so case 2 applies.
            switch (activeHoursList.size()) {
                case 1:
                    todayHours = activeHoursList.get(0);
                    break;
                case 2:
                    todayHours = activeHoursList.get(0);
                    tomorrowHours = activeHoursList.get(1);
                    break;
            }


            TimeBar timeBar = new TimebarHelper(getApplication(), timeZone).createTimeBar(todayHours, tomorrowHours);
            hoursOfOperationLiveData.postValue(timeBar);
        }
        return;
    }

    /**
     * A single thread means tasks from repeated init calls run one after another, in the order
     * they were queued.
     */
    private ExecutorService getExecutorService() {
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    public LiveData<List<Building>> getBuildingListItemsLiveData() {
        return buildingListItemsLiveData;
    }

    public String getBuildingLogo() {
        final SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
        if (selectedLocation.getPropertyId() > 0) {
            coreApi.properties().getInfo(selectedLocation.getPropertyId());
        }

        return "";
    }

    public LiveData<ArrayList<Category>> getCategoriesList() {
        return categoryRepository.getAllCategories();
    }


    public LiveData<CoverImageResource> getCoverImageLiveData() {
        return coverImageLiveData;
    }

    public LiveData<List<String>> getCoverImagesUrls() {
        return coverImagesUrls;
    }

    /**
     * Returns null when no property is selected (id not above zero) or its info is missing.
     * Otherwise it returns the city and country long name joined by a comma and a space.
     */
    public String getCurrentCityAndCountryLongName() {
        String name = null;
        final SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
        if (selectedLocation.getPropertyId() > 0) {
            PropertyInfo propertyInfo = selectedLocation.getPropertyInfo();
            if (propertyInfo != null) {
                name = propertyInfo.getCityName() + ", " + propertyInfo.getCountryLongName();
            }
        }
        return name;
    }

    /**
     * Same rules as the long-name version, but it uses the country short name.
     */
    public String getCurrentCityAndCountryShortName() {
        String name = null;
        final SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
        if (selectedLocation.getPropertyId() > 0) {
            PropertyInfo propertyInfo = selectedLocation.getPropertyInfo();
            if (propertyInfo != null) {
                name = propertyInfo.getCityName() + ", " + propertyInfo.getCountryShortName();
            }
        }
        return name;
    }

    /**
     * Returns null in every case where no time zone can be read from the selected property.
     */
    public TimeZone getCurrentLocationTimeZone() {
        final SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
        if (selectedLocation.getPropertyId() > 0) {
            PropertyInfo propertyInfo = selectedLocation.getPropertyInfo();
            if(propertyInfo != null && propertyInfo.getTimezone() != null) {
                return propertyInfo.getTimezone();
            }
        }
        return null;
    }

    public LiveData<String> getDescriptionLiveData() {
        return descriptionLiveData;
    }


    public LiveData<List<Feed>> getFeedsLiveData() {
        return feedsLiveData;
    }

    public LiveData<TimeBar> getHoursOfOperation() {
        return hoursOfOperationLiveData;
    }

    public LiveData<String> getPropertyName() {
        Logger.d("getPropertyName: ");
        return propertyNameLiveData;
    }

    /**
     * Returns a new empty list when there is no selected property or it has no hours. Otherwise it
     * returns the list exactly as getHoursList gives it.
     */
    public List<Hours> getWeekWorkingHours() {
        List<Hours> hoursList = new ArrayList<>();
        final SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
        final int propertyId = selectedLocation.getPropertyId();
        if (propertyId > 0) {
            PropertyInfo propertyInfo = selectedLocation.getPropertyInfo();
            if(propertyInfo != null && propertyInfo.getHoursList() != null) {
                hoursList = propertyInfo.getHoursList();
            }
        }
        return hoursList;
    }

    /**
     * The selected location is read when the task runs, not when init is called. If getInfo
     * returns null, every property step is skipped and only the feed lookup runs.
     */
    public void init() {
        Logger.d("init: ");
        getExecutorService().execute(() -> {

            final SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
            final int propertyId = selectedLocation.getPropertyId();

            PropertyInfo propertyInfo = coreApi.properties().getInfo(propertyId);
            if (propertyInfo != null) {
                // change data for UI
                descriptionLiveData.postValue(propertyInfo.getDescription());
                Map<Integer, BuildingInfo> buildingInfoMap = propertyInfo.getBuildingInfos();
                buildingInfoMapLiveData.postValue(buildingInfoMap);
                // A failure here is only logged, and the building list keeps its previous value.
                // The remaining steps still run.
                try {
                    List<Building> buildingsInfoMap = BuildingViewModel.fetchBuildingsInfoMap(coreApi, savedEntitiesRepository, propertyId);
                    // Sorts using Building's natural ordering.
                    Collections.sort(buildingsInfoMap);
                    buildingListItemsLiveData.postValue(buildingsInfoMap);
                } catch (Exception e) {
                    Logger.e(e, "init: ");
                }

                List<String> coverImagesList = propertyInfo.getCoverImagesUrl();
                coverImagesUrls.postValue(coverImagesList);
                // An empty URL list posts an error cover. Otherwise the first URL that is neither
                // null nor empty is loaded, and if there is none, an error is posted as well.
                if (coverImagesList.size() == 0) {
                    coverImageLiveData.postValue(CoverImageResource.createError());
                } else {
                    Optional<String> firstCoverUrl = coverImagesList.stream()
                            .filter(Objects::nonNull)
                            .filter(s -> !s.isEmpty())
                            .findFirst();
                    if (!firstCoverUrl.isPresent()) {
                        coverImageLiveData.postValue(CoverImageResource.createError());
                    } else {
                            String s = firstCoverUrl.get();
                            // A separate executor is used because get() below blocks its thread
                            // until the cover has loaded. Meanwhile the main task goes on to post
                            // the name, the hours and the search setup.
                            ExecutorService poolExecutor = Executors.newSingleThreadExecutor();
                            poolExecutor.execute(() -> {
                                try {
                                    // loadPropertyCover returns a future. A null drawable and an
                                    // ExecutionException or InterruptedException all lead to an
                                    // error cover.
                                    final Drawable drawable = CustomBindingAdapters.loadPropertyCover(getApplication(), s).get();
                                    if (drawable != null) {
                                        coverImageLiveData.postValue(CoverImageResource.create(drawable));
                                    } else {
                                        coverImageLiveData.postValue(CoverImageResource.createError());
                                    }
                                } catch (ExecutionException | InterruptedException e) {
                                    Logger.e(e, "init: ");
                                    coverImageLiveData.postValue(CoverImageResource.createError());
                                }
                            });
                    }
                }
                propertyNameLiveData.postValue(propertyInfo.getLongName());

                // Reads the selected location again instead of using the propertyInfo fetched
                // above, and posts the time bar from this same background thread.
                fetchTimeOfOperation();

                // Prepares search results for the same property id that was used for the info
                // lookup.
                getSearchRepository().initializeSearchResults(propertyId);
            }

            // Posted on every init, even when propertyInfo was null, so observers see null until
            // the callback below posts a list.
            feedsLiveData.postValue(null);
            locationMarketingApi.getLocationMarketingSdk(locMarketingSdk -> {
                // When no SDK instance is returned, an empty list is posted so observers still get
                // a non-null final value.
                if (locMarketingSdk == null) {
                    Logger.e("init: locMarketing was null");
                    feedsLiveData.postValue(new ArrayList<>());
                    return;
                }
                locMarketingSdk.repo().getFeedsAsync(propertyId, feedsList -> {
                    if (feedsList != null && !feedsList.isEmpty()) {
                        // Keeps only feeds that have at least one image URL. For example, five
                        // feeds of which two have no images gives a posted list of three. A null
                        // or empty result posts an empty list.
                        final List<Feed> feedsWithImages = feedsList.stream().filter(feed -> feed.getImageUrls().size() > 0).collect(Collectors.toList());
                        Logger.d("onFeedsResult: feedsWithImages size: %s", feedsWithImages.size());
                        feedsLiveData.postValue(feedsWithImages);
                    } else {
                        Logger.w("getFeedsAsync: feedsList is null");
                        feedsLiveData.postValue(new ArrayList<>());
                    }
                });
            });
        });
    }

    @Override
    public void onCleared() {
        // shutdownNow interrupts a task that is still running. The field is then cleared, so a
        // later init call would create a fresh executor.
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdownNow();
        }
        mExecutorService = null;
        super.onCleared();
    }

    /**
     * Forwards the favorite toggle for this building to the saved-entities repository. It passes
     * -1 for the two arguments between buildingId and buildingName, and isChecked unchanged.
     */
    public void setBuildingAsFavorite(int propertyId, int buildingId, String buildingName, boolean isChecked) {
        savedEntitiesRepository.updateFavorite(propertyId, buildingId, -1, -1, buildingName, isChecked);
    }
}
