/*
 * Drives a search screen: it loads recent searches and root categories for a property, runs an
 * online search through the metadata repository, and runs a local in-property search that merges
 * categories, tags, buildings, POIs and map overlays into one list of rows. List-level loads and
 * failures go out through the uiState StateFlow, while search results, recent items, the
 * no-results verdict and error events go out through private LiveData holders exposed as Flows. A
 * SearchConfig set of row types gates what most fill helpers add, and filteredByCategoryIds both
 * narrows the POI search and hides matching root categories. The fill helpers append to one shared
 * output list, each writing its header before its rows, so the order of the calls sets the order
 * of the sections. The stored propertyId, set by loadRecentAndAlerts or setPropertyId, is what
 * getCategories, setRecentSearchData and the tag and overlay rows use.
 */
package com.calvitia.app_template.presentation.search

import android.app.Application
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.calvitia.app_template.domain.model.CategoriesListUiState
import com.calvitia.corepositioning.cppObjects.swig.Common
import com.calvitia.map.map_overlay.MapOverlayItem
import com.calvitia.positioning.ConsumableEvents
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository
import com.calvitia.positioning.core.network.property_metadata.model.Category
import com.calvitia.positioning.core.network.property_metadata.response.Cms
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.positioning.coreObjects.ISearchable
import com.calvitia.positioning.coreObjects.PoiFilter
import com.calvitia.positioning.coreObjects.PropertyInfo
import com.calvitia.positioning.coreObjects.SearchEntity
import com.calvitia.template_core.data.repositories.CategoryRepository
import com.calvitia.ui.MapUiApi
import com.calvitia.ui.UiParams
import com.calvitia.ui.data.local.db.repositories.tags.Tag
import com.calvitia.ui.data.local.db.repositories.tags.TagsRepository
import com.calvitia.ui.managers.ModeManager
import com.calvitia.ui.search.RecentSearchResultsRepository
import com.calvitia.ui.search.SearchResultItem
import com.calvitia.ui.search.SearchResultItemType
import com.calvitia.ui_components.R
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The application supplies string resources and the context for the recent-searches and tags
 * repositories. Every coroutine launched here runs on the dispatcher returned by
 * coroutineDispatcherProvider.IO().
 */
