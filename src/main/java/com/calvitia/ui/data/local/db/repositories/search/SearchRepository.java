/*
 * Loads a property's search entities on a background thread, sorts them by name and publishes them
 * through LiveData. Callers can then narrow that list by a text constraint, and the currently
 * selected property's tags are appended to it. It also produces distance or time strings for
 * single results. initializeSearchResults must finish before filterSearchResults has anything to
 * work on, and it re-arms the flag that makes the next filter call do nothing. Estimates are
 * cached per entity or tag name in a map shared by all calls and are refetched once an entry is 30
 * seconds old.
 */
package com.calvitia.ui.data.local.db.repositories.search;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZoneVector;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.RouteOptions;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.repositories.tags.TagsRepository;
import com.calvitia.ui.models.beans.map.SearchResult;
import com.calvitia.ui.models.beans.map.SearchResultCached;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.joda.time.Interval;

public class SearchRepository implements ISearchRepository {
    /**
     * Route codes for getEstimation: 10 asks for minutes and 20 for metres, and any other value
     * falls back to 20.
     */
    public static final int TIME_ESTIMATE = 10;
    private static final int DISTANCE_ESTIMATE = 20;
    private final CoreApi coreApi;
    private final MapApi mapApi;

    /**
     * Last sorted load, kept as the base list that filterSearchResults copies before appending
     * tags and filtering.
     */
    private List<SearchResult> mAllSearchResults;
    private int mPropertyId = -1;
    private TagsRepository tagsRepository;
    /**
     * True means the next filterSearchResults call returns at once; each initialization run sets
     * it back to true.
     */
    private AtomicBoolean mIsFirstTimeFocus = new AtomicBoolean(true);
    private MutableLiveData<List<SearchResult>> mAllSearchResultsLiveData;
    /**
     * The task posts itself again to retry, so it is kept in a field rather than a local.
     */
    private Runnable mInitSearchTask = null;
    private HandlerThread mInitSearchThread = null;
    /**
     * Keyed by the entity or tag name, so two results with the same name share one cached
     * estimate.
     */
    private final HashMap<String, SearchResultCached> mSearchResultsCached;
    private final String distanceM;
    private final String timeMin;

    public SearchRepository(Context context, MapApi mapApi) {
        this.mAllSearchResultsLiveData = new MutableLiveData<>();
        this.mapApi = mapApi;
        this.coreApi = mapApi.getCoreApi();
        this.tagsRepository = TagsRepository.getInstance(context);
        this.mSearchResultsCached = new HashMap<>();
        this.distanceM = context.getString(R.string.distance_m);
        this.timeMin = context.getString(R.string.time_min);
        // Starts from the selected location's property, so a first initializeSearchResults call
        // for that property still loads while the LiveData is empty.
        this.mPropertyId = mapApi.mapView().data().getSelectedLocation().getPropertyId();

    }

    /**
     * Returns early only when the property is unchanged and a list has already been published; a
     * new property, or an empty LiveData, starts a fresh load.
     */
    public void initializeSearchResults(int propertyId) {
        if (mPropertyId == propertyId && mAllSearchResultsLiveData.getValue() != null)
            return;

        // A newer call replaces the earlier load, whose thread ends here.
        if (mInitSearchThread != null)
            mInitSearchThread.quitSafely();
        // Each load gets its own thread, which the task quits only after a non-empty result has
        // been published.
        HandlerThread handlerThread = new HandlerThread("initSearch");
        mInitSearchThread = handlerThread;
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        mInitSearchTask = () -> {
            if (!mIsFirstTimeFocus.get())
                mIsFirstTimeFocus.set(true);

            if (mPropertyId != propertyId) {
                mPropertyId = propertyId;
            }

            // An empty result, such as for a property id of 0 or less, never ends the loop: the
            // task reposts itself every 1000 ms until entities appear.
            final List<SearchResult> allSearchResults = fetchAllSearchResults(propertyId);
            if (allSearchResults.isEmpty()){
                handler.postDelayed(mInitSearchTask, 1000);
                return;
            }
            List<SearchResult> sortedList = sortSearchResults(allSearchResults);
            new Handler(Looper.getMainLooper()).post(() -> mAllSearchResultsLiveData.postValue(sortedList));
            mAllSearchResults = sortedList;
            handlerThread.quitSafely();
        };
        // The first attempt is also delayed by one second, so nothing is published earlier than
        // that.
        handler.postDelayed(mInitSearchTask, 1000);
    }

