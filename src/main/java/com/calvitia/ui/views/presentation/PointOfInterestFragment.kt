/*
 * Shows the detail sheet for one selected map entity and turns taps in its list into actions.
 * onAttach takes the bottom-sheet, routing-error, alert and feed callbacks from the parent
 * fragment or the activity. onCreate builds two activity-scoped view models and the request ids
 * from the arguments that newInstance stores. init then collects three streams while the view is
 * started: POI loading state, which feeds the adapter; the selected entity, which refreshes
 * alerts, details and feeds; and routing errors, which open a location chooser, a blocking-alert
 * dialog or a toast. Navigation builds a two-stop itinerary from the current location to the
 * selected entity and asks the map view model for a route.
 */
package com.calvitia.ui.views.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.CalvitiaCoreApi
import com.calvitia.positioning.coreObjects.Entity
import com.calvitia.positioning.coreObjects.SearchEntity
import com.calvitia.ui.MapUiApi
import com.calvitia.ui.CalvitiaMapUiApiProvider
import com.calvitia.ui.data.local.db.savedroutes.RouteData
import com.calvitia.ui.databinding.FragmentPoiBinding
import com.calvitia.ui.domain.PoiView
import com.calvitia.ui.managers.PreferenceManager
import com.calvitia.ui.map.LocationChooserDialog
import com.calvitia.ui.map.MapViewModel
import com.calvitia.ui.map.RoutingErrorHandler
import com.calvitia.ui.models.beans.map.ItineraryItem
import com.calvitia.ui.models.internal.LocationChooserModel
import com.calvitia.ui.utils.common.Constants
import com.calvitia.ui.views.adapters.PoiAdapter
import java.util.ArrayList
import java.util.stream.Collectors
import kotlinx.coroutines.launch

/**
 *
 * The PointOfInterestFragment class provides functionality to display point of interest (POI)
 * information, and allows user interaction such as making phone calls, opening websites and
 * social media links, and retrieving details about locations within a specific property or building.
 */

class PointOfInterestFragment : BaseFragment<FragmentPoiBinding>() {
    /**
     * Interface definition for a callback to be invoked when the bottom sheet view state changes.
     */
    interface BottomSheetListener {
        /**
         * Requests that the entity detail view be collapsed.
         */
        fun collapseEntityDetailView()

        /**
         * Requests that the entity detail view be expanded.
         */
        fun expandEntityDetailView()

        /**
         * Sets whether the bottom sheet view should be draggable.
         *
         * @param draggable true if the bottom sheet view should be draggable, false otherwise
         */
        fun setBottomSheetDraggable(draggable: Boolean)

        /**
         * Sets the collapsed height of the entity detail view.
         */
        fun setCollapsedEntityDetailViewHeight(dp: Int)
    }

    /**
     * Taken from the parent fragment in onAttach; the adapter callbacks reach it only through safe
     * calls.
     */
    private var bottomSheetListener: BottomSheetListener? = null
    private lateinit var mapViewModel: MapViewModel
    private lateinit var poiViewModel: POIViewModel
    /**
     * Built in onCreate from the fragment arguments; init force-unwraps its ids, so onCreate must
     * have set it before init runs.
     */
    private var requestData: POIRequestData? = null
    /**
     * Replaced whenever the map view model publishes a non-null entity; the add-to-itinerary and
     * favorite callbacks force-unwrap it, while navigation and alert checks test it for null
     * first.
     */
    private var selectedEntity: Entity? = null
    private var routingErrorHandler: RoutingErrorHandler? = null
    /**
     * Stays null when neither the parent fragment nor the activity provides alerts, and hasAlerts
     * then reports false.
     */
    private var alertProvider: MapUiApi.AlertProvider? = null
    /**
     * When null, addTheCampaignOnThePoi does nothing, so no feeds are attached to the POI list.
     */
    private var feedProvider: CoreApi.FeedProvider? = null

