/*
 * Runs search for a map UI and publishes the results as LiveData for observers. A property search
 * (searchLocallyInProperty) or an online search (searchApi) runs as one task on a single-thread
 * search executor. That task fans out to private fill helpers on a five-thread pool. Each helper
 * turns one source (categories, tags, buildings, POIs, properties or map overlays) into header and
 * item rows and hands them to a callback. The local search posts its partial list after each
 * source arrives, then posts a no-results verdict once a CountDownLatch shows every counted source
 * has reported. The online search waits on its latch and posts one ordered list. Recent searches
 * and root category names are loaded separately by init. onCleared shuts all three executors down,
 * and each getter lazily recreates its executor if it is null or shut down.
 */
package com.calvitia.ui.search;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.map.MapApi;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.map.map_overlay.datasource.MapOverlayRepository;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.positioning.ConsumableEvents;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.coreObjects.PoiFilter;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.R;
import com.calvitia.ui.UiParams;
import com.calvitia.ui.base.BaseViewModel;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.repositories.tags.TagsRepository;
import com.calvitia.ui.managers.ModeManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Shared state is read from executor threads: filteredByCategoryIds and propertyId are read by
 * search tasks and fill helpers while UI calls may change them, so callers should change them only
 * between searches.
 */
public class SearchViewModel extends BaseViewModel {

    /**
     * Receives tag matches straight from TagsRepository's callback through postValue, so it can be
     * filled from a background thread.
     */
    private final MutableLiveData<List<Tag>> mSearchTagResults = new MutableLiveData<>();
    /**
     * In a local search, every posted SearchResultData refers to the same growing list, so an
     * observer holding an earlier value also sees rows added later.
     */
    private final MutableLiveData<SearchResultData> searchResultsLiveData = new MutableLiveData<>();
    /**
     * Starts as an empty list so observers get a non-null value before the categories callback
     * arrives.
     */
    private final MutableLiveData<List<String>> rootCategoryNamesLiveData = new MutableLiveData<>(new ArrayList<>());
    /**
     * Posted once per completed local search: searchOnline true with the query, property and
     * config when no rows were found, otherwise false with no other fields set.
     */
    private final MutableLiveData<SearchOnlineConfigData> showNoSearchResultsViewLiveData = new MutableLiveData<>();
    private final TagsRepository tagsRepository;
    private final RecentSearchResultsRepository recentSearchResultsRepository;
    /**
     * Single thread, so a new searchApi or local search task starts only after the previous one
     * has returned.
     */
    private ExecutorService searchExecutorService;
    /**
     * Five-thread pool shared by all fill helpers; their callbacks can therefore run concurrently
     * with each other.
     */
    private ExecutorService threadPoolExecutorService;
    /**
     * Handle of the latest local search, kept so the next call can cancel and interrupt it.
     */
    private Future<?> searchTask;
    private ExecutorService mExecutorService;
    /**
     * Set by init; -1 until then. searchApi, and the headers built by fillTags and
     * fillMapOverlayItems, use this field rather than the property passed to the search.
     */
    private int propertyId = -1;
    private MutableLiveData<List<SearchResultItem>> recentSearchItemsLiveData = new MutableLiveData<>(new ArrayList<>());
    /**
     * Selected category filters. The same strings are compared with category names in
     * fillCategories and passed as categories to PoiFilter in the local search.
     */
    private final List<String> filteredByCategoryIds = new ArrayList<>();
    /**
     * Stored on every local search but read nowhere else in this class.
     */
    private SearchConfig searchConfig;

    /**
     * Constructor.
     *
     * @param app        parent app.
     * @param mapUiApi   mapUi api
     */
    SearchViewModel(Application app, MapUiApi mapUiApi, TagsRepository tagsRepository) {
        // BaseViewModel supplies coreApi, getCoreApi(), getMapApi() and errorEventLiveData, which
        // the searches below use.
        super(app, mapUiApi);
        this.tagsRepository = tagsRepository;
        this.recentSearchResultsRepository = new RecentSearchResultsRepository(app.getApplicationContext());
    }


    /**
     * Must run before searchApi so that this.propertyId holds the property used for POI rows and
     * category results.
     */
    public void init(int propertyId) {
        this.propertyId = propertyId;
        this.loadRecentAndAlerts(propertyId);
    }

