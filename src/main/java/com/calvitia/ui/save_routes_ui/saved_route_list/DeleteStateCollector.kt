/*
 * Reacts to each delete-result state emitted by the saved-routes view model on behalf of the list
 * fragment. A success reloads the routes for the fragment's property id and shows a confirmation
 * toast, an error shows a failure toast, and the initial state does nothing.
 */
package com.calvitia.ui.save_routes_ui.saved_route_list

import android.widget.Toast
import com.calvitia.ui.R
import com.calvitia.ui.save_routes_ui.SavedRoutesViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteStateCollector(private val fragment: SavedRouteListFragment) :
    FlowCollector<SavedRoutesViewModel.RouteDeleteState> {
    override suspend fun emit(value: SavedRoutesViewModel.RouteDeleteState) {
        when (value) {
            is SavedRoutesViewModel.RouteDeleteState.Init -> {

            }
            is SavedRoutesViewModel.RouteDeleteState.Success -> {
                fragment.viewModel?.getSavedRoutes(fragment.propertyId)
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.route_deleted), Toast.LENGTH_SHORT).show()
            }
            is SavedRoutesViewModel.RouteDeleteState.Error -> {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_in_deleting_route), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // Runs after every branch, including Init, so the view model's reset is requested whenever
        // any delete state is collected.
        fragment.viewModel?.resetDeleteState()
    }
}
