/*
 * Renders each emitted result set into the fragment. Emissions are ignored while the search box is
 * empty. Otherwise the pre-search view is hidden, and either the result list or the empty-results
 * message is shown.
 */
package com.calvitia.app_template.presentation.search

import android.text.TextUtils
import android.view.View
import com.calvitia.positioning.core.utils.Logger
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultsCollector(
    private val fragment: SearchFragment
) : FlowCollector<SearchViewModel.SearchResultData> {
    override suspend fun emit(value: SearchViewModel.SearchResultData) {
        // Don't update results if query is cleared
        if (TextUtils.isEmpty(fragment.binding.searchView.query.toString())) {
            return
        }

        fragment.binding.preSearchContainer.visibility = View.GONE

        // On empty results, searchNoResults keeps its current visibility, because
        // ShowNoResultsCollector sets it.
        if (value.resultItems.isEmpty()) {
            fragment.binding.rvSearchResults.visibility = View.GONE
            fragment.binding.emptySearchResultsError.visibility = View.VISIBLE
        } else {
            Logger.d(
                "getSearchResultsMutableLiveData onChange : size=%s",
                value.resultItems.size
            )
            // The adapter must exist before results arrive, or the !! throws. It receives the
            // current query text with the items.
            fragment.searchResultAdapter!!.setData(
                fragment.binding.searchView.query.toString(),
                value.resultItems
            )

            // New results start at their first item rather than the old scroll position.
            fragment.binding.rvSearchResults.scrollToPosition(0)
            fragment.binding.rvSearchResults.visibility = View.VISIBLE
            fragment.binding.emptySearchResultsError.visibility = View.GONE
            fragment.binding.searchNoResults.visibility = View.GONE
        }
    }
}
