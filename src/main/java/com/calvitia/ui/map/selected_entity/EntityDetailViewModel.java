/*
 * Backs an entity detail screen: init receives a map Entity, then a single background thread
 * gathers its name, region, images, hours, distance, contact details, links, tags and saved state,
 * and posts each to its own LiveData that the screen observes through read-only getters. Region
 * and opening hours draw on property and building info from the core API. Distance comes from an
 * asynchronous routing estimate with a straight-line fallback, and favorite state is read from and
 * written to a saved-entities repository. The stored entity field is shared by init, the
 * background work and saveAsFavorite, so init must run before the others do anything.
 */
package com.calvitia.ui.map.selected_entity;

import android.app.Application;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.AnalyticsImpl;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.StringsHelper;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.Hours;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.RouteOptions;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper;
import com.calvitia.ui.data.local.db.SavedEntitiesRepository;
import com.calvitia.ui.models.property.TimeBar;
import com.calvitia.ui.utils.DistanceStringHelper;
import com.calvitia.ui.utils.common.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class EntityDetailViewModel extends AndroidViewModel {
    /**
     * Built on the core API and the app-wide database helper; used for the favorite lookup,
     * favorite updates and the "just viewed" record.
     */
    private final SavedEntitiesRepository savedEntitiesRepository;
    private final MutableLiveData<String> entityNameLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> entityRegionLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> logoUrlLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> categoryNameLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> distanceLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> descriptionLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> workingHoursLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> telephoneLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> websiteLiveData = new MutableLiveData<>();
    /**
     * The map and list LiveData start with empty collections so observers get a non-null value
     * before init posts anything; the string LiveData start with no value.
     */
    private final MutableLiveData<Map<String, String>> socialLinksLiveData = new MutableLiveData<>(new HashMap<>());
    private final MutableLiveData<List<String>> tagsLiveData = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<List<String>> coverImageUrlsLiveData = new MutableLiveData<>(new ArrayList<>());
    /**
     * Stays null until processOpenClose posts a status, which happens only when today's hours and
     * the property's info are both found.
     */
    private final MutableLiveData<Spannable> openCloseStatusLiveData = new MutableLiveData<>(null);
    private final MutableLiveData<Boolean> isFavoriteLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> shouldShowHeaderButtonsLiveData = new MutableLiveData<>();
    protected final MapApi mapApi;
    /**
     * Set by init; processHoursList, processTags and saveAsFavorite read this field rather than a
     * parameter, so they see whatever entity init stored last.
     */
    private Entity entity;
    /**
     * Created lazily by getExecutorService; having one thread means successive init calls run
     * their doInit work one after another, in call order.
     */
    private ExecutorService mExecutorService;
    /**
     * Holds the Application passed to the constructor; processDistance reads the distance unit
     * setting through it.
     */
    Context mContext ;

    public EntityDetailViewModel(@NonNull final Application app, final MapApi mapApi) {
        super(app);
        this.mapApi = mapApi;
        savedEntitiesRepository = new SavedEntitiesRepository(mapApi.getCoreApi(),
                SavedEntitiesDbHelper.getInstance(getApplication().getApplicationContext()));
        mContext = app;
    }

    /**
     * The constructor needs a MapApi, so providers are given this factory; a requested class that
     * is not assignable from this one is rejected with IllegalArgumentException.
     */
    public static ViewModelProvider.Factory createProvider(@NonNull final Application app, final MapApi mapApi) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass.isAssignableFrom(EntityDetailViewModel.class)) {
                    // The unchecked cast holds because the check above confirms T is a supertype
                    // of this class.
                    return (T) new EntityDetailViewModel(app, mapApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    /**
     * A null entity is stored but starts no loading, so the LiveData keep their earlier values.
     */
    public void init(Entity entity) {
        this.entity = entity;
        if (entity != null) {
            // The work leaves the calling thread, which is why doInit uses postValue throughout.
            getExecutorService().execute(() -> doInit(entity, mapApi.getCoreApi()));
            SearchEntity searchEntity = entity.getSearchEntity();
            if (searchEntity != null) {
                Waypoint waypoint = Waypoint.from(searchEntity);
                // Screen analytics are sent only when the entity has a search entity to build a
                // waypoint from.
                mapApi.getCoreApi().analytics().updateScreen("MAP:SELECT_ENTITY", new AnalyticsImpl.AnalyticsBundleBuilder().setWaypoint(waypoint).build());
            }
        }
    }

    /**
     * Runs on the executor thread, reading from the entity and the core API and posting one value
     * per LiveData; processDistance completes later in its own callback, so the distance may
     * arrive after everything else.
     */
    private void doInit(Entity entity, CoreApi coreApi) {
        // The long name is preferred; the short name is used when the long one is null or empty.
        String entityName = entity.getLongName();
        if (TextUtils.isEmpty(entityName)) {
            entityName = entity.getShortName();
        }
        // global info
        entityNameLiveData.postValue(entityName);
        logoUrlLiveData.postValue(entity.getUiIconImageUrl());
        categoryNameLiveData.postValue(entity.getCategoryName());

        //region name
        processRegionName(entity, coreApi);

        // images
        List<String> coverImageUrls = entity.getCoverImageUrls();
        coverImageUrlsLiveData.postValue(coverImageUrls);

        // working hours
        List<Hours> hoursList = entity.getHoursList();
        // without own hours, fall back to the building's or the property's hours
        if (hoursList == null) {
            // The fallback applies only to a null list, so an empty list is kept and matches no
            // day. Only BUILDING (by building id) and PROPERTY (by property id) look further; any
            // other type leaves the list null and no hours or status are posted.
            Common.MapDataType mapDataType = entity.getMapDataType();
            if (mapDataType == Common.MapDataType.BUILDING) {
                BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(entity.getBuildingId());
                hoursList = buildingInfo != null ? buildingInfo.getHoursList() : null;
            } else if (mapDataType == Common.MapDataType.PROPERTY) {
                PropertyInfo propertyInfo = coreApi.properties().getInfo(entity.getPropertyId());
                hoursList = propertyInfo != null ? propertyInfo.getHoursList() : null;
            }
        }
        processHoursList(hoursList);
        // distance
        processDistance(entity);

        // description
        telephoneLiveData.postValue(entity.getPhone());
        descriptionLiveData.postValue(entity.getDescription());

        // external links
        websiteLiveData.postValue(entity.getWebsite());
        // Entries whose link is null or empty are dropped, so a map {a: "x", b: ""} is posted as
        // {a: "x"}.
        Map<String, String> socialMedia = entity.getSocialMedia();
        Map<String, String> filteredSocialMedia = new HashMap<>();
        socialMedia.forEach((k, v) -> {
            if (!TextUtils.isEmpty(v)) {
                filteredSocialMedia.put(k, v);
            }
        });
        socialLinksLiveData.postValue(filteredSocialMedia);

        // tags
        processTags();

        // is favorite?
        SavedEntitiesDbHelper.SavedEntityRow savedEntityRow = savedEntitiesRepository.getEntity(entity);
        // With no saved row nothing is posted, so the favorite state keeps its previous value.
        if (savedEntityRow != null) {
            isFavoriteLiveData.postValue(savedEntityRow.isFavorite);
        }
        //update last used
        savedEntitiesRepository.updateAsJustViewed(entity.getPropertyId(), entity.getBuildingId(),
                entity.getEntityId(), entity.getFloorId(), entity.getEntityNameKey());
    }

    /**
     * Picks at most two non-null hours entries whose day matches today in the device's default
     * locale and time zone. The first entry drives the working-hours text, and both go to the
     * open/closed status. With no match an empty string is posted and the status is left
     * untouched.
     */
    private void processHoursList(List<Hours> hoursList) {
        if (hoursList == null)
            return;
        List<Hours> todayHoursList = hoursList.stream()
                .filter(Objects::nonNull)
                .filter(hours -> hours.isDayOfWeekMatch(Calendar.getInstance(Locale.getDefault())))
                .limit(2)
                .collect(Collectors.toList());
        Hours hours1 = null;
        Hours hours2 = null;
        // Zero matches leave both entries null; limit(2) rules out larger sizes.
        switch (todayHoursList.size()) {
            case 1:
                hours1 = todayHoursList.get(0);
                break;
            case 2:
                hours1 = todayHoursList.get(0);
                hours2 = todayHoursList.get(1);
                break;
            default:
                //ignore
        }
        // Read from the entity field, not from doInit's argument.
        int propertyId = entity.getPropertyId();
        if (hours1 != null) {
            processOpenClose(propertyId, hours1, hours2);
            workingHoursLiveData.postValue(hours1.getOpenCloseTime(getApplication()));
        } else {
            workingHoursLiveData.postValue("");
        }
    }

    /**
     * Posts nothing when the property's info is missing. A property entity gets the property's
     * long name, or the short name when the long one is null. Other entities get their building's
     * name only when the property has more than one building with a positive id: ids {0, 3} count
     * as 1, so an empty string is posted, while {3, 4} count as 2 and the name is used. A building
     * id absent from the map also gives an empty string.
     */
    private void processRegionName(Entity entity, CoreApi coreApi) {
        PropertyInfo propertyInfo = coreApi.properties().getInfo(entity.getPropertyId());
        if (propertyInfo == null) {
            return;
        }
        if (entity.getMapDataType() == Common.MapDataType.PROPERTY) {
            entityRegionLiveData.postValue(propertyInfo.getLongName() != null ? propertyInfo.getLongName() : propertyInfo.getShortName());
        } else {
            long count = propertyInfo.getBuildingInfos().values().stream().filter(b -> b.getBuildingId() > 0).count();
            if (count > 1) {
                BuildingInfo buildingInfo = propertyInfo.getBuildingInfos().get(entity.getBuildingId());
                String name = buildingInfo == null ? ""
                        : buildingInfo.getLongName() != null ? buildingInfo.getLongName() : buildingInfo.getShortName();
                entityRegionLiveData.postValue(name);
            } else {
                entityRegionLiveData.postValue("");
            }
        }
    }


    /**
     * Builds tags from the category name, the sub-category names and the comma-separated keywords,
     * each title-cased by StringsHelper; empty entries are skipped at each source.
     */
    private void processTags() {
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(entity.getCategoryName())) {
            tags.add(StringsHelper.toTitleCase(entity.getCategoryName()));
        }
        List<String> subCategoriesTags = entity.getSubCategories().stream()
                .filter(Objects::nonNull)
                .map(subCat -> subCat.name)
                .filter(s -> !TextUtils.isEmpty(s))
                .map(StringsHelper::toTitleCase)
                .collect(Collectors.toList());
        tags.addAll(subCategoriesTags);
        // Splitting "cafe,,wifi" gives "cafe", "" and "wifi", and the empty piece is dropped
        // before title-casing.
        List<String> keywordTags = Arrays.stream(entity.getKeywords().split(","))
                .filter(s -> !TextUtils.isEmpty(s))
                .collect(Collectors.toList())
                .stream()
                .filter(Objects::nonNull)
                .map(StringsHelper::toTitleCase)
                .collect(Collectors.toList());
        tags.addAll(keywordTags);
        // Trimming comes before distinct, so entries that differ only by surrounding spaces
        // collapse into one; sorting uses natural String order, which is case-sensitive.
        List<String> tagsFiltered = tags.stream()
                .filter(Objects::nonNull)
                .map(String::trim)
                .distinct()
                .sorted()
                .collect(Collectors.toList());
        tagsLiveData.postValue(tagsFiltered);
    }

    /**
     * Computes the status in the property's time zone through TimebarHelper, then posts "status ·
     * next status" with only the status part coloured: green when the time bar's status id is 10,
     * red for any other id. Nothing is posted when the property info is missing.
     */
    private void processOpenClose(int propertyId, Hours hours1, @Nullable Hours hours2) {
        PropertyInfo propertyInfo = mapApi.getCoreApi().properties().getInfo(propertyId);
        if (propertyInfo != null) {
            TimeZone timezone = propertyInfo.getTimezone();
            TimebarHelper timebarHelper = new TimebarHelper(getApplication(), timezone);
            TimeBar timeBar = timebarHelper.createTimeBar(hours1, hours2);
            SpannableString status = new SpannableString(timeBar.getStatus() + " · " + timeBar.getNextStatus());
            int color = timeBar.getStatusId() == 10 ? getApplication().getColor(R.color.green) : getApplication().getColor(R.color.red);
            // The span runs from 0 to the status length, so the separator and the next-status text
            // keep the default colour.
            status.setSpan(new ForegroundColorSpan(color),
                    0, timeBar.getStatus().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            openCloseStatusLiveData.postValue(status);
        }
    }

    private void processDistance(Entity entity) {
        // The callback may run after doInit has returned; -1 marks "no distance".
        mapApi.getCoreApi().routing().getDistanceTimeEstimate(entity.getLocation(), new RouteOptions(true, false), distanceTime -> {
            double distanceMeters = distanceTime != null
                    ? distanceTime.getDistanceMeters()
                    : -1D;
            // no routing estimate: fall back to the distance from the last known position
            if(distanceMeters == -1D){
                Position lastKnownPosition = mapApi.getCoreApi().locations().getLastKnownPosition();
                // The straight-line fallback needs both the entity's text location and a last
                // known position, and otherwise -1 stays.
                if(entity.getTextLocation() != null && lastKnownPosition != null) {
                    distanceMeters = mapApi.getCoreApi().utilities().getDistance(entity.getTextLocation(), lastKnownPosition);
                }else{
                    distanceMeters = -1.0d;
                }
            }
            // Zero and negative distances post nothing, so the screen keeps its previous distance
            // text.
            if (distanceMeters > 0) {
                DistanceStringHelper.Distance distance ;
                // METRIC selects metric; any other value selects imperial.
                if (Settings.getDistanceUnit(mContext) != Settings.DistanceUnits.METRIC) {
                    distance = DistanceStringHelper.getRoundedImperialDistanceString(distanceMeters);
                }else {
                    distance = DistanceStringHelper.getRoundedMetricDistanceString(distanceMeters);
                }
                // A null from the helper also posts nothing.
                if (distance != null) {
                    distanceLiveData.postValue(distance.asString());
                }
            }
        });
    }

    public LiveData<String> getLogoUrlLiveData() {
        return logoUrlLiveData;
    }

    public LiveData<String> getEntityNameLiveData() {
        return entityNameLiveData;
    }

    public LiveData<String> getCategoryNameLiveData() {
        return categoryNameLiveData;
    }

    public LiveData<Map<String, String>> getSocialLinksLiveData() {
        return socialLinksLiveData;
    }

    public LiveData<String> getDistanceLiveData() {
        return distanceLiveData;
    }

    public LiveData<String> getDescriptionLiveData() {
        return descriptionLiveData;
    }

    public LiveData<String> getWorkingHoursLiveData() {
        return workingHoursLiveData;
    }

    public LiveData<String> getTelephoneLiveData() {
        return telephoneLiveData;
    }

    public LiveData<String> getWebsiteLiveData() {
        return websiteLiveData;
    }

    public LiveData<List<String>> getTagsLiveData() {
        return tagsLiveData;
    }

    public LiveData<List<String>> getCoverImageUrlsLiveData() {
        return coverImageUrlsLiveData;
    }

    public LiveData<Spannable> getOpenCloseStatusLiveData() {
        return openCloseStatusLiveData;
    }

    public LiveData<Boolean> isFavoriteLiveData() {
        return isFavoriteLiveData;
    }

    /**
     * Does nothing until init has stored an entity. A property entity is saved with entity and
     * floor ids of -1, so the record names the property itself, while other types use their own
     * ids. The new state is posted right away, without reading it back from the repository.
     */
    public void saveAsFavorite(boolean isFavorite) {
        if (entity == null) {
            return;
        }
        if (entity.getMapDataType() == Common.MapDataType.PROPERTY) {
            savedEntitiesRepository.updateFavorite(entity.getPropertyId(),
                    entity.getBuildingId(), -1, -1, entity.getEntityNameKey(), isFavorite);
        } else {
            savedEntitiesRepository.updateFavorite(entity.getPropertyId(),
                    entity.getBuildingId(), entity.getEntityId(), entity.getFloorId(), entity.getEntityNameKey(), isFavorite);
        }
        isFavoriteLiveData.postValue(isFavorite);
    }

    public LiveData<Boolean> getShouldShowHeaderButtonsLiveData() {
        return shouldShowHeaderButtonsLiveData;
    }

    public LiveData<String> getEntityRegionLiveData() {
        return entityRegionLiveData;
    }

    /**
     * Makes a new single-thread executor on first use or after the current one has been shut down,
     * and otherwise reuses it.
     */
    private ExecutorService getExecutorService() {
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }
}
