/*
 * Shows the saved routes of one property in a searchable list and acts on a route through a popup
 * menu. The view model is shared at activity scope, and two of its flows are collected while
 * started: list states go to RouteUiStateCollector and delete results go to DeleteStateCollector.
 * Both collectors write back into this fragment's binding, adapter, view model and property id.
 * Loading starts at the end of onViewCreated, after both collectors are launched, and runs again
 * after a delete succeeds or a route is renamed. The popup's options send the route to the map,
 * open a rename sheet, share a deep link or confirm deletion.
 */
package com.calvitia.ui.save_routes_ui.saved_route_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calvitia.positioning.deeplink.DeeplinkData
import com.calvitia.positioning.deeplink.DeeplinkProcessor
import com.calvitia.ui.CalvitiaMapUiApiProvider
import com.calvitia.ui.R
import com.calvitia.ui.data.local.db.savedroutes.RouteData
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteDbHelper
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteItem
import com.calvitia.ui.databinding.DeleteConfirmationDialogBinding
import com.calvitia.ui.databinding.SavedRoutesFragmentBinding
import com.calvitia.ui.managers.PreferenceManager
import com.calvitia.ui.map.MapViewModel
import com.calvitia.ui.models.beans.map.ItineraryItem
import com.calvitia.ui.models.beans.map.RouteOptions
import com.calvitia.ui.save_routes_ui.SavedRoutesViewModel
import com.calvitia.ui.save_routes_ui.SavedRoutesViewModelFactory
import com.calvitia.ui.save_routes_ui.saved_route_list.adapters.SavedRoutesListAdapter
import com.calvitia.ui.utils.common.DeeplinkUtil
import kotlinx.coroutines.launch

class SavedRouteListFragment : Fragment(), SavedRouteListBottomSheet.OnRouteNameUpdatedListener {

    /**
     * Stays null until onCreate assigns it, and every use goes through ?., so any call made before
     * then does nothing.
     */
    internal var viewModel: SavedRoutesViewModel? = null
    /**
     * Assigned in onCreateView; the collectors and adapter callbacks read it, so as a lateinit it
     * throws if they run before the view is created.
     */
    internal lateinit var binding: SavedRoutesFragmentBinding
    /**
     * -1 means no property; onViewCreated replaces it from the arguments, and it is passed to
     * every reload.
     */
    internal var propertyId = -1
    /**
     * The first callback receives the tapped view and route and opens the popup beside that view;
     * the second reports whether the adapter's current list is empty.
     */
    internal val routesAdapter = SavedRoutesListAdapter(
        { view, route ->
            selectedRoute = route
            showPopupDialog(view, route)
        }, { isEmpty ->
            if (isEmpty) {
                // This empty case shows the no-routes-found text, unlike the nothing-here-yet text
                // that RouteUiStateCollector sets when the loaded list itself is empty.
                binding.savedRouteEmptyPlaceHolder.visibility = View.VISIBLE
                binding.routeRecyclerView.visibility = View.GONE
                binding.progressRv.visibility = View.GONE
                binding.savedRouteEmptyPlaceHolder.text = getString(R.string.no_routes_found)
            } else {
                binding.savedRouteEmptyPlaceHolder.visibility = View.GONE
                binding.routeRecyclerView.visibility = View.VISIBLE
                binding.progressRv.visibility = View.GONE
            }
        },
    )
    /**
     * Records the most recently tapped route; showPopupDialog works from its own parameter.
     */
    private var selectedRoute: SavedRouteItem? = null
    /**
     * Set from the host context in onAttach and asked to open the map once a route has been sent
     * to the map view model.
     */
    private var mapListener: onViewMapListener? = null

