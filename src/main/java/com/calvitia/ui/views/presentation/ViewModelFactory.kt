/*
 * Builds POIViewModel instances for a ViewModelProvider, passing in the CoreApi and dispatcher
 * provider given to the factory.
 */
package com.calvitia.ui.views.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calvitia.positioning.CoreApi

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
    ) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts POIViewModel or any supertype of it; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(POIViewModel::class.java)) {
            return POIViewModel(
                coreApi,
                coroutineDispatcherProvider
            ) as T
        }
        else throw IllegalArgumentException("ViewModel Not Found")
    }

}
