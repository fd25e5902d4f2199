/*
 * Shows the no-results view only when online search is on and the current search results are
 * present but empty. The view is armed so a tap reruns the search through the API. In every other
 * case the view is hidden.
 */
package com.calvitia.app_template.presentation.search

import android.view.View
import com.calvitia.positioning.core.utils.Logger
import kotlinx.coroutines.flow.FlowCollector

internal class ShowNoResultsCollector(
    private val fragment: SearchFragment
) : FlowCollector<SearchViewModel.SearchOnlineConfigData> {
    override suspend fun emit(value: SearchViewModel.SearchOnlineConfigData) {
        // A null current results value fails this check, so the view is hidden.
        if (value.searchOnline
            && fragment.viewModel.getSearchResultsLiveData().value != null
            && fragment.viewModel
                .getSearchResultsLiveData().value!!.resultItems.isEmpty()
        ) {
            Logger.d("getShowNoSearchResultsViewLiveData onChange : searchOnlineData.searchOnline = True")

            fragment.binding.searchNoResults.visibility = View.VISIBLE
            fragment.binding.preSearchContainer.visibility = View.GONE
            fragment.binding.rvSearchResults.visibility = View.GONE
            fragment.binding.emptySearchResultsError.visibility = View.GONE
            // The listener is replaced on each emission. query and searchConfig are asserted
            // non-null only when the view is tapped, and propertyId is sent as a one-item list.
            fragment.binding.searchNoResults.setOnClickListener {
                fragment.viewModel.searchApi(
                    value.query!!,
                    mutableListOf(value.propertyId),
                    value.searchConfig!!,
                    true
                )
            }
        } else {
            Logger.d("getShowNoSearchResultsViewLiveData onChange : searchOnlineData.searchOnline = false")

            fragment.binding.searchNoResults.visibility = View.GONE
        }
    }
}
