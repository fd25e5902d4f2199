/*
 * Runs a search screen that searches either across all properties or inside one, and hands each
 * chosen result (property, building, store, category, tag or feed) to the host activity for
 * navigation. onAttach binds the host as a SearchCallbacksProvider and reads the arguments.
 * onCreate gets the map UI API, the core API and two activity-scoped view models, and
 * onViewCreated builds the SearchViewModel and adapters and starts the collectors. Typed text is
 * debounced and passed to the view model, whose flows are collected while the view is at least
 * STARTED. Result taps reach one listener shared by both adapters, which navigates and records an
 * analytics search event.
 */
package com.calvitia.app_template.presentation.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.app_template.R
import com.calvitia.app_template.databinding.FragmentSearchBinding
import com.calvitia.app_template.domain.model.CategoriesListUiState
import com.calvitia.app_template.placeholder.base.BaseFragment
import com.calvitia.app_template.presentation.search.SearchViewModel.SearchUiState
import com.calvitia.map.MapApi
import com.calvitia.map.map_overlay.MapOverlayItem
import com.calvitia.positioning.AnalyticsImpl
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.core.network.property_metadata.model.Category
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.positioning.coreObjects.EntityZone
import com.calvitia.positioning.coreObjects.SearchEntity
import com.calvitia.positioning.coreObjects.Waypoint
import com.calvitia.template_core.ui.AppTemplateCoreViewModel
import com.calvitia.ui.MapUiApi
import com.calvitia.ui.CalvitiaMapUiApiProvider
import com.calvitia.ui.map.MapViewModel
import com.calvitia.ui.map.explore.MultiLocationsSearchableDialogFragment
import com.calvitia.ui.search.EntityGroup
import com.calvitia.ui.search.SearchResultAdapter
import com.calvitia.ui.search.SearchResultItemType
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SearchFragment : BaseFragment<FragmentSearchBinding>() {
    /**
     * Assigned both in init and in onCreateView; whichever ran last is the instance the rest of
     * the fragment uses.
     */
    lateinit var binding: FragmentSearchBinding
    /**
     * Obtained with the activity as owner in onViewCreated, so any fragment of the same activity
     * that requests SearchViewModel from the activity gets this same instance and its state.
     */
    lateinit var viewModel: SearchViewModel
    /**
     * Both adapters send taps to searchResultAdapterListener; this one fills rvSearchResults and
     * the other fills rvRecentSearches.
     */
    lateinit var searchResultAdapter: SearchResultAdapter
    lateinit var recentSearchesAdapter: SearchResultAdapter
    private lateinit var mapViewModel: MapViewModel
    private lateinit var mapUiApi: MapUiApi
    private lateinit var activityViewModel: AppTemplateCoreViewModel
    /**
     * -1 marks a search outside any property; any other value switches searching, analytics and
     * explore navigation to that property. If arguments exist but lack the key, Bundle.getInt
     * yields 0, not -1.
     */
    private var propertyId = 0
    /**
     * Restored only from saved state in onCreate and cleared by resetSearchView.
     */
    private var searchTerm: String? = null

    private var coreApi: CoreApi? = null
    /**
     * Set to OUTDOOR:SEARCH or INDOOR:SEARCH in onViewCreated and passed as the first argument of
     * every addSearchEvent call.
     */
    private var analyticsSearchBarId: String? = null
    private var showMyLocation = false
    /**
     * Kept so getRecentItems and getCategoryItems can cancel the previous collector before
     * starting a new one, leaving at most one of each running.
     */
    private var recentItemsJob: Job? = null
    private var categoryItemsJob: Job? = null

    /**
     * Set in onAttach; any use before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var searchCallbacksProvider: SearchCallbacksProvider

    override fun constructViewBinding(): ViewBinding {
        return FragmentSearchBinding.inflate(layoutInflater)
    }

    override fun init(viewBinding: ViewBinding) {
        // The cast throws ClassCastException for any other binding type. setupOnBackPressed reads
        // viewLifecycleOwner, which throws unless the fragment's view already exists.
        binding = viewBinding as FragmentSearchBinding
        setupOnBackPressed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.d("onAttach: ")
        // Checking here makes a host activity that lacks SearchCallbacksProvider fail at attach
        // time rather than at the first navigation.
        if (context is SearchCallbacksProvider) {
            searchCallbacksProvider = context
        } else {
            throw IllegalStateException(
                context.javaClass.simpleName + " must implement "
                        + SearchCallbacksProvider::class.java
            )
        }
        // With no arguments bundle at all, the search runs outdoors and the my-location button
        // stays hidden.
        propertyId = arguments?.getInt("propertyId") ?: -1
        showMyLocation = arguments?.getBoolean("showMyLocation") ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException unless the host activity implements
        // CalvitiaMapUiApiProvider. The application cast likewise requires CalvitiaBaseApplication.
        mapUiApi = (requireActivity() as CalvitiaMapUiApiProvider).provideCalvitiaUiApi()
        coreApi =
            (requireActivity().application as CalvitiaBaseApplication).getCoreApi(requireContext())
        mapViewModel = ViewModelProvider(
            requireActivity(),
            MapViewModel.createProvider(requireActivity().application, mapUiApi),
        )[MapViewModel::class.java]
        activityViewModel = ViewModelProvider(
            requireActivity(),
            AppTemplateCoreViewModel.createProvider(requireActivity().application, mapUiApi),
        )[AppTemplateCoreViewModel::class.java]

        // Only the stored query string is restored; nothing here writes it back into the
        // SearchView.
        savedInstanceState?.let {
            searchTerm = it.getString(ARG_SEARCH_QUERY)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.d(
            "onViewCreated: view=%s, savedInstanceState=%s,  ",
            view,
            savedInstanceState,
        )
        super.onViewCreated(view, savedInstanceState)
        // Built with coreApi!!, so a null core API from the application throws
        // NullPointerException here. If the activity already holds a SearchViewModel, that
        // instance is returned and the factory is not used.
        viewModel = ViewModelProvider(
            requireActivity(),
            SearchViewModelFactory(
                requireActivity().application,
                mapUiApi,
                coreApi!!,
                CoroutineDispatcherProvider()
            )
        )[SearchViewModel::class.java]
        // Declare you are in property when appriopriate
        viewModel.setPropertyId(propertyId)
        // The button appears only when the caller asked for it; a tap passes -1 to
        // MapViewModel.onMyLocationSelected.
        if (showMyLocation) {
            binding.myLocation.visibility = View.VISIBLE
            binding.myLocation.setOnClickListener {
                mapViewModel.onMyLocationSelected(-1)
            }
        } else {
            binding.myLocation.visibility = View.GONE
        }
        searchResultAdapter = SearchResultAdapter(context, searchResultAdapterListener).apply {

            binding.rvSearchResults.adapter = this
        }
        recentSearchesAdapter = SearchResultAdapter(context, searchResultAdapterListener).apply {
            binding.rvRecentSearches.adapter = this
        }
        // load recent and alerts
        viewModel.loadRecentAndAlerts(arguments?.getInt("propertyId") ?: -1)
        // Recent-item collection and the pre-search view come first, then the remaining
        // collectors, and only after that the query listener, so typed text is handled once the
        // result flows are being collected.
        getRecentItems()
        showPreSearchViews()
        setupObserver()
        binding.searchView?.setOnQueryTextListener(queryTextListener)
        // Closing brings back the pre-search container and restarts recent-item collection.
        // Returning true replaces SearchView's own close handling, which would otherwise clear the
        // text and iconify the view.
        binding.searchView?.setOnCloseListener {
            showPreSearchViews()
            getRecentItems()
            true
        }
        // The analytics screen name depends only on whether a property id was given; the indoor
        // one also carries the property id in its bundle.
        if (this.propertyId == -1) {
            analyticsSearchBarId = "OUTDOOR:SEARCH"
            coreApi?.analytics()?.let {
                it.updateScreen("OUTDOOR:SEARCH")
            }
        } else {
            analyticsSearchBarId = "INDOOR:SEARCH"
            coreApi?.analytics()?.let {
                it.updateScreen(
                    "INDOOR:SEARCH",
                    AnalyticsImpl.AnalyticsBundleBuilder().setPropertyId(propertyId).build()
                )
            }
        }
        if (showMyLocation) {
            binding.myLocation.visibility = View.VISIBLE
            binding.myLocation.setOnClickListener {
                mapViewModel.onMyLocationSelected(-1)
            }
        } else {
            binding.myLocation.visibility = View.GONE
        }
    }

    private val queryTextListener: SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            // Created when the fragment is constructed, so it posts to that thread's looper; the
            // runnable runs there.
            private val handler = Handler()
            // Holds the latest non-empty text, read by searchRunnable when it fires.
            private var newText: String? = null
            // Outside a property (-1) the text goes to searchApi together with every property id
            // from the activity view model; inside one it is searched locally in that property.
            // Map overlay items are excluded in both cases.
            private val searchRunnable = Runnable {
                val searchConfig = SearchViewModel.SearchConfig.SearchConfigBuilder()
                    .exclude(SearchResultItemType.TYPE_ITEM_MAP_OVERLAY)
                    .build()
                if (propertyId == -1) {
                    viewModel?.searchApi(
                        newText ?: "",
                        activityViewModel.getPropertyIds(),
                        searchConfig,
                        false
                    )
                } else {
                    viewModel.searchLocallyInProperty(newText, propertyId, searchConfig)
                }
            }

            // Returning false leaves submission to SearchView's default handling; pressing submit
            // starts no search beyond the debounced one.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Each change removes the pending runnable and posts it again. Typing "caf" with 100
            // ms between keys therefore runs one search, for "caf", 500 ms after the last key.
            // Empty text schedules nothing.
            override fun onQueryTextChange(newText: String): Boolean {
                Logger.d("onQueryTextChange: newText=%s,  ", newText)
                if (newText.isNotEmpty()) {
                    handler.removeCallbacks(searchRunnable)
                    this.newText = newText
                    // Debounce the search while the user is typing
                    handler.postDelayed(searchRunnable, 500)
                }
                return false
            }
        }

    /**
     * Each navigating handler first checks the fragment's view, so taps that arrive after the view
     * is destroyed do not navigate.
     */
    private val searchResultAdapterListener = object : SearchResultAdapter.SearchResultAdapterListener {
        override fun onPropertyClick(propertyId: Int, propertyName: String, query: String) {
            Logger.d(
                "onPropertyClick: propertyId=%s, propertyName=%s, query=%s,  ",
                propertyId,
                propertyName,
                query,
            )
            if (this@SearchFragment.view != null) {
                searchCallbacksProvider.navigateToMapUsingData(propertyId)
                // Each analytics event pairs the typed query with the label of the tapped item.
                coreApi!!.analytics().addSearchEvent(analyticsSearchBarId, query, propertyName, null)

            }
        }

        private fun openAlertOnMap(context: Context?, mapApi: MapApi, alertId: String) {
            Logger.d("openAlertOnMap: context=%s, mapApi=%s, alertId=%s,  ", context, mapApi, alertId)
        }

        override fun onAlertClick(alertId: String) {
            Logger.d("onAlertClick: alertId=%s,  ", alertId)
            openAlertOnMap(context, mapUiApi.mapApi, alertId)
        }

        override fun onFeedClick(feedUid: String, feedTitle: String, query: String) {
            Logger.d(
                "onFeedClick: feedUid=%s, feedTitle=%s, query=%s,  ",
                feedUid,
                feedTitle,
                query,
            )
            if (this@SearchFragment.view != null) {
                searchCallbacksProvider.navigateToEventScreenData(propertyId, feedUid)
                coreApi!!.analytics().addSearchEvent(analyticsSearchBarId, query, feedTitle, null)
            }
        }

        override fun onBuildingClick(
            propertyId: Int,
            buildingId: Int,
            text: String,
            query: String,
        ) {
            if (this@SearchFragment.view != null) {
                searchCallbacksProvider.navigateToMapUsingData(
                    propertyId,
                    buildingId,
                    searchKey = text,
                )
                coreApi!!.analytics().addSearchEvent(analyticsSearchBarId, query, text, null)
            }

        }

        override fun onTagClick(tagId: String, tagName: String, query: String) {
            Logger.d(
                "onTagClick: tagId=%s, tagName=%s, query=%s,  ",
                tagId,
                tagName,
                query,
            )
            if (this@SearchFragment.view != null) {
                // The query is cleared before navigating. A tag id that is not an integer is
                // logged, navigation is skipped, and the analytics event is still recorded.
                resetSearchView()
                try {
                    searchCallbacksProvider.navigateToMapUsingData(tagId = tagId.toInt())
                } catch (e: NumberFormatException) {
                    Logger.wtf(e, "onTagClick: ")
                }
                coreApi!!.analytics().addSearchEvent(analyticsSearchBarId, query, tagName, null)
            }
        }

        override fun onOutdoorStoreClick(poi: EntityGroup, text: String, query: String) {
            Logger.d("onOutdoorStoreClick: poi=%s, text=%s, query=%s,  ", poi, text, query)

            // Only an entity group with no entities reacts, showing an error toast; a non-empty
            // group does nothing here.
            context?.apply {
                if (poi.entities.isEmpty() && this != null) {
                    val msg = getString(R.string.sorry_an_error_occurred)
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun onStoreInAPropertyClick(
            searchEntity: SearchEntity,
            propertyId: Int,
            text: String,
            query: String,
        ) {
            Logger.d(
                "onStoreInAPropertyClick: searchEntity=%s, propertyId=%s, text=%s, query=%s,  ",
                searchEntity,
                propertyId,
                text,
                query,
            )
            handleStoreClicked(searchEntity, text, query)
        }

        override fun onCategoryClick(categoryId: String, categoryName: String, query: String) {
            Logger.d(
                "onCategoryClick: categoryId=%s, categoryName=%s, query=%s,  ",
                categoryId,
                categoryName,
                query,
            )
            var opened = false // getCategory can answer twice (local map, then the core's)
            coreApi!!.utilities()
                .metaDataRepository
                .getCategory(categoryId) { category ->
                    if (category == null || opened) {
                        return@getCategory
                    }
                    // The flag is set before navigating so a second answer is dropped. A null
                    // answer returns without setting it, so a later non-null answer can still open
                    // explore.
                    opened = true
                    Logger.d("onCategoryClick: categoryId %s, category %s", categoryId, category)
                    if (this@SearchFragment.view != null) {
                        // Outside a property the callback's default property id of -1 is used.
                        if (propertyId != -1) {
                            searchCallbacksProvider.navigateToExploreUsingData(propertyId, category)
                        } else {
                            searchCallbacksProvider.navigateToExploreUsingData(category = category)
                        }
                    }
                    // Recorded inside the callback, so it is sent once per opened category, even
                    // when the view is already gone.
                    coreApi!!.analytics().addSearchEvent(analyticsSearchBarId, query, categoryName, null)
                }
        }

        override fun onMapOverlayClick(
            id: String,
            text: String,
            query: String,
            mapOverlayItem: MapOverlayItem
        ) {
        }
    }

    /**
     * Receives the choice made in the dialog that handleStoreClicked opens for multi-location
     * stores. Both paths navigate to the chosen zone's property, building, floor and entity, and
     * only navigateClosestLocationClicked dismisses the dialog itself.
     */
    private val multiLocationsSearchableDialogFragmentListener =
        object : MultiLocationsSearchableDialogFragment.Listener {
            override fun navigateClosestLocationClicked(
                exploreLocationOptionDialog: MultiLocationsSearchableDialogFragment,
                name: String,
                entityZone: EntityZone,
            ) {
                resetSearchView()
                exploreLocationOptionDialog.dismiss()
                if (this@SearchFragment.view != null) {
                    searchCallbacksProvider.navigateToMapUsingData(
                        propertyId = entityZone.propertyId,
                        buildingId = entityZone.buildingId,
                        floorId = entityZone.floorId,
                        entityId = entityZone.entityId,
                    )
                }
            }

            override fun onViewClicked(
                entityZone: EntityZone,
                searchEntity: SearchEntity
            ) {
                resetSearchView()
                if (this@SearchFragment.view != null) {
                    Logger.d("navigateSelectedLocationClicked: uniqueEntityId=%s", entityZone.entityId)
                    searchCallbacksProvider.navigateToMapUsingData(
                        propertyId = entityZone.propertyId,
                        buildingId = entityZone.buildingId,
                        floorId = entityZone.floorId,
                        entityId = entityZone.entityId,
                    )
                }
            }
        }

    private fun getRecentItems() {
        // Cancelling first means repeated calls, such as from the close listener, leave a single
        // collector. The job is tied to the view lifecycle, and repeatOnLifecycle restarts the
        // observer each time the view reaches STARTED.
        recentItemsJob?.cancel()
        recentItemsJob = viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                RecentItemsObserver(this@SearchFragment).observe()
            }
        }
    }

    /**
     * The recent items are stored first; only then are categories requested and their collection
     * started, so the categories follow the recent searches.
     */
    fun onRecentSearchLoaded(itemUIState: SearchViewModel.SearchListUiState) {
        viewModel.setRecentSearchData(itemUIState.searchItems)
        viewModel.getCategories()
        getCategoryItems()
    }

    private fun getCategoryItems() {
        categoryItemsJob?.cancel()
        // Runs in the fragment's lifecycleScope, not the view's, so this collector keeps running
        // after the view is destroyed until the next getCategoryItems call cancels it or the
        // fragment is destroyed.
        categoryItemsJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                CategoryItemsObserver(this@SearchFragment).observe()
            }
        }
    }

    fun onCategoryLoaded(categoriesListUiState: CategoriesListUiState) {
        // A null category list becomes empty and null entries are dropped; resetSearchView then
        // expands the box and clears the query.
        viewModel.setCategoryList((categoriesListUiState.categories ?: listOf()).filterNotNull())
        resetSearchView()
    }

    /**
     * Writes the tapped TextView's text into the search box without submitting. The text change
     * still reaches queryTextListener, so a non-empty name starts a debounced search. A view that
     * is not a TextView throws ClassCastException.
     */
    val categoryNameOnClickListener = View.OnClickListener { v ->
        binding.searchView.setQuery((v as TextView).text, false)
    }

    private fun setupOnBackPressed() {
        activity?.apply {
            // The callback is registered disabled and bound to the view lifecycle, so it is
            // removed when the view is destroyed. While enabled, it pops the parent fragment
            // manager's back stack.
            onBackPressedDispatcher?.addCallback(viewLifecycleOwner, false) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun showPreSearchViews() {
        Logger.d("showPreSearchViews:  ")
        // The pre-search container and the result list are toggled together so that only one of
        // them shows.
        binding.preSearchContainer.visibility = View.VISIBLE
        binding.rvSearchResults.visibility = View.GONE
    }

    fun showLoading() {
    }

    /**
     * isIconified = false keeps the box expanded. The empty setQuery reaches onQueryTextChange
     * with empty text, which schedules no search.
     */
    private fun resetSearchView() {
        binding.searchView.isIconified = false
        binding.searchView.setQuery("", false)
        searchTerm = null
        binding.searchView.findFocus()
    }

    private fun handleStoreClicked(searchEntity: SearchEntity?, text: String, query: String) {
        Logger.d("handleStoreClickedWhenInsideHome: ")
        if (view != null && searchEntity != null) {
            val entityZones = searchEntity.entityZones
            // With several zones the user picks one in the dialog, and
            // multiLocationsSearchableDialogFragmentListener handles the pick. Otherwise the first
            // zone is opened directly; on an empty zone collection next() throws
            // NoSuchElementException.
            if (entityZones.size > 1) {
                val instance = MultiLocationsSearchableDialogFragment.newInstance()
                instance.init(searchEntity, mapUiApi, multiLocationsSearchableDialogFragmentListener)
                instance.show(childFragmentManager, null)
            } else {
                resetSearchView()
                val entityZone = entityZones.iterator().next()
                searchCallbacksProvider.navigateToMapUsingData(
                    propertyId = entityZone.propertyId,
                    buildingId = entityZone.buildingId,
                    floorId = entityZone.floorId,
                    entityId = entityZone.entityId,
                )
            }
        }
        // The analytics event is sent even when the view is gone or the entity is null; a waypoint
        // is added to the bundle only when an entity exists.
        val waypoint = searchEntity?.let { Waypoint.from(it) }
        coreApi?.analytics()?.addSearchEvent(
            analyticsSearchBarId, query, text,
            AnalyticsImpl.AnalyticsBundleBuilder().apply { waypoint?.let { setWaypoint(it) } }.build()
        )
    }

    private fun setupObserver() {
        // Each flow gets its own coroutine because collect suspends for as long as the flow runs.
        // All of them are bound to the view lifecycle and pause below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The child launch lets collectErrorEvents run alongside the category-name
                // observer instead of waiting for it to finish.
                launch { RootCategoryNamesObserver(this@SearchFragment).observe() }
                collectErrorEvents()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                RecentSearchesObserver(this@SearchFragment).observe()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the Loading and None states change the screen here; the other states do
                // nothing in this collector.
                viewModel.uiState
                    .collect { uiState ->
                        when (uiState) {
                            is SearchUiState.Uninitialized -> {
                            }
                            is SearchUiState.Loading -> {
                                showLoading()
                            }
                            is SearchUiState.None -> {
                                // A None state clears the result list.
                                searchResultAdapter.setData("", emptyList())
                            }
                            is SearchUiState.SearchResultListLoadedSuccess -> {
                                Logger.d("loaded")
                            }
                            is SearchUiState.SearchListLoadedSuccess -> {}
                            is SearchUiState.CategoriesListLoadedSuccess -> {}
                            is SearchUiState.Error -> {}
                        }
                    }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectSearchResults()

            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvent
                    .collect { uiEvent ->
                        when (uiEvent) {
                            is SearchViewModel.UiEvents.NavigateToMapUsingData -> {
                                // Inside with(uiEvent), propertyId and the other names refer to
                                // the event's fields, not the fragment's.
                                with(uiEvent) {
                                    searchCallbacksProvider.navigateToMapUsingData(
                                        propertyId, buildingId,
                                        floorId, entityId, isEmergency, searchKey, tagId,
                                    )
                                }
                            }

                            is SearchViewModel.UiEvents.OpenAlertOnMap -> {
                                // Alerts sent by the view model take the same route as alert taps
                                // in the adapters.
                                searchResultAdapterListener.onAlertClick(uiEvent.uuid)
                            }

                            is SearchViewModel.UiEvents.NavigateToExploreUsingData -> {
                                searchCallbacksProvider.navigateToExploreUsingData(uiEvent.propertyId, uiEvent.category)
                            }

                            is SearchViewModel.UiEvents.NavigateToEventScreen -> {
                                // Uses the fragment's propertyId, not one from the event; the
                                // event's searchKey is passed as the campaign id.
                                searchCallbacksProvider.navigateToEventScreenData(propertyId, uiEvent.searchKey)
                            }
                        }
                    }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A local search that found nothing shows the "search online" view in place of the
                // results and the pre-search container.
                collectShowNoSearchResults()
            }
        }
    }

    /**
     * Contract the host activity must implement, checked in onAttach. The defaults of -1 and ""
     * let callers name only the fields they have, as onTagClick passes tagId alone.
     */
    interface SearchCallbacksProvider {
        fun navigateToMapUsingData(
            propertyId: Int = -1,
            buildingId: Int = -1,
            floorId: Int = -1,
            entityId: Int = -1,
            isEmergency: Boolean = false,
            searchKey: String = "",
            tagId: Int = -1,
        )

        fun navigateToEventScreenData(propertyId: Int = -1, campaignId: String = "")
        fun navigateToExploreUsingData(propertyId: Int = -1, category: Category?)
    }

    companion object {
        /**
         * Key read from the saved state in onCreate.
         */
        private const val ARG_SEARCH_QUERY = "arg_search_query"

        /**
         * The keys must match the ones onAttach reads. The arguments are set before the fragment
         * is attached, so onAttach can read them.
         */
        fun newInstance(propertyId: Int, showMyLocation: Boolean): SearchFragment {
            val searchFragment = SearchFragment()
            val b = Bundle()
            b.putInt("propertyId", propertyId)
            b.putBoolean("showMyLocation", showMyLocation)
            searchFragment.arguments = b
            return searchFragment
        }
    }

}
