/*
 * newInstance stores the route's itinerary and options as arguments. onCreate rebuilds RouteData
 * from those arguments and obtains the activity-scoped view model. The save button first asks
 * whether the serialized route already exists. Two coroutines collect the exist and insert states
 * while the view is at least STARTED: a DoNotExist result triggers the insert, and Success closes
 * the sheet. Each result other than Init is followed by a reset call.
 */
package com.calvitia.ui.save_routes_ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.calvitia.ui.R
import com.calvitia.ui.data.local.db.savedroutes.RouteData
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteDbHelper
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteItem
import com.calvitia.ui.databinding.MapSaveRouteBinding
import com.calvitia.ui.models.beans.map.ItineraryItem

import kotlinx.coroutines.launch

/**
 * Sheet of the map screen that names the current route and saves it (itinerary, property, date)
 * through [SavedRoutesViewModel], unless the same itinerary is saved already.
 */
class SaveRouteFragment : Fragment() {

    private lateinit var binding: MapSaveRouteBinding
    private var viewModel: SavedRoutesViewModel? = null
    private var routeData: RouteData? = null
    /**
     * Set by the host. When it is null, close only pops the back stack.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    companion object {
        /**
         * Used as the back-stack name that close pops inclusively, so the host has to add this
         * fragment under the same name.
         */
        val TAG: String = SaveRouteFragment::class.java.simpleName
        private const val ARG_ITINERARY = "arg_itinerary"
        private const val ARG_ROUTE_OPTIONS = "arg_route_options"

        fun newInstance(routeData: RouteData): SaveRouteFragment {
            val fragment = SaveRouteFragment()
            val args = Bundle()
            // Only the itinerary and the route options travel in the arguments, so the fragment
            // can be recreated from them.
            args.putString(ARG_ITINERARY, routeData.itinerary)
            args.putString(ARG_ROUTE_OPTIONS, routeData.routeOptions)
            fragment.arguments = args
            return fragment
        }
    }

    fun setBottomSheetBehavior(behavior: BottomSheetBehavior<*>?) {
        bottomSheetBehavior = behavior
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // checkNotNull throws IllegalStateException if the helper returns null.
        val db = checkNotNull(SavedRouteDbHelper.getInstance(requireContext().applicationContext))
        // Scoped to the activity, so the view model and its states outlive this fragment's view.
        viewModel = ViewModelProvider(requireActivity(), SavedRoutesViewModelFactory(db))[SavedRoutesViewModel::class.java]
        // Missing arguments become empty strings, which insertRoute later parses.
        routeData = RouteData(
            arguments?.getString(ARG_ITINERARY) ?: "",
            arguments?.getString(ARG_ROUTE_OPTIONS) ?: ""
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.map_save_route, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The counter starts at 0 and is refreshed after every edit with the current length; for
        // example, typing Home formats char_len40 with 4.
        binding.tvSaveRouteNameTxtCount.text = requireContext().getString(R.string.char_len40, 0)
        binding.etRouteName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tvSaveRouteNameTxtCount.text =
                    requireContext().getString(R.string.char_len40, s?.length ?: 0)
            }
        })
        binding.btnClose.setOnClickListener { close() }
        binding.btnSaveRoute.setOnClickListener {
            // The name is trimmed before the check, so a name of only spaces counts as empty and
            // nothing is saved.
            if (binding.etRouteName.text.toString().trim().isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.route_name_empty), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Passes the same JSON that insertRoute stores as the itinerary, so the check and the
            // saved row describe the route identically.
            viewModel?.doesRouteExist(Gson().toJson(routeData))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts each time the
            // view returns to that state, so no toast reaches a stopped view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel?.existResultState?.collect {
                        // Init means there is no result yet. The lambda returns before the reset
                        // call, so only real results are handled.
                        when (it) {
                            is SavedRoutesViewModel.RouteExistState.Init -> return@collect
                            is SavedRoutesViewModel.RouteExistState.Exist ->
                                Toast.makeText(requireContext(), getString(R.string.route_already_saved), Toast.LENGTH_SHORT).show()
                            is SavedRoutesViewModel.RouteExistState.DoNotExist -> insertRoute()
                        }
                        viewModel?.resetExistState()
                    }
                }
                launch {
                    viewModel?.insertResultState?.collect {
                        when (it) {
                            is SavedRoutesViewModel.RouteSaveState.Init -> return@collect
                            is SavedRoutesViewModel.RouteSaveState.Success -> {
                                Toast.makeText(requireContext(), getString(R.string.saved), Toast.LENGTH_SHORT).show()
                                // Only a successful insert closes the sheet; on Error the sheet
                                // stays open with the name still entered.
                                close()
                            }
                            is SavedRoutesViewModel.RouteSaveState.Error ->
                                Toast.makeText(requireContext(), getString(R.string.sorry_an_error_occurred), Toast.LENGTH_SHORT).show()
                        }
                        viewModel?.resetInsertState()
                    }
                }
            }
        }
    }

    private fun insertRoute() {
        val itinerary = routeData?.itinerary ?: ""
        // Gson returns null for an empty itinerary, so the ?. chain below falls back to -1.
        val items = Gson().fromJson(itinerary, Array<ItineraryItem>::class.java)
        // The property comes from the first itinerary item. An empty array or a null parse gives
        // -1.
        val propertyId = items?.firstOrNull()?.propertyId ?: -1
        // The route name is trimmed in the same way as the empty check in the click handler.
        viewModel?.insertSavedRoute(
            SavedRouteItem(
                routeName = binding.etRouteName.text.toString().trim(),
                // the row holds the whole RouteData as JSON, as the saved-routes list reads it
                itinerary = Gson().toJson(routeData),
                propertyId = propertyId,
                saveDate = System.currentTimeMillis()
            )
        )
    }

    private fun close() {
        // Hides the sheet first, then pops this fragment's TAG entry together with every entry
        // above it.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        parentFragmentManager.popBackStack(TAG, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
