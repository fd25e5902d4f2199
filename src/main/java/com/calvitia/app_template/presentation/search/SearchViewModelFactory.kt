/*
 * Builds SearchViewModel instances for ViewModelProvider, passing on the application, map UI, core
 * and dispatcher dependencies this factory was constructed with.
 */
package com.calvitia.app_template.presentation.search

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calvitia.positioning.CoreApi
import com.calvitia.ui.MapUiApi
import com.calvitia.ui_components.data.CoroutineDispatcherProvider

class SearchViewModelFactory(
    private val application: Application,
    private val mapUiApi: MapUiApi,
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true for SearchViewModel or any supertype of it, so a request for
        // ViewModel::class.java also gets a SearchViewModel, and the cast to T holds in both
        // cases.
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            return SearchViewModel(
                application,
                mapUiApi,
                coreApi,
                coroutineDispatcherProvider
            ) as T
        }
        // Any unrelated class, such as RecentSearchViewModel, is rejected here instead of being
        // created.
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
