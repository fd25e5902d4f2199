/*
 * Builds the view models that this module's screens request, giving PropertyViewModel the shared
 * core API and dispatcher provider.
 */
package com.calvitia.ui_components.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calvitia.positioning.CoreApi
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.property.PropertyViewModel

class ViewModelFactory(
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PropertyViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PropertyViewModel(coreApi, coroutineDispatcherProvider) as T
        }
        // Any requested class that PropertyViewModel cannot be assigned to, other view models
        // included, ends here.
        throw IllegalArgumentException("Unsupported view model")
    }
}
