/*
 * Shows a property's or the outdoor area's recent searches in a list and opens the full search
 * screen when the search view is tapped. newInstance stores the property id in the arguments, and
 * onAttach reads it back. onCreate gets mapUiApi and coreApi from the host activity and the
 * application, then builds an activity-scoped RecentSearchViewModel from them. onViewCreated gives
 * the id to the ViewModel and starts the load. It collects uiState and passes each successful list
 * back through setRecentSearchData. It also observes recentSearchItemsLiveData, which decides
 * whether the list or the empty message is shown. Adapter clicks mostly log and record analytics
 * search events under the screen id chosen in onViewCreated.
 */
package com.calvitia.app_template.presentation.search.recent

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.app_template.R
import com.calvitia.app_template.databinding.FragmentRecentSearchBinding
import com.calvitia.app_template.presentation.search.SearchFragment
import com.calvitia.app_template.presentation.search.SearchViewModel
import com.calvitia.map.MapApi
import com.calvitia.map.map_overlay.MapOverlayItem
import com.calvitia.positioning.AnalyticsImpl
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.positioning.coreObjects.SearchEntity
import com.calvitia.ui.MapUiApi
import com.calvitia.ui.CalvitiaMapUiApiProvider
import com.calvitia.ui.search.EntityGroup
import com.calvitia.ui.search.SearchResultAdapter
import com.calvitia.ui.search.SearchResultItem
import com.calvitia.ui.views.presentation.BaseFragment
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * RecentSearchFragment is a fragment that displays recent search items
 * and handles loading, date checking and showing those items.
 * It uses a RecentSearchViewModel for managing UI states related to data loading.
 */
class RecentSearchFragment : BaseFragment<FragmentRecentSearchBinding>() {

    /**
     * Created in onViewCreated; the observer dereferences it with !!, so setupObserver must run
     * after the adapter is assigned, as it does.
     */
    private var recentSearchesAdapter: SearchResultAdapter? = null
    /**
     * Assigned in init from the binding that constructViewBinding produced; the observer uses it
     * to switch between the list and the empty message.
     */
    private lateinit var binding: FragmentRecentSearchBinding
    /**
     * Scoped to the activity in onCreate, so fragments of the same activity that request this
     * class share one instance and its propertyId.
     */
    lateinit var viewModel: RecentSearchViewModel
    /**
     * -1 means no property: onViewCreated then reports the outdoor screen instead of the indoor
     * one.
     */
    private var propertyId: Int = -1
    /**
     * Null until onViewCreated picks "OUTDOOR:SEARCH" or "INDOOR:SEARCH"; every addSearchEvent
     * call below passes it as the screen id.
     */
    private var analyticsSearchBarId: String? = null