    interface onViewMapListener {
        fun onOpenMap()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.saved_routes_fragment,
            container,
            false
        )
        // The stored binding is read straight away by onViewCreated.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            with(routeRecyclerView) {
                layoutManager = LinearLayoutManager(context)
                adapter = routesAdapter
            }
            val backIcon = savedRouteToolbar.ivBack
            val savedRouteTitle = savedRouteToolbar.savedRouteTitle
            val searchView = savedRouteToolbar.searchView

            // Returning false lets SearchView carry out its normal close after the title and back
            // icon are restored.
            searchView.setOnCloseListener {
                savedRouteTitle.visibility = View.VISIBLE
                backIcon.visibility = View.VISIBLE
                false
            }
            // Opening search hides the title and back icon to leave room for the query field.
            searchView.setOnSearchClickListener {
                savedRouteTitle.visibility = View.GONE
                backIcon.visibility = View.GONE
            }

            binding.savedRouteToolbar.searchView.setOnQueryTextListener(object :
                SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // An empty query restores the full list; a null query fails the == true test
                    // and is passed on to the filter.
                    return if (query?.isEmpty() == true) {
                        routesAdapter.reloadList()
                        true
                    } else {
                        routesAdapter.filter.filter(query)
                        true
                    }
                }

                override fun onQueryTextChange(query: String?): Boolean {
                    // Each keystroke is handled the same way as a submit, so the list follows the
                    // query as it is typed.
                    return if (query?.isEmpty() == true) {
                        routesAdapter.reloadList()
                        true
                    } else {
                        routesAdapter.filter.filter(query)
                        true
                    }
                }
            })

            savedRouteToolbar.ivBack.setOnClickListener {
                // Back pops the activity's fragment back stack, not this fragment's child stack.
                requireActivity().supportFragmentManager.popBackStack()
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts when the view reaches STARTED and is cancelled when it drops
                // below, with a new RouteUiStateCollector each time it restarts.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel?.savedRoutesState?.collect(RouteUiStateCollector(this@SavedRouteListFragment))
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // This repeatOnLifecycle is called on the fragment itself, not on the view
                // lifecycle, so this loop follows the fragment's started state while it runs in
                // the view's scope.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel?.deleteResultState?.collect(DeleteStateCollector(this@SavedRouteListFragment))
                }
            }

            arguments?.let {
                // getInt returns 0 for a bundle without the key; newInstance always puts it.
                propertyId = it.getInt(ARG_PROPERTY_ID)
            }
            // The outcome arrives through savedRoutesState rather than as a return value.
            viewModel?.getSavedRoutes(propertyId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes onCreate throw if the database helper instance is null.
        val viewModelFactory = SavedRoutesViewModelFactory(
            SavedRouteDbHelper.getInstance(requireContext().applicationContext)!!
        )
        // Scoped to the activity, so this view model and its flows are shared with other fragments
        // of that activity and outlive this fragment's view.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SavedRoutesViewModel::class.java]
    }

    /**
     * Builds the route menu, whose callback branches on the chosen option, then places it relative
     * to the tapped view and shows it as a child dialog.
     */
    private fun showPopupDialog(view: View, selectedRoute: SavedRouteItem) {
        val dialog =
            SavedRouteMenuDialog(
                { option ->
                    when (option) {
                        SavedRouteMenuDialog.PopupOption.VIEW_ROUTE -> {
                            // The cast throws if the activity does not implement
                            // CalvitiaMapUiApiProvider.
                            val viewModelFactory = MapViewModel.createProvider(
                                requireActivity().application,
                                (requireActivity() as CalvitiaMapUiApiProvider).provideCalvitiaUiApi()
                            )
                            val mapViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[MapViewModel::class.java]
                            // The saved itinerary holds RouteData JSON whose own itinerary field
                            // is a second JSON string, an array of ItineraryItem, so it is parsed
                            // twice.
                            val routeData = Gson().fromJson(selectedRoute.itinerary,RouteData::class.java)
                            // Gson returns null for empty input, and then nothing is shown.
                            if (routeData != null) {
                            val itineraryItems = Gson().fromJson(routeData.itinerary, Array<ItineraryItem>::class.java).toList()
                            // The items are serialized again and paired with the route options
                            // currently stored in preferences, or an empty string when none are
                            // stored, not with the options saved in the route.
                            mapViewModel.setSharedRouteData(RouteData(Gson().toJson(itineraryItems),
                                PreferenceManager.getInstance(requireContext()).routeOptionsJson?: ""))
                            mapViewModel.showRouteOnMap(itineraryItems)
                            // The host is asked to open the map only after the map view model has
                            // the route.
                            mapListener?.onOpenMap()
                            }

                        }
                        SavedRouteMenuDialog.PopupOption.EDIT_ROUTE -> {
                            val bottomSheet = SavedRouteListBottomSheet.newInstance(selectedRoute)
                            bottomSheet.show(childFragmentManager, "SaveRouteBottomSheetFragment")
                        }
                        SavedRouteMenuDialog.PopupOption.SHARE_ROUTE -> {
                            val routeData = Gson().fromJson(selectedRoute.itinerary,RouteData::class.java)
                            routeData?.let {
                                val gson = Gson()
                                val itineraryItems = gson.fromJson(routeData.itinerary, Array<ItineraryItem>::class.java).toMutableList()
                                // An empty itinerary produces no share at all.
                                if(itineraryItems.isNotEmpty()){
                                    val destinations: List<DeeplinkData.Destination> = DeeplinkUtil.createDestinationsFromItinerary(itineraryItems)
                                    // An empty options string yields null, and that null is what
                                    // createRouteOptionString receives.
                                    val routeOptions: RouteOptions? = if (routeData.routeOptions.isNotEmpty()) {
                                        val typeToken = object : TypeToken<RouteOptions>() {}.type
                                        gson.fromJson(routeData.routeOptions, typeToken)
                                    } else {
                                        null
                                    }
                                    val deepLink = DeeplinkProcessor.generateDeeplink(
                                        getString(R.string.app_domain),
                                        getString(R.string.deeplink_prefix),
                                        DeeplinkUtil.createRouteOptionString(routeOptions),
                                        destinations
                                    )
                                    DeeplinkUtil.shareDeepLink(requireContext(), deepLink)
                                }
                            }

                        }
                        SavedRouteMenuDialog.PopupOption.DELETE_ROUTE -> {
                            val builder = AlertDialog.Builder(requireContext(), R.style.RoundedDialog)
                            // This local binding shadows the fragment's list binding inside this
                            // branch.
                            val binding = DataBindingUtil.inflate<DeleteConfirmationDialogBinding>(
                                LayoutInflater.from(
                                    requireContext()
                                ), R.layout.delete_confirmation_dialog, null, false
                            )
                            builder.setView(binding.root)
                            val dialog = builder.create()
                            binding.closeButton.setOnClickListener {
                                dialog.dismiss()
                            }
                            binding.deleteButton.setOnClickListener {
                                // Only the confirm button deletes; the result comes back through
                                // deleteResultState to DeleteStateCollector, which reloads the
                                // list.
                                viewModel?.deleteSavedRoute(selectedRoute.routeId)
                                dialog.dismiss()
                            }
                            dialog.show()
                        }
                        else -> {}
                    }
                },
            )

        // Calculate position for the popup
        val location = IntArray(2)
        // getLocationOnScreen fills the array with the view's x and then its y, in screen pixels.
        view.getLocationOnScreen(location)

        // Compute offsets
        val offsetX = location[0] - 650
        // For a view at (800, 400) the offsets become (150, 300), which is 650 pixels left of and
        // 100 up from the view.
        val offsetY = location[1] - 100

        dialog.xOffset = offsetX
        dialog.yOffset = offsetY

        dialog.show(childFragmentManager, "SavedRouteMenuDialog")
    }

    override fun onRouteNameUpdated() {
        // Reloads for the same property id after a rename so the new name appears in the list.
        viewModel?.getSavedRoutes(propertyId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement onViewMapListener; any other host makes attaching fail with a
        // RuntimeException.
        if (context is onViewMapListener) {
            mapListener = context
        } else {
            throw RuntimeException("$context must implement onViewMapListener")
        }
    }

    companion object {
        private const val ARG_PROPERTY_ID = "propertyId"

        fun newInstance(propertyId: Int?): SavedRouteListFragment {
            val args = Bundle().apply {
                // A null property id is stored as -1, the same value the field starts with.
                putInt(ARG_PROPERTY_ID, propertyId ?: -1)
            }
            return SavedRouteListFragment().apply {
                arguments = args
            }
        }
    }

}