    @Override
    public LiveData<List<SearchResult>> getUpdatedSearchResults() {
        return mAllSearchResultsLiveData;
    }

    @Override
    public List<SearchResult> getAllSearchResults() {
        return mAllSearchResults;
    }

    @Override
    public void filterSearchResults(String constraint) {
        // The first call after the results are initialized is ignored
        if (mIsFirstTimeFocus.get()) {
            mIsFirstTimeFocus.set(false);
            return;
        }

        // Until a load has produced results, filtering does nothing and the LiveData keeps its
        // current value.
        if (mAllSearchResults != null && mAllSearchResults.size() > 0) {
            // A copy, so the tags appended below and the reordering by the core filter never touch
            // mAllSearchResults.
            List<SearchResult> filteredList = new ArrayList<>(mAllSearchResults);
            getAllTags(it -> {
                filteredList.addAll(it);
                // A null or empty constraint publishes the full list with the tags appended,
                // unfiltered.
                if (constraint == null || constraint.isEmpty()) {
                    mAllSearchResultsLiveData.postValue(filteredList);
                } else {
                    // The core utility works on the list in place, so filteredList itself is then
                    // posted.
                    coreApi.utilities().filterAndSortSearchables(constraint, filteredList);
                    mAllSearchResultsLiveData.postValue(filteredList);
                }
            });
        }
    }

    @Override
    public void clearSearchResults() {
        mAllSearchResultsLiveData.postValue(null);
    }

    /**
     * Returns the entities the callback has added by the time getSearchEntityListByPropertyId
     * returns; an id of 0 or less gives an empty list.
     */
    private List<SearchResult> fetchAllSearchResults(int propertyId) {
        final List<SearchResult> searchResults = new ArrayList<>();
        if (propertyId > 0) {
            coreApi.properties()
                    .getSearchEntityListByPropertyId(propertyId, (it) -> {
                        for (SearchEntity searchEntity : it) {
                            searchResults.add(new SearchResult(coreApi, searchEntity));
                        }
                    });
        }
        return searchResults;
    }

    /**
     * Uses the currently selected property rather than mPropertyId. The callback gets the
     * property's tags once the tag store has read them, and is skipped when the id is -1.
     */
    private void getAllTags(Consumer<List<SearchResult>> callback) {
        int propertyId = mapApi.mapView().data().getSelectedLocation().getPropertyId();
        List<SearchResult> searchResultTags = new ArrayList<>();
        if (propertyId != -1) {
            tagsRepository.fetchTagsByProperty(propertyId,
                    it -> {
                        for (Tag tag : it) {
                            searchResultTags.add(new SearchResult(coreApi, tag));
                        }
                        callback.accept(searchResultTags);
                    });
        }
    }