    companion object {
        private const val ARG_PROPERTY_ID = "propertyId"

        /**
         * The id goes into the arguments Bundle rather than a field, so the framework restores it
         * when it recreates the fragment.
         */
        fun newInstance(propertyId: Int): RecentSearchFragment {
            val fragment = RecentSearchFragment()
            val args = Bundle()
            args.putInt(ARG_PROPERTY_ID, propertyId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun constructViewBinding(): ViewBinding {
        // Inflated without a parent; init later casts the result back to
        // FragmentRecentSearchBinding, so both must use the same binding type.
        return FragmentRecentSearchBinding.inflate(layoutInflater)
    }

    override fun init(viewBinding: ViewBinding) {
        binding = viewBinding as FragmentRecentSearchBinding
        setupOnBackPressed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bundle.getInt returns 0 for a missing key, so -1 results only when there are no
        // arguments at all.
        propertyId = arguments?.getInt(ARG_PROPERTY_ID) ?: -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity() as CalvitiaMapUiApiProvider

        // The host activity must implement CalvitiaMapUiApiProvider and the application must be a
        // CalvitiaBaseApplication, or these casts throw. Both APIs must be set before the ViewModel
        // factory below, which dereferences them with !!.
        mapUiApi = activity.provideCalvitiaUiApi()

        val calvitiaBaseApplication = requireActivity().application as CalvitiaBaseApplication
        // Must be assigned before the factory below, which reads coreApi with !!.
        coreApi = calvitiaBaseApplication.getCoreApi(requireContext())


        // The factory runs only when the activity has no RecentSearchViewModel yet; later
        // fragments receive the existing instance built with the first fragment's APIs.
        viewModel =
            ViewModelProvider(
                requireActivity(),
                RecentSearchViewModelFactory(
                    application = requireActivity().application,
                    mapUiApi = mapUiApi!!,
                    coreApi = coreApi!!,
                    coroutineDispatcherProvider = CoroutineDispatcherProvider()
                )
            )[RecentSearchViewModel::class.java]
    }
    /**
     * Lifecycle method for fragment's initialization.
     *
     * This method is called when the fragment's view has been created.
     * It sets up the RecyclerView for search results, observes changes in the data,
     * reports the search screen to analytics and opens the search screen when the search view is tapped.
     *
     * @param view The View returned by onCreateView.
     * @param savedInstanceState If non-null, this fragment is being re-created from a previous saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks on rows go to searchResultAdapterListener, defined at the end of the class.
        recentSearchesAdapter = SearchResultAdapter(
            context,
            searchResultAdapterListener
        )
        binding.rvRecentSearches.adapter = recentSearchesAdapter

//        gets the recent and current alerts
        viewModel.propertyId = propertyId
        // Runs after propertyId is written on the shared ViewModel, so the load starts with this
        // fragment's id.
        viewModel.loadRecentAndAlerts()
        // The collector is started before the LiveData observer; both are bound to the view
        // lifecycle.
        getRecentItems()
        setupObserver()
        // Example: propertyId 42 reports "INDOOR:SEARCH" with a bundle carrying 42, while -1
        // reports "OUTDOOR:SEARCH" with no bundle.
        if (propertyId == -1) {
            analyticsSearchBarId = "OUTDOOR:SEARCH"
            coreApi?.analytics()?.updateScreen(analyticsSearchBarId!!)
        } else {
            analyticsSearchBarId = "INDOOR:SEARCH"
            coreApi?.analytics()?.updateScreen(
                analyticsSearchBarId!!,
                AnalyticsImpl.AnalyticsBundleBuilder().setPropertyId(propertyId).build()
            )
        }


        (getViewBinding() as FragmentRecentSearchBinding).searchView.setOnClickListener {
            // Replacing the container and adding to the back stack lets the back button return to
            // this fragment.
            val fragment = SearchFragment.newInstance(propertyId, false)
            activity
                ?.supportFragmentManager
                ?.beginTransaction()
                ?.replace(R.id.app_template_container, fragment)
                ?.addToBackStack(null)
                ?.commit()
        }
    }

    private fun getRecentItems() {

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // returns, so no state is handled while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        is SearchViewModel.SearchUiState.Loading -> {
                            // showLoading does nothing, so Loading has no visible effect.
                            showLoading()
                        }
                        is SearchViewModel.SearchUiState.SearchListLoadedSuccess -> {
                            // The list is not drawn here; it goes back into the ViewModel, and the
                            // items actually shown come from recentSearchItemsLiveData in
                            // setupObserver. All other states are ignored.
                            onRecentSearchLoaded(state.searchListUiState)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Checks if the provided timestamp is from today, yesterday, the past month, or more than a month ago.
     * Used for categorizing search items.
     *
     * @param timestamp timestamp
     * @return The appropriate title for
     * the search item category.
     */
    fun checkDate(timestamp: Long): String {
        val today = Calendar.getInstance()
        val searchItemDate = Calendar.getInstance()
        searchItemDate.setTimeInMillis(timestamp)
        // Integer division by 86,400,000 ms counts whole 24-hour periods, not calendar days. For
        // example, a search 23 hours ago gives 0 ("Today") even if it was the previous evening, 40
        // hours gives 1, and 5 days gives "Past month".
        val daysDiff = ((today.timeInMillis - searchItemDate.timeInMillis) / (1000 * 60 * 60 * 24)).toInt()
        return when {
            daysDiff == 0 -> "Today"
            daysDiff == 1 -> "Yesterday"
            // Anything 31 or more falls through to the last branch, and so does a timestamp later
            // than now, which gives a negative count.
            daysDiff in 2..30 -> "Past month"
            else -> "More than a month ago"
        }
    }

    /**
     * ViewModel handler for when Recent Search Items loaded
     *
     * @param itemUIState based on success state originates from the ViewModel
     */
    fun onRecentSearchLoaded(itemUIState: SearchViewModel.SearchListUiState) {
        // Hands the success list to the ViewModel, which feeds the LiveData observed in
        // setupObserver.
        viewModel.setRecentSearchData(itemUIState.searchItems)
    }

    fun showLoading() {
        // No loading view is shown.
    }

    /**
     * Observes LiveData from RecentSearchViewModel for result items
     */
    private fun setupObserver() {
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        this.viewModel?.recentSearchItemsLiveData?.observe(viewLifecycleOwner) { searchResultItems: List<SearchResultItem?>? ->
            Logger.d(
                "setupObservers: getRecentSearchItemsLiveData onChange searchResultItems size %s ",
                searchResultItems!!.size
            )
            // A non-empty list replaces the adapter contents and hides the empty message; an empty
            // list hides the RecyclerView and shows the message instead.
            if (searchResultItems.isNotEmpty()) {
                recentSearchesAdapter!!.setData("", searchResultItems)
                binding.emptyRecentSearchesError.visibility = View.GONE
                binding.rvRecentSearches.visibility = View.VISIBLE
            } else {
                binding.emptyRecentSearchesError.visibility = View.VISIBLE
                binding.rvRecentSearches.visibility = View.GONE
            }
        }
    }

    private fun setupOnBackPressed() {
        activity?.let {
            // The callback is registered disabled (false), so back presses pass through it until
            // it is enabled. Because it is tied to viewLifecycleOwner, it is removed together with
            // the view.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Each handler logs its arguments, and most record an analytics search event with the screen
     * id, the typed query and the label of the clicked item.
     */
    private val searchResultAdapterListener: SearchResultAdapter.SearchResultAdapterListener =
        object : SearchResultAdapter.SearchResultAdapterListener {

            override fun onPropertyClick(propertyId: Int, propertyName: String, query: String) {
                Logger.d(
                    "onPropertyClick: propertyId=%s, propertyName=%s, query=%s,  ",
                    propertyId,
                    propertyName,
                    query
                )
                val view = view
                // The event is recorded only while the fragment still has a view.
                if (view != null) { //check if view exists
                    coreApi!!.analytics().addSearchEvent(
                        analyticsSearchBarId,
                        query,
                        propertyName,
                        null
                    )
                }
            }

            override fun onBuildingClick(
                propertyId: Int,
                buildingId: Int,
                text: String,
                query: String
            ) {

                val view = view
                if (view != null) { //check if view exists
                    coreApi!!.analytics().addSearchEvent(
                        analyticsSearchBarId,
                        query,
                        text,
                        null
                    )
                }
            }

            override fun onFeedClick(feedUid: String, feedTitle: String, query: String) {
                Logger.d(
                    "onFeedClick: feedUid=%s, feedTitle=%s, query=%s,  ",
                    feedUid,
                    feedTitle,
                    query
                )
                val view = view
                if (view != null) { //check if view exists
                    coreApi!!.analytics().addSearchEvent(
                        analyticsSearchBarId,
                        query,
                        feedTitle,
                        null
                    )
                }
            }

            override fun onStoreInAPropertyClick(
                searchEntity: SearchEntity,
                propertyId: Int,
                text: String,
                query: String
            ) {
                Logger.d(
                    "onStoreInAPropertyClick: searchEntity=%s, propertyId=%s, text=%s, query=%s,  ",
                    searchEntity,
                    propertyId,
                    text,
                    query
                )
            }

            override fun onAlertClick(alertId: String) {
                Logger.d("onAlertClick: alertId=%s,  ", alertId)
                // mapUiApi is dereferenced with !!, so it must have been set in onCreate before
                // any alert row is clicked.
                openAlertOnMap(context, mapUiApi!!.mapApi, alertId)
            }

            override fun onCategoryClick(categoryId: String, categoryName: String, query: String) {

                Logger.d(
                    "onCategoryClick: categoryId=%s, categoryName=%s, query=%s,  ",
                    categoryId,
                    categoryName,
                    query
                )
                // Unlike the property, building, feed and tag handlers, this one records the event
                // without checking for a view.
                coreApi!!.analytics().addSearchEvent(
                    analyticsSearchBarId,
                    query,
                    categoryName,
                    null
                )
            }

            override fun onTagClick(tagId: String, tagName: String, query: String) {

                Logger.d("onTagClick: tagId=%s, tagName=%s, query=%s,  ", tagId, tagName, query)
                val view = view
                if (view != null) { //check if view exists
                    coreApi!!.analytics().addSearchEvent(
                        analyticsSearchBarId,
                        query,
                        tagName,
                        null
                    )
                }
            }

            override fun onMapOverlayClick(
                id: String,
                text: String,
                query: String,
                mapOverlayItem: MapOverlayItem
            ) {
            }

            override fun onOutdoorStoreClick(poi: EntityGroup, text: String, query: String) {
                Logger.d(
                    "onOutdoorStoreClick: poi=%s, text=%s, query=%s,  ",
                    poi,
                    text,
                    query
                )

                // A toast appears only when the group has no entities; a non-empty group produces
                // just the log line.
                if (poi.entities.isEmpty()) {

                    val ctx: Context? = context
                    ctx?.run {
                        // The context is read once into ctx, so no toast is attempted after the
                        // fragment has detached and context is null.
                        Toast.makeText(
                            ctx,
                            ctx.getString(R.string.sorry_an_error_occurred),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Only logs its arguments; the map API and the alert id are not otherwise used.
            private fun openAlertOnMap(context: Context?, mapApi: MapApi, alertId: String) {
                Logger.d(
                    "openAlertOnMap: context=%s, mapApi=%s, alertId=%s,  ",
                    context,
                    mapApi,
                    alertId
                )
            }

        }
}
