/*
 * Shows one property's home screen: its name, address and cover image, plus horizontal lists of
 * buildings, categories and events. All of this is filled by collecting the activity-scoped
 * PropertyHomeViewModel's UI state. The host must implement several callbacks, which onAttach
 * resolves and, for most of them, enforces by throwing. onCreate then builds the view models, and
 * init wires the lists, starts collection and requests the data. Clicks either call those host
 * callbacks or replace app_template_container with a search, recent-search or events fragment on
 * the back stack. On every resume, a supported deep link in the activity intent opens the map or a
 * route, and the intent data is then cleared.
 */
package com.calvitia.app_template.presentation.properties

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.app_template.AppTemplateMainActivity
import com.calvitia.app_template.R
import com.calvitia.app_template.databinding.FragmentPropertyHomeBinding
import com.calvitia.app_template.domain.model.BuildingListUiState
import com.calvitia.app_template.domain.model.CategoriesListUiState
import com.calvitia.app_template.domain.model.EventsItemUiState
import com.calvitia.app_template.domain.model.PropertyInfoUiState
import com.calvitia.app_template.presentation.AppTemplateMapFragment
import com.calvitia.app_template.presentation.ViewModelHomeFactory
import com.calvitia.app_template.presentation.adapter.BuildingListAdapter
import com.calvitia.app_template.presentation.adapter.CategoriesListAdapter
import com.calvitia.app_template.presentation.adapter.EventListAdapter
import com.calvitia.app_template.presentation.search.SearchFragment
import com.calvitia.app_template.presentation.search.recent.RecentSearchFragment
import com.calvitia.app_template.utils.GlideUtils
import com.calvitia.locmarketing.LocationMarketingApiProvider
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.coreObjects.SearchEntity
import com.calvitia.positioning.deeplink.DeeplinkData
import com.calvitia.ui.data.local.db.savedroutes.RouteData
import com.calvitia.ui.managers.PreferenceManager
import com.calvitia.ui.map.MapDownloadUtil
import com.calvitia.ui.map.MapViewModel
import com.calvitia.ui.map.ProcessMapDeepLink
import com.calvitia.ui.models.beans.map.ItineraryItem
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.presentation.BuildingListFragment
import com.calvitia.ui_components.presentation.EventsListFragment
import com.calvitia.ui_components.presentation.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Its value is the same literal key that newInstance writes and onCreate reads.
 */
const val ARG_PROPERTY_ID = "propertyId"

class PropertyHomeFragment : BaseFragment<FragmentPropertyHomeBinding>() {
    /**
     * A building with a null buildingId is reported as -1. The listener is set in onAttach, and
     * the null-safe call makes a click do nothing while it is absent.
     */
    private val buildingAdapter: BuildingListAdapter =
        BuildingListAdapter { homeBuilding ->
            onBuildingItemClickListener?.onBuildingSelect(homeBuilding.buildingId ?: -1)
        }

    /**
     * Casts the host activity directly, so a host other than AppTemplateMainActivity fails with
     * ClassCastException on the first category click.
     */
    private val categoriesAdapter: CategoriesListAdapter =
        CategoriesListAdapter { item ->
            (requireActivity() as AppTemplateMainActivity).navigateToCategories(category = item)
        }
    /**
     * Sends the property id current at click time and the event's campaignId, or an empty string
     * when campaignId is null.
     */
    private val eventsAdapter: EventListAdapter =
        EventListAdapter { event ->
            onEventsItemClickListener?.onEventSelect(
                selectedPropertyId,
                event.campaignId ?: ""
            )
        }

    /**
     * Stays -1 until onCreate reads the arguments. newInstance also stores -1 when it is given a
     * null id.
     */
    private var selectedPropertyId: Int = -1

    /**
     * Assigned in onCreate only when coreApi is non-null. init and initUi read it unconditionally,
     * so without coreApi they throw UninitializedPropertyAccessException.
     */
    lateinit var propertyHomeViewModel: PropertyHomeViewModel
    /**
     * Resolved in onAttach. While it is null, init skips the data request and the screen stays
     * empty.
     */
    private var marketingProvider: CoreApi.FeedProvider? = null
    private var onBuildingItemClickListener: BuildingListFragment.OnBuildingClickListener? = null
    private var onEventsItemClickListener: EventsListFragment.EventClickListener? = null
    private var activityMapHandler: AppTemplateMapFragment.ActivityMapHandler? = null

