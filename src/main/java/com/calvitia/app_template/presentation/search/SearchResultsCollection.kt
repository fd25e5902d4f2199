/*
 * Collects search result emissions, letting SearchResultsCollector render them in this fragment.
 */
package com.calvitia.app_template.presentation.search

internal suspend fun SearchFragment.collectSearchResults() {
    viewModel.getSearchResultsLiveDataFlow().collect(SearchResultsCollector(this))
}
