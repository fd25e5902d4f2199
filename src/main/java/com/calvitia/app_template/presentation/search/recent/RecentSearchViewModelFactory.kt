/*
 * Creates RecentSearchViewModel for ViewModelProvider with the application, map UI, core and
 * dispatcher dependencies held by this factory.
 */
package com.calvitia.app_template.presentation.search.recent

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calvitia.positioning.CoreApi
import com.calvitia.ui.MapUiApi
import com.calvitia.ui_components.data.CoroutineDispatcherProvider

class RecentSearchViewModelFactory(
    private val application: Application,
    private val mapUiApi: MapUiApi,
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also matches supertypes such as ViewModel::class.java, so the unchecked cast to T
        // holds; any unrelated class falls through to the exception.
        if (modelClass.isAssignableFrom(RecentSearchViewModel::class.java)) {
            return RecentSearchViewModel(application, mapUiApi, coreApi, coroutineDispatcherProvider) as T
        }
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
