/*
 * Shows a full-screen bottom sheet that lists a location marketing event feed for one property and
 * campaign. newInstance puts the ids into the arguments. onAttach reads them back, looks up the
 * marketing feed provider on the parent fragment or the activity, and takes the host context as
 * the redirect handler. onCreate gets an activity-scoped POIViewModel. onViewCreated then attaches
 * PoiAdapter to the list, collects the view model's UI state and requests the feed, and each
 * loaded PoiView is pushed into the adapter.
 */
package com.calvitia.app_template.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.corepositioning.cppObjects.swig.MarketingEventType
import com.calvitia.corepositioning.cppObjects.swig.MarketingInteractionType
import com.calvitia.locmarketing.LocationMarketingApiProvider
import com.calvitia.positioning.CoreApi
import com.calvitia.ui.databinding.FragmentEventFullViewBottomupSheetBinding
import com.calvitia.ui.domain.PoiView
import com.calvitia.ui.utils.common.Constants
import com.calvitia.ui.views.adapters.PoiAdapter
import com.calvitia.ui.views.presentation.CoroutineDispatcherProvider
import com.calvitia.ui.views.presentation.POIRequestData
import com.calvitia.ui.views.presentation.POIViewModel
import com.calvitia.ui.views.presentation.ViewModelFactory
import kotlinx.coroutines.launch

class EventFullViewBottomUpFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentEventFullViewBottomupSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Set in onCreate only when the application returns a core API. Because it is scoped to the
     * activity, other fragments of the same activity asking for POIViewModel get this same
     * instance.
     */
    internal lateinit var poiViewModel: POIViewModel
    /**
     * Built in onCreate; onLoaded reads only its poiType.
     */
    private var poiRequestData: POIRequestData? = null

    /**
     * Filled from the arguments in onAttach, keeping 0 and an empty string when no arguments are
     * set.
     */
    private var propertyId = 0
    private var campaignId = ""

    /**
     * Provider for Marketing API.
     * It is null when neither the parent fragment nor the activity provides the Marketing API.
     */
    private var marketingProvider: CoreApi.FeedProvider? = null

    /**
     * The host context, cast in onAttach; a host that does not implement the interface makes that
     * cast throw ClassCastException.
     */
    private lateinit var eventsRedirectHandler: EventsRedirectHandler

    /**
     * Callbacks are positional. Only the dial, social media, URL and feed-action slots act, and
     * each action ignores empty strings.
     */
    private val poiAdapter = PoiAdapter(
        {
            //noop
        },
        null,
        {
        },
        {
        },
        { phoneNumber ->
            if (phoneNumber.isNotEmpty()){
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call.
                Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:${phoneNumber}")
                    requireActivity().startActivity(this)
                }
            }
        },
        { socialMedialUrl->
            if (socialMedialUrl.isNotEmpty()){
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(socialMedialUrl)
                    requireActivity().startActivity(this)
                }
            }
        },
        { urlString ->
            if (urlString.isNotEmpty()) {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(urlString)
                    requireActivity().startActivity(this)
                }
            }
        },
        {
            // Reports the feed action for this property and campaign through the provider. The
            // callback passes the returned entity's property, building, floor and entity ids to
            // the host's map redirect.
            poiViewModel.performLocationEventFeedAction(
                propertyId,
                campaignId,
                marketingProvider!!
            ) { redirectEntity ->
                eventsRedirectHandler.redirectToMap(redirectEntity.propertyId, redirectEntity.buildingId, redirectEntity.floorId, redirectEntity.entityId)
            }

            // Runs right after the request is issued, without waiting for the redirect callback.
            dismiss()
        },
        null,
        null,
    )
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is checked first, so if both the parent fragment and the activity
        // implement the provider interface, the parent fragment's API is used.
        val provider: LocationMarketingApiProvider? = when {
            // 1. Check Fragment Parent
            parentFragment is LocationMarketingApiProvider -> {
                parentFragment as LocationMarketingApiProvider
            }
            // 2. Check Activity
            activity is LocationMarketingApiProvider -> {
                activity as LocationMarketingApiProvider
            }
            // 3. Not found
            else -> {
                null
            }
        }

        if (provider != null){
            // With no provider found, marketingProvider stays null.
            marketingProvider = provider.provideLocationMarketingApi() as CoreApi.FeedProvider
        }

        eventsRedirectHandler = context as EventsRedirectHandler

        // Retrieve arguments passed to the fragment
        arguments?.let {
            propertyId = it.getInt(ARG_PROPERTY_ID, 0)
            campaignId = it.getString(ARG_CAMPAIGN_ID, "")
        }
    }

    /**
     * Contract the host activity must implement; this fragment calls only redirectToMap.
     */
    interface EventsRedirectHandler {
        fun redirectToMap(propertyId: Int,
                          buildingId: Int,
                          floorId: Int,
                          entityId: Int)

        fun postMarketingAnalyticsEvent(
            campaignId: String, eventType: MarketingEventType,
            interactionType: MarketingInteractionType
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as CalvitiaBaseApplication).getCoreApi(context)?.let { coreAPI ->

            val poiViewModelFactory = ViewModelFactory(coreAPI, CoroutineDispatcherProvider())
            poiViewModel =
                ViewModelProvider(requireActivity(), poiViewModelFactory)[POIViewModel::class.java]
        }

        // newInstance writes no building or entity id, so instances it creates get 0 for both
        // here.
        val propertyId: Int = arguments?.getInt(ARG_PROPERTY_ID, 0) ?: 0
        val buildingId: Int = arguments?.getInt(ARG_BUILDING_ID, 0) ?: 0
        val entityId: Int = arguments?.getInt(ARG_ENTITY_ID, 0) ?: 0
        // The EVENT type is passed to the adapter in onLoaded to select how the PoiView is shown.
        poiRequestData = POIRequestData(Constants.POIType.EVENT, propertyId, buildingId, entityId = entityId)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog adds the view itself.
        _binding = FragmentEventFullViewBottomupSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the view.
        _binding = null

    }

    private fun setupBuildingStateCollector() {
        lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below STARTED and starts again on
            // the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                poiViewModel.uiState.collect { uiState ->
                    when (uiState) {
                        is POIViewModel.POIUiState.POIInfoLoaded -> onLoaded(
                            uiState.poiView,
                        )

                        is POIViewModel.POIUiState.Error -> {
                            showError(uiState.errorMessage)
                        }

                        else -> {
                        }
                    }
                }
            }
        }

    }

    internal fun showError(errorMessage: Int) {

    }

    /**
     * A null PoiView is ignored. Resources are set before updatePoiView so the adapter has them
     * when it renders.
     */
    internal fun onLoaded(homeItemUiState: PoiView?) {
        homeItemUiState?.also { po ->
            poiAdapter.resources = resources
            poiAdapter.updatePoiView(po, poiRequestData?.poiType, false)
        }
    }

    override fun onStart() {
        // Uses Material's bottom sheet container: full height, a peek height equal to the screen
        // height, dragging disabled and the expanded state give a fixed full-screen sheet.
        val frame = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        frame.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val behavior = BottomSheetBehavior.from(frame)

        behavior.peekHeight = resources.displayMetrics.heightPixels
        behavior.isDraggable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // On reaching the expanded state, any vertical offset is animated back to
                        // 0 over 300 ms.
                        bottomSheet.animate()
                            .translationY(0f)
                            .setDuration(300)
                            .start()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        super.onStart()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvPoiList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = poiAdapter
        }

        binding.ibClose.setOnClickListener {
            dismiss()
        }
        // The collector is set up before the feed request below, so the state that request
        // produces reaches onLoaded.
        setupBuildingStateCollector()

        if (activity != null) {
            poiViewModel.getLocationMarketingEventFeed(propertyId, campaignId, marketingProvider!!)
        }
    }

    companion object {
        /**
         * Only the property id and campaign id go into the arguments.
         */
        fun newInstance(
            propertyId: Int,
            campaignId : String
        ) : EventFullViewBottomUpFragment {
            val fragment = EventFullViewBottomUpFragment()
            val args = Bundle().apply {
                putInt(ARG_PROPERTY_ID, propertyId)
                putString(ARG_CAMPAIGN_ID, campaignId)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Bundle keys shared by newInstance, onAttach and onCreate.
         */
        private const val ARG_PROPERTY_ID = "propertyId"
        private const val ARG_BUILDING_ID = "buildingId"
        private const val ARG_ENTITY_ID = "entityId"
        private const val ARG_CAMPAIGN_ID = "campaignId"
    }
}