    private void loadRecentAndAlerts(int propertyId) {
        // Runs on the single-thread general executor, so repeated init calls load one after
        // another rather than in parallel.
        getExecutorService().execute(() -> {

            List<SearchResultItem> items = new ArrayList<>();

            List<SearchResultItem> recentSearchItems = recentSearchResultsRepository.getRecentSearchItems(propertyId);
            // The "recent" header goes in only when there is at least one recent item; an empty
            // history posts an empty list.
            if (!recentSearchItems.isEmpty()) {
                items.add(new SearchResultItem(SearchResultItemType.TYPE_HEADER, getApplication().getString(R.string.recent), propertyId));
            }
            items.addAll(recentSearchItems);
            // Posts a copy, so later changes to the local list cannot reach observers.
            recentSearchItemsLiveData.postValue(new ArrayList<>(items));

            // The callback's thread is not fixed here; null root categories are dropped, and the
            // names are sorted by natural String order, so uppercase names sort before lowercase
            // ones.
            coreApi.properties().getCategories(propertyId, result -> {
                List<String> rootCategories = result.getRootCategories()
                        .stream()
                        .filter(Objects::nonNull)
                        .map(Category::getName)
                        .sorted()
                        .collect(Collectors.toList());

                // Hops to the main looper and then uses postValue, which queues yet another
                // main-thread dispatch; setValue would also work from there.
                new Handler(Looper.getMainLooper()).post(() -> {
                    rootCategoryNamesLiveData.postValue(rootCategories);
                });
            });


        });

    }

