/*
 * Backs the property list, property downloads, deep links, the settings screen and the app-update
 * check for the map UI, exposing each result to observers through LiveData. The constructor calls
 * init() once the map core reports it is initialized. init() loads the full property list on a
 * lazily created single-thread executor and keeps it in fullPropertyList. changeRadius() derives a
 * filtered, distance-sorted view from that master list without reloading it. Download-status
 * polling and location-option lookups share the same executor, so queued tasks run one at a time
 * in submission order.
 */
package com.calvitia.template_core.ui;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.map.MapApi;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.core.utils.LogTime;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.helpers.TimeHelper;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.template_core.data.models.force_update.ForceUpdateResponse;
import com.calvitia.template_core.data.models.property.PropertyListItem;
import com.calvitia.template_core.data.repositories.PropertiesRepository;
import com.calvitia.template_core.data.service.force_update.ForceUpdateServiceImpl;
import com.calvitia.template_core.managers.UserAccountManager;
import com.calvitia.template_core.ui.base.AppBaseViewModel;
import com.calvitia.ui.SingleLiveEvent;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.R;
import com.calvitia.ui.search.EntityGroup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppTemplateCoreViewModel extends AppBaseViewModel {
    /**
     * Passed to the repository when init() runs; empty until setUserCountryCode() changes it.
     */
    private String userCountryCode = "";
    /**
     * Passed to the repository together with the country code when init() loads the list.
     */
    private boolean enablePropertiesFilter = true;
    private final MutableLiveData<DeeplinkData> deeplinkLiveData = new MutableLiveData<>();

    private final MutableLiveData<Integer> propertyDownloadedEvent = new MutableLiveData<>();

    private final MutableLiveData<ArrayList<PropertyListItem>> mFilteredPropertiesMutableLiveData = new MutableLiveData<>();
    private final SingleLiveEvent<SearchEntity> locationOptionSearchEntityData = new SingleLiveEvent<>();
    /**
     * Unfiltered list kept from the last successful load; changeRadius() filters from it, and a
     * non-null value stops init() from loading again.
     */
    private PropertiesRepository.PropertiesListItemsResult fullPropertyList;
    /**
     * Set true by the init task while the repository load is pending and cleared in its callback,
     * so a second init() call during that time is skipped.
     */
    private final AtomicBoolean isFullPropertyListInitInProgress = new AtomicBoolean(false);
    /**
     * Shared by init(), download-status polling and location-option lookups; onCleared() shuts it
     * down and sets it to null.
     */
    private ExecutorService mExecutorService;
    /**
     * Holds the list currently shown: either the full load result or the filtered copy made by
     * changeRadius().
     */
    private final MutableLiveData<PropertiesRepository.PropertiesListItemsResult> propertiesListItemsResultLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showSettingsScreen = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isForceUpdateRequiredLiveData  = new MutableLiveData<>();
    private final ForceUpdateServiceImpl mValidateVersionService = new ForceUpdateServiceImpl();
    private final PropertiesRepository mPropertiesRepository;

    AppTemplateCoreViewModel(@NonNull Application application, @NonNull MapUiApi mapUiApi) {
        super(application, mapUiApi);
        Logger.d("AppTemplateCoreViewModel: application=%s, mapUiApi=%s", application, mapUiApi);
        this.mPropertiesRepository = new PropertiesRepository(mapUiApi);
        // Loads the list only if the map core is already set up; otherwise init() has to be called
        // later from outside.
        boolean isInitMapApi = mapUiApi.getMapApi().getCoreApi().setup().isInitialized();
        if (isInitMapApi) {
            init();
        }
    }

    /**
     * Hands the Application and MapUiApi to the package-private constructor, since the default
     * ViewModel factory cannot supply them.
     */
    public static ViewModelProvider.Factory createProvider(@NonNull Application application, @NonNull MapUiApi mapUiApi) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // True when the requested class is this class or one of its supertypes. The
                // unchecked cast below is valid in those cases, and any other class throws.
                if (modelClass.isAssignableFrom(AppTemplateCoreViewModel.class)) {
                    Logger.d("create: mapUiApi %s", mapUiApi);
                    return (T) new AppTemplateCoreViewModel(application, mapUiApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    /**
     * Creates a new executor on first use and again after onCleared() has shut the old one down.
     */
    private ExecutorService getExecutorService() {
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    @UiThread
    public void changeRadius(int userInputRadius_m) {
        Logger.d("changeRadius_m: %s", userInputRadius_m);
        List<PropertyListItem> propertyListItems = fullPropertyList.propertyListItems.stream()
                .filter(Objects::nonNull)
                .peek(propertyListItem -> Logger.v("changeRadius: peek userInputRadius_m=%s, propertyListItem.getDistance() = %s ",
                        userInputRadius_m, propertyListItem.getDistanceKM()))
                .filter(propertyListItem -> propertyListItem.getDistanceKM() < userInputRadius_m)
                .sorted(new NearestFirstSortComparator())
                .collect(Collectors.toList());

        propertiesListItemsResultLiveData.postValue(
                new PropertiesRepository.PropertiesListItemsResult(propertyListItems,
                        fullPropertyList.maxRadius, userInputRadius_m)
        );
    }

    public void changeSettingsClicked() {
        showSettingsScreen.postValue(true);
    }

    @UiThread
    public LiveData<DeeplinkData> getDeeplinkLiveData() {
        return deeplinkLiveData;
    }

    @AnyThread
    public @NonNull
    DownloadStatus getDownloadStatusByPropertyId(int propertyId) {
        return getCoreApi().properties().getDownloadStatus(propertyId);
    }

    public @UiThread
    LiveData<ArrayList<PropertyListItem>> getFilteredProperties() {
        return mFilteredPropertiesMutableLiveData;
    }

    @UiThread
    public MutableLiveData<SearchEntity> getLocationOptionSearchEntityData() {
        return locationOptionSearchEntityData;
    }

    @UiThread
    public LiveData<PropertiesRepository.PropertiesListItemsResult> getPropertiesListItemsResultLiveData() {
        return propertiesListItemsResultLiveData;
    }

    @UiThread
    public void getPropertyDownloadStatusCallback(@NonNull PropertyListItem item) {
        getExecutorService().execute(() -> {
            DownloadStatus downloadStatus = getDownloadStatusByPropertyId(item.getPropertyInfo().getPropertyId());
            // Checks again every 250 ms. An interrupt is logged and the loop keeps polling.
            while (downloadStatus.getStatus() == 0) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    Logger.e(e, "getPropertyDownloadStatusCallback: ");
                }
                downloadStatus = getDownloadStatusByPropertyId(item.getPropertyInfo().getPropertyId());
            }
            // Sets the final status on the item passed in, from the executor thread. No LiveData
            // is posted, so observers must check the item themselves.
            item.setDownloadStatus(downloadStatus);
        });
    }

    @UiThread
    public LiveData<Integer> getPropertyDownloadedEvent() {
        return propertyDownloadedEvent;
    }

    /**
     * Reads the value last applied to the result LiveData. A value posted with postValue() but not
     * yet applied is not included. Returns an empty list before the first load.
     */
    public List<Integer> getPropertyIds() {
        PropertiesRepository.PropertiesListItemsResult propertiesListItemsResult = this.propertiesListItemsResultLiveData.getValue();
        if (propertiesListItemsResult == null) {
            return new ArrayList<>();
        }
        return propertiesListItemsResult.propertyListItems.stream()
                .filter(Objects::nonNull)
                .map(propertyListItem -> propertyListItem.getPropertyInfo().getPropertyId()).collect(Collectors.toList());
    }
    @AnyThread
    public PropertyListItem getPropertyListItemById(int propertyId, List<PropertyListItem> propertyListItems) {
        if (getCoreApi().locations().hasInit()) {
            PropertiesRepository.updateDistance(getCoreApi(), propertyListItems);
        }
        return PropertiesRepository.findByById(propertyId, propertyListItems);
    }


    public String getUserCountryCode() {
        return this.userCountryCode;
    }

    public void init() {
        Logger.d("init:  ");
        // Skipped while a load is pending or after one has finished, so the list is fetched at
        // most once per ViewModel unless fullPropertyList is cleared.
        if (!isFullPropertyListInitInProgress.get() && fullPropertyList == null) {
            getExecutorService().execute(() -> {
                // The flag is raised inside the task rather than before submitting it, so it only
                // takes effect once the task starts on the executor.
                isFullPropertyListInitInProgress.set(true);
                long startTime = System.currentTimeMillis();
                // The country code and filter flag are read when this task runs, so their setters
                // must be called before then to affect the load.
                mPropertiesRepository.loadPropertiesList(userCountryCode, enablePropertiesFilter,
                        callbackPropertyList -> {
                            // Stored before posting, so changeRadius() can filter the new list as
                            // soon as observers react to it.
                            fullPropertyList = callbackPropertyList;
                            long dt = System.currentTimeMillis() - startTime;
                            Logger.d("propertyList returned. NumItems: %d. dT: %s",
                                    callbackPropertyList.propertyListItems.size(),
                                    TimeHelper.toLabel(dt));

                            propertiesListItemsResultLiveData.postValue(callbackPropertyList);
                            setupPropertyList();
                            isFullPropertyListInitInProgress.set(false);
                        });
            });
        } else {
            Logger.d("init: skip - inProgress: %s, already loaded: %s",
                    isFullPropertyListInitInProgress.get(),
                    this.fullPropertyList != null);
        }
    }

    /**
     * Each call while connected sends a new request and then returns the same LiveData. The answer
     * arrives later through the callback.
     */
    public LiveData<Boolean> isForceUpdateRequired() {
        if (isConnected()) {
            setStartupProgressMessage(getApplication().getResources().getString(R.string.checking_app_update));
            long currentVersionCode;
            try {
                PackageInfo packageInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
                currentVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(e,"isForceUpdateRequired: ");
                // When the package cannot be found, 0 is sent as the version code instead of
                // aborting the check.
                currentVersionCode = 0;
            }
            String appId = getApplication().getPackageName();
            LogTime.Ref logTimeRef = LogTime.getInstance().start("CheckForAppUpdate");
            mValidateVersionService.isForceUpdateRequired(appId, currentVersionCode, new Callback<ForceUpdateResponse>() {
                @Override
                public void onFailure(Call<ForceUpdateResponse> call, Throwable t) {
                    Logger.d("onFailure: call=%s, t=%s,  ", call, t);
                    logTimeRef.end();
                    // A network failure counts as no forced update, so startup can go on.
                    isForceUpdateRequiredLiveData.postValue(false);
                }

                @Override
                public void onResponse(Call<ForceUpdateResponse> call, Response<ForceUpdateResponse> response) {
                    Logger.d("onResponse: call=%s, response=%s,  ", call, response);
                    logTimeRef.end();
                    ForceUpdateResponse forceUpdateResponse = response.body();
                    // Only a successful response with a body can report true. HTTP errors and
                    // empty bodies post false.
                    if (response.isSuccessful() && forceUpdateResponse != null) {
                        isForceUpdateRequiredLiveData.postValue(forceUpdateResponse.isForceUpdate());
                    } else {
                        isForceUpdateRequiredLiveData.postValue(false);
                    }
                }
            });
        } else {
            // When offline no request is made, and false is posted at once.
            isForceUpdateRequiredLiveData.postValue(false);
        }
        return isForceUpdateRequiredLiveData;
    }

    public boolean isPropertyIdDownloaded(int propertyId) {
        // Returns true only when the core reports status code 3 for this property.
        return (getCoreApi().properties().getDownloadStatus(propertyId).getStatus() == 3);
    }

    @UiThread
    public MutableLiveData<Boolean> isSettingsOptionsClicked() {
        return showSettingsScreen;
    }
    @UiThread
    public void logoutUser() {
        UserAccountManager userAccountManager = new UserAccountManager(getCoreApi());
        userAccountManager.logout(getApplication());
    }


    @Override
    public void onCleared() {
        super.onCleared();
        Logger.d("onCleared: ");
        // shutdownNow() interrupts a running task such as the status poll and drops queued ones.
        // Setting the field to null lets getExecutorService() build a fresh executor if it is used
        // again.
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdownNow();
        }
        mExecutorService = null;
    }

    @UiThread
    public void resetDeeplinkData() {
        Logger.d("resetDeeplinkData:  ");
        // Posting null lets observers tell that the deep link has been consumed.
        deeplinkLiveData.postValue(null);
    }
    @UiThread
    public void retrieveLocationOptionDialogData(EntityGroup entityGroup, List<EntityZone> entityZones) {
        /*
            Takes the first zone to get the buildingId and selects that building.
            Within the callback, looks up the search entity in the building data, or else in the
                property data, and posts it to locationOptionSearchEntityData.
        */

        Logger.d("retrieveLocationOptionDialogData: poi=%s, propertyZoneList=%s,  ", entityGroup, entityZones);
        // A null group or an empty zone list posts nothing. entityZones itself must not be null.
        if (entityGroup == null || entityZones.isEmpty()) {
            return;
        }
        getExecutorService().execute(() -> {
            int buildingId = entityZones.get(0).getBuildingId();
            getMapApi().data().setSelectedBuilding(buildingId, mapData -> {
                SelectedLocation selectedLocation = getMapApi().data().getSelectedLocation();
                // Does nothing unless the selection has a positive property id. Building data is
                // searched first, and property data is searched only when there is no building
                // data.
                if (selectedLocation != null && selectedLocation.getPropertyId() > 0) {
                    BuildingData buildingData = selectedLocation.getBuildingData();
                    if (buildingData != null) {
                        SearchEntity searchEntity = buildingData.getSearchEntityByNameKey(entityGroup.key);
                        if (searchEntity != null) {
                            locationOptionSearchEntityData.postValue(searchEntity);
                        }
                    } else {
                        PropertyData propertyData = selectedLocation.getPropertyData();
                        if (propertyData != null) {
                            SearchEntity searchEntity = propertyData.getSearchEntityByNameKey(entityGroup.key);
                            if (searchEntity != null) {
                                locationOptionSearchEntityData.postValue(searchEntity);
                            }
                        }

                    }
                }
            });
        });
    }

    @Override
    @UiThread
    public void selectProperty(int propertyId, MapApi.PlotListener onMapDataSelectedListener) {
        // Delegates to the base implementation without changes.
        super.selectProperty(propertyId, onMapDataSelectedListener);
    }

    @UiThread
    public void sendPropertyDownloadedEvent(int propertyId) {
        // Posts the id so observers of getPropertyDownloadedEvent() can refresh that property.
        propertyDownloadedEvent.postValue(propertyId);
    }
    @UiThread
    public void setDeeplinkLiveData(@Nullable DeeplinkData deeplinkData) {
        Logger.d("setDeeplinkLiveData: deeplinkData=%s,  ", deeplinkData);
        // Posts asynchronously, so getValue() can still return the old link right after this call.
        deeplinkLiveData.postValue(deeplinkData);
    }
    public void setEnablePropertiesFilter(boolean enablePropertiesFilter) {
        Logger.d("setEnablePropertiesFilter: enable=%s,  ", enablePropertiesFilter);
        // Affects only a load started after this call, because init() skips reloading once a list
        // is stored.
        this.enablePropertiesFilter = enablePropertiesFilter;
    }
    @AnyThread
    public void setUserCountryCode(String userCountryCode) {
        Logger.d("setUserCountryCode: userCountryCode=%s,  ", userCountryCode);
        this.userCountryCode = userCountryCode;
    }

    @UiThread
    public void startPropertyDownload(int propertyId, PropertyDownloadManager.Listener listener) {
        // Progress and completion go to the given listener. No LiveData in this class is updated.
        this.getCoreApi().properties().startDownload(propertyId, listener);
    }

    @UiThread
    public void stopPropertyDownload(int propertyId) {
        this.getCoreApi().properties().stopDownload(propertyId);
    }

    /**
     * Orders {@link PropertyListItem} items by their distance, nearest first.
     */
    static class NearestFirstSortComparator implements Comparator<PropertyListItem> {
        /**
         * {@inheritDoc}
         */
        @Override
        public int compare(final PropertyListItem lhsPos, final PropertyListItem rhsPos) {
            // Returns a negative value when the left item is nearer, so 3 and 7 give -4 and 3
            // sorts first.
            return lhsPos.getDistanceKM() - rhsPos.getDistanceKM();
        }
    }
}
