/*
 * Passes recent-search results from the fragment's view model UI state to the fragment and shows
 * loading on Loading.
 */
package com.calvitia.app_template.presentation.search

class RecentItemsObserver(private val fragment: SearchFragment) {

    suspend fun observe() {
        fragment.viewModel.uiState.collect { uiState ->
            when (uiState) {
                is SearchViewModel.SearchUiState.SearchListLoadedSuccess -> {
                    fragment.onRecentSearchLoaded(uiState.searchListUiState)
                }
                is SearchViewModel.SearchUiState.Loading -> {
                    fragment.showLoading()
                }
                else -> {
                    // No op
                }
            }
        }
    }
}
