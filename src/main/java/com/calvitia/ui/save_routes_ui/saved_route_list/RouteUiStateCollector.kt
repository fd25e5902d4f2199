/*
 * Turns each list state from the saved-routes view model into visibility changes on the fragment's
 * progress bar, recycler view and empty placeholder. It also hands loaded routes to the fragment's
 * adapter, and it shows error messages as toasts.
 */
package com.calvitia.ui.save_routes_ui.saved_route_list

import android.view.View
import android.widget.Toast
import com.calvitia.ui.R
import com.calvitia.ui.save_routes_ui.SavedRoutesViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class RouteUiStateCollector(private val fragment: SavedRouteListFragment) :
    FlowCollector<SavedRoutesViewModel.RouteUiState> {
    override suspend fun emit(value: SavedRoutesViewModel.RouteUiState) {
        when (value) {
            is SavedRoutesViewModel.RouteUiState.Loading -> {
                fragment.binding.progressRv.visibility = View.VISIBLE
                fragment.binding.routeRecyclerView.visibility = View.GONE
            }

            is SavedRoutesViewModel.RouteUiState.Success -> {
                // A null list fails this == true test and takes the else branch, so the recycler
                // view is shown with the adapter's previous rows left in place.
                if (value.savedRoutes?.isEmpty() == true) {
                    fragment.binding.progressRv.visibility = View.GONE
                    fragment.binding.routeRecyclerView.visibility = View.GONE
                    fragment.binding.savedRouteEmptyPlaceHolder.visibility = View.VISIBLE
                    fragment.binding.savedRouteEmptyPlaceHolder.text =
                        fragment.getString(R.string.nothing_here_yet_event)
                    // The empty list is still passed on so the adapter drops any rows left from an
                    // earlier load.
                    fragment.routesAdapter.updateRoutes(value.savedRoutes)
                } else {
                    fragment.binding.savedRouteEmptyPlaceHolder.visibility = View.GONE
                    fragment.binding.progressRv.visibility = View.GONE
                    fragment.binding.routeRecyclerView.visibility = View.VISIBLE
                    value.savedRoutes?.let { fragment.routesAdapter.updateRoutes(it) }
                }
            }

            is SavedRoutesViewModel.RouteUiState.Error -> {
                fragment.binding.progressRv.visibility = View.GONE
                fragment.binding.routeRecyclerView.visibility = View.GONE
                // The placeholder's visibility is left untouched here, so it stays as the last
                // state set it.
                Toast.makeText(fragment.requireContext(), value.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