    /**
     * Returns a sorted copy; the input order is left as it is.
     */
    private List<SearchResult> sortSearchResults(List<SearchResult> searchResults) {
        try {
            final List<SearchResult> sortedList = new ArrayList<>(searchResults);
            // Items that are null or have a null or empty name sort first. The rest sort by name,
            // ignoring case, so "atm", "Bank" and "cafe" keep that order.
            Collections.sort(sortedList, (o1, o2) -> {
                boolean isO1Null = o1 == null || o1.getName() == null || o1.getName().isEmpty();
                boolean isO2Null = o2 == null || o2.getName() == null || o2.getName().isEmpty();

                if (isO1Null && isO2Null) {
                    return 0;
                } else if (isO1Null) {
                    return -1;
                } else if (isO2Null) {
                    return 1;
                } else {
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });
            return sortedList;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Writes the result through result.setDistance, either at once from the cache or later from
     * the routing callback; nothing is returned.
     */
    public void getEstimation(int route, SearchResult result) {
        if (route != DISTANCE_ESTIMATE && route != TIME_ESTIMATE) {
            route = DISTANCE_ESTIMATE;
        }

        SearchEntity searchEntity = result.getSearchEntity();
        Tag tag = result.getTag();
        if (searchEntity == null && tag == null) {
            result.setDistance("");
            return;
        }

        // Taken before the request starts, so a cached entry's age is counted from the request and
        // not from when the answer came back.
        long systemMS = System.currentTimeMillis();
        String currentIdentifier = (searchEntity != null) ? searchEntity.getName() : tag.getName();

        if (!mSearchResultsCached.containsKey(currentIdentifier)) {
            getEstimateString(route, result, estimateString -> {
                SearchResultCached item = new SearchResultCached(estimateString, systemMS);
                mSearchResultsCached.put(currentIdentifier, item);
                result.setDistance(item.getEstimate());
            });
            return;
        }

        SearchResultCached item = mSearchResultsCached.get(currentIdentifier);
        if (item != null) {
            // Example: an entry fetched 12 seconds ago is reused, and one fetched 45 seconds ago
            // falls through to a new request.
            Interval interval = new Interval(item.getFetchedTime(), System.currentTimeMillis());
            long secondsDifference = interval.toDuration().getStandardSeconds();

            if (secondsDifference < 30) {
                result.setDistance(item.getEstimate());
                return;
            }
        }

        getEstimateString(route, result, estimateString -> {
            SearchResultCached refreshedItem = new SearchResultCached(estimateString, systemMS);
            // Replaces the stale entry under the same key; the map keeps one entry per name.
            mSearchResultsCached.replace(currentIdentifier, refreshedItem);
            result.setDistance(refreshedItem.getEstimate());
        });
    }

    /**
     * Search entities are routed to directly. Tags are routed to their first location zone. A
     * result with neither, or a tag with no zones, gets an empty string.
     */
    private void getEstimateString(int route, SearchResult result, Consumer<String> callback) {
        if (result.getSearchEntity() != null) {
            coreApi.routing().getDistanceTimeEstimate(result.getSearchEntity(),
                    new RouteOptions(true, false),
                    (it) -> {
                        String estimateString = getEstimateString(route, it);
                        callback.accept(estimateString);
                    }
            );
            return;
        }

        if (result.getTag() == null) {
            callback.accept("");
        } else {
            MercatorZoneVector locations = result.getTag().getLocations();
            if (locations.isEmpty()) {
                callback.accept("");
                return;
            }
            MercatorZone mercatorZone = locations.get(0);
            coreApi.routing().getDistanceTimeEstimate(mercatorZone,
                    new RouteOptions(true, true),
                    (it) -> {
                        String estimate = getEstimateString(route, it);
                        callback.accept(estimate);
                    }
            );
        }
    }

    /**
     * Formats the value into the unit resource string chosen by the route code.
     */
    private String getEstimateString(int route, DistanceTime distanceTime) {
        String unit = (route == DISTANCE_ESTIMATE) ? distanceM : timeMin;

        String value;

        NumberFormat decimalFormat = new DecimalFormat("##.00");

        if (route == DISTANCE_ESTIMATE) {
            double distance = distanceTime.getDistanceMeters();
            // Above 1000 metres the value is divided by 1000 and shown with two decimals: 1534.2
            // gives "1.53". At or below it, whole metres are shown, and 999.6 gives "1000".
            if (distance > 1000) {
                value = decimalFormat.format(distance / 1000);
            } else {
                value = String.valueOf(Math.round(distance));
            }
        } else {
            double eta = distanceTime.getTimeMinutes();
            // Minutes are capped at the ends: above 60 shows "60+", below 1 shows "<1", and
            // otherwise the value is rounded, so 12.5 gives "13".
            if (eta > 60) {
                value = "60+";
            } else {
                if (eta < 1) {
                    value = "<1";
                } else {
                    int roundAwayFromZero = (int) Math.round(eta);
                    value = String.valueOf(roundAwayFromZero);
                }
            }
        }

        return String.format(unit, value);
    }

    /**
     * Looks in the selected location's building data first, then its property data, and returns
     * null when neither is present.
     */
    public SearchEntity getSearchEntityByNameKey(String nameKey) {
        BuildingData buildingData = mapApi.mapView().data().getSelectedLocation().getBuildingData();
        if (buildingData != null)
            return buildingData.getSearchEntityByNameKey(nameKey);

        PropertyData propertyData = mapApi.mapView().data().getSelectedLocation().getPropertyData();
        if (propertyData != null)
            return propertyData.getSearchEntityByNameKey(nameKey);

        return null;
    }
}
