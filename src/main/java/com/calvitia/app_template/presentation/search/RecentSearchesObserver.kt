/*
 * Keeps the pre-search panel in step with the recent search items flow: a non-empty list fills the
 * adapter and shows the list, and an empty one shows the empty message instead.
 */
package com.calvitia.app_template.presentation.search

import android.view.View
import com.calvitia.positioning.core.utils.Logger

class RecentSearchesObserver(private val fragment: SearchFragment) {

    suspend fun observe() {
        fragment.viewModel.getRecentSearchItemsLiveData().collect { searchResultItems ->
            Logger.d("setupObservers: getRecentSearchItemsLiveData onChange searchResultItems size %s ", searchResultItems.size)
            if (searchResultItems.isNotEmpty()) {
                // recentSearchesAdapter must already be set before this collects, or the !! throws
                // NullPointerException.
                fragment.recentSearchesAdapter!!.setData("", searchResultItems)
                /** recent Searches*/
                fragment.binding.emptyRecentSearchesError.visibility = View.GONE
                fragment.binding.rvRecentSearches.visibility = View.VISIBLE
                fragment.binding.searchNoResults.visibility = View.GONE
            } else {
                fragment.binding.emptyRecentSearchesError.visibility = View.VISIBLE
                fragment.binding.rvRecentSearches.visibility = View.GONE
            }
            // Set after either branch, so the container is visible whatever the list size.
            fragment.binding.preSearchContainer.visibility = View.VISIBLE
        }
    }
}
