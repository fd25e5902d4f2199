package com.calvitia.positioning

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A base view model class that provides a reference to the Calvitia CoreApi interface
 */
open class BaseCoreViewModel(
    protected val coreApi: CoreApi
) : ViewModel() {

    protected fun runBackground(fcn: () -> Unit) {
        // The launched job is cancelled automatically when this view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            fcn()
        }
    }
}