    override fun constructViewBinding(): ViewBinding = FragmentPoiBinding.inflate(layoutInflater)

    /**
     * Each callback maps a tap in the POI list to a bottom-sheet request, a view model call or an
     * external intent; navigation always starts from the user's current location.
     */
    private val poiAdapter = PoiAdapter(
        onCollapseClick = {
            bottomSheetListener?.collapseEntityDetailView()
        },
        onNavigationClick = {
            // User's current location
            val item = ItineraryItem.createFromCurrentLocation(getString(com.calvitia.ui.R.string.plan_my_route_my_location))
            processGoBtnClicked(item)
        },
        onDetailsClick = {
            bottomSheetListener?.expandEntityDetailView()
        },
        onAddToItineraryClick = {
            val item = ItineraryItem.createFromSearchEntity(SearchEntity.from(selectedEntity!!))
            mapViewModel.onAddToItineraryClicked(item)
        },
        onCallToPoiClick = { phoneNumber ->
            if (!phoneNumber.isNullOrEmpty()) {
                // Null or empty numbers are ignored; ACTION_DIAL opens the dialer with the number
                // filled in rather than placing the call.
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:$phoneNumber")
                }
                requireActivity().startActivity(intent)
            }
        },
        onTapSocialMediaButton = { socialMediaUrl ->
            if (!socialMediaUrl.isNullOrEmpty()) {
                // The URL is passed unchanged to ACTION_VIEW, so the system chooses which app
                // opens it; the website callback below works the same way.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(socialMediaUrl)
                }
                requireActivity().startActivity(intent)
            }
        },

        onRedirectToPoiUrl = { webSiteUrl ->
            if (!webSiteUrl.isNullOrEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(webSiteUrl)
                }
                requireActivity().startActivity(intent)
            }
        },

        onPerformFeedAction = null,

        onRedirectAlert = {

            bottomSheetListener?.expandEntityDetailView()
            onExpand()
        },
        onTapFavoritePOI = { isChecked ->
            poiViewModel.updateFavoriteEntity(selectedEntity!!, isChecked, requireActivity())
        },
    )

    /**
     * BottomSheetListener and RoutingErrorHandler are both required of the parent fragment, and
     * any other parent makes attachment throw IllegalStateException. The alert and feed providers
     * are optional, and the parent fragment wins over the activity when both implement them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is BottomSheetListener) {
            bottomSheetListener = parentFragment as BottomSheetListener?
        } else {
            throw IllegalStateException("parent fragment must implement " + BottomSheetListener::class.java.getSimpleName())
        }

        if (parentFragment is RoutingErrorHandler) {
            routingErrorHandler = parentFragment as RoutingErrorHandler
        } else {
            throw IllegalStateException("parent fragment must implement RoutingErrorHandler")
        }

        if (parentFragment is MapUiApi.AlertProvider) {
            this.alertProvider = parentFragment as MapUiApi.AlertProvider
        } else if (activity is MapUiApi.AlertProvider) {
            this.alertProvider = activity as MapUiApi.AlertProvider
        }

        if (parentFragment is CoreApi.FeedProvider) {
            this.feedProvider = parentFragment as CoreApi.FeedProvider
        } else if (activity is CoreApi.FeedProvider) {
            this.feedProvider = activity as CoreApi.FeedProvider
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the application is not a CalvitiaBaseApplication.
        coreApi = (activity?.application as CalvitiaBaseApplication).getCoreApi(context)
        // The POI view model is obtained from the activity's ViewModelProvider, so fragments of
        // the same activity asking for POIViewModel get one shared instance and its uiState.
        if (coreApi != null) {
            val factory = ViewModelFactory(coreApi!!, CoroutineDispatcherProvider())
            poiViewModel =
                ViewModelProvider(requireActivity(), factory).get(POIViewModel::class.java)
        }
        // The hosting activity must implement CalvitiaMapUiApiProvider, otherwise the cast throws.
        mapUiApi = (requireActivity() as CalvitiaMapUiApiProvider).provideCalvitiaUiApi()
        // processLocationChooser later force-unwraps mapApi to read the map's selected location.
        mapApi = mapUiApi?.mapApi
        if (mapUiApi != null) {
            val factory = MapViewModel.createProvider(activity?.application, mapUiApi!!)
            mapViewModel = ViewModelProvider(requireActivity(), factory).get(MapViewModel::class.java)
        }

        // Each missing argument falls back to 0; floorId is stored in the request but init passes
        // only the type, building, property and entity ids on.
        val propertyId = arguments?.getInt("propertyId") ?: 0
        val buildingId = arguments?.getInt("buildingId") ?: 0
        val floorId = arguments?.getInt("floorId") ?: 0
        val entityId = arguments?.getInt("entityId") ?: 0
        // The request type is fixed to ENTITY whatever arguments were given.
        val type = Constants.POIType.ENTITY
        requestData = POIRequestData(type, propertyId, buildingId, floorId, entityId)
    }

    /**
     * Each collector runs on the view lifecycle scope; repeatOnLifecycle cancels it when the view
     * drops below STARTED and relaunches it when the view is started again.
     */
    override fun init(viewBinding: ViewBinding) {
        val rvPoi = getViewBinding()!!.rvPoi
        rvPoi.layoutManager = LinearLayoutManager(rvPoi.context)
        rvPoi.adapter = poiAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Loading is ignored, so whatever the list last showed stays until a loaded or
                // error state arrives.
                poiViewModel.uiState.collect {
                    when (it) {
                        is POIViewModel.POIUiState.POIInfoLoaded -> {
                            onLoaded(it.poiView)
                        }
                        is POIViewModel.POIUiState.Error -> {
                            showError(it.errorMessage)
                        }
                        is POIViewModel.POIUiState.Loading -> Unit
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // If the LiveData itself is null the safe calls skip collection; null entities are
                // also skipped. For each new entity the alerts are reset to the collapsed button
                // form, details are requested and feeds are attached.
                mapViewModel.showSelectedEntityDetailLiveData?.asFlow()?.collect {
                    if( it != null){
                        selectedEntity  = it
                        updateAlertsOnTop(selectedEntity, false)
                        poiViewModel.getPoiEntityDetails(selectedEntity!!, requireActivity().application)
                        addTheCampaignOnThePoi(it)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                // A null event, or an event whose get() returns null, is ignored.
                mapViewModel.routingRequestErrorEvent.asFlow().collect { event ->
                    if (event != null) {
                        val errData = event.get()
                        if (errData != null) {
                            // An unknown user position opens the location chooser, but only when a
                            // routing error handler was attached.
                            if (errData.errorType == RouteErrorType.UNKNOWN_USER_POSITION_WAYFINDING) {
                                if (routingErrorHandler != null) {
                                    processLocationChooser(errData.errorType)
                                }
                            } else if (errData.errorType == RouteErrorType.ALERT_BLOCKING_ROUTE) {
                                routingErrorHandler?.showErrorDialogDueToBlockingAlerts(errData.alertsBlockingThisRequest)
                            } else {

                                // Falls back to the error type's toString text when the message is
                                // null or empty, so every error still shows a toast.
                                val msg =
                                    if (!TextUtils.isEmpty(errData.errorMessage)) errData.errorMessage else errData.errorType.toString()
                                Toast.makeText(
                                    context, msg,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    }
                }
            }
        }



        // Requests the POI view once per init, and the result comes back through uiState to
        // onLoaded. With no activity no request is made.
        activity?.let {
            poiViewModel.getPoiView(
                requestData?.poiType!!,
                requestData?.buildingId!!,
                requestData?.propertyId!!,
                requestData?.entityId!!,
                it.application
            )
        }
    }

    /**
     * Used as the feed view's entity callback, handing a tapped feed entity to the map view model.
     */
    private fun showSelectedEntityDetail(entity: Entity) {
        mapViewModel.setShowSelectedEntityDetailLiveData(entity)
    }

    /**
     * Null adapters are dropped; the unchecked cast lets a feed adapter with any view holder type
     * be placed in the POI list.
     */
    private fun showFeedsOnPoi(adapter: RecyclerView.Adapter<*>?) {
        if (adapter != null) {
            @Suppress("UNCHECKED_CAST")
            poiAdapter.showFeedsOnPoi(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        }
    }

    /**
     * Expanding hides the expand button and shows the full alert list; onCollapse below reverses
     * both steps.
     */
    fun onExpand() {
        poiAdapter.showExpandedView()
        getViewBinding()!!.btnExpand.visibility = View.GONE
        updateAlertsOnTop(selectedEntity, true)
    }

    fun onCollapse() {
        poiAdapter.showCollapsedView()
        getViewBinding()!!.btnExpand.visibility = View.VISIBLE
        updateAlertsOnTop(selectedEntity, false)
    }

    /**
     * Lists the property's search entities through an asynchronous callback and shows them in the
     * chooser once they arrive.
     */
    private fun loadLocationsForProperty(
        propertyId: Int,
        routingErrorType: RouteErrorType
    ) {
        (coreApi as CalvitiaCoreApi).properties().getSearchEntityListByPropertyId(propertyId) {
            showLocationChooser(LocationChooserDialog.from(it), routingErrorType)
        }
    }

    private fun showLocationChooser(
        locations: List<LocationChooserModel>?, routingErrorType: RouteErrorType
    ) {
        // A null or empty list shows nothing. An existing dialog with the same tag is reused, so
        // repeated routing errors never stack dialogs.
        if (locations != null && locations.isNotEmpty()) {
            var fragment =
                childFragmentManager.findFragmentByTag(LocationChooserDialog.TAG) as LocationChooserDialog?
            if (fragment == null) {
                fragment = LocationChooserDialog.newInstance(routingErrorType)
                fragment.setLocations(locations)
                fragment.show(childFragmentManager, LocationChooserDialog.TAG)
            }
        }
    }

    /**
     * Two separate checks: the top alerts button is visible only when alerts exist and the panel
     * is collapsed, and the full alert list only when alerts exist and the panel is expanded,
     * which also makes the sheet draggable. For example, alerts with alertExpanded true hide the
     * button and show the list; with no alerts both are hidden whatever alertExpanded is.
     */
    internal fun updateAlertsOnTop(entity: Entity?, alertExpanded: Boolean) {
        if (hasAlerts() && !alertExpanded) {
            poiAdapter.showAlertsButtonOnTheTop(View.VISIBLE)
        } else {
            poiAdapter.showAlertsButtonOnTheTop(View.GONE)
        }
        if (hasAlerts() && alertExpanded) {
            // Every caller shown passes selectedEntity, which hasAlerts has just found non-null
            // together with alertProvider, so both force-unwraps rely on that.
            poiAdapter.showAlertsOnTheTopPoi(
                childFragmentManager,
                alertProvider!!.getEntityAlertListFragment(entity!!)
            )
            bottomSheetListener?.setBottomSheetDraggable(true)
        } else {
            poiAdapter.hideAlertsOnTheTopPoi()
        }
    }

    /**
     * This function checks whether the selected entity has any alerts.
     *
     * @return A Boolean value indicating whether the selected entity has alerts.
     * If the selected entity and the `alertProvider` are non-null and the `alertProvider`
     * reports alerts for the selected entity, returns true.
     * Otherwise, returns false.
     */
    internal fun hasAlerts(): Boolean {
        val entityHasAlerts: Boolean
        if (selectedEntity != null && alertProvider != null)
            entityHasAlerts = alertProvider!!.hasAlerts(selectedEntity)
        else
            entityHasAlerts = false

        if (entityHasAlerts) {
            return true
        }
        return false
    }

    /**
     * The map's selected location decides the chooser contents. A building id of -1 lists the
     * whole property; otherwise the building's nearby entities are used, falling back to the
     * property list when the nearby lookup returns null.
     */
    private fun processLocationChooser(routingErrorType: RouteErrorType) {

        val buildingId = mapApi!!.mapView().data().selectedLocation.buildingId
        val propertyId = mapApi!!.mapView().data().selectedLocation.propertyId

        if (buildingId != -1) {
            val nearbyEntityList = (coreApi as CalvitiaCoreApi)
                .assistedPositioning()
                .getSelectNearbyEntityList(buildingId)

            if (nearbyEntityList == null) {
                loadLocationsForProperty(propertyId, routingErrorType)
            } else {
                nearbyEntityList?.let {
                    val entityZoneDistances = nearbyEntityList?.entityZoneDistances
                    // A non-null but empty nearby list shows no chooser and does not fall back to
                    // the property list.
                    if (entityZoneDistances != null && !entityZoneDistances.isEmpty()) {
                        // Each native zone distance is wrapped by EntityZoneDistanceMapper before
                        // the chooser models are built from the list.
                        val list = entityZoneDistances.stream()
                            .map(EntityZoneDistanceMapper)
                            .collect(Collectors.toList())

                        showLocationChooser(
                            LocationChooserDialog.from(list, coreApi),
                            routingErrorType
                        )
                    }
                }
            }
        } else {
            loadLocationsForProperty(propertyId, routingErrorType)
        }
    }

    /**
     * The first callback shows a tapped feed entity's detail; the second receives the feed adapter
     * that is embedded in the POI list.
     */
    private fun addTheCampaignOnThePoi(entity: Entity) {
        feedProvider?.setFeedView(requireContext(), entity, {
            showSelectedEntityDetail(it)
        },
            {
                showFeedsOnPoi(it)
            }
        )
    }

    /**
     * Null views are ignored; hasAlerts is evaluated at load time, so the alert flag matches the
     * entity selected when the view arrives.
     */
    private fun onLoaded(poiView: PoiView?) {
        poiView?.let {
            poiAdapter.resources = resources
            poiAdapter.updatePoiView(poiView, requestData?.poiType, hasAlerts())
        }
    }

    /**
     * With no selected entity the tap does nothing. Otherwise the navigation button stays disabled
     * until the routing callback runs, and the itinerary is ordered start then destination, e.g.
     * [my location, selected entity].
     */
    private fun processGoBtnClicked(item: ItineraryItem) {
        if (selectedEntity != null) {

            poiAdapter.setEnableNavigationButtonTo(false)

            val itineraries: MutableList<ItineraryItem> = ArrayList()
            itineraries.add(item)
            itineraries.add(
                ItineraryItem.createFromSearchEntity(
                    SearchEntity.from(
                        selectedEntity!!
                    )
                )
            )
            // The itinerary is serialized to JSON and stored with the saved route options as
            // shared route data before routing is requested; an empty string stands in when no
            // options are saved.
            val gson = Gson()
            val itinerariesJson = gson.toJson(itineraries)
            val routeOptions = PreferenceManager.getInstance(requireContext()).routeOptionsJson
            val cfg = if (routeOptions == null) "" else routeOptions
            mapViewModel.setSharedRouteData(
                RouteData(
                    itinerariesJson,
                    cfg
                )
            )
            // The callback is the only place that re-enables the navigation button.
            mapViewModel.requestRouting(itineraries) {
                poiAdapter.setEnableNavigationButtonTo(true)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(entity: Entity): PointOfInterestFragment {
            return PointOfInterestFragment().apply {
                arguments = Bundle().apply {
                    putInt("propertyId", entity.propertyId)
                    putInt("buildingId", entity.buildingId)
                    putInt("floorId", entity.floorId)
                    putInt("entityId", entity.entityId)
                    putInt("entityType", 0)
                }
            }
        }
    }
}