    /**
     * Factory for ViewModelProvider: it builds SearchViewModel for its own class or any supertype
     * accepted by isAssignableFrom, and throws IllegalArgumentException for any other class.
     */
    public static ViewModelProvider.Factory createProvider(Application app,
                                                           MapUiApi mapUiApi,
                                                           TagsRepository tagsRepository) {
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public final <T extends ViewModel> T create(Class<T> modelClass) {
                if (modelClass.isAssignableFrom(SearchViewModel.class)) {
                    return (T) new SearchViewModel(app, mapUiApi, tagsRepository);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    public LiveData<List<Tag>> getSearchTagsResult() {
        return mSearchTagResults;
    }

    /**
     * Searches tags of the property currently selected on the map, not this.propertyId; with no
     * selected property (id 0 or less) nothing is posted and observers keep the previous value.
     */
    public void searchTags(String query) {
        SelectedLocation selectedLocation = getMapApi().mapView().data().getSelectedLocation();
        if (selectedLocation.getPropertyId() > 0) {
            // The repository's callback result is posted as is, so it may reach observers from a
            // background thread.
            tagsRepository.searchTags(selectedLocation.getPropertyId(), query, mSearchTagResults::postValue);
        }

    }

    /**
     * Online search: an empty or null query does nothing; a network failure posts an error event
     * and no result; otherwise posts one list of properties, then categories, then POIs.
     */
    public void searchApi(String query, List<Integer> propertyIds, SearchConfig searchConfig, boolean insidePropertyOnly) {
        getSearchExecutorService().execute(() -> {

            if (!TextUtils.isEmpty(query)) {
                MetadataRepository metaDataRepository = getCoreApi().utilities().getMetaDataRepository();
                MetadataRepository.SearchResult searchResult;

                try {
                    // insidePropertyOnly picks the repository's in-property endpoint; both
                    // branches may throw IOException, which is handled below.
                    searchResult = insidePropertyOnly
                            ? metaDataRepository.searchInsidePropertyApi(query, propertyIds)
                            : metaDataRepository.search(query, propertyIds);
                } catch (IOException e) {
                    errorEventLiveData.postValue(new ConsumableEvents.Event<>(getApplication().getString(R.string.failed_to_search)));
                    searchResult = null;
                }

                // Covers both the IOException path and a repository that returns null; in either
                // case no SearchResultData is posted for this query.
                if (searchResult == null) {
                    return;
                }

                // Each source writes to its own list from one pool thread; the lists are read only
                // after latch.await, and CountDownLatch guarantees that writes made before
                // countDown are visible after await returns.
                List<SearchResultItem> resultItems = new ArrayList<>();
                List<SearchResultItem> properties = new ArrayList<>();
                List<SearchResultItem> categories = new ArrayList<>();
                List<SearchResultItem> searchResults = new ArrayList<>();

                // Three counts: properties, categories and POIs, each counted down once by its own
                // callback.
                CountDownLatch latch = new CountDownLatch(3);

                // Properties and categories need at least two characters; for "a" the two counts
                // are released here and only POIs are searched, while "ab" searches all three.
                if (query.length() > 1) {
                    fillProperties(getCoreApi(), propertyIds, query, searchConfig, list -> {
                        properties.addAll(list);
                        latch.countDown();
                    });

                    // Root categories are fetched on the search thread before fillCategories is
                    // queued, so this blocking call delays the category step only.
                    List<Category> rootCategories = metaDataRepository.getRootCategories(propertyIds);
                    fillCategories(rootCategories, query, this.propertyId, searchConfig, list -> {
                        categories.addAll(list);
                        latch.countDown();
                    });
                } else {
                    latch.countDown();
                    latch.countDown();
                }

                // Uses this.propertyId from init, not the propertyIds list, for the POI header and
                // rows.
                fillPois(getCoreApi(), searchResult.entities, this.propertyId, searchConfig, list -> {
                    searchResults.addAll(list);
                    latch.countDown();
                });

                try {
                    // Blocks the search thread until all three callbacks have counted down, so a
                    // callback that never fires keeps this executor busy and queues later
                    // searches.
                    latch.await();
                } catch (Exception e) {
                    // If interrupted, for example by onCleared, the error is passed to ErrorHelper
                    // and the partial lists are still posted.
                    ErrorHelper.getError(e);
                }

                // Fixed display order regardless of which helper finished first.
                resultItems.addAll(properties);
                resultItems.addAll(categories);
                resultItems.addAll(searchResults);
                searchResultsLiveData.postValue(new SearchResultData(query, resultItems));
            }
        });
    }

    /**
     * Searches one property offline, posting rows as each source arrives and ending with a
     * no-results verdict on showNoSearchResultsViewLiveData.
     */
    public void searchLocallyInProperty(String query, int propertyId, SearchConfig searchConfig) {
        this.searchConfig = searchConfig;

        // cancel(true) interrupts a running previous search; it then returns from its latch wait
        // without posting a verdict, though callbacks it already started may still post rows.
        if (searchTask != null) {
            searchTask.cancel(true);
        }

        searchTask = getSearchExecutorService().submit(() -> {
            MetadataRepository metaDataRepository = getCoreApi().utilities().getMetaDataRepository();
            // Copy-on-write list because the fill callbacks append from different pool threads at
            // once, while posted SearchResultData objects share this same list.
            List<SearchResultItem> resultItems = new CopyOnWriteArrayList<>();
            // Categories and tags (for queries of two or more characters), buildings and POIs each
            // count down once their rows are in, so the no-results verdict below sees them all.
            CountDownLatch latch = new CountDownLatch(query != null && query.length() > 1 ? 4 : 2);
            // Search categories and tags
            if (query != null && query.length() > 1) {

                fillCategories(metaDataRepository.getRootCategories(propertyId), query, propertyId, searchConfig, list -> {
                    resultItems.addAll(list);
                    searchResultsLiveData.postValue(new SearchResultData(query, resultItems));
                    latch.countDown();
                });


                tagsRepository.searchTags(propertyId, query, tags -> fillTags(tags, getCoreApi().properties().getInfo(propertyId), list -> {
                    resultItems.addAll(list);
                    searchResultsLiveData.postValue(new SearchResultData(query, resultItems));
                    latch.countDown();
                }));
            }

            // Stays null when no categories are selected, which asks searchPoi for unfiltered
            // POIs.
            PoiFilter poiFilter = null;

            if (!filteredByCategoryIds.isEmpty()) {
                PoiFilter.Builder builder = new PoiFilter.Builder();
                // Each selected category becomes its own PoiIntersectionFilter holding only that
                // category, and all of them are added to one PoiFilter.
                for (String categoryId : filteredByCategoryIds) {
                    builder.addFilter(new PoiFilter.PoiIntersectionFilter.Builder()
                            .addCategory(categoryId)
                            .build());
                }
                poiFilter = builder.build();
            }

            // Everything below runs in searchPoi's callback, so the building and POI counts are
            // released only after this callback has run.
            getCoreApi().properties().searchPoi(propertyId, poiFilter, locations -> {

                // filterAndSortSearchables applies the query and ordering; partitioningBy then
                // splits the results by isSearchEntityABuilding, and each element is cast to
                // SearchEntity, so any other ISearchable type would throw ClassCastException here.
                Map<Boolean, List<ISearchable>> collect = getCoreApi().utilities()
                        .filterAndSortSearchables(query, locations)
                        .stream()
                        .filter(Objects::nonNull)
                        .collect(Collectors.partitioningBy(room -> isSearchEntityABuilding((SearchEntity) room)));


                // partitioningBy always maps both true and false, with an empty list when nothing
                // matches, so the null checks here and below always pass and both counts are
                // always released.
                List<ISearchable> buildings = collect.get(true);
                if (buildings != null) {
                    // At most three buildings are shown; the property's PropertyInfo is fetched
                    // again for each helper.
                    fillBuildings(buildings, 3, getCoreApi().properties().getInfo(propertyId), searchConfig, list -> {
                        resultItems.addAll(list);
                        searchResultsLiveData.postValue(new SearchResultData(query, resultItems));
                        latch.countDown();
                    });
                }

                List<ISearchable> pois = collect.get(false);
                if (pois != null) {
                    fillPois(pois, getCoreApi().properties().getInfo(propertyId), searchConfig, list -> {
                        resultItems.addAll(list);
                        searchResultsLiveData.postValue(new SearchResultData(query, resultItems));
                        latch.countDown();
                    });
                }


                // Overlay rows are appended and posted like the others but never count down the
                // latch, so the verdict does not wait for them.
                if (UiParams.enableMapOverlaysInSearch) {
                    MapApi mapApi = getMapApi();
                    MapOverlayRepository mapOverlayRepo = null;
                    if (mapApi != null) {
                        mapOverlayRepo = mapApi.data().getMapOverlayRepo();
                    }

                    if (mapOverlayRepo != null) {

                        mapOverlayRepo.getPropertyMapOverlays(query, propertyId, list -> {
                            // Overlays are hidden while any category filter is active; this is
                            // checked when the overlay callback runs, not when the search started.
                            if (filteredByCategoryIds.size() > 0) {
                                return;
                            }

                            fillMapOverlayItems(list, getCoreApi().properties().getInfo(propertyId), searchConfig, newList -> {
                                resultItems.addAll(newList);
                                searchResultsLiveData.postValue(new SearchResultData(query, resultItems));
                            });

                        });
                    }

                }

            });

            // Waits for 4 counts when the query has two or more characters and 2 otherwise; for a
            // one-character query only buildings and POIs count.
            try {
                latch.await();
            } catch (InterruptedException e) {
                // cancelled by a newer search: its verdict would be about an old query
                return;
            }

            // An empty list means every counted source returned nothing, so the UI is told to
            // offer an online search with the same query, property and config.
            if (resultItems.isEmpty()) {
                showNoSearchResultsViewLiveData.postValue(new SearchOnlineConfigData.Builder(true)
                        .setQuery(query)
                        .setPropertyId(propertyId)
                        .setSearchConfig(searchConfig)
                        .build());
            } else {
                showNoSearchResultsViewLiveData.postValue(new SearchOnlineConfigData.Builder(false)
                        .build());
            }
        });
    }

    /**
     * Turns up to three map overlays into rows with a fixed destination icon, or returns an empty
     * list when the config excludes the overlay type.
     */
    private void fillMapOverlayItems(List<MapOverlayItem> points, PropertyInfo propertyInfo, SearchConfig searchConfig, Consumer<List<SearchResultItem>> consumer) {
        getThreadPoolExecutorService().submit(() -> {
            List<SearchResultItem> resultItems = new ArrayList<>();

            // Every fill helper always calls its consumer, even when it adds no rows; the callers'
            // latches depend on that.
            if(!searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_MAP_OVERLAY)) {
                consumer.accept(resultItems);
                return;
            }

            if (points.size() > 0) {
                // Header uses this.propertyId from init, while each row uses the overlay's own
                // property id.
                resultItems.add(new SearchResultItem(SearchResultItemType.TYPE_HEADER, getApplication().getString(R.string.map_overlays), propertyId));
            }

            List<SearchResultItem> mapOverlayItems = points.stream()
                    .limit(3)
                    .map(item -> {
                        SearchResultItem searchResultItem = new SearchResultItem(SearchResultItemType.TYPE_ITEM_MAP_OVERLAY, item.getTooltip(), item.getPropertyId());
                        searchResultItem.setId(item.getId());
                        searchResultItem.setMapOverlayItem(item);

                        searchResultItem.setIcon(R.drawable.itinerary_destination);

                        return searchResultItem;
                    })
                    .collect(Collectors.toList());

            resultItems.addAll(mapOverlayItems);
            consumer.accept(resultItems);
        });
    }

    /**
     * Builds one row per tag, with a header when there is at least one tag; it does not consult
     * the SearchConfig, so tag rows appear whatever types are included.
     */
    private void fillTags(List<Tag> tags, PropertyInfo propertyInfo, Consumer<List<SearchResultItem>> consumer) {
        getThreadPoolExecutorService().submit(() -> {
            List<SearchResultItem> resultItems = new ArrayList<>();

            if (tags.size() > 0) {
                resultItems.add(new SearchResultItem(SearchResultItemType.TYPE_HEADER, getApplication().getString(R.string.tags), propertyId));
            }

            tags.forEach(tag -> {
                SearchResultItem searchResultItem = new SearchResultItem(SearchResultItemType.TYPE_ITEM_TAG, tag.getName(), propertyId);
                searchResultItem.setId(String.valueOf(tag.getId()));
                searchResultItem.iconDrawableRes = R.drawable.ic_icon_tag;
                // The building name is shown only when the property has more than one building;
                // the tag's building id is used as the key into getBuildingInfos().
                if (propertyInfo.getBuildingInfos().size() > 1) {
                    BuildingInfo buildingInfo = propertyInfo.getBuildingInfos().get(tag.getBuildingId());
                    if (buildingInfo != null) {
                        // Prefers the long name and falls back to the short name when the long
                        // name is null or empty.
                        searchResultItem.subTitle1 = !TextUtils.isEmpty(buildingInfo.getLongName())
                                ? buildingInfo.getLongName()
                                : buildingInfo.getShortName();
                    }

                }


                resultItems.add(searchResultItem);
            });

            consumer.accept(resultItems);
        });
    }

    /**
     * A search entity counts as a building when it is of PROPERTY map type and has a positive
     * building id; everything else is treated as a POI.
     */
    private static boolean isSearchEntityABuilding(SearchEntity searchEntity) {
        return searchEntity.getMapDataType() == Common.MapDataType.PROPERTY && searchEntity.getBuildingId() > 0;
    }

    /**
     * Builds up to 20 POI rows from local search results; only SearchEntity instances become rows.
     */
    private void fillPois(List<ISearchable> locations, PropertyInfo propertyInfo, SearchConfig searchConfig, Consumer<List<SearchResultItem>> consumer) {
        getThreadPoolExecutorService().submit(() -> {
            List<SearchResultItem> resultItems = new ArrayList<>();

            if(!searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_STORE_IN_PROPERTY)) {
                consumer.accept(resultItems);
                return;
            }

            // The header depends on the input size, not on how many SearchEntity rows result, so a
            // list with no SearchEntity items yields a header alone.
            if (locations.size() > 0) {
                resultItems.add(new SearchResultItem(SearchResultItemType.TYPE_HEADER, getApplication().getString(R.string.pointsOfInterest), propertyInfo.getPropertyId()));
            }

            locations.stream()
                    .limit(20)
                    .forEach(item -> {
                        if (item instanceof SearchEntity) {
                            // Rows keep a copy made by SearchEntity.from, not the entity returned
                            // by the search.
                            SearchEntity searchEntity = SearchEntity.from((SearchEntity) item);
                            SearchResultItem resultItem = new SearchResultItem(SearchResultItemType.TYPE_ITEM_STORE_IN_PROPERTY, item.getName(), propertyInfo.getPropertyId());
                            resultItem.setIconUrl(searchEntity.getIconUrl());
                            // Row id is "propertyId:name", so two entities with the same name in
                            // one property get the same id.
                            resultItem.setId(item.getPropertyId() + ":" + item.getName());
                            if (!TextUtils.isEmpty(item.getMatchWord())) {
                                // subTitle2 fills the resultsFor format string with the word that
                                // matched, when there is one.
                                resultItem.subTitle2 = String.format(getApplication().getApplicationContext().getString(R.string.resultsFor), item.getMatchWord());
                            }

                            // Building subtitles apply only to BUILDING entities in a property
                            // that has more than one building.
                            if (searchEntity.getMapDataType() == Common.MapDataType.BUILDING) {
                                if (propertyInfo.getBuildingInfos().size() > 1) {
                                    BuildingInfo buildingInfo = propertyInfo.getBuildingInfos().get(item.getBuildingId());
                                    if (buildingInfo != null) {
                                        resultItem.subTitle1 = !TextUtils.isEmpty(buildingInfo.getLongName())
                                                ? buildingInfo.getLongName()
                                                : buildingInfo.getShortName();
                                    }
                                }
                            }

                            resultItem.setSearchEntity(searchEntity);
                            resultItems.add(resultItem);
                        }
                    });

            consumer.accept(resultItems);
        });
    }

    /**
     * Builds building rows from local search results, capped at size entries; a null PropertyInfo
     * gives an empty list.
     */
    private void fillBuildings(List<ISearchable> buildingInfos, int size, PropertyInfo info, SearchConfig searchConfig, Consumer<List<SearchResultItem>> consumer) {
        getThreadPoolExecutorService().submit(() -> {
            List<SearchResultItem> resultItems = new ArrayList<>();

            if (info==null) {
                consumer.accept(resultItems);
                return;
            }

            if (buildingInfos.size() > 0) {
                resultItems.add(new SearchResultItem(SearchResultItemType.TYPE_HEADER, getApplication().getString(R.string.buildings), info.getPropertyId()));
            }

            buildingInfos.stream()
                    .limit(size)
                    .forEach(item -> {
                        // Casting is safe for callers that pass the buildings partition, which
                        // only contains SearchEntity objects.
                        SearchEntity searchEntity = (SearchEntity) item;
                        SearchResultItem resultItem = new SearchResultItem(SearchResultItemType.TYPE_ITEM_BUILDING, item.getName(), info.getPropertyId());
                        resultItem.setIconUrl(searchEntity.getIconUrl());
                        // The building id becomes the row id, so the row can be matched to its
                        // building.
                        resultItem.setId(String.valueOf(searchEntity.getBuildingId()));
                        if (!TextUtils.isEmpty(item.getMatchWord())) {
                            resultItem.subTitle2 = String.format(getApplication().getApplicationContext().getString(R.string.resultsFor), item.getMatchWord());
                        }
                        resultItem.setSearchEntity(searchEntity);
                        resultItems.add(resultItem);
                    });

            consumer.accept(resultItems);
        });
    }


    /**
     * Builds building rows straight from BuildingInfo objects, using the long name as the title
     * and skipping null entries.
     */
    private void fillBuildings(List<BuildingInfo> list, Consumer<List<SearchResultItem>> postListAndCloseSearchView) {
        getThreadPoolExecutorService().execute(() -> {
            List<SearchResultItem> resultItems = new ArrayList<>();

            if (list.size() > 0) {
                // Header takes the property id of the first building in the list.
                resultItems.add(new SearchResultItem(SearchResultItemType.TYPE_HEADER, getApplication().getString(R.string.buildings), list.get(0).getPropertyId()));
            }
            list.forEach(it -> {

                if(it==null) return;

                SearchResultItem item = new SearchResultItem(SearchResultItemType.TYPE_ITEM_BUILDING, it.getLongName(), it.getPropertyId());
                item.setIconUrl(it.getIconUrl());
                item.setId(String.valueOf(it.getBuildingId()));

                resultItems.add(item);
            });

            postListAndCloseSearchView.accept(resultItems);
        });
    }

    /**
     * Online POI helper: groups the CMS entities with EntityGroup and builds one row per group, or
     * returns an empty list when the config excludes online POIs.
     */
    private void fillPois(CoreApi coreApi, Set<Cms.Entity> pois, int propertyId, SearchConfig searchConfig, Consumer<List<SearchResultItem>> consumer) {
        getThreadPoolExecutorService().execute(() -> {
            List<SearchResultItem> resultItems = new ArrayList<>();

            if(!searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_STORE_POI)) {
                consumer.accept(resultItems);
                return;
            }

            // Entities with floorId -1 only decide whether the header appears; grouping below
            // still receives the full set.
            List<Cms.Entity> entitiesInProperty = pois.stream().filter(entity -> entity.floorId != -1).collect(Collectors.toList());

            if (entitiesInProperty.size() > 0) {
                resultItems.add(new SearchResultItem(SearchResultItemType.TYPE_HEADER, getApplication().getString(R.string.pointsOfInterest), propertyId));
            }


            // Grouping uses every entity in the set; each group's key becomes both its title and
            // its id.
            List<EntityGroup> poiEntityGroupList = EntityGroup.createSearchItemList(pois, getCoreApi());

            poiEntityGroupList.forEach(group -> {

                SearchResultItem item = new SearchResultItem(SearchResultItemType.TYPE_ITEM_STORE_POI, group.key, propertyId);

                if (group.entities.size() > 0) {
                    // The icon is looked up in the first entity's iconImage map by the device
                    // language code, for example "en", and appended to Params.IMAGE_BASE_URL.
                    String language = Locale.getDefault().getLanguage();
                    String iconImage = group.entities.get(0).iconImage.get(language);
                    item.setIconUrl(Params.IMAGE_BASE_URL + iconImage);
                }

                item.setId(group.key);
                item.setEntityGroup(group);
                resultItems.add(item);
            });

            consumer.accept(resultItems);
        });
    }