    /**
     * onAttach assigns this or throws, so it is always set once the view exists.
     */
    private lateinit var selectionHandler: SetSelectionOnBottomNavigationBar
    /**
     * Assigned only when mapUiApi is non-null in onCreate. Deep link handling in onResume depends
     * on it.
     */
    private lateinit var mapViewModel: MapViewModel
    /**
     * Optional: onAttach sets it only if the activity implements DeeplinkCallbacks, and every use
     * is null-safe.
     */
    var deeplinkCallbacks:DeeplinkCallbacks? = null
    companion object {
        /**
         * Builds the fragment with its property id in the arguments bundle. For example,
         * newInstance(null) stores -1, so the fragment later requests data for property -1.
         */
        fun newInstance(propertyId: Int?): PropertyHomeFragment {
            val bundle = Bundle()
            bundle.putInt("propertyId", propertyId ?: -1)
            val fragment = PropertyHomeFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
    /**
     * The host's map-progress hook receives a View visibility constant. This fragment passes
     * VISIBLE before loading a deep-linked map and GONE when the load completes.
     */
    interface DeeplinkCallbacks {
        fun setProgressOnMapContainerByValue(value:Int)
        fun navigateToMapView()
    }

    interface SetSelectionOnBottomNavigationBar {
        fun selectBuildingListMenuAndNavigate()
    }

    /**
     * Both view models are obtained from requireActivity(), so other fragments in the same
     * activity that use the same factory share one instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coreApi =
            (activity?.application as CalvitiaBaseApplication).getCoreApi(context)

        // Bundle.getInt returns 0 when the key is missing, so arguments that lack "propertyId"
        // give property 0 rather than -1.
        arguments?.let {
            selectedPropertyId = it.getInt("propertyId")
        }

        coreApi?.let {
            propertyHomeViewModel = ViewModelProvider(
                requireActivity(), ViewModelHomeFactory(
                    it, CoroutineDispatcherProvider()
                )
            )[PropertyHomeViewModel::class.java]
        }

        mapUiApi?.let {
            val factory = MapViewModel.createProvider(activity?.application, it)
            mapViewModel = ViewModelProvider(requireActivity(), factory).get(MapViewModel::class.java)
        }
    }

    /**
     * Collection is bound to the view lifecycle. repeatOnLifecycle cancels it on each stop and
     * restarts it on each start, and it ends with the view. Each state routes to one handler;
     * unknown states are ignored.
     */
    private fun fetchPropertyInfo() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                propertyHomeViewModel.uiState.collect { state ->
                    when (state) {
                        is PropertyHomeViewModel.PropertyHomeUiState.PropertyInfoLoadedSuccess -> onPropertyInfoLoaded(
                            state.propertyInfoUiState
                        )

                        is PropertyHomeViewModel.PropertyHomeUiState.BuildingListLoadedSuccess -> onBuildingLoaded(
                            state.buildingListUiState
                        )

                        is PropertyHomeViewModel.PropertyHomeUiState.EventsNewsListLoadedSuccess -> onEventLoaded(
                            state.eventsInfoUiState
                        )

                        is PropertyHomeViewModel.PropertyHomeUiState.CategoriesListLoadedSuccess -> onCategoriesLoaded(
                            state.categoriesListUiState
                        )

                        is PropertyHomeViewModel.PropertyHomeUiState.Loading -> showLoading()

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * A null category list becomes an empty list, which clears whatever the adapter showed before.
     */
    fun onCategoriesLoaded(homeCategoriesItemUiState: CategoriesListUiState) {
        categoriesAdapter.update(homeCategoriesItemUiState.categories ?: listOf())
    }

    fun onBuildingLoaded(homeBuildingItemUiState: BuildingListUiState) {
        buildingAdapter.update(homeBuildingItemUiState.buildings ?: listOf())
    }

    /**
     * A null or empty event list hides the whole event section but does not clear the adapter, so
     * old items reappear if a later non-empty list shows the section again.
     */
    fun onEventLoaded(homeEventItemUiState: EventsItemUiState) {

        if (!homeEventItemUiState.events.isNullOrEmpty()) {
            viewBinding.eventContainer.visibility = View.VISIBLE
            eventsAdapter.update(homeEventItemUiState.events)
        } else {
            viewBinding.eventContainer.visibility = View.GONE
        }
    }

    /**
     * A null propertyInfo leaves every field unchanged. Otherwise the address joins city and
     * country, for example "Lyon" and "France" give "Lyon, France".
     */
    fun onPropertyInfoLoaded(homeItemUiState: PropertyInfoUiState) {
        homeItemUiState.propertyInfo?.let { propertyInfo ->
            viewBinding.propertyName.text = propertyInfo.longName
            viewBinding.propertyAddress.text =
                propertyInfo.cityName + ", " + propertyInfo.countryLongName
            updatePropertyImage(
                viewBinding.propertyImage,
                propertyInfo.coverImagesUrl
            )
        }
    }

    fun showLoading() {

    }

    /**
     * Only the first URL is loaded, and an empty list loads the default cover directly. A spinner
     * shows while loading, and a failed load also falls back to the default cover.
     * Glide.with(this) ties the request to this fragment's lifecycle.
     */
    private fun updatePropertyImage(imageView: ImageView, imageUrls: List<String>) {
        val defaultImage = com.calvitia.ui_components.R.drawable.default_property_cover_image
        val requestBuilder = if (imageUrls.isNotEmpty()) {
            Glide.with(this).load(imageUrls[0])
        } else {
            Glide.with(this).load(defaultImage)
        }

        requestBuilder
            .centerCrop()
            .placeholder(GlideUtils.getCircularProgressDrawable(imageView.context))
            .error(defaultImage)
            .into(imageView)

    }

    /**
     * The lists get their adapters and click handlers before any state can reach them. The data
     * request is sent only when onAttach has resolved a marketing provider.
     */
    override fun init(viewBinding: ViewBinding) {
        initUi()
        fetchPropertyInfo()
        marketingProvider?.let {
            propertyHomeViewModel.getPropertyHomeData(
                propertyId = selectedPropertyId,
                marketingProvider = it
            )
        }
    }

    /**
     * All three lists scroll horizontally, and each adapter is a field, so it keeps its items
     * across view recreation.
     */
    private fun initUi() {
        viewBinding.buildingRv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = buildingAdapter
        }

        viewBinding.layoutCategoryContainer.categoriesRv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = categoriesAdapter
        }

        viewBinding.eventsRv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = eventsAdapter
        }

        // The "all buildings" link leaves navigation to the activity, which onAttach guaranteed
        // implements SetSelectionOnBottomNavigationBar.
        viewBinding.buildingTitle.buildingAllContainer.setOnClickListener {
            selectionHandler.selectBuildingListMenuAndNavigate()
        }

        // Opens the full events list in place of this screen, with a back stack entry so Back
        // returns here. The activity cast to AppTemplateMainActivity serves as that list's event
        // click listener.
        viewBinding.eventTitle.allEventContainer.setOnClickListener {
            val fragment = EventsListFragment.newInstance(selectedPropertyId)
            fragment.onEventClickListener = activity as AppTemplateMainActivity
            activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.app_template_container, fragment)
                ?.addToBackStack(null)
                ?.commit()
        }

        // When the view model says to skip the building tab for this property, the "all" link, its
        // arrow and the building list are hidden. Nothing here makes them visible again.
        coreApi?.let { coreApi ->
            if (propertyHomeViewModel.isSkipBuildingTab(coreApi, selectedPropertyId)) {
                viewBinding.buildingTitle.buildingAllContainer.visibility = View.GONE
                viewBinding.buildingTitle.rightArrow.visibility = View.GONE
                viewBinding.buildingRv.visibility = View.GONE
            }
        }

        viewBinding.exploreMap.setOnClickListener {
            activityMapHandler?.navigateToMapContainer()
        }
    }

