/*
 * Builds PropertyHomeViewModel instances for a ViewModelProvider, passing in the core API and
 * dispatcher provider that the factory holds. Any other requested class is rejected with an
 * IllegalArgumentException.
 */
package com.calvitia.app_template.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calvitia.app_template.presentation.properties.PropertyHomeViewModel
import com.calvitia.positioning.CoreApi
import com.calvitia.ui_components.data.CoroutineDispatcherProvider

class ViewModelHomeFactory(private val coreApi: CoreApi, private val coroutineDispatcherProvider: CoroutineDispatcherProvider): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PropertyHomeViewModel::class.java)) {
            // The cast to T is unchecked, and it holds because the assignability check above
            // passed.
            return PropertyHomeViewModel(
                coreApi = coreApi, coroutineDispatcherProvider = coroutineDispatcherProvider
            ) as T
        }
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