    /**
     * Search categories by query
     * @param categories probably all root categories. we will search within children also
     */
    private void fillCategories(List<Category> categories, String query, int propertyId, SearchConfig searchConfig, Consumer<List<SearchResultItem>> consumer) {
        getThreadPoolExecutorService().execute(() -> {
            List<SearchResultItem> resultItems = new ArrayList<>();

            if (!searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_CATEGORY)) {
                consumer.accept(resultItems);
                return;
            }

            // headerAdded makes sure the one shared header row is added at most once, before
            // whichever level matches first.
            AtomicBoolean headerAdded = new AtomicBoolean(false);
            SearchResultItem header = new SearchResultItem(SearchResultItemType.TYPE_HEADER, getApplication().getString(R.string.categories), propertyId);

            List<SearchResultItem> rootCategoryItems = categories.stream()
                    .filter(Objects::nonNull)
                    .filter(category -> category.getName().toLowerCase().contains(query.toLowerCase()))
                    .map(category -> {
                        // Skip already selected categories
                        if (filteredByCategoryIds.contains(category.getName())) {
                            return null;
                        }

                        SearchResultItem item = new SearchResultItem(SearchResultItemType.TYPE_ITEM_CATEGORY, category.getName(), propertyId);
                        item.setIconUrl(category.getImageUrl());
                        item.setId(category.getCategoryId());
                        return item;
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());


            if (rootCategoryItems.size() > 0) {
                if (!headerAdded.get()) {
                    resultItems.add(header);
                    headerAdded.set(true);
                }
                resultItems.addAll(rootCategoryItems);
            }



            // Check first level children
            List<SearchResultItem> lvl1CategoryItems = categories.stream()
                    .flatMap(category -> category.children.stream())
                    .filter(Objects::nonNull)
                    .filter(category -> category.getName().toLowerCase().contains(query.toLowerCase()))
                    .map(category -> {
                        SearchResultItem item = new SearchResultItem(SearchResultItemType.TYPE_ITEM_CATEGORY, category.getName(), propertyId);
                        item.setIconUrl(category.getImageUrl());
                        item.setId(category.getCategoryId());
                        return item;
                    })
                    .collect(Collectors.toList());

            if (lvl1CategoryItems.size() > 0) {
                if (!headerAdded.get()) {
                    resultItems.add(header);
                    headerAdded.set(true);
                }
                resultItems.addAll(lvl1CategoryItems);
            }

            // Check second level children
            List<SearchResultItem> lvl2CategoryItems = categories.stream()
                    .flatMap(category -> category.children.stream())
                    .flatMap(category -> category.children.stream())
                    .filter(Objects::nonNull)
                    .filter(category -> category.getName().toLowerCase().contains(query.toLowerCase()))
                    .map(category -> {
                        SearchResultItem item = new SearchResultItem(SearchResultItemType.TYPE_ITEM_CATEGORY, category.getName(), propertyId);
                        item.setIconUrl(category.getImageUrl());
                        item.setId(category.getCategoryId());
                        return item;
                    })
                    .collect(Collectors.toList());

            if (lvl2CategoryItems.size() > 0) {
                if (!headerAdded.get()) {
                    resultItems.add(header);
                    headerAdded.set(true);
                }
                resultItems.addAll(lvl2CategoryItems);
            }


            consumer.accept(resultItems);
        });
    }

