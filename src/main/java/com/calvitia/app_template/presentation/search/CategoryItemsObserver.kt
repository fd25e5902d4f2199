/*
 * Passes category-list results from the fragment's view model UI state to the fragment and shows
 * its loading indicator while loading.
 */
package com.calvitia.app_template.presentation.search

class CategoryItemsObserver(private val fragment: SearchFragment) {

    suspend fun observe() {
        // Suspends until the flow completes or the coroutine is cancelled, so call it from its own
        // coroutine.
        fragment.viewModel.uiState.collect { uiState ->
            when (uiState) {
                is SearchViewModel.SearchUiState.CategoriesListLoadedSuccess -> {
                    fragment.onCategoryLoaded(uiState.categoriesListUiState)
                }

                is SearchViewModel.SearchUiState.Loading -> {
                    fragment.showLoading()
                }

                else -> { /**no-ops*/ }
            }
        }
    }
}
