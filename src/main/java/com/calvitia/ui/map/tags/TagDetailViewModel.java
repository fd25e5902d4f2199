/*
 * Loads one tag by id and publishes its fields through LiveData for a detail screen. init queues
 * doInit on a single background thread, and doInit asks the tags repository for the tag. Its
 * callback posts the tag, zone, title, type and relative update time, then starts the
 * building-name lookup and the distance estimate. All results go out through postValue, so they
 * can be set from whichever thread the repository or routing callbacks use. The distance comes
 * from a routing estimate first, then from the straight-line distance to the last known position.
 */
package com.calvitia.ui.map.tags;

import android.app.Application;
import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.RouteOptions;
import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper;
import com.calvitia.ui.data.local.db.SavedEntitiesRepository;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.repositories.tags.TagsRepository;
import com.calvitia.ui.utils.common.Settings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TagDetailViewModel extends AndroidViewModel {
    private final MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> tagTypeLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> distanceLiveData = new MutableLiveData<>();
    /**
     * Unlike the other holders, this one starts with a null value, so an observer gets an
     * immediate null callback before any building lookup finishes.
     */
    private final MutableLiveData<String> buildingNameLiveData = new MutableLiveData<>(null);
    private final MutableLiveData<Boolean> isFavoriteLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> relativeTimeSpanStringLiveData = new MutableLiveData<>();
    private MutableLiveData<MercatorZone> mercatorZoneLiveData = new MutableLiveData<>();
    private MutableLiveData<Tag> tagLiveData = new MutableLiveData<>();
    private final Context mContext;
    private final SavedEntitiesRepository savedEntitiesRepository;
    protected final MapApi mapApi;
    protected final CoreApi coreApi;
    /**
     * Created lazily by getExecutorService and replaced if it has been shut down.
     */
    private ExecutorService mExecutorService;
    private final TagsRepository tagRepository;

    public TagDetailViewModel(Application application, MapApi mapApi) {
        super(application);

        mContext = application.getApplicationContext();
        this.mapApi = mapApi;
        this.coreApi = mapApi.getCoreApi();
        savedEntitiesRepository = new SavedEntitiesRepository(coreApi, SavedEntitiesDbHelper.getInstance(getApplication().getApplicationContext()));
        tagRepository = TagsRepository.getInstance(application.getApplicationContext());
    }

    /**
     * ViewModelProvider calls create only when no instance exists yet in its store.
     * isAssignableFrom accepts TagDetailViewModel or any of its supertypes, such as ViewModel; any
     * other class throws.
     */
    public static ViewModelProvider.Factory createProvider(Application application, MapApi mapApi) {
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
                if (modelClass.isAssignableFrom(TagDetailViewModel.class)) {
                    return (T) new TagDetailViewModel(application, mapApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    /**
     * Returns at once. Repeated calls queue one after another on the single thread, so their posts
     * arrive in call order.
     */
    public void init(int tagId) {
        getExecutorService().execute(() -> doInit(tagId));
    }

    private void doInit(int tagId) {
        // A missing tag returns early and leaves every holder unposted, apart from the building
        // name's initial null.
        tagRepository.fetchTagById(tagId, tag -> {
            if (tag == null) {
                return;
            }

            tagLiveData.postValue(tag);

            // toMercatorZone is called once here and again for the distance, so the posted zone
            // and the measured zone are separate calls.
            mercatorZoneLiveData.postValue(tag.toMercatorZone());
            titleLiveData.postValue(tag.getTitle());
            tagTypeLiveData.postValue(tag.getTagType());
            processAndPostDistance(tag.toMercatorZone());
            processAndPostBuildingName(tag.getPropertyId(), tag.getBuildingId());
            // The timestamp is in milliseconds and is measured against the current time, giving
            // text such as a number of minutes ago.
            CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(tag.getLastUpdatedTimeStamp());
            relativeTimeSpanStringLiveData.postValue(relativeTimeSpanString.toString());
        });
    }

    // find building name
    private void processAndPostBuildingName(int propertyId, int buildingId) {
        // When either the property or the building is not found, the code falls through to the
        // final null post. That null clears any name posted earlier.
        final PropertyInfo info = coreApi.properties().getInfo(propertyId);
        if (info != null) {
            BuildingInfo buildingInfo = info.getBuildingInfos().get(buildingId);
            String buildingName = null;
            if (buildingInfo != null) {
                if (buildingInfo.getLongName() != null) {
                    // The long name is preferred. The short name is used only when the long name
                    // is null, and it may itself be null.
                    buildingName = buildingInfo.getLongName();
                } else {
                    buildingName = buildingInfo.getShortName();
                }
                buildingNameLiveData.postValue(buildingName);
                return;
            }
        }
        buildingNameLiveData.postValue(null);
    }

    public MutableLiveData<Tag> getTagLiveData() {
        return tagLiveData;
    }

    public void saveAsFavorite(boolean isFavorite) {

    }

    private void processAndPostDistance(MercatorZone mercatorZone) {
        coreApi.routing().getDistanceTimeEstimate(mercatorZone, new RouteOptions(true, false), (DistanceTime distanceTime) -> {
            // -1 marks that no route estimate was obtained, which triggers the straight-line
            // fallback below.
            double distanceMeters = -1;

            if (distanceTime != null) {
                distanceMeters = distanceTime.getDistanceMeters();
            }

            // fall back to the straight distance from the last known position
            if (distanceMeters == -1) {
                Position lastKnownPosition = coreApi.locations().getLastKnownPosition();
                if (mercatorZone != null && lastKnownPosition != null) {
                    distanceMeters = coreApi.utilities().getDistance(mercatorZone, lastKnownPosition);
                }
            }

            // Only positive distances are shown. For example, a route estimate of 0 skips the
            // fallback because it is not -1, and is then not posted either. The -1 left when both
            // sources fail also posts nothing, so any earlier distance stays on screen.
            if (distanceMeters > 0) {
                String distanceString = Settings.DistanceUnits.getDistanceString(mContext, distanceMeters);
                distanceLiveData.postValue(distanceString);
            }
        });
    }

    public LiveData<String> getTitleLiveData() {
        return titleLiveData;
    }

    public LiveData<String> getTagTypeLiveData() {
        return tagTypeLiveData;
    }

    public LiveData<String> getDistanceLiveData() {
        return distanceLiveData;
    }

    public LiveData<String> getBuildingNameLiveData() {
        return buildingNameLiveData;
    }

    public LiveData<Boolean> isFavoriteLiveData() {
        return isFavoriteLiveData;
    }

    public LiveData<String> getRelativeTimeSpanStringLiveData() {
        return relativeTimeSpanStringLiveData;
    }

    public LiveData<MercatorZone> getMercatorZoneLiveData() {
        return mercatorZoneLiveData;
    }

    private ExecutorService getExecutorService() {
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }
}
