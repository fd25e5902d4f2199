/*
 * Builds view models for a ViewModelProvider by checking the requested class against two supported
 * types. The building view model gets the core API and dispatcher provider held by this factory,
 * the events view model takes no arguments, and any other class throws.
 */
package com.calvitia.ui_components.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calvitia.positioning.CoreApi
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.presentation.BuildingViewModel
import com.calvitia.ui_components.presentation.EventsViewModel

class CommonViewModelFactory(
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Plain equality rather than an assignability check, so only the exact class matches
            // and a subclass does not.
            modelClass == BuildingViewModel::class.java -> {
                BuildingViewModel(coreApi, coroutineDispatcherProvider) as T
            }

            modelClass == EventsViewModel::class.java -> {
                EventsViewModel() as T
            }

            else -> {
                throw Throwable("Unsupported view model")
            }
        }
    }
}