class SearchViewModel(
    val application: Application,
    private val mapUiApi: MapUiApi,
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : ViewModel() {

    /**
     * searchItems is nullable because loadRecentAndAlerts fills it through a safe call on the
     * nullable recentSearchResultsRepository.
     */
    data class SearchListUiState(
        val searchItems: List<SearchResultItem>?
    )

    /**
     * Holds the finished list from searchApi: property rows, then category rows, then the online
     * POI header.
     */
    data class SearchResultListUiState(
        val searchResults : List<SearchResultItem>
    )

    /**
     * _uiState starts at Loading. Each load method replaces it wholesale with one of these states
     * from its IO coroutine.
     */
    sealed class SearchUiState {
        class SearchListLoadedSuccess(val searchListUiState: SearchListUiState) : SearchUiState()
        class CategoriesListLoadedSuccess(val categoriesListUiState: CategoriesListUiState) : SearchUiState()
        class SearchResultListLoadedSuccess(val searchResultListUiState: SearchResultListUiState) : SearchUiState()
        /**
         * Carries a string resource id rather than text. Every catch block in this class passes
         * R.string.ui_category_error.
         */
        class Error(@StringRes val errorMessage: Int) : SearchUiState()
        object Loading : SearchUiState()
        object Uninitialized : SearchUiState()
        object None : SearchUiState()
    }

    /**
     * One-shot navigation events for the screen, published on uiEvent.
     */
    sealed class UiEvents {
        class NavigateToMapUsingData(
            val propertyId: Int, val buildingId: Int, val floorId: Int, val entityId: Int,
            val isEmergency: Boolean, val searchKey: String, val tagId: Int
        ) : UiEvents()
        class OpenAlertOnMap(val uuid: String) : UiEvents()
        class NavigateToExploreUsingData(val propertyId: Int, val category: Category) : UiEvents()
        class NavigateToEventScreen(val searchKey: String) : UiEvents()
    }

    /**
     * Configuration for searching that is used by many different search methods.
     */
    class SearchConfig private constructor() {
        /**
         * All types are included by default
         */
        var searchResultItemTypesToInclude : MutableSet<Int> = SearchResultItemType.asSet()

        /**
         * The builder starts from a SearchConfig whose set already holds every type from
         * SearchResultItemType.asSet(). build() returns that same instance, so include or exclude
         * calls made after build still change the built config.
         */
        class SearchConfigBuilder() {
            private val searchConfig : SearchConfig = SearchConfig()

            /**
             * Exclude a type that is included by default
             */
            public fun exclude(@SearchResultItemType.TypeDef searchResultItemType: Int) : SearchConfigBuilder {
                // Removing a type that is not in the set does nothing, and returning this lets
                // calls be chained.
                searchConfig.searchResultItemTypesToInclude.remove(searchResultItemType)
                return this
            }

            public fun include(@SearchResultItemType.TypeDef searchResultItemType: Int) : SearchConfigBuilder {
                searchConfig.searchResultItemTypesToInclude.add(searchResultItemType)
                return this
            }

            // Returns the live set, not a copy, so changes to the returned set change the config
            // being built.
            fun getSearchResultItemTypesToInclude() : MutableSet<Int> {
                return searchConfig.searchResultItemTypesToInclude
            }

            fun build() : SearchConfig {
                return searchConfig
            }
        }
    }

    /**
     * Pairs the query with its rows so an observer can tell which search produced them.
     * searchLocallyInProperty posts the same growing list object several times, so each post sees
     * every row added so far.
     */
    class SearchResultData(var query: String, var resultItems: List<SearchResultItem>)

    /**
     * The verdict posted after a local search finishes. searchOnline is true only when that search
     * collected no rows, and only then are query, propertyId and searchConfig filled; otherwise
     * they stay null, 0 and null.
     */
    class SearchOnlineConfigData {
        var searchOnline: Boolean = false
        var query: String? = null
        var propertyId: Int = 0
        var searchConfig: SearchConfig? = null

        /**
         * This is a basic builder that supports searching online.
         */
        class Builder(searchOnline : Boolean) {
            private val searchOnlineConfigData: SearchOnlineConfigData = SearchOnlineConfigData()

            init {
                searchOnlineConfigData.searchOnline = searchOnline
            }

            public fun setQuery(query: String?): Builder {
                searchOnlineConfigData.query = query
                return this
            }

            public fun setPropertyId(propertyId: Int): Builder {
                searchOnlineConfigData.propertyId = propertyId
                return this
            }

            public fun setSearchConfig(searchConfig: SearchConfig?): Builder {
                searchOnlineConfigData.searchConfig = searchConfig
                return this
            }

            public fun build(): SearchOnlineConfigData {
                return searchOnlineConfigData
            }
        }
    }

    /**
     * Only searchLocallyInProperty assigns this field. It cancels the previous job before it
     * starts a new one, so at most one local search coroutine is live at a time.
     */
    private var searchTask: Job? = null
    /**
     * Starts as an empty list, so a collector of the Flow gets an empty list at once and a later
     * update from setCategoryList.
     */
    private val rootCategoryNamesLiveData: MutableLiveData<List<String>> = MutableLiveData(ArrayList())
    /**
     * Filled only by searchApi when the repository throws IOException. Each message is wrapped in
     * a ConsumableEvents.Event.
     */
    private val errorEventLiveData = MutableLiveData<ConsumableEvents.Event<String>>()
    private val recentSearchItemsLiveData: MutableLiveData<List<SearchResultItem>> = MutableLiveData(ArrayList())
    /**
     * Has no initial value, so its asFlow stream emits nothing until the first post.
     */
    private val searchResultsLiveData: MutableLiveData<SearchResultData> = MutableLiveData()
    /**
     * Receives the local search's verdict once the category, tag, building and POI steps have
     * counted down the latch.
     */
    private val showNoSearchResultsViewLiveData: MutableLiveData<SearchOnlineConfigData> = MutableLiveData()
    /**
     * Written directly from IO coroutines; a StateFlow value can be set from any thread.
     */
    private val _uiState = MutableStateFlow<SearchUiState>(SearchUiState.Loading)
    val uiState : StateFlow<SearchUiState> = _uiState
    /**
     * Created with no replay and no buffer. An event emitted while no collector is subscribed is
     * dropped, and emit suspends until every subscriber has received the event.
     */
    val uiEvent = MutableSharedFlow<UiEvents>()

    /**
     * Despite its name, this returns a Flow view of the LiveData.
     */
    fun getErrorEventLiveData(): Flow<ConsumableEvents.Event<String>> =  errorEventLiveData.asFlow()

    /**
     * Hands out the mutable holder itself. setSearchResultItems and searchLocallyInProperty both
     * post into it, so the observer sees whichever post came last.
     */
    fun getSearchResultsLiveData(): MutableLiveData<SearchResultData> =  searchResultsLiveData
    fun getSearchResultsLiveDataFlow(): Flow<SearchResultData> =  searchResultsLiveData.asFlow()

    /**
     * Posts the list under an empty query string, with no header rows added.
     */
    fun setSearchResultItems( list : List<SearchResultItem>){
        searchResultsLiveData.postValue(SearchResultData("",list))
    }

    fun getRecentSearchItemsLiveData(): Flow<List<SearchResultItem>> =  recentSearchItemsLiveData.asFlow()

    fun getShowNoSearchResultsViewLiveData(): Flow<SearchOnlineConfigData> =  showNoSearchResultsViewLiveData.asFlow()

    fun getRootCategoryNamesLiveData(): Flow<List<String>> =  rootCategoryNamesLiveData.asFlow()

    /**
     * Created once with the application context. tagsRepository stays null until the first local
     * search with a query of two or more characters fetches the singleton.
     */
    private var recentSearchResultsRepository: RecentSearchResultsRepository? = RecentSearchResultsRepository(application.applicationContext)
    private var tagsRepository: TagsRepository? = null
    private var categoryRepository: CategoryRepository? = CategoryRepository(coreApi)
    /**
     * Stays -1 until loadRecentAndAlerts or setPropertyId runs. getCategories,
     * setRecentSearchData, searchApi and the tag and overlay rows all read this value.
     */
    private var propertyId : Int = -1
    /**
     * Holds the values passed to addToFilteredCategories. searchLocallyInProperty builds one POI
     * filter entry per value, fillCategories skips root categories whose name is in this list, and
     * any entry here also stops map overlay rows.
     */
    private val filteredByCategoryIds = ArrayList<String>()

    /**
     * Reads the process-wide ModeManager state, not anything stored in this view model.
     */
    fun isInsideAProperty() : Boolean {
        return ModeManager.getInstance().isInside
    }

    /** Search RecentRepository for recent search items using the propertyId.
     */
    public fun loadRecentAndAlerts(propertyId: Int) {
        // The id is stored before the coroutine starts, so later calls that read the field see it
        // even while this load is still running.
        this.propertyId = propertyId

        // The recent items go to _uiState as SearchListLoadedSuccess. setRecentSearchData is a
        // separate path that feeds recentSearchItemsLiveData.
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                _uiState.value =
                    SearchUiState.SearchListLoadedSuccess(
                        SearchListUiState(
                            recentSearchResultsRepository?.getRecentSearchItems(
                                propertyId
                            )
                        )
                    )
            } catch (e: Exception) {
                // Any exception from the repository becomes the same Error state, and the previous
                // success state is replaced.
                _uiState.value = SearchUiState.Error(R.string.ui_category_error)
            }
        }
    }

    fun setPropertyId(propertyId: Int) {
        this.propertyId = propertyId
    }

    /** Loads the recent search result items into recentSearchItemsLiveData
     *
     * @param searchItems
     */
    fun setRecentSearchData(searchItems: List<SearchResultItem>?){
        val recentSearchesList = ArrayList<SearchResultItem>()
        // A "Recent" TYPE_HEADER row goes first only when there are items, so three items post a
        // list of four. A null list posts an empty list.
        if (searchItems?.isNotEmpty() == true) {
            // The header row is tagged with the stored propertyId, which is -1 if no id has been
            // set yet.
            val recentItem = SearchResultItem(SearchResultItemType.TYPE_HEADER,
                application.getString(R.string.recent),
                propertyId)
            recentSearchesList.add(recentItem)
        }

        recentSearchesList.addAll(searchItems ?: listOf())

        // postValue can be called from any thread. If several posts happen before the main thread
        // runs, observers get only the last value.
        recentSearchItemsLiveData.postValue(recentSearchesList)

        Logger.d("loadRecentSearch: propertyId=%s, recentSearchItems=%s", propertyId, recentSearchesList.size)
    }

    fun addToFilteredCategories(categoryId: String) : Boolean {
        Logger.d("addToFilteredCategories: categoryName=%s,  ", categoryId)
        // An empty id is rejected and returns false without changing the list.
        if(TextUtils.isEmpty(categoryId)) return false
        // The duplicate check uses the argument as given, while the value stored is trimmed of
        // leading and trailing characters up to the space character. ArrayList.add returns true,
        // so a newly stored value reports true.
        if(!filteredByCategoryIds.contains(categoryId)){
            val trimmedCategoryName = categoryId.trim { it <= ' ' }
            return filteredByCategoryIds.add(trimmedCategoryName);
        }
        return false
    }

    fun removeFromFilteredCategories(categoryId: String) : Boolean {
        Logger.d("removeFromFilteredCategories: categoryId=%s,  ", categoryId)
        // Removal needs an exact match with the stored string. If " Food " was added, it was
        // stored as "Food", so removing " Food " returns false.
        return if(TextUtils.isEmpty(categoryId)) false else filteredByCategoryIds.remove(categoryId)
    }

    /**
     * Only the coroutine touches state; an empty query returns at once and nothing is posted.
     * propertyIds may be null only when query has a single character, because longer queries
     * dereference it with !! when fetching root categories.
     */
    public fun searchApi(query: String, propertyIds: List<Int>?, searchConfig : SearchConfig, isSearchInsidePropertyApi : Boolean) {
        if(TextUtils.isEmpty(query)) return;
        // This job is not kept in searchTask, so overlapping calls all run, and whichever finishes
        // last sets _uiState.
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val metaDataRepository: MetadataRepository =
                    coreApi.utilities().getMetaDataRepository()

                val searchResult: MetadataRepository.SearchResult? =
                    try {
                        // The flag chooses between the two repository searches. The plain search
                        // gets an empty list in place of null ids.
                        if (isSearchInsidePropertyApi) metaDataRepository.searchInsidePropertyApi(
                            query,
                            propertyIds
                        ) else metaDataRepository.search(query, propertyIds ?: emptyList())
                    } catch (e: IOException) {
                        Logger.e(e, "searchApi: ")
                        errorEventLiveData.postValue(ConsumableEvents.Event(application.getString(R.string.failed_to_search)))
                        null
                    }

                //Don't proceed with null results
                if (searchResult == null) {
                    Logger.w("searchApi: searchResult was null")
                    // _uiState keeps whatever state it held before this search.
                    return@launch
                }

                val searchResultItems : MutableList<SearchResultItem> = java.util.ArrayList()

                // A one-character query skips the property and category sections, so only the POI
                // header step can add rows.
                if (query.length > 1) {
                    fillProperties(
                        coreApi,
                        propertyIds ?: emptyList(),
                        query,
                        searchConfig,
                        searchResultItems
                    )

                    // With null propertyIds and a query of two or more characters, the !! throws,
                    // and the outer catch turns that into the Error state.
                    val rootCategories =
                        metaDataRepository.getRootCategories(propertyIds!!)
                    // Categories are tagged with the stored propertyId field, not with any id from
                    // propertyIds.
                    fillCategories(
                        rootCategories = rootCategories!!,
                        query = query,
                        pId = propertyId,
                        searchConfig = searchConfig,
                        outSearchResultItems = searchResultItems
                    )
                }
                // Adds only the Points of Interest header, under TYPE_ITEM_STORE_POI, and only when the result
                // has at least one non-null entity.
                fillPois(
                    coreApi = coreApi,
                    entities = searchResult.entities,
                    pId = propertyId,
                    searchConfig = searchConfig,
                    outSearchResultItems = searchResultItems
                )

                // The list is published once, complete, in the order properties, categories, POI
                // header.
                _uiState.value = SearchUiState.SearchResultListLoadedSuccess(
                    SearchResultListUiState(searchResults = searchResultItems)
                )

            } catch (e: Exception) {
                _uiState.value = SearchUiState.Error(R.string.ui_category_error)
            }
        }
    }

    /**
     * Search for categories, tags, buildings, pois and map overlays
     * @param query The text string from the user
     * @param propertyId The user defined propertyId
     * @param searchConfig Search configuration options
     *
     */
    public fun searchLocallyInProperty(query: String?, propertyId: Int, searchConfig: SearchConfig) {
        // The query may be null, which skips categories and tags. The propertyId parameter, not
        // the stored field, drives the category fetch, the POI search and the PropertyInfo
        // lookups.
        Logger.d(
                "searchLocallyInProperty: query %s, propertyId %s, filteredByCategoryIds size %s",
                query,
                propertyId,
                filteredByCategoryIds.size
        )
        // The cancelled job's callbacks check isActive and stop adding rows, but they still count
        // down the latch so its await can return.
        searchTask?.cancel()

        // Every step below appends to the one searchResultItems list, and the LiveData is reposted
        // after each step so rows appear in stages.
        searchTask = viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val metaDataRepository: MetadataRepository =
                    coreApi.utilities().getMetaDataRepository()

                // This is a synchronized list because the tag, POI and overlay callbacks append to
                // it, and those callbacks may run on threads other than this coroutine's.
                val searchResultItems : MutableList<SearchResultItem> = java.util.Collections.synchronizedList(java.util.ArrayList())
                // Tags (for queries of two or more characters) and the building and POI search each
                // count down once their rows are in, so the no-results verdict below sees them.
                val latch = CountDownLatch(if (query != null && query.length > 1) 2 else 1)

                // For example, a query of "a" gives a latch of 1, released by the POI callback
                // alone, while "ab" gives 2 and also waits for the tag callback.
                if (query != null) {
                    if (query.length > 1) {
                        // This overload takes the single propertyId parameter, unlike the
                        // list-based call in searchApi.
                        val rootCategories =
                            metaDataRepository.getRootCategories(propertyId)

                        // Categories are added first so their section heads the list, and their
                        // rows go out in the first post below.
                        fillCategories(
                            rootCategories = rootCategories!!,
                            query = query,
                            pId = propertyId,
                            searchConfig = searchConfig,
                            outSearchResultItems = searchResultItems
                        )
                        // This is the first post for this query and holds only category rows.
                        getSearchResultsLiveData().postValue(SearchResultData(query, searchResultItems))

                        // The singleton is fetched on every qualifying search and kept in the
                        // field.
                        tagsRepository =
                            TagsRepository.getInstance(application.applicationContext)
                        // The tag count of the latch is released only inside this callback, on
                        // both the cancelled and the normal path.
                        tagsRepository?.searchTags(
                            propertyId,
                            query
                        ) { tags: List<Tag> ->
                            // A search cancelled by a newer one posts no more rows.
                            if (!isActive) { latch.countDown(); return@searchTags }
                            // The PropertyInfo comes from the propertyId parameter, but fillTags
                            // tags its header and rows with the stored propertyId field.
                            fillTags(
                                tags = tags,
                                propertyInfo = coreApi.properties().getInfo(propertyId),
                                outSearchResultItems = searchResultItems
                            )
                            getSearchResultsLiveData().postValue(
                                SearchResultData(
                                    query,
                                    searchResultItems
                                )
                            )
                            latch.countDown()
                        }
                    }
                }

                // Each value in filteredByCategoryIds becomes its own intersection filter holding
                // one category. An empty list gives a null filter, so the POI search is not
                // narrowed.
                val poiFilter: PoiFilter? = if (filteredByCategoryIds.isNotEmpty()) {
                    val poiFilterBuilder = PoiFilter.Builder()
                    filteredByCategoryIds.forEach { filterCatName ->
                        poiFilterBuilder.addFilter(PoiFilter.PoiIntersectionFilter.Builder().addCategory(filterCatName).build())
                    }
                    poiFilterBuilder.build()
                } else null

                //Search for Buildings and POIs after categories and tags
                coreApi.properties().searchPoi(propertyId, poiFilter) { entities ->
                    if (!isActive) { latch.countDown(); return@searchPoi }
                    // The sort uses the query, which may be null here.
                    val allEntities: List<ISearchable> = coreApi.utilities().filterAndSortSearchables(query, entities)

                    //Post the results collected so far
                    if (query != null) {
                        if (query.length > 1) {
                            // Reposts what was gathered so far before buildings are added. This
                            // happens only when no category filter is active and TYPE_ITEM_FEED is in the
                            // config.
                            if (filteredByCategoryIds.isEmpty() && searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_FEED)) {
                                // This reposts the categories and any tag rows already in the
                                // list. The flag check reads the config, not the filter list.
                                getSearchResultsLiveData().postValue(SearchResultData(query, searchResultItems))
                            }
                        }
                    }

                    // Each entity is cast to SearchEntity before the building test, so every
                    // entity returned here is expected to be a SearchEntity.
                    val buildings = allEntities.filterNotNull().filter { isSearchEntityABuilding(it as SearchEntity) }

                    // With limit 3, five matching buildings give a header and three rows, because
                    // the header depends on the full list while take(3) cuts the rows.
                    fillBuildings(
                        searchEntities = buildings,
                        limit = 3,
                        propertyInfo = coreApi.properties().getInfo(propertyId),
                        searchConfig = searchConfig,
                        outSearchResultItems = searchResultItems
                    )
                    // A null query is posted as an empty string from this point on.
                    getSearchResultsLiveData().postValue(
                        SearchResultData(
                            query ?: "",
                            searchResultItems
                        )
                    )

                    //POIs
                    val pois: List<ISearchable> =
                        allEntities.filterNotNull().filterNot { isSearchEntityABuilding(it as SearchEntity) }
                    // Non-building entities take the POI path, which adds at most 20 rows. The !!
                    // requires the property's info to exist.
                    fillPois(
                        searchEntities = pois,
                        propertyInfo = coreApi.properties().getInfo(propertyId)!!,
                        searchConfig = searchConfig,
                        outSearchResultItems = searchResultItems
                    )
                    getSearchResultsLiveData().postValue(
                        SearchResultData(
                            query ?: "",
                            searchResultItems
                        )
                    )
                    // The latch is released here, before overlays are requested, so the verdict
                    // below never waits for overlay rows.
                    latch.countDown()

                    // Overlays are fetched only when UiParams.enableMapOverlaysInSearch is set.
                    if (UiParams.enableMapOverlaysInSearch) {
                        mapUiApi.getMapApi().data().getMapOverlayRepo()?.getPropertyMapOverlays(
                            query,
                            propertyId
                        ) { overlays ->
                            //Skip map overlays if there are categories or a newer search cancelled this one
                            if (filteredByCategoryIds.size > 0 || !isActive) return@getPropertyMapOverlays
                            // Overlay rows go to the top of the list, above every section already
                            // added.
                            fillMapOverlayItems(
                                overlayItems = overlays ?: listOf(),
                                propertyInfo = coreApi.properties().getInfo(propertyId),
                                searchConfig = searchConfig,
                                outSearchResultItems = searchResultItems
                            )
                            getSearchResultsLiveData().postValue(
                                SearchResultData(
                                    query ?: "",
                                    searchResultItems
                                )
                            )
                        }
                    }
                }

                // CountDownLatch.await blocks this IO thread rather than suspending, so cancelling
                // the job does not wake it. It returns only after every expected callback has
                // counted down.
                latch.await()
                // A search cancelled by a newer one posts no verdict: it would be about an old query
                if (!isActive) return@launch
                //Don't show "no results found" view if we have now items
                val searchOnlineConfigDataBuilder =
                    if (searchResultItems!!.isEmpty()) {
                        // The list is checked once the category, tag, building and POI rows are
                        // in. Rows that the overlay callback adds afterwards are not reflected here.
                        SearchOnlineConfigData.Builder(searchOnline = true)
                            .setQuery(query)
                            .setPropertyId(propertyId)
                            .setSearchConfig(searchConfig)
                    } else {
                        // When rows exist, the builder leaves query, propertyId and searchConfig
                        // at their defaults.
                        SearchOnlineConfigData.Builder(searchOnline = false)
                    }
                // The verdict goes to its own LiveData, separate from the results list.
                showNoSearchResultsViewLiveData.postValue(searchOnlineConfigDataBuilder.build())
            } catch(e: Exception) {
                // An exception thrown on this coroutine, including one from a !! above, sets the
                // Error state. Exceptions thrown inside the callbacks are not covered by this
                // catch unless those callbacks run on this coroutine.
                _uiState.value = SearchUiState.Error(R.string.ui_category_error)
            }
        }
    }

    /**
     * Reads the stored propertyId, so it fetches categories for -1 if no id has been set. The
     * result goes to _uiState, not to rootCategoryNamesLiveData.
     */
    public fun getCategories() {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                _uiState.value =
                    SearchUiState.CategoriesListLoadedSuccess(
                        CategoriesListUiState(
                            categoryRepository?.getRootCategories(
                                propertyId
                            )
                        )
                    )
            }catch (e: Exception){
                _uiState.value = SearchUiState.Error(R.string.ui_category_error)
            }
        }
    }

    /**
     * Sets the live data category list.
     */
    fun setCategoryList(categories: List<Category>) {
        // Names are filtered before trimming, so a blank name such as "  " survives and is posted
        // as "". sorted() uses plain String order, where capitals come first: "apple", "Zoo"
        // becomes "Zoo", "apple".
        val rootCategoryList = categories
            .filter { !it.getName().isNullOrEmpty() }
            .map { it.getName().trim() }
            .sorted() //Sorts alphabetically

        // The result goes to rootCategoryNamesLiveData, separate from the
        // CategoriesListLoadedSuccess state that getCategories sets.
        rootCategoryNamesLiveData.postValue(rootCategoryList)
    }

    /**
     * An entity counts as a building if its map data type is PROPERTY and it has a building id.
     */
    private fun isSearchEntityABuilding(searchEntity: SearchEntity): Boolean =
        searchEntity.getMapDataType() == Common.MapDataType.PROPERTY && (searchEntity.getBuildingId() > 0)

    /**
     * Nothing is added when propertyInfo is null or TYPE_ITEM_BUILDING is excluded. Otherwise a
     * header is added when there are entities, and the first limit entities are each passed to a
     * BuildingSearchAdder given the output list.
     */
    private fun fillBuildings(
        searchEntities: List<ISearchable>,
        limit : Int,
        propertyInfo: PropertyInfo?,
        searchConfig : SearchConfig,
        outSearchResultItems: MutableList<SearchResultItem>
    ) {
        if(propertyInfo == null) return
        if(!searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_BUILDING)){
            Logger.d("fillBuildings: skipping ")
            return
        }

        if (searchEntities.isNotEmpty()) {
            val header = SearchResultItem(SearchResultItemType.TYPE_HEADER,
                application.getString(R.string.buildings),
                propertyInfo!!.propertyId
            )
            outSearchResultItems.add(header)
        }

        searchEntities.take(limit).forEach(BuildingSearchAdder(propertyInfo, this, outSearchResultItems))
    }

    /**
     * This overload is gated by TYPE_ITEM_STORE_POI, while the local overload below checks
     * TYPE_ITEM_STORE_IN_PROPERTY, so the online and local POI sections can be switched
     * separately.
     */
    private fun fillPois(
        coreApi: CoreApi,
        entities: Set<Cms.Entity?>,
        pId: Int,
        searchConfig : SearchConfig,
        outSearchResultItems: MutableList<SearchResultItem>
    ) {
        if(!searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_STORE_POI)){
            Logger.d("fillPois: skipping ")
            return
        }

        val stores = entities.filterNotNull()
        if (stores.isNotEmpty()) {
            outSearchResultItems.add(
                SearchResultItem(SearchResultItemType.TYPE_HEADER,
                    application.getString(R.string.pointsOfInterest),
                    pId
                )
            )
        }
    }

    /**
     * The header depends on the full list, and then at most the first 20 entities are handed to a
     * PoiSearchAdder with the output list.
     */
    private fun fillPois(
        searchEntities: List<ISearchable>,
        propertyInfo: PropertyInfo,
        searchConfig : SearchConfig,
        outSearchResultItems: MutableList<SearchResultItem>
    ) {

        Logger.d("fillPois: searchEntities=%s, propertyInfo=%s, searchConfig=%s, outSearchResultItems=%s,  ", searchEntities, propertyInfo, searchConfig, outSearchResultItems)

        if(!searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_STORE_IN_PROPERTY)){
            Logger.d("fillPois: skipping ")
            return
        }

        if (searchEntities.isNotEmpty()) {
            outSearchResultItems.add(
                SearchResultItem(SearchResultItemType.TYPE_HEADER,
                    application.getString(R.string.pointsOfInterest),
                    propertyInfo.propertyId
                )
            )
        }

        searchEntities.take(20).forEach(PoiSearchAdder(propertyInfo, this, outSearchResultItems))
    }

    /**
     * Duplicate category names are not filtered with a set yet
     */
    private fun fillCategories(
        rootCategories: List<Category>,
        query: String?,
        pId: Int,
        searchConfig : SearchConfig,
        outSearchResultItems: MutableList<SearchResultItem>?
    ) {
        Logger.d("fillCategories: rootCategories=%s, query=%s, pId=%s, outSearchResultItems=%s,  ", rootCategories, query, pId, outSearchResultItems)

        if(!searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_CATEGORY)){
            Logger.d("fillCategories: skipping ")
            return
        }

        // A one-shot flag shared by the three passes, so the Categories header appears at most
        // once, before the first non-empty pass.
        val headerAdded = AtomicBoolean(false)
        val header = SearchResultItem(
            SearchResultItemType.TYPE_HEADER,
            application.getString(R.string.categories),
            pId
        )

        //ROOT CATEGORIES
        rootCategories
            .filter { it.hasName() }
            .filter { !query.isNullOrEmpty() && (it.getName().contains(query, ignoreCase = true) ) }
            .map { c ->
                if(filteredByCategoryIds.contains(c.getName())) {
                    //Category is already in the list so skip it
                    null
                }
                else {
                    SearchResultItem(
                        SearchResultItemType.TYPE_ITEM_CATEGORY,
                        c.getName(),
                        pId
                    ).apply {
                        // Root rows always get the category's image URL, while child rows set it
                        // only when it is non-empty.
                        setIconUrl(c.getImageUrl())
                        setId(c.getCategoryId())
                    }
                }
            }
            .filterNotNull()
            .takeIf { it.isNotEmpty() }
            ?.let {
                // The null in this branch is discarded; the branch only guards the single header
                // add.
                if(headerAdded.get()) null
                else {
                    outSearchResultItems?.add(header)
                    headerAdded.set(true)
                }
                outSearchResultItems?.addAll(it)
            }

        //SUBCATEGORIES
        rootCategories
            .flatMap { rc ->
                rc.getChildCategoriesList()
            }
            .filter { it.hasName() }
            .filter { !query.isNullOrEmpty() && (it.getName().contains(query, ignoreCase = true)) }
            .map { c ->
                SearchResultItem(
                    SearchResultItemType.TYPE_ITEM_CATEGORY,
                    c.getName(),
                    pId
                ).apply {
                    if (!c.getImageUrl().isNullOrEmpty()) {
                        setIconUrl(c.getImageUrl())
                    }
                    setId(c.getCategoryId())
                }
            }
            .takeIf { it.isNotEmpty() }
            ?.let {
                if(headerAdded.get()) null
                else {
                    outSearchResultItems?.add(header)
                    headerAdded.set(true)
                }
                outSearchResultItems?.addAll(it)
            }

        //SUB-SUBCATEGORIES
        rootCategories
            .flatMap { rc ->
                rc.getChildCategoriesList()
            }
            .flatMap { c ->
                c.getChildCategoriesList()
            }
            .filter { it.hasName() }
            .filter { !query.isNullOrEmpty() && (it.getName().contains(query, ignoreCase = true)) }
            .map { c ->
                SearchResultItem(
                    SearchResultItemType.TYPE_ITEM_CATEGORY,
                    c.getName(),
                    pId
                ).apply {
                    if (!c.getImageUrl().isNullOrEmpty()) {
                        setIconUrl(c.getImageUrl())
                    }
                    setId(c.getCategoryId())
                }
            }
            .takeIf { it.isNotEmpty() }
            ?.let {
                if(headerAdded.get()) null
                else {
                    outSearchResultItems?.add(header)
                    headerAdded.set(true)
                }
                outSearchResultItems?.addAll(it)
            }
    }

    /**
     * Nothing is added when TYPE_ITEM_MAP_OVERLAY is excluded. Header and rows are placed at the
     * top rather than appended.
     */
    private fun fillMapOverlayItems( overlayItems: List<MapOverlayItem>, propertyInfo: PropertyInfo?, searchConfig: SearchConfig, outSearchResultItems: MutableList<SearchResultItem>) {
        Logger.d("fillMapOverlayItems: overlayItems=%s, propertyInfo=%s, searchConfig=%s, outSearchResultItems=%s,  ", overlayItems, propertyInfo, searchConfig, outSearchResultItems)

        if(!searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_MAP_OVERLAY)){
            Logger.d("fillMapOverlayItems: skipping ")
            return
        }

        if (overlayItems.isNotEmpty()) {
            // For example, an existing list [Categories, c1] with two overlays becomes [Overlays,
            // o1, o2, Categories, c1], because the header goes to index 0 and the rows go to index
            // 1.
            outSearchResultItems.add(0,
                SearchResultItem(SearchResultItemType.TYPE_HEADER,
                    application.getString(R.string.map_overlays),
                    propertyId
                )
            )
        }

        // Overlay rows, at most 3, are inserted just below the overlay header at the top, ahead of
        // every item already collected, instead of being appended. Their property id is the stored field.
        overlayItems.take(3).map { overlayItem ->
            SearchResultItem(
                SearchResultItemType.TYPE_ITEM_MAP_OVERLAY,
                overlayItem.tooltip,
                propertyId
            ).apply {
                // The overlay item is attached to its row and its id is stored as a string.
                setId(overlayItem.id.toString())
                setMapOverlayItem(overlayItem)
            }
        }.let { items: List<SearchResultItem> ->
            outSearchResultItems.addAll(if (items.isEmpty()) 0 else 1, items)
        }
    }

    /**
     * Keeps properties whose id is in propertyIds and whose longName contains the query, ignoring
     * case. With ids [3] and query "mall", only property 3 is listed, and only if its long name
     * contains "mall". A null or empty query lists nothing.
     */
    private fun fillProperties(
        coreApi: CoreApi,
        propertyIds: List<Int?>,
        query: String?,
        searchConfig : SearchConfig,
        outSearchResultItems: MutableList<SearchResultItem>
    ) {
        if(!searchConfig.searchResultItemTypesToInclude.contains(SearchResultItemType.TYPE_ITEM_PROPERTY)){
            Logger.d("fillProperties: skipping ")
            return
        }

        coreApi.properties().getAll()
            .filter { it?.propertyId in propertyIds }
            .filter {
                !query.isNullOrEmpty()
                        && it.longName.contains(query, ignoreCase = true)
            }
            .takeIf { it.isNotEmpty() }
            ?.also{
                // The header and each property row carry -1 as their property id, not any real
                // property id. The header is added only when at least one property matches.
                outSearchResultItems?.add(
                    SearchResultItem(
                        SearchResultItemType.TYPE_HEADER,
                        application.getString(R.string.properties),
                        -1
                    )
                )
            }
            ?.forEach {property ->
                SearchResultItem(
                    SearchResultItemType.TYPE_ITEM_PROPERTY,
                    property.longName,
                    -1
                ).apply {
                    setId(property.propertyId.toString())
                    setIconUrl(property.logoImageUrl)
                }.also {
                    outSearchResultItems.add(it)
                }
            }
    }

    /**
     * Unlike the other fill helpers, this one checks no SearchConfig type, so tag rows appear
     * whenever the search returns tags.
     */
    private fun fillTags(
        tags: List<Tag>,
        propertyInfo: PropertyInfo?,
        outSearchResultItems: MutableList<SearchResultItem>
    ) {
        Logger.d("fillTags: tags=%s, propertyInfo=%s, outSearchResultItems=%s,  ", tags, propertyInfo, outSearchResultItems)

        if (tags.isNotEmpty()) {
            outSearchResultItems.add(
                SearchResultItem(
                    SearchResultItemType.TYPE_HEADER,
                    application.getString(R.string.tags),
                    propertyId
                )
            )
        }

        tags.forEach { tag ->


            val tagItem = SearchResultItem(SearchResultItemType.TYPE_ITEM_TAG,
                tag?.name, propertyId
            ).apply {
                this.setId(tag?.id.toString())
                // Tag rows use a fixed drawable icon rather than an icon URL.
                this.iconDrawableRes = R.drawable.ic_icon_tag
            }

            // Elvis binds tighter than ">", so this reads (size ?: 0) > 1: a subtitle is added
            // only when the property has more than one building.
            if (propertyInfo?.buildingInfos?.size ?: 0 > 1) {
                val buildingInfo = propertyInfo?.buildingInfos?.get(tag?.buildingId)
                if (buildingInfo != null) {
                    // The tag's building is looked up by its buildingId. The long name is
                    // preferred, and the short name is used when the long name is empty.
                    tagItem.subTitle1 = if (!TextUtils.isEmpty(buildingInfo.longName)) {
                        buildingInfo.longName
                    } else {
                        buildingInfo.shortName
                    }
                }
            }

            outSearchResultItems.add(tagItem)
        }
    }
}