    /**
     * Returns true only when a new filter was added; null, empty or already-present strings return
     * false.
     */
    public boolean addToFilteredCategories(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (!filteredByCategoryIds.contains(s)) {
            // The presence check uses the raw string, while the trimmed form is what is stored.
            return filteredByCategoryIds.add(s.trim());
        }
        return false;
    }

    /**
     * Returns whether the exact string was present; null or empty returns false without touching
     * the list.
     */
    public boolean removeFromFilteredCategories(String category) {
        if (TextUtils.isEmpty(category)) {
            return false;
        }
        return filteredByCategoryIds.remove(category);
    }

    /**
     * Lists properties among propertyIds whose long or short name contains the query
     * (case-insensitive), or returns an empty list when the config excludes the property type.
     */
    private void fillProperties(CoreApi coreApi, List<Integer> propertyIds, String query, SearchConfig searchConfig, Consumer<List<SearchResultItem>> consumer) {
        getThreadPoolExecutorService().submit(() -> {
            List<SearchResultItem> resultItems = new ArrayList<>();
            if(!searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_PROPERTY)) {
                consumer.accept(resultItems);
                return;
            }

            // The consumer is called inside getInfoList's callback, so the searchApi latch waits
            // for that callback too.
            coreApi.properties().getInfoList((propertyInfoList) -> {
                List<PropertyInfo> propertyInfoResults = propertyInfoList.stream().filter(info -> propertyIds.contains(
                                (info.getPropertyId()))).filter(info -> {
                            boolean isLongNameMatch = info.getLongName().toLowerCase().contains(query.toLowerCase());
                            // The short name is checked only when the long name did not match.
                            boolean isShortNameMatch = isLongNameMatch ? false : info.getShortName().toLowerCase().contains(query.toLowerCase());
                            return isLongNameMatch || isShortNameMatch;
                        })
                        .collect(Collectors.toList());

                if (propertyInfoResults.size() > 0) {
                    // Property header and rows carry -1 as their property id; the property is
                    // identified by the row id instead.
                    resultItems.add(new SearchResultItem(SearchResultItemType.TYPE_HEADER, getApplication().getString(R.string.properties), -1));
                }

                propertyInfoResults.forEach(info -> {
                    SearchResultItem item = new SearchResultItem(SearchResultItemType.TYPE_ITEM_PROPERTY, info.getLongName(), -1);
                    item.setId(String.valueOf(info.getPropertyId()));
                    item.setIconUrl(info.getLogoImageUrl());
                    resultItems.add(item);
                });


                consumer.accept(resultItems);
            });
        });
    }

    public LiveData<SearchResultData> getSearchResultsLiveData() {
        return searchResultsLiveData;
    }


    public LiveData<SearchOnlineConfigData> getShowNoSearchResultsViewLiveData() {
        return showNoSearchResultsViewLiveData;
    }

    @Override
    public boolean isInsideAProperty() {
        // Reads the ModeManager singleton, not anything stored in this ViewModel.
        return ModeManager.getInstance().isInside();
    }

    public LiveData<List<SearchResultItem>> getRecentSearchItemsLiveData() {
        return recentSearchItemsLiveData;
    }

    public LiveData<List<String>> getRootCategoryNamesLiveData() {
        return rootCategoryNamesLiveData;
    }

    /**
     * Executor getters recreate their executor lazily when null or shut down, so a search started
     * after onCleared gets a fresh executor.
     */
    private ExecutorService getExecutorService() {
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    private ExecutorService getSearchExecutorService() {
        if (searchExecutorService == null || searchExecutorService.isShutdown()) {
            searchExecutorService = Executors.newSingleThreadExecutor();
        }
        return searchExecutorService;
    }

    /**
     * Pool of five threads, enough for the five fill callbacks a local search can have running at
     * once.
     */
    private ExecutorService getThreadPoolExecutorService() {
        if (threadPoolExecutorService == null || threadPoolExecutorService.isShutdown()) {
            threadPoolExecutorService = Executors.newFixedThreadPool(5);
        }
        return threadPoolExecutorService;
    }


    /**
     * shutdownNow interrupts running searches, including a searchApi waiting on its latch, which
     * then falls through and posts what it has; a local search then posts no verdict.
     */
    @Override
    public void onCleared() {
        if (searchExecutorService != null && !searchExecutorService.isShutdown()) {
            searchExecutorService.shutdownNow();
        }

        if (threadPoolExecutorService != null && !threadPoolExecutorService.isShutdown()) {
            threadPoolExecutorService.shutdownNow();
        }

        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdownNow();
        }

        // Nulling the fields makes the getters build new executors if anything runs after
        // clearing.
        searchExecutorService = null;
        threadPoolExecutorService = null;
        mExecutorService = null;
    }

    /**
     * Search text paired with its rows, so observers can discard results for a query that is no
     * longer current.
     */
    public static class SearchResultData {
        public String query;
        public List<SearchResultItem> resultItems;

        public SearchResultData(String query, List<SearchResultItem> resultItems) {
            this.query = query;
            this.resultItems = resultItems;
        }
    }

    /**
     * Verdict sent when a local search finishes; query, propertyId and searchConfig are set only
     * when searchOnline is true.
     */
    public static class SearchOnlineConfigData {
        public String query;
        public int propertyId;
        public boolean searchOnline;
        public SearchConfig searchConfig;

        public static class Builder {
            /**
             * build returns this same instance, so setters called after build still change the
             * built object.
             */
            private final SearchOnlineConfigData data = new SearchOnlineConfigData();

            public Builder(boolean searchOnline) {
                data.searchOnline = searchOnline;
            }

            public Builder setQuery(String query) {
                data.query = query;
                return this;
            }

            public Builder setPropertyId(int propertyId) {
                data.propertyId = propertyId;
                return this;
            }

            public Builder setSearchConfig(SearchConfig searchConfig) {
                data.searchConfig = searchConfig;
                return this;
            }

            public SearchOnlineConfigData build() {
                return data;
            }
        }
    }

    /**
     * Lists the SearchResultItemType values the fill helpers may produce; a helper whose type is
     * missing returns an empty list but still calls its consumer.
     */
    public static class SearchConfig {
        /**
         * Begins with the set from SearchResultItemType.asSet(); include and exclude add to or
         * remove from it.
         */
        final Set<Integer> searchResultItemTypesToInclude = SearchResultItemType.asSet();

        SearchConfig() {}

        public static class SearchConfigBuilder {
            private final SearchConfig searchConfig = new SearchConfig();

            public SearchConfigBuilder include(Integer item) {
                searchConfig.searchResultItemTypesToInclude.add(item);
                return this;
            }

            public SearchConfigBuilder exclude(Integer item) {
                searchConfig.searchResultItemTypesToInclude.remove(item);
                return this;
            }

            /**
             * Returns the builder's own instance, not a copy, so later include or exclude calls on
             * the builder change it.
             */
            public SearchConfig build() {
                return searchConfig;
            }
        }
    }
}