    override fun constructViewBinding(): ViewBinding =
        FragmentPropertyHomeBinding.inflate(layoutInflater)

    /**
     * Looks for the marketing API provider on the parent fragment first, then the activity, then
     * the context. The first match wins.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val locationMarketingApiProvider = when {
            parentFragment is LocationMarketingApiProvider -> parentFragment as LocationMarketingApiProvider
            activity is LocationMarketingApiProvider -> activity as LocationMarketingApiProvider
            this.context is LocationMarketingApiProvider -> this.context as LocationMarketingApiProvider
            else -> null
        }

        // The error names the child manager's primary navigation fragment when one is set, and
        // otherwise this fragment's class.
        if (locationMarketingApiProvider == null) {
            val parentClass = childFragmentManager.primaryNavigationFragment
                ?.javaClass ?: javaClass
            throw NullPointerException(
                "${parentClass.simpleName} must implement " +
                        LocationMarketingApiProvider::class.java.simpleName
            )
        }
        marketingProvider = locationMarketingApiProvider.provideLocationMarketingApi() as CoreApi.FeedProvider
        // These casts are unchecked, so a context that does not implement both click listeners
        // fails here with ClassCastException.
        onBuildingItemClickListener = context as BuildingListFragment.OnBuildingClickListener
        onEventsItemClickListener = context as EventsListFragment.EventClickListener
        // The map handler and the bottom bar selection handler are mandatory, and a missing one
        // throws IllegalStateException during attach.
        activityMapHandler =
            if (activity is AppTemplateMapFragment.ActivityMapHandler) {
                activity as AppTemplateMapFragment.ActivityMapHandler
            } else {
                throw IllegalStateException("activity must implement ${AppTemplateMapFragment.ActivityMapHandler::class.java}")
            }
        selectionHandler = if (activity is SetSelectionOnBottomNavigationBar) {
            activity as SetSelectionOnBottomNavigationBar
        } else {
            throw IllegalStateException("activity must implement ${SetSelectionOnBottomNavigationBar::class.java}")
        }
        if (activity is DeeplinkCallbacks) deeplinkCallbacks = activity as DeeplinkCallbacks
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on the search bar open a separate SearchFragment over this screen rather than
        // typing into the embedded search view.
        viewBinding.searchBar.setOnClickListener {
            val searchFragment = SearchFragment.newInstance(selectedPropertyId, false)
            activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.app_template_container, searchFragment)
                ?.addToBackStack(null)
                ?.commit()
        }
        // TYPE_NULL gives the search view no text input. Together with the disabled icon below,
        // this leaves the search bar click as the only way into search.
        viewBinding.searchView.inputType = InputType.TYPE_NULL
        // The icon is looked up by the appcompat id first. If that fails, only the search view's
        // direct children are scanned, matching either that id or the "searchIcon" tag.
        var searchIconView =
            viewBinding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_button)
        if (searchIconView == null) {
            val count = viewBinding.searchView.childCount
            for (i in 0 until count) {
                val child = viewBinding.searchView.getChildAt(i)
                if (child is ImageView && (child.id == androidx.appcompat.R.id.search_button || child.tag == "searchIcon")) {
                    searchIconView = child
                    break
                }
            }
        }
        // With no click listener and disabled, a tap on the icon cannot expand the search view.
        searchIconView?.apply {
            setOnClickListener(null)
            isEnabled = false
            isClickable = false
            isLongClickable = false
        }
        // The history icon opens recent searches for the current property, with a back stack
        // entry.
        viewBinding.layoutCategoryContainer.historyIcon.setOnClickListener {
            val fragment = RecentSearchFragment.newInstance(selectedPropertyId)
            activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.app_template_container, fragment)
                ?.addToBackStack(null)
                ?.commit()
        }
    }

    /**
     * Acts only when the activity intent carries data that ProcessMapDeepLink accepts. If the
     * DeeplinkData constructor throws, the error is swallowed and the method returns without
     * touching the intent.
     */
    private fun navigateUsingDeepLinkDataIfDataExist() {
        if (this@PropertyHomeFragment.activity?.intent?.data != null &&
                ProcessMapDeepLink.isCalvitiaSupportedDeeplink(this@PropertyHomeFragment.activity?.intent?.data)) {
            var deeplinkData: DeeplinkData? = null
            try {
                deeplinkData = DeeplinkData(this@PropertyHomeFragment.activity?.intent?.data)
            } catch (e: Exception) {}

            if (deeplinkData == null) {
                return
            }
            // Reads mapViewModel, which exists only if mapUiApi was available in onCreate.
            val mapDownloadUtil = MapDownloadUtil(mapViewModel)
            // Switches to the map before looking at the feature path, so even an unrecognised path
            // leads to the map view.
            deeplinkCallbacks?.navigateToMapView()
            when (deeplinkData.featurePath) {
                "/map/select" -> {
                    deeplinkCallbacks?.setProgressOnMapContainerByValue(View.VISIBLE)
                    mapDownloadUtil.showMap(
                        deeplinkData.propertyId,
                        deeplinkData.buildingId,
                        deeplinkData.floorId,
                        deeplinkData.entityId,
                    ) {
                        // The completion callback hides the progress through the activity's scope
                        // on Dispatchers.Main, so the visibility change runs on the main thread.
                        requireActivity().lifecycleScope.launch(Dispatchers.Main) {                          deeplinkCallbacks?.setProgressOnMapContainerByValue(View.GONE)
                        }
                    }
                }

                "/map/routing" -> {
                    // A destination unknown to the property is left out here; its route request ends on the routing error.
                    val itineraryItems = deeplinkData.destinations.mapNotNull {
                        // Entities that the core API cannot find come back null here and are
                        // dropped by mapNotNull.
                        coreApi?.properties()?.getEntity(
                            it.propertyId,
                            it.buildingId,
                            it.entityId
                        )
                    }.map {
                        ItineraryItem.createFromSearchEntity(
                            SearchEntity.from(it)
                        )
                    }.toList()
                    // The itinerary is stored as JSON together with the saved route options, or an
                    // empty string when none are saved. The map view model holds this before
                    // routing starts.
                    val gson = Gson()
                    val json = gson.toJson(itineraryItems)
                    val routeOptions = PreferenceManager.getInstance(requireContext()).routeOptionsJson ?: ""
                    mapViewModel.setSharedRouteData(RouteData(json, routeOptions))
                    mapDownloadUtil.showRoutingOnMap(activity, deeplinkData.destinations)
                }
            }
            // Clearing the intent data stops the next onResume from running the same link again.
            // This also happens for paths that matched neither branch.
            this@PropertyHomeFragment.activity?.intent?.data = null
        }
    }

    /**
     * Runs on every resume, but a link acts only once because it is cleared after use.
     */
    override fun onResume() {
        super.onResume()
        navigateUsingDeepLinkDataIfDataExist()
    }
}
